/*
 * Shows the cart grouped by the promotion each cell has joined, and lets the user check cells,
 * change quantities, switch promotions, delete cells and go to order preview. Each onResume
 * rebuilds the views and the adapter through initOtherView and then reloads with getCart.
 * handleData groups the reply, gives the groups to CartCellAdapter, wires the adapter's click
 * callbacks, and sets the price total and the check-all box. Every change is posted by changeQty,
 * which reloads the cart after any reply that reaches onSuccess, and deletions go through
 * deleteFromCart. Checkout reads the displayed total text, so it depends on the last handleData
 * run.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.OrderPreviewActivity
import cn.daldano.mobile.b2b.activity.secondary.ProductDetail2Activity
import cn.daldano.mobile.b2b.adapter.CartCellAdapter
import cn.daldano.mobile.b2b.model.CodeAndDescriptionAndReason
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.CartCell
import cn.daldano.mobile.b2b.model.b2b.CartGroup
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.util.AdapterCallBack
import cn.daldano.mobile.b2b.util.DisplayUtil
import cn.daldano.mobile.b2b.util.RecyclerViewDivider
import cn.daldano.mobile.b2b.v3.MResponse

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

import java.io.Serializable
import java.math.BigDecimal

class B2BCartFragment : Fragment() {
    internal var recyclerView: RecyclerView? = null
    internal var cartCellAdapter: CartCellAdapter? = null
    /**
     * Reflects whether every cell was selected at the last load. Clicking it marks every cell with
     * its new state.
     */
    internal var checkAll: CheckBox ?= null
    /**
     * Shows the sum of price times qty over the selected cells, and sendDataToOrderPreview reads
     * this text as the order's total cost.
     */
    internal var priceTotal: TextView ?= null
    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var confirmDeletingSDialog: MaterialDialog? = null
    private var switchDialog: MaterialDialog? = null
    private var param1: String? = null
    private var param2: String? = null
    var loadingDialog: MaterialDialog? = null
    /**
     * When set, a successful load jumps straight to order preview with the cells of this product
     * code.
     */
    internal var itemCode: String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
            itemCode=it.getString("itemCode")
        }
    }

    /**
     * Only inflates the layout and builds the loading dialog. Views are looked up and wired in
     * onResume through initOtherView, which reads the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.b2b_fragment_b2b_cart, container, false)

        loadingDialog = MaterialDialog.Builder(requireContext()).customView(R.layout.b2b_loading_nougat, false).build()
        if (loadingDialog!= null) {
            loadingDialog!!.setCancelable(false)
        }
        if (loadingDialog!= null) {
            loadingDialog!!.setCanceledOnTouchOutside(false)
        }

        return view
    }

    override fun onDestroy() {
        // Cancels the requests tagged with this fragment before it is destroyed and closes the
        // loading dialog if it is still showing.
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs before the arguments are read, and builds a new adapter on each resume, which the
        // following getCart fills.
        initOtherView()
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
            itemCode=it.getString("itemCode")
        }
        // Clearing makes the next onResume read null, so the quick jump to order preview happens
        // only for the resume that first sees the itemCode.
        arguments?.clear()
        getCart()
    }

    protected fun initOtherView() {
        val view = view
        priceTotal = view?.findViewById(R.id.b2b_cart_qty_total)
        recyclerView = view?.findViewById(R.id.b2b_cart_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Each call replaces the adapter, so listeners set on an earlier adapter are lost until
        // handleData runs again.
        cartCellAdapter = CartCellAdapter(requireContext())
        recyclerView?.adapter = cartCellAdapter
        val linePadding = DisplayUtil.dip2px(requireContext(), 2.0f)

        // onResume calls this repeatedly, and the divider is added only when none is present so
        // that dividers do not stack.
        if (recyclerView?.itemDecorationCount == 0) recyclerView?.addItemDecoration(RecyclerViewDivider(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                linePadding,
                ContextCompat.getColor(requireContext(),R.color.grey_300)))

        checkAll = view?.findViewById(R.id.b2b_cart_check_all)
        view?.findViewById<View>(R.id.b2b_cart_checkout)?.setOnClickListener { sendDataToOrderPreview() }

        view?.findViewById<View>(R.id.b2b_cart_delete_multiple)?.setOnClickListener {
            confirmDeletingS()
        }
        swipeRefreshLayout = view?.findViewById(R.id.b2b_cart_root)
        swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.pink_500_lighter))
        swipeRefreshLayout?.setOnRefreshListener { getCart() }

    }


    private fun getCart() {
        // Unlike the update and delete calls, this one parses the reply as MResponse with a list
        // of CartCell as its returnObject.
        OkGo.get<MResponse<List<CartCell>>>(CART_URL)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<MResponse<List<CartCell>>>(requireContext(),
                        object : TypeReference<MResponse<List<CartCell>>>() {},
                        loadingDialog) {
                    override fun onStart(request: Request<MResponse<List<CartCell>>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout?.setRefreshing(true)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout!!.isRefreshing = false
                        }
                    }

                    override fun onSuccess(response: Response<MResponse<List<CartCell>>>?) {
                        super.onSuccess(response)
                        // Success needs a non-null returnObject and a result whose string form is
                        // "SUCCESS". Anything else shows only an error toast and leaves the list
                        // as it was.
                        if(response?.body()?.returnObject != null && response?.body()?.result.toString() == "SUCCESS" ){
                            val cartCells=response?.body()?.returnObject
                            if (cartCells?.isNotEmpty()!!){
                                handleData(cartCells)
                                // Go straight to the order preview for the requested item
                                if(!itemCode.isNullOrEmpty()){
                                    val orderPreview: OrderPreview = OrderPreview()
                                    val list: ArrayList<CartCell> = ArrayList<CartCell>()
                                    // The break leaves only the inner loop. If the same code sits
                                    // in several groups (for example under two promotions), every
                                    // match is added to the list, and the total cost is their sum.
                                    var quickTotal = BigDecimal.ZERO
                                    for (i in cartCellAdapter?.cartGroups!!.indices) {
                                        for (j in cartCellAdapter?.cartGroups!!.get(i).cartCells.indices) {
                                            val cell = cartCellAdapter?.cartGroups!!.get(i).cartCells.get(j)
                                            if (cell.code==itemCode) {
                                                list.add(cell)
                                                // String templates turn qty and price into text for
                                                // BigDecimal. Example: qty 2 at price 10.005 gives
                                                // 20.010, stored as "20.01".
                                                quickTotal = quickTotal.add(BigDecimal("${cell.qty}").multiply(BigDecimal("${cell.price}")))
                                                orderPreview.setTotalCost(quickTotal.setScale(2,BigDecimal.ROUND_HALF_UP).toString())
                                                break
                                            }
                                        }
                                    }
                                    // A code not found in the cart gives only a warning toast.
                                    if (list.size==0){
                                        Toasty.warning(requireContext(),"没有选中的商品", Toast.LENGTH_SHORT).show()
                                    }else{
                                        orderPreview.setProducts(list)
                                        val intent = Intent(activity, OrderPreviewActivity::class.java)
                                        intent.putExtra("orderPreview", orderPreview as Serializable)
                                        startActivity(intent)
                                    }
                                }

                            }else{
                                Toasty.warning(activity!!,"你的购物车是空的!", Toast.LENGTH_SHORT).show()
                                (recyclerView?.adapter as CartCellAdapter).cartGroups = null
                                (recyclerView?.adapter as CartCellAdapter).cartCells = null
                                (recyclerView?.adapter as CartCellAdapter).notifyDataSetChanged()
                                priceTotal?.text = "¥0.00"
                                checkAll?.isChecked = false
                            }

                        }else{
                            Toasty.error(activity!!,"没有数据!", Toast.LENGTH_SHORT).show()
                        }

                    }


                })
    }


    internal fun handleData(cartCells: List<CartCell>) {
        // A LinkedHashMap keeps groups in the order their key first appears. Example: cells A
        // (promotion X), B (none) and C (promotion X) give X with [A, C] first, then 普通商品 with
        // [B].
        val groupMap = LinkedHashMap<String, ArrayList<CartCell>>()
        for (i in cartCells.indices) {
            val key = if (cartCells[i].joinedPromotion == null) "普通商品" else cartCells[i].joinedPromotion.name
            if (!groupMap.containsKey(key)) {
                val list = ArrayList<CartCell>()
                list.add(cartCells[i])
                groupMap[key] = list
            } else {
                val list = groupMap[key]
                list!!.add(cartCells[i])
                groupMap[key] = list
            }
        }

        val groupKeyList = ArrayList(groupMap.keys)
        val cartGroups = ArrayList<CartGroup>()
        for (i in groupKeyList.indices) {
            val listIn = groupMap[groupKeyList[i]]
            val cartGroup = CartGroup(groupKeyList[i], groupKeyList[i], listIn!!)
            cartGroups.add(cartGroup)
        }

        // The adapter gets both the groups and the flat list. checkAll's click handler tests the
        // flat list for emptiness.
        cartCellAdapter?.cartGroups = (cartGroups)
        cartCellAdapter?.cartCells = (cartCells)

        cartCellAdapter?.notifyDataSetChanged()
        cartCellAdapter?.setOnChildClickListener { adapter, holder, groupPosition, childPosition ->
            val cartCell = cartGroups[groupPosition].cartCells[childPosition]
            // A cell whose validity code is "N" only shows a warning. Any other cell opens its
            // detail screen by product code.
            if (cartCell.validity!!.code == "N") {
                Toasty.warning(activity!!, "商品已失效", Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(activity, ProductDetail2Activity::class.java)
                intent.putExtra("productCode", cartCell.code)
                startActivity(intent)
            }
        }
        // Dispatches on the id of the clicked view. obj is the CartCell of that row.
        cartCellAdapter?.setAdapterCallBack(object : AdapterCallBack {
            override fun startCallBack(v: View, obj: Any) {
                if (v.id == R.id.b2b_cart_delete_button) {
                    // Deleting a single cell asks for confirmation first, and the dialog cannot be
                    // dismissed by tapping outside or going back.
                    MaterialDialog.Builder(activity!!)
                            .title("提示")
                            .titleColorRes(R.color.orange_500)
                            .content("将删除此商品")
                            .contentColorRes(R.color.grey_700)
                            .backgroundColorRes(android.R.color.white)
                            .positiveText("确定")
                            .positiveColorRes(R.color.red_500)
                            .negativeText("取消")
                            .negativeColorRes(R.color.green_500)
                            .onPositive { dialog, which ->
                                val cartCell = obj as CartCell
                                val codes = ArrayList<String>()
                                val cartIds = ArrayList<String>()
                                codes.add(cartCell.code)
                                cartIds.add(cartCell.cartId)
                                deleteFromCart(codes, cartIds)
                            }
                            .onNegative { dialog, which -> }
                            .widgetColorRes(R.color.blue_500)
                            .build().apply {
                                setCanceledOnTouchOutside(false)
                                setCancelable(false)
                                show()
                            }
                } else if (v.id == R.id.b2b_cart_qty_m_input || v.id == R.id.b2b_cart_qty_o_input) {
                    // Sends the cell's qty as it is when the callback fires. messageToast is true,
                    // so the quantity texts are shown.
                    val cartCell = obj as CartCell
                    val codes = ArrayList<String>()
                    val qtys = ArrayList<String>()
                    val types = ArrayList<String>()
                    val cartIds = ArrayList<String>()
                    val promotionCodes = ArrayList<String>()
                    val selectionFlags = ArrayList<String>()
                    codes.add(cartCell.code)
                    qtys.add(cartCell.qty)
                    types.add(cartCell.type.code)
                    cartIds.add(cartCell.cartId)
                    // The cell's joined promotion code is kept, or an empty string when it has
                    // none.
                    if (cartCell.joinedPromotion == null) {
                        promotionCodes.add("")
                    } else {
                        promotionCodes.add(cartCell.joinedPromotion.code)
                    }

                    selectionFlags.add(cartCell.selectionFlag)
                    changeQty(codes, qtys,
                            types, promotionCodes,
                            selectionFlags, cartIds, true)
                } else if (v.id == R.id.b2b_cart_check_single) {
                    val cartCell = obj as CartCell
                    val codes = ArrayList<String>()
                    val qtys = ArrayList<String>()
                    val types = ArrayList<String>()
                    val cartIds = ArrayList<String>()
                    val promotionCodes = ArrayList<String>()
                    val selectionFlags = ArrayList<String>()
                    codes.add(cartCell.code)
                    qtys.add(cartCell.qty)
                    types.add(cartCell.type.code)
                    cartIds.add(cartCell.cartId)
                    if (cartCell.joinedPromotion == null)
                        promotionCodes.add("")
                    else
                        promotionCodes.add(cartCell.joinedPromotion.code)
                    // Sends the flipped flag but does not change the local cell. The reload after
                    // the reply shows the server's state.
                    selectionFlags.add(if (cartCell.selectionFlag== "Y") "N" else "Y")

                    changeQty(codes, qtys,
                            types, promotionCodes,
                            selectionFlags, cartIds,
                            false)
                } else if (v.id == R.id.b2b_cart_switch_button) {
                    val cartCell = obj as CartCell
                    val promos = cartCell.promotions
                    // Two dialogs: one for a cell already in a promotion, which also offers
                    // leaving it, and one for a cell in no promotion.
                    if (cartCell.joinedPromotion != null) {
                        // Preselect the promotion the cell has already joined
                        var selectedPromotion = -1
                        if (cartCell.validity!!.code == "Y") {
                            for (j in promos.indices) {
                                if (cartCell.joinedPromotion!!.code == promos[j].code) {
                                    selectedPromotion = j
                                    break
                                }
                            }
                        }
                        switchDialog = MaterialDialog.Builder(activity!!).title("切换活动类型").titleColorRes(R.color.pink_500_lighter)
                                .autoDismiss(true)
                                .items(promos)
                                .itemsColorRes(R.color.blue_300)
                                .itemsCallbackSingleChoice(selectedPromotion, MaterialDialog.ListCallbackSingleChoice { dialog, view, which, text ->
                                    selectedPromotion = which
                                    val codes = ArrayList<String>()
                                    val qtys = ArrayList<String>()
                                    val types = ArrayList<String>()
                                    val cartIds = ArrayList<String>()
                                    val promotionCodes = ArrayList<String>()
                                    val selectionFlags = ArrayList<String>()

                                    codes.add(cartCell.code)
                                    qtys.add(cartCell.qty)
                                    types.add(cartCell.type.code)
                                    cartIds.add(cartCell.cartId)

                                    // Finds the chosen promotion by comparing names with the
                                    // tapped text. If no name matches, promotionCodes stays empty
                                    // while the other lists hold one entry.
                                    for (i in promos.indices) {
                                        if (promos[i].name == text) {
                                            promotionCodes.add(promos[i].code)
                                            break
                                        }
                                    }

                                    selectionFlags.add(cartCell.selectionFlag)

                                    // Keeps the cell's own type code. The callback returns false
                                    // after sending the change.
                                    changeQty(codes, qtys, types, promotionCodes, selectionFlags, cartIds, false)
                                    false
                                })
                                .positiveText("确定")
                                .positiveColorRes(R.color.pink_500_lighter)
                                .neutralText("不参加活动")
                                .neutralColorRes(R.color.orange_500_light)
                                .onNeutral { dialog, which ->
                                    val codes = ArrayList<String>()
                                    val qtys = ArrayList<String>()
                                    val types = ArrayList<String>()
                                    val cartIds = ArrayList<String>()
                                    val promotionCodes = ArrayList<String>()
                                    val selectionFlags = ArrayList<String>()

                                    cartIds.add(cartCell.cartId)
                                    codes.add(cartCell.code)
                                    qtys.add(cartCell.qty)
                                    types.add("PT")
                                    promotionCodes.add("")
                                    selectionFlags.add(cartCell.selectionFlag)

                                    changeQty(codes, qtys, types, promotionCodes, selectionFlags, cartIds, false)
                                }.build()
                        switchDialog?.show()
                    } else {
                        switchDialog = MaterialDialog.Builder(activity!!).title("切换活动类型")
                                .titleColorRes(R.color.pink_500_lighter)
                                .items(promos)
                                .autoDismiss(true)
                                .itemsColorRes(R.color.blue_300)

                                .itemsCallbackSingleChoice(-1, MaterialDialog.ListCallbackSingleChoice { dialog, itemView, which, text ->
                                    val codes = ArrayList<String>()
                                    val qtys = ArrayList<String>()
                                    val types = ArrayList<String>()
                                    val cartIds = ArrayList<String>()
                                    val promotionCodes = ArrayList<String>()
                                    val selectionFlags = ArrayList<String>()

                                    cartIds.add(cartCell.cartId)
                                    codes.add(cartCell.code)
                                    qtys.add(cartCell.qty)
                                    // A cell with no promotion joins the chosen one with type
                                    // "HD".
                                    types.add("HD")
                                    for (i in promos.indices) {
                                        if (promos[i].name == text) {
                                            promotionCodes.add(promos[i].code)
                                            break
                                        }
                                    }
                                    selectionFlags.add(cartCell.selectionFlag)

                                    changeQty(codes, qtys, types, promotionCodes, selectionFlags, cartIds, false)
                                    false
                                })
                                .positiveText("确定")
                                .positiveColorRes(R.color.pink_500_lighter)
                                .build()

                        switchDialog?.show()
                    }
                }
            }

        })
        // Sets the RecyclerView's cache of off-screen item views to the number of cells.
        recyclerView?.setItemViewCacheSize(cartCells.size)
        // Totals use Double. Example: 19.99 × 2 plus 5.5 × 1 gives 45.48, shown as "¥45.48". Any
        // unselected cell unchecks the check-all box.
        var check_all_flag = true
        var price_total = 0.0
        for (i in cartGroups.indices) {
            for (j in cartGroups[i].cartCells.indices) {
                if (cartGroups[i].cartCells[j].selectionFlag== "Y") {
                    price_total+=(cartGroups[i].cartCells[j].price.toDouble()*cartGroups[i].cartCells[j].qty.toInt())
                } else {
                    checkAll?.isChecked = false
                    check_all_flag = false
                }
            }
        }

        priceTotal?.apply {
            val format = "%.2f".format(price_total)
            text = "¥$format"
        }


        // Check-all is set only when no cell was unselected.
        if (check_all_flag) {
            checkAll?.isChecked = true
        }

        // A CheckBox toggles before its click listener runs, so the new checked state decides
        // whether every cell is sent as "Y" or "N". The listener is set again on each handleData,
        // using the groups of that load.
        checkAll?.setOnClickListener {
            // Clicking with no cells loaded sends nothing.
            if (cartCellAdapter?.cartCells.isNullOrEmpty())
                return@setOnClickListener
            val codes = ArrayList<String>()
            val qtys = ArrayList<String>()
            val types = ArrayList<String>()
            val cartIds = ArrayList<String>()
            val promotionCodes = ArrayList<String>()
            val selectFlags = ArrayList<String>()

            for (i in cartGroups.indices) {
                for (j in cartGroups[i].cartCells.indices) {
                    val cartCell = cartGroups[i].cartCells[j]
                    codes.add(cartCell.code)
                    qtys.add(cartCell.qty)
                    types.add(cartCell.type.code)
                    cartIds.add(cartCell.cartId)
                    if (cartCell.joinedPromotion == null)
                        promotionCodes.add("")
                    else
                        promotionCodes.add(cartCell.joinedPromotion.code)
                    selectFlags.add(if (checkAll?.isChecked == true) "Y" else "N")
                }
            }
            changeQty(codes, qtys, types, promotionCodes, selectFlags, cartIds, false)
        }
    }


    internal fun deleteFromCart(codes: List<String>, cartIds: List<String>) {
        val stringBuilder = StringBuilder()
        // Example: codes [A, B] with cartIds [1, 2] give
        // "?1=1&codes=A&cartIds=1&codes=B&cartIds=2". The fixed first pair lets every later pair
        // start with "&".
        for (i in codes.indices) {
            stringBuilder.append("&codes=").append(codes[i]).append("&cartIds=").append(cartIds[i])
        }

        OkGo.delete<V3Response<CodeAndDescriptionAndReason>>(CART_URL + "?1=1" + stringBuilder)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(requireContext(),
                        object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {},
                        loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                        super.onSuccess(response)
                        // Only success reloads the cart. A failure shows the reply's description
                        // and keeps the current list.
                        if(response?.body()?.returnObject != null &&  response?.body()?.result == "SUCCESS"){
                            Toasty.success(activity!!, "删除成功!", Toast.LENGTH_SHORT).show()
                            getCart()
                        }else {
                            Toasty.error(activity!!, "删除失败!"+response?.body()?.returnObject?.description, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    internal fun changeQty(codes: List<String>, qtys: List<String>, types: List<String>, promotionCodes: List<String>, selectionFlags: List<String>, cartIds: List<String>, messageToast: Boolean) {
        // Posts the six lists as repeated URL parameters paired by position, so callers must give
        // lists of the same length and order.
        OkGo.post<V3Response<CodeAndDescriptionAndReason>>(CART_URL)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .addUrlParams("codes", codes)
                .addUrlParams("qtys", qtys)
                .addUrlParams("types", types)
                .addUrlParams("cartIds", cartIds)
                .addUrlParams("promotionCodes", promotionCodes)
                .addUrlParams("selectionFlags", selectionFlags)
                .execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(requireContext(),
                        object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {},
                        loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                        super.onSuccess(response)
                        if(response?.body()?.returnObject != null &&  response?.body()?.result == "SUCCESS"){
                            // messageToast chooses between the quantity texts and the general
                            // texts for both outcomes.
                            if (messageToast)
                                Toasty.success(activity!!, "数量修改成功!", Toast.LENGTH_SHORT).show()
                            else
                                Toasty.success(activity!!, "操作成功!", Toast.LENGTH_SHORT).show()
                            getCart()
                        }else {
                            if (messageToast)
                                Toasty.error(activity!!, "数量修改失败!"+response?.body()?.returnObject?.reasons?.firstOrNull(), Toast.LENGTH_SHORT).show()
                            else
                                Toasty.error(activity!!, "操作失败!"+response?.body()?.returnObject?.reasons?.firstOrNull(), Toast.LENGTH_SHORT).show()
                            // Reloads on failure too, so local state that differs from the server
                            // is replaced by the server's state after any reply that reaches
                            // onSuccess.
                            getCart()
                        }
                    }
                })
    }

    private fun sendDataToOrderPreview() {
        val orderPreview: OrderPreview = OrderPreview()
        val list: ArrayList<CartCell> = ArrayList<CartCell>()

        // orEmpty covers a null group list, so with no groups loaded the loop does not run and the
        // warning below is shown.
        for (i in cartCellAdapter?.cartGroups.orEmpty().indices) {
            for (j in cartCellAdapter?.cartGroups!!.get(i).cartCells.indices) {
                val cell = cartCellAdapter?.cartGroups!!.get(i).cartCells.get(j)
                if (cell.selectionFlag== "Y") {
                    list.add(cell)
                }
            }
        }
        if (list.size==0){
            Toasty.warning(requireContext(),"没有选中的商品", Toast.LENGTH_SHORT).show()
        }else{
            orderPreview.setProducts(list)
            // Uses the displayed text, ¥ sign included, as the total cost. For example "¥45.48" is
            // taken from the last handleData rather than recomputed.
            orderPreview.setTotalCost(priceTotal?.text.toString())
            val intent = Intent(activity, OrderPreviewActivity::class.java)
            intent.putExtra("orderPreview", orderPreview as Serializable)
            startActivity(intent)
        }

    }

    private fun confirmDeletingS() {
        confirmDeletingSDialog = MaterialDialog.Builder(requireContext())
                .title("提示")
                .titleColorRes(R.color.orange_500)
                .content("将删除勾选的商品商品")
                .contentColorRes(R.color.grey_700)
                .backgroundColorRes(android.R.color.white)
                .positiveText("确定")
                .positiveColorRes(R.color.red_500)
                .negativeText("取消")
                .negativeColorRes(R.color.green_500)
                .onPositive({ dialog, which ->
                    val codes = ArrayList<String>()
                    val cartIds = ArrayList<String>()
                    // The groups and cells are null after an empty-cart load, and then the dialog
                    // only warns.
                    if (cartCellAdapter?.cartGroups == null || cartCellAdapter?.cartCells == null) {
                        Toasty.warning(activity!!,"你的购物车里没有可供删除的商品", Toast.LENGTH_SHORT).show()
                        return@onPositive
                    }
                    for (i in cartCellAdapter?.cartGroups!!.indices) {
                        for (j in cartCellAdapter?.cartGroups!!.get(i).cartCells.indices) {
                            val cell = cartCellAdapter?.cartGroups!!.get(i).cartCells.get(j)
                            // Only selected cells are collected. If none are selected,
                            // nothing is sent.
                            if (cell.selectionFlag== "Y") {
                                codes.add(cell.code)
                                cartIds.add(cell.cartId)
                            }
                        }
                    }
                    if (codes.isEmpty()) {
                        Toasty.warning(activity!!, "没有选中的商品", Toast.LENGTH_SHORT).show()
                        return@onPositive
                    }
                    // Sends only the checked cells, with codes and cartIds paired by position.
                    deleteFromCart(codes, cartIds)
                })
                .onNegative { dialog, which  ->

                }
                .widgetColorRes(R.color.blue_500)
                .build()?.apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    show()
                }
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        /**
         * Same endpoint for loading, updating and deleting cart cells.
         */
        private const val CART_URL = "https://b2b.shop.example/hwb2b/api/v2/store/cart/products/"

        @JvmStatic
        fun newInstance(param1: String, param2: String): B2BCartFragment {
            val fragment = B2BCartFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
