/*
 * Shows the cart grouped by shop name and lets the user select cells, change quantities, delete
 * cells and go to order preview. getCart loads the cells, and handleData groups them into CartCom
 * rows for ComAdapter. getSelectItemInfo then recomputes the counts, the shared total and the
 * select-all icon, and quickOrder may open the preview for one item. Selection, quantity and
 * select-all actions post the new values through changeQty, and deletions go through
 * deleteFromCart. After a successful reply either method reloads with getCart, so the next load
 * decides what is shown. Every request is tagged with the fragment so onDestroyView can cancel it.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.OrderPreview2Activity
import cn.daldano.mobile.b2b.adapter.ComAdapter
import cn.daldano.mobile.b2b.listener.OnB2bCartFragmentListener
import cn.daldano.mobile.b2b.model.CodeAndDescriptionAndReason
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.CartCell
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.model.b2b.cart.CartCom
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.StatusBarUtils
import es.dmoral.toasty.Toasty
import java.math.BigDecimal

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val ARG_ITEM_CODE = "itemCode"
/**
 * One endpoint serves the GET that loads the cart, the POST that updates cells and the DELETE that
 * removes them.
 */
private const val CART_PRODUCTS_URL = "https://b2b.shop.example/hwb2b/api/v2/store/cart/products/"
/**
 * A simple [Fragment] subclass.
 * Use the [B2BCart2Fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class B2BCart2Fragment : Fragment(), OnB2bCartFragmentListener {
    private var param1: String? = null
    private var param2: String? = null
    private var itemCode: String? = null
    /**
     * Toggled by the select-all icon, and set again by getSelectItemInfo to true exactly when
     * every cell is selected.
     */
    private var selectAll=false;
    /**
     * In edit mode the delete button replaces the checkout button and the total row.
     */
    private var isEditMode=false;
    /**
     * Sum of price times qty over the selected cells, written by getSelectItemInfo and read by
     * sendDataToOrderPreview.
     */
    var total = BigDecimal.ZERO
    internal var comAdapter: ComAdapter? = null
    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    var loadingDialog: MaterialDialog? = null
    private var confirmDeletingSDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance puts only param1 and param2, so itemCode is present only when a caller puts
        // it into the arguments bundle itself.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
            itemCode= it.getString(ARG_ITEM_CODE)
            Log.d("onCreate - itemCode", itemCode?:"null")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.b2b_fragment_b2b_cart_2, container, false)
        // Pads the root by the status bar height so the cart sits below the bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        (view.findViewById(R.id.b2b_cart_root) as View).setPadding(0,statusBarHeight,0,0)
        // The dialog cannot be cancelled by the user. It is handed to the TzJsonCallback of each
        // update and delete request.
        loadingDialog = MaterialDialog.Builder(requireContext())
            .customView(R.layout.b2b_loading_nougat, false)
            .build()
        loadingDialog?.setCancelable(false);
        loadingDialog?.setCanceledOnTouchOutside(false);
        comAdapter = ComAdapter(this)
        view.findViewById<RecyclerView>(R.id.b2b_cart_recycler_view).adapter = comAdapter
        view.findViewById<RecyclerView>(R.id.b2b_cart_recycler_view).layoutManager =
            LinearLayoutManager(requireContext())
        view.findViewById<ImageView>(R.id.b2b_cart_select_all).setOnClickListener {
            selectAll()
        }

        // The same root id that was padded above is the SwipeRefreshLayout, and pulling it reloads
        // the cart.
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.b2b_cart_root)
        swipeRefreshLayout?.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.pink_500_lighter
            )
        )
        swipeRefreshLayout?.setOnRefreshListener { getCart() }
        view.findViewById<Button>(R.id.b2b_cart_check_btn).setOnClickListener {
            sendDataToOrderPreview()
        }

        view.findViewById<Button>(R.id.b2b_cart_delte_btn).setOnClickListener {
            confirmDeletingS()
        }

        // Each tap flips edit mode and swaps which bottom controls are visible.
        view.findViewById<ConstraintLayout>(R.id.b2b_cart_edit_layout).setOnClickListener {
            isEditMode= !isEditMode
            if (isEditMode){
                (view.findViewById(R.id.b2b_cart_delte_btn) as View).visibility=View.VISIBLE
                (view.findViewById(R.id.b2b_cart_check_btn) as View).visibility=View.GONE
                (view.findViewById(R.id.b2b_cart_total_layout) as View).visibility=View.GONE
            }else{
                (view.findViewById(R.id.b2b_cart_delte_btn) as View).visibility=View.GONE
                (view.findViewById(R.id.b2b_cart_check_btn) as View).visibility=View.VISIBLE
                (view.findViewById(R.id.b2b_cart_total_layout) as View).visibility=View.VISIBLE
            }
        }

        // First load. Later loads come from pull-to-refresh, from onHiddenChanged when the
        // fragment is shown again, and from successful updates.
        getCart()
        return view
    }

    override fun onResume() {
        super.onResume()
        // The arguments are read again and then cleared, so an itemCode in a given bundle is
        // picked up only once; a later onResume reads null from the cleared bundle.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
            itemCode= it.getString(ARG_ITEM_CODE)
            Log.d("onResume - itemCode", itemCode?:"null")
        }
        arguments?.clear()
        // Leaving the screen and coming back always returns to normal mode with checkout and total
        // visible.
        isEditMode=false;
        view?.findViewById<View>(R.id.b2b_cart_delte_btn)?.visibility=View.GONE
        view?.findViewById<View>(R.id.b2b_cart_check_btn)?.visibility=View.VISIBLE
        view?.findViewById<View>(R.id.b2b_cart_total_layout)?.visibility=View.VISIBLE
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments switched with hide/show, such as through switchFragment, get this callback
        // instead of a new view, so the cart is reloaded each time it is shown again.
        if (!hidden) {
            getCart()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the in-flight requests tagged with this fragment, so their callbacks do not run
        // against a view that is gone.
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
    }

    /**
     * This toggles its flag, which follows the icon after each load. Every cell is sent with its
     * current quantity, and the icon and totals are refreshed only when the reload that follows a
     * successful update finishes.
     */
    private fun selectAll() {
        var ccList = ArrayList<CartCell>();

        selectAll = !selectAll
        if (selectAll) {
            view?.findViewById<ImageView>(R.id.b2b_cart_select_all)?.setImageDrawable(requireContext().getDrawable(R.drawable.b2b_icon_cart_selected))
            // Every cell is sent, including cells already in the target state. Example: two shops
            // with 2 and 3 cells give one POST with 5 entries in each parameter list.
            for (cartCom in comAdapter!!.data) {
                cartCom.select = true
                for (cartCell in cartCom.cartCellList) {
                    cartCell.selectionFlag = "Y"
                }
                ccList.addAll(cartCom.cartCellList)
            }
        } else {
            view?.findViewById<ImageView>(R.id.b2b_cart_select_all)?.setImageDrawable(requireContext().getDrawable(R.drawable.b2b_icon_cart_un_selected))
            for (cartCom in comAdapter!!.data) {
                cartCom.select = false
                for (cartCell in cartCom.cartCellList) {
                    cartCell.selectionFlag = "N"
                }
                ccList.addAll(cartCom.cartCellList)
            }
        }
        changeQty(ccList)
    }

    /**
     * 获取所选商品总量以及总价
     */
    fun getSelectItemInfo() {
        // selectCellCount counts per shop, and a shop is marked selected when all of its cells are
        // selected. An empty shop counts as selected, because 0 equals 0.
        var selectedCellCount = 0;
        var allCellCount = 0
        total = BigDecimal.ZERO
        for (cartCom in comAdapter!!.data) {
            var selectCellCount = 0;
            for (cartCell in cartCom.cartCellList) {
                ++allCellCount
                if (cartCell.selectionFlag == "Y") {
                    ++selectedCellCount
                    ++selectCellCount
                    // Example: a selected cell with price 12.50 and qty 3 adds 37.50, and one with
                    // 0.333 and qty 3 adds 0.999. The total 38.499 is shown as ￥38.50 after
                    // rounding half up.
                    total = total.add(BigDecimal(cartCell.price).multiply(BigDecimal(cartCell.qty)))
                }
            }
            cartCom.select = selectCellCount == cartCom.cartCellList.size
        }
        view?.findViewById<TextView>(R.id.b2b_cart_selected_count_tv)?.text =
            selectedCellCount.toString()
        view?.findViewById<Button>(R.id.b2b_cart_check_btn)?.text = "结算(${selectedCellCount}件)"
        view?.findViewById<TextView>(R.id.b2b_cart_total)?.text = "￥${total.setScale(2, BigDecimal.ROUND_HALF_UP)}"
        // With no cells at all, 0 equals 0, so select-all becomes true and the selected icon is
        // shown.
        selectAll = selectedCellCount == allCellCount
        if (selectAll) {
            view?.findViewById<ImageView>(R.id.b2b_cart_select_all)
                ?.setImageDrawable(requireContext().getDrawable(R.drawable.b2b_icon_cart_selected))
        } else {
            view?.findViewById<ImageView>(R.id.b2b_cart_select_all)
                ?.setImageDrawable(requireContext().getDrawable(R.drawable.b2b_icon_cart_un_selected))
        }
        comAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取购物车列表
     */
    internal fun getCart() {

        // The request carries the session and company headers from GlobalDefines.
        // TzV3ResponseCallback is given the TypeReference that tells it the reply's data type,
        // which is a list of CartCell.
        OkGo.get<String>(CART_PRODUCTS_URL)
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("cusComId", GlobalDefines.identity.cusComId)
            .headers("comId", GlobalDefines.comId)
            .headers("comInfo", GlobalDefines.comInfoHead)
            .headers("appId", GlobalDefines.appId)
            .headers("Accept", "application/json")
            .execute(object :
                TzV3ResponseCallback<List<CartCell>>(
                    object : TypeReference<List<CartCell>>() {

                    },
                    requireContext(),
                    "获取购物车信息"
                ) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    // The spinner is turned on for loads from any source, not only for a pull, and
                    // onFinish turns it off.
                    swipeRefreshLayout?.isRefreshing = true
                }

                override fun onTzSuccess(data: List<CartCell>?) {

                    // The order matters: handleData fills the adapter data that getSelectItemInfo
                    // and quickOrder then read.
                    if (data != null && data.isNotEmpty()) {
                        handleData(data)
                        getSelectItemInfo()
                        quickOrder()
                    } else {
                        //如果购物车为空，则进行重置操作
                        comAdapter?.data?.clear()
                        comAdapter?.notifyDataSetChanged()
                        getSelectItemInfo()
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    swipeRefreshLayout?.isRefreshing = false
                }
            })
    }

    /**
     * Wraps one cell into one-element lists with its current qty and flag and an empty promotion
     * code. isAddOrSub is false, so a failure shows the general error text.
     */
    private fun changeQty(cartCell: CartCell) {
        var code = ArrayList<String>()
        var qty = ArrayList<String>()
        var type = ArrayList<String>()
        var prCode = ArrayList<String>()
        var isSelect = ArrayList<String>()
        var cartId = ArrayList<String>()
        code.add(cartCell.code)
        qty.add(cartCell.qty.toString())
        type.add(cartCell.type.code)
        prCode.add("")
        isSelect.add(cartCell.selectionFlag)
        cartId.add(cartCell.cartId)
        changeQty(code, qty, type, prCode, isSelect, cartId, false)
    }

    /**
     * Builds parallel lists in which index i of every list describes cell i, so all six lists have
     * the same length and order.
     */
    private fun changeQty(cartCellList: ArrayList<CartCell>) {
        var code = ArrayList<String>()
        var qtyArr = ArrayList<String>()
        var typeArr = ArrayList<String>()
        var prCodeArr = ArrayList<String>()
        var selectArr = ArrayList<String>()
        var cartArr = ArrayList<String>()
        cartCellList.forEach {
            code.add(it.code)
            qtyArr.add(it.qty.toString())
            typeArr.add(it.type.code)
            prCodeArr.add("")
            selectArr.add(it.selectionFlag)
            cartArr.add(it.cartId)
        }
        changeQty(code, qtyArr, typeArr, prCodeArr, selectArr, cartArr, false)
    }

    /**
     * Posts the parallel lists as repeated URL parameters; the server can only pair values by
     * position.
     */
    private fun changeQty(
        code: List<String>,
        qty: List<String>,
        type: List<String>,
        prCode: List<String>,
        select: List<String>,
        cartId: List<String>,
        isAddOrSub: Boolean
    ) {
        OkGo.post<V3Response<CodeAndDescriptionAndReason>>(CART_PRODUCTS_URL)
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("cusComId", GlobalDefines.identity.cusComId)
            .headers("comId", GlobalDefines.comId)
            .headers("comInfo", GlobalDefines.comInfoHead)
            .headers("appId", GlobalDefines.appId)
            .headers("Accept", "application/json")
            .addUrlParams("codes", code)
            .addUrlParams("qtys", qty)
            .addUrlParams("types", type)
            .addUrlParams("cartIds", cartId)
            .addUrlParams("promotionCodes", prCode)
            .addUrlParams("selectionFlags", select)
            .execute(object :
                TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(
                    requireContext(),
                    object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {},
                    loadingDialog
                ) {
                override fun onSuccess(
                    response: Response<V3Response<CodeAndDescriptionAndReason>>?
                ) {
                    super.onSuccess(response)
                    val responseBody = response?.body()
                    // Success needs both a non-null returnObject and result "SUCCESS". Then
                    // getCart reloads, and its getSelectItemInfo redraws the counts and totals.
                    if (responseBody?.returnObject != null && responseBody.result.equals("SUCCESS")) {
                        getCart()
                    } else {
                        // No reload happens on failure, so a flag the caller already flipped in
                        // memory stays flipped until the next getCart.
                        if (isAddOrSub) {
                            Toasty.error(
                                activity!!,
                                "数量修改失败!${responseBody?.returnObject?.reasons?.firstOrNull()}",
                                Toasty.LENGTH_SHORT
                            ).show()

                        } else {
                            Toasty.error(
                                activity!!,
                                "操作失败!${responseBody?.returnObject?.reasons?.firstOrNull()}",
                                Toasty.LENGTH_SHORT
                            ).show()

                        }
                    }
                }
            })
    }

    private fun sendDataToOrderPreview() {
        val orderPreview = OrderPreview()
        val list = ArrayList<CartCell>()
        // Walks the adapter rows in their shown order and keeps only cells flagged "Y".
        for (cartCom in comAdapter!!.data) {
            for (cartCell in cartCom.cartCellList) {
                if (cartCell.selectionFlag == "Y") {
                    list.add(cartCell)
                }
            }
        }

        if (list.size == 0) {
            Toasty.warning(requireContext(), "没有选中的商品", Toasty.LENGTH_SHORT).show()
            return
        }
        orderPreview.products = list
        // Uses the total last computed by getSelectItemInfo. Example: 38.499 becomes "38.50".
        orderPreview.totalCost = total.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

        val intent = Intent(activity, OrderPreview2Activity::class.java)
        intent.putExtra("orderPreview", orderPreview)
        startActivity(intent)
    }


    internal fun handleData(cartCells: List<CartCell>) {

        // Groups cells by comNameZh. The first cell of a shop creates its list, and later cells
        // are appended in the order the server sent them.
        val mapData = HashMap<String, ArrayList<CartCell>>()
        for (cartCell in cartCells) {
            val list = mapData[cartCell.comNameZh]
            if (list == null || list.isEmpty()) {
                val productList = ArrayList<CartCell>()
                productList.add(cartCell)
                mapData[cartCell.comNameZh] = productList
            } else {
                list.add(cartCell)
            }
        }
        val cartComList = ArrayList<CartCom>()
        // Iterates a HashMap, so the shop order follows the hash order of the names, not the
        // server's order.
        for (comName in mapData.keys) {
            val cartCom = CartCom()
            cartCom.comName = comName
            cartCom.cartCellList = mapData.getValue(comName)
            cartCom.type = "cart"
            cartComList.add(cartCom)
        }
        Log.d("", "")
        // Replaces the adapter data with the new list each load instead of merging into the old
        // rows.
        comAdapter?.data = cartComList
        comAdapter?.notifyDataSetChanged()

    }

    internal fun quickOrder() {
        try {
            Log.d("quickOrder - itemCode",itemCode?:"null")
            // Does nothing unless an itemCode came in through the arguments.
            if(itemCode.isNullOrEmpty()) return
            val orderPreview = OrderPreview()
            val list = ArrayList<CartCell>()
            var quickTotal = BigDecimal.ZERO
            for (cartCom in comAdapter!!.data) {
                for (cartCell in cartCom.cartCellList) {
                    // Matches cells by product code only, in every shop, whether or not the cell
                    // is selected.
                    if(cartCell.code==itemCode){
                        list.add(cartCell)
                        quickTotal = quickTotal.add(BigDecimal(cartCell.qty).multiply(BigDecimal(cartCell.price)))
                        orderPreview.totalCost = quickTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                        // This break only leaves the inner loop, so one match per shop can be
                        // added. totalCost is the sum over every match so far. Example: qty 2 at
                        // 9.995 gives 19.99.
                        break
                    }
                }
            }

            // No cell with that code in the cart gives only a warning, and no preview is opened.
            if (list.size == 0) {
                Toasty.warning(requireContext(), "没有选中的商品", Toasty.LENGTH_SHORT).show()
                return
            }
            orderPreview.products = list

            val intent = Intent(activity, OrderPreview2Activity::class.java)
            intent.putExtra("orderPreview", orderPreview)
            startActivity(intent)
        } catch (e: Exception) {
            // Any exception in the quick-order path is printed and the screen stays on the cart.
            e.printStackTrace()
        }
    }

    private fun confirmDeletingS() {
        // The dialog cannot be dismissed by tapping outside or going back, so the user must pick
        // confirm or cancel.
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
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    val code = ArrayList<String>()
                    val cartId = ArrayList<String>()
                    val cartComList = comAdapter?.data
                    // A non-null selection with no checked cells stops before deleteFromCart.
                    if (cartComList == null) {
                        Toasty.warning(
                            activity!!,
                            "你的购物车里没有可供删除的商品",
                            Toasty.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Collects code and cartId of each selected cell into parallel lists, so index
                    // i of both lists belongs to the same cell.
                    for (cartCom in cartComList) {
                        for (cartCell in cartCom.cartCellList) {
                            if (cartCell.selectionFlag == "Y") {
                                code.add(cartCell.code)
                                cartId.add(cartCell.cartId)
                            }

                        }
                    }
                    if (code.isEmpty()) {
                        Toasty.warning(activity!!, "没有选中的商品", Toasty.LENGTH_SHORT).show()
                        return
                    }
                    deleteFromCart(code, cartId)
                }
            })
            .onNegative { _, _ ->
            }
            .widgetColorRes(R.color.blue_500)
            .build()

        confirmDeletingSDialog?.setCanceledOnTouchOutside(false);
        confirmDeletingSDialog?.setCancelable(false);
        confirmDeletingSDialog?.show()
    }


    /**
     * 从购物车中删除此商品
     */
    private fun deleteFromCart(code: List<String>, cartId: List<String>) {

        // Example: codes [A, B] with cartIds [1, 2] give
        // "?1=1&codes=A&cartIds=1&codes=B&cartIds=2". The fixed first pair lets every later pair
        // start with "&".
        val sb = StringBuilder()
        for (i in code.indices) {
            sb.append("&codes=").append(code[i]).append("&cartIds=").append(cartId[i])
        }
        OkGo.delete<V3Response<CodeAndDescriptionAndReason>>(CART_PRODUCTS_URL + "?1=1" + sb)
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("cusComId", GlobalDefines.identity.cusComId)
            .headers("comId", GlobalDefines.comId)
            .headers("comInfo", GlobalDefines.comInfoHead)
            .headers("appId", GlobalDefines.appId)
            .headers("Accept", "application/json")
            .execute(object :
                TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(
                    requireContext(),
                    object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {},
                    loadingDialog
                ) {
                override fun onSuccess(
                    response: Response<V3Response<CodeAndDescriptionAndReason>>?
                ) {
                    super.onSuccess(response)
                    val responseBody = response?.body()
                    // On success the cart reloads. On failure a toast shows the reply's
                    // description and the list is left as it is.
                    if (responseBody?.returnObject != null && responseBody.result.equals(
                        "SUCCESS")
                    ) {
                        getCart()
                    } else {
                        Toasty.error(
                            activity!!,
                            "删除失败!${responseBody?.returnObject?.description}",
                            Toasty.LENGTH_SHORT
                        ).show()
                    }
                }
            })


    }

    override fun onSelectItem(cartCell: CartCell) {

        // Matches by code within the cell's own shop, so the same code in another shop is left
        // alone.
        for (cartCom in comAdapter!!.data) {
            for (item in cartCom.cartCellList) {
                if (item.code == cartCell.code && item.comNameZh == cartCell.comNameZh) {
                    // Flips "N" to "Y" and any other value to "N", then sends the cell with its
                    // current qty. The break ends only the inner loop, so the other shops are
                    // still scanned.
                    if (item.selectionFlag == "N") {
                        item.selectionFlag = "Y"
                    } else item.selectionFlag = "N"
                    changeQty(item)
                    break
                }
            }
        }
    }


    override fun onSelectCom(cartCom: CartCom) {
        for (com in comAdapter!!.data) {
            // Matches shops by name, flips the shop's select flag, copies it to every cell of that
            // shop and sends them all in one request.
            if (com.comName == cartCom.comName) {
                com.select = !com.select
                if (com.select) {
                    com.cartCellList.forEach {
                        it.selectionFlag = "Y"
                    }
                } else {
                    com.cartCellList.forEach {
                        it.selectionFlag = "N"
                    }
                }
                changeQty(com.cartCellList)
            }
        }
    }

    /**
     * 加量
     * */
    override fun onAddQty(cartCell: CartCell) {
        var code = ArrayList<String>()
        var qty = ArrayList<String>()
        var type = ArrayList<String>()
        var prCode = ArrayList<String>()
        var isSelect = ArrayList<String>()
        var cartId = ArrayList<String>()
        code.add(cartCell.code)
        // Example: qty "3" is sent as "4". The selection flag is forced to "Y", so changing a
        // quantity also selects the cell, and isAddOrSub true picks the quantity error text.
        qty.add((cartCell.qty.toInt() + 1).toString())
        type.add(cartCell.type.code)
        prCode.add("")
        isSelect.add("Y")
        cartId.add(cartCell.cartId)
        changeQty(code, qty, type, prCode, isSelect, cartId, true)
    }

    /**
     * 减量
     * */
    override fun onSubQty(cartCell: CartCell) {
        // Only quantities above 1 are lowered, so qty never goes below 1 here. Example: "2" is
        // sent as "1", and "1" sends nothing.
        if (BigDecimal(cartCell.qty) > BigDecimal.ONE) {
            var code = ArrayList<String>()
            var qty = ArrayList<String>()
            var type = ArrayList<String>()
            var prCode = ArrayList<String>()
            var isSelect = ArrayList<String>()
            var cartId = ArrayList<String>()
            code.add(cartCell.code)
            qty.add((cartCell.qty.toInt() - 1).toString())
            type.add(cartCell.type.code)
            prCode.add("")
            isSelect.add("Y")
            cartId.add(cartCell.cartId)
            changeQty(code, qty, type, prCode, isSelect, cartId, true)
        }
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment B2BCart2Fragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            B2BCart2Fragment().apply {
                // Sets only param1 and param2, not itemCode.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
