/*
 * Shows the signed-in store's shopping cart, lets the user change quantities, selection and
 * promotions, delete items and move to order preview. getCart loads the cart with OkGo and hands a
 * non-empty list to handleData, which groups cells by promotion name, fills the shared
 * CartCellAdapter, wires its click callbacks and computes the selected total. Every change goes
 * through changeQty or deleteFromCart, and both reload the cart through getCart, so the screen is
 * always rebuilt from the server's copy rather than edited in place. The cart is also reloaded on
 * every onResume and on pull-to-refresh.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty

/**
 * Cart screen inside the drawer layout; its view fields are filled in initOtherView, so they stay
 * null until onCreate has run.
 */
class CartActivity : DrawerBaseActivity() {
    private var recyclerView: RecyclerView? = null
    /**
     * Created once on first use and shared by the RecyclerView, the handlers and checkout;
     * handleData and the empty-cart path replace its cartGroups and cartCells on each reload.
     */
    private val cartCellAdapter: CartCellAdapter by lazy { CartCellAdapter(this) }
    /**
     * Holds the promotion-switch dialog that was built last; each tap on a switch button replaces
     * it with a new dialog.
     */
    private var switchDialog: MaterialDialog? = null
    private var confirmDeletingSDialog:MaterialDialog?=null
    private var checkAll: CheckBox? = null
    private var priceTotal: TextView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_cart)
        val toolbar = findViewById<Toolbar>(R.id.b2b_toolbar)
        setSupportActionBar(toolbar)
        initDrawer(savedInstanceState, toolbar)
        initOtherView()
    }

    /**
     * Reloading here means that coming back from product detail or order preview always shows the
     * current server cart.
     */
    override fun onResume() {
        super.onResume()
        getCart()
    }

    /**
     * Binds the total label, list, check-all box and buttons. It must run before getCart's
     * callbacks, which read these fields.
     */
    protected fun initOtherView() {
        priceTotal = findViewById(R.id.b2b_cart_qty_total)
        recyclerView = findViewById(R.id.b2b_cart_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        recyclerView?.adapter = cartCellAdapter
        recyclerView?.addItemDecoration(RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this, 2f), ContextCompat.getColor(this, R.color.grey_300)))
        checkAll = findViewById(R.id.b2b_cart_check_all)
        findViewById<View>(R.id.b2b_cart_checkout).setOnClickListener { sendDataToOrderPreview() }
        findViewById<View>(R.id.b2b_cart_delete_multiple).setOnClickListener { confirmDeletingS() }
        swipeRefreshLayout = findViewById(R.id.b2b_cart_root)
        // The cart's root view is the SwipeRefreshLayout itself, so pulling anywhere on the screen
        // starts a reload.
        swipeRefreshLayout?.setColorSchemeColors(*intArrayOf(ContextCompat.getColor(activity!!, R.color.pink_500_lighter)))
        swipeRefreshLayout?.setOnRefreshListener { getCart() }
    }

    // Cart >>>>>>>>>>>>>================
    internal fun getCart() {
        // GET of the whole cart with the global auth and company headers. Requests are tagged with
        // this activity, so OkGo can cancel them by that tag.
        OkGo.get<MResponse<List<CartCell>>>("https://b2b.shop.example/b2b/api/v2/store/cart/products/")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<MResponse<List<CartCell>>>(this, object : TypeReference<MResponse<List<CartCell>>>() {}, loadingDialog) {
                    // Shows the refresh spinner for every load, not just pull-to-refresh; onFinish
                    // hides it again.
                    override fun onStart(request: Request<MResponse<List<CartCell>>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout!!.isRefreshing = true
                        }
                    }

                    override fun onSuccess(response: Response<MResponse<List<CartCell>>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        // Needs both a non-null list and the SUCCESS result. Any other reply only
                        // shows an error toast and leaves the previous rows and total on screen.
                        if (body?.returnObject != null && body.result.toString() == "SUCCESS") {
                            if ((body.returnObject?.size ?: 0) > 0) {
                                handleData(body.returnObject!!)
                            } else {
                                // An empty cart clears both adapter lists, which disables
                                // check-all and multi-delete through their null checks. It also
                                // resets the total and the check-all box, because handleData is
                                // not called in this case.
                                Toasty.warning(activity!!, "你的购物车是空的!", Toast.LENGTH_SHORT).show()
                                (recyclerView!!.adapter as CartCellAdapter).cartGroups = null
                                (recyclerView!!.adapter as CartCellAdapter).cartCells = null
                                (recyclerView!!.adapter as CartCellAdapter).notifyDataSetChanged()
                                priceTotal?.text = "¥0.00"
                                checkAll?.isChecked = false
                            }
                        } else {
                            Toasty.error(activity!!, "没有数据!", Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Runs after success or failure, so the spinner never stays on.
                    override fun onFinish() {
                        super.onFinish()
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout!!.isRefreshing = false
                        }
                    }
                })
    }

    // analyse and cal.

    internal fun handleData(returnObject: List<CartCell>) {
        // allSelected starts true and is cleared by the first unselected cell. totalP adds price ×
        // qty over the selected cells only.
        var allSelected = true
        var totalP = 0.0

        // pro is a map that separates the cells into groups by the joined promotion's name.
        val pro = LinkedHashMap<String, MutableList<CartCell>>()
        // Groups cells by promotion name; cells with no joined promotion share one fixed title.
        // LinkedHashMap keeps the order in which names first appear. Example: [A none, B promo X,
        // C none] gives groups fixed title → [A, C], then X → [B]. Cells whose promotions share a
        // name land in one group.
        for (i in returnObject.indices) {
            val name = if (returnObject[i].joinedPromotion == null) "普通商品"
            else returnObject[i].joinedPromotion.name
            if (!pro.containsKey(name)) {
                val cells = ArrayList<CartCell>()
                cells.add(returnObject[i])
                pro[name] = cells
            } else {
                val cellsF = pro[name]
                cellsF!!.add(returnObject[i])
                pro[name] = cellsF
            }
        }
        // Each group uses its map key as both of the first two CartGroup arguments. Group
        // positions follow the key order, which the click callbacks rely on.
        val groupTitle = ArrayList<String>()
        groupTitle.addAll(pro.keys)
        val cartGroups = ArrayList<CartGroup>()
        for (s in groupTitle.indices) {
            val cartCells = pro[groupTitle[s]]
            cartGroups.add(CartGroup(groupTitle[s], groupTitle[s], cartCells!!))
        }
        // cartCells keeps the flat server order, while cartGroups holds the grouped view;
        // check-all and multi-delete read these fields.
        cartCellAdapter.cartGroups = cartGroups
        cartCellAdapter.cartCells = returnObject
        cartCellAdapter.notifyDataSetChanged()


        // analyse the cart data.

        cartCellAdapter.setOnChildClickListener(object :GroupedRecyclerViewAdapter.OnChildClickListener{

            // The listener is set again on every reload and captures this call's cartGroups, so
            // group and child positions always index the data just shown.
            override fun onChildClick(adapter: GroupedRecyclerViewAdapter?, holder: BaseViewHolder?, groupPosition: Int, childPosition: Int) {
                val cell=cartGroups[groupPosition].cartCells[childPosition]
                // A cell whose validity code is "N" only shows a warning and does not open the
                // product detail screen.
                if (cell.validity.code=="N")
                    Toasty.warning(activity!!,"商品已失效",Toast.LENGTH_SHORT).show()
                else {
                    val intent = Intent(activity, ProductDetail2Activity::class.java)
                    intent.putExtra("productCode", cell.code)
                    startActivity(intent)
                }
            }

            })

        cartCellAdapter.setAdapterCallBack(object : AdapterCallBack {

            // One callback serves every button in a row, dispatched on the clicked view's id; obj
            // is the row's CartCell. The lists declared above are filled only by the quantity and
            // selection branch.
            override fun startCallBack(v: View, obj: Any) {
                val cell: CartCell
                val promotionCodes: MutableList<String>
                val codes: MutableList<String>
                val qtys: MutableList<String>
                val types: MutableList<String>
                val cartIds: MutableList<String>
                val selectionFlags: MutableList<String>
                // Single delete asks first; the dialog cannot be cancelled by a back press or an
                // outside tap, so only its two buttons close it.
                if (v.id == R.id.b2b_cart_delete_button) {
                    val dialog: MaterialDialog = MaterialDialog.Builder(activity!!)
                            .title("提示")
                            .titleColorRes(R.color.orange_500)
                            .content("将删除此商品")
                            .contentColorRes(R.color.grey_700)
                            .backgroundColorRes(android.R.color.white)
                            .positiveText("确定")
                            .positiveColorRes(R.color.red_500)
                            .negativeText("取消")
                            .negativeColorRes(R.color.green_500)
                            .onPositive { _, _ ->
                                val deleteSingleCell = obj as CartCell
                                // These one-element lists shadow the outer ones, because
                                // deleteFromCart takes parallel lists of codes and cart ids.
                                val codes = ArrayList<String>()
                                val cartIds = ArrayList<String>()
                                codes.add(deleteSingleCell.code)
                                cartIds.add(deleteSingleCell.cartId)
                                deleteFromCart(codes, cartIds)
                            }
                            .onNegative { _, _ -> }
                            .widgetColorRes(R.color.blue_500)
                            .build()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                } else if (v.id == R.id.b2b_cart_qty_m_input || v.id == R.id.b2b_cart_qty_o_input || v.id == R.id.b2b_cart_check_single) {
                    cell = obj as CartCell
                    promotionCodes = ArrayList()
                    codes = ArrayList()
                    qtys = ArrayList()
                    types = ArrayList()
                    cartIds = ArrayList()
                    selectionFlags= mutableListOf()
                    codes.add(cell.code)
                    qtys.add(cell.qty)
                    types.add(cell.type.code)
                    cartIds.add(cell.cartId)
                    // Cells with no promotion send an empty promotion code, so all parallel lists
                    // keep one entry per cell.
                    if (cell.joinedPromotion == null) {
                        promotionCodes.add("")
                    } else {
                        promotionCodes.add(cell.joinedPromotion.code)
                    }
                    // The checkbox sends the opposite of the stored flag: "Y" becomes "N", and
                    // anything else becomes "Y". The server change then shows up after the reload.
                    if (v.id==R.id.b2b_cart_check_single){
                        selectionFlags.add(if (cell.selectionFlag=="Y") "N" else "Y")
                        changeQty(codes, qtys, types, promotionCodes, selectionFlags,cartIds, false)
                    }
                    else{
                        // A quantity edit keeps the current selection flag. Passing true only
                        // picks the quantity-specific toast text.
                        selectionFlags.add(cell.selectionFlag)
                        changeQty(codes, qtys, types, promotionCodes, selectionFlags,cartIds, true)
                    }

                }

                else if (v.id == R.id.b2b_cart_switch_button) {
                    // Builds a single-choice dialog of the cell's promotions. There are two
                    // versions, depending on whether the cell already has a joined promotion.
                    cell = obj as CartCell
                    val promotions = cell.promotions
                    if (cell.joinedPromotion != null) {
                        // A one-slot array holds the preselected index; -1 means no item is
                        // preselected.
                        val selectedIndexList = intArrayOf(-1)
                        // The current promotion is preselected only for a cell whose validity code
                        // is "Y" and whose joined promotion code appears in the list. Otherwise
                        // the index stays -1.
                        if (cell.validity.code=="Y")
                       for (i in 0 until promotions.size) {
                            if (cell.joinedPromotion.code == promotions[i].code) {
                                selectedIndexList[0] = i
                                break
                            }
                        }
                        // The list is shown from promotions directly, so each row's text is what
                        // the choice callback receives as text.
                        switchDialog = MaterialDialog.Builder(activity!!)
                                .title("切换活动类型")
                                .titleColorRes(R.color.pink_500_lighter)
                                .autoDismiss(true)
                                .items(promotions)
                                .itemsColorRes(R.color.blue_300)
                                .itemsCallbackSingleChoice(selectedIndexList[0]
                                ) { _, _, which, text ->
                                    selectedIndexList[0] = which
                                    // The chosen row is mapped back to a promotion by matching
                                    // text against the promotion names, and the first match wins.
                                    // Type, qty and selection stay as they are on the cell.
                                    val matCodes: MutableList<String> = ArrayList()
                                    val matQtys: MutableList<String> = ArrayList()
                                    val promoCodes: MutableList<String> = ArrayList()
                                    val matTypes: MutableList<String> = ArrayList()
                                    val pCartIds: MutableList<String> = ArrayList()
                                    val matSelectedFlag:MutableList<String> = mutableListOf()
                                    matCodes.add(cell.code)
                                    matQtys.add(cell.qty)
                                    matTypes.add(cell.type.code)
                                    pCartIds.add(cell.cartId)
                                    for (i in 0 until promotions.size) {
                                        if (promotions[i].name == text) {
                                            promoCodes.add(promotions[i].code)
                                            break
                                        }
                                    }
                                    matSelectedFlag.add(cell.selectionFlag)

                                    changeQty(matCodes, matQtys, matTypes, promoCodes,matSelectedFlag, pCartIds, false)
                                    false
                                }
                                .positiveText("确定")
                                .positiveColorRes(R.color.pink_500_lighter)
                                .neutralText("不参加活动")
                                .neutralColorRes(R.color.orange_500_light)
                                .onNeutral { _, _ ->
                                    val prQtys: MutableList<String> = ArrayList()
                                    // The neutral button leaves the promotion: it sends type "PT"
                                    // with an empty promotion code and keeps qty and selection.
                                    val prCodes: MutableList<String> = ArrayList()
                                    val prTypes: MutableList<String> = ArrayList()
                                    val prPromotionIds: MutableList<String> = ArrayList()
                                    val prCartIds: MutableList<String> = ArrayList()
                                    val prSelectedFlags:MutableList<String> = mutableListOf()

                                    prCartIds.add(cell.cartId)
                                    prCodes.add(cell.code)
                                    prQtys.add(cell.qty)
                                    prTypes.add("PT")
                                    prPromotionIds.add("")
                                    prSelectedFlags.add(cell.selectionFlag)


                                    changeQty(prCodes, prQtys, prTypes, prPromotionIds, prSelectedFlags,prCartIds, false)
                                }
                                .build()
                        switchDialog!!.show()
                    } else {
                        // A cell with no joined promotion gets the same dialog with nothing
                        // preselected and no neutral button.
                        switchDialog = MaterialDialog.Builder(activity!!)
                                .title("切换活动类型")
                                .titleColorRes(R.color.pink_500_lighter)
                                .items(promotions)
                                .autoDismiss(true)
                                .itemsColorRes(R.color.blue_300)
                                .itemsCallbackSingleChoice(-1
                                ) { _, _, _, text ->
                                    val spCodes: MutableList<String> = ArrayList()
                                    val spQtys: MutableList<String> = ArrayList()
                                    val spTypes: MutableList<String> = ArrayList()
                                    val spPromotionsCodes: MutableList<String> = ArrayList()
                                    val spSelectedFlags: MutableList<String> = mutableListOf()
                                    val spCartIds: MutableList<String> = ArrayList()

                                    spCartIds.add(cell.cartId)
                                    spCodes.add(cell.code)
                                    spQtys.add(cell.qty)
                                    // Joining a promotion from this dialog always sends type "HD",
                                    // whatever the cell's current type code is.
                                    spTypes.add("HD")

                                    for (i in 0 until promotions.size) {
                                        if (promotions[i].name == text) {
                                            spPromotionsCodes.add(promotions[i].code)
                                            break
                                        }
                                    }
                                    spSelectedFlags.add(cell.selectionFlag)

                                    changeQty(spCodes, spQtys, spTypes, spPromotionsCodes, spSelectedFlags, spCartIds, false)
                                    false
                                }
                                .positiveText("确定")
                                .positiveColorRes(R.color.pink_500_lighter)
                                .build()
                        switchDialog!!.show()
                    }
                }
            }
        })
        // The view cache is sized to the full cell count, so rows scrolled off screen stay cached.
        recyclerView?.setItemViewCacheSize(returnObject.size)
        checkAll?.setOnClickListener {
            // With no cells, or a null list, there is nothing to send.
            if (cartCellAdapter.cartCells.isNullOrEmpty()){return@setOnClickListener}
            val codes = ArrayList<String>()
            val qtys = ArrayList<String>()
            val types = ArrayList<String>()
            val promotionCodes = ArrayList<String>()
            val selectedFlags = ArrayList<String>()
            val cartIds = ArrayList<String>()
            // Sends one entry per cell across all groups, each with its current qty, type and
            // promotion, so only the selection flags change.
            for (i in cartGroups.indices) {
                for (j in 0 until cartGroups[i].cartCells.size) {
                    val casheCell = cartGroups[i].cartCells[j]
                    cartIds.add(casheCell.cartId)
                    codes.add(casheCell.code)
                    qtys.add(casheCell.qty)
                    types.add(casheCell.type.code)
                    if (casheCell.joinedPromotion == null) {
                        promotionCodes.add("")
                    } else {
                        promotionCodes.add(casheCell.joinedPromotion.code)
                    }
                    // The checkbox has already toggled when the click listener runs, so its new
                    // state sets "Y" or "N" for every cell. The reload then recomputes the box
                    // from the server flags.
                    selectedFlags.add(if (checkAll?.isChecked == true) "Y" else "N")
                }
            }
            changeQty(codes, qtys, types, promotionCodes, selectedFlags, cartIds, false)
        }
        // Any unselected cell unchecks check-all at once; selected cells add to the total. Price
        // and qty are strings, so a value that is not a number throws here.
        for (i in cartGroups.indices) {
            for (j in 0 until cartGroups[i].cartCells.size) {
                val cell = cartGroups[i].cartCells[j]
                if (cell.selectionFlag == "Y") {
                    // Example: price "12.50" and qty "3" add 37.5, shown below as "¥37.50".
                    totalP += cell.price.toDouble() * cell.qty.toInt()
                } else {
                    allSelected = false
                    checkAll?.isChecked = false
                }
            }
        }
        priceTotal?.text = "¥" + String.format("%.2f", totalP)
        // Check-all is ticked only when every cell is selected. handleData only runs for a
        // non-empty list, so this is never decided on zero cells.
        if (allSelected) {
            checkAll?.isChecked = true
        }
    }

    /**
     * Builds the query as repeated pairs in list order. Example: codes [A, B] with cartIds [1, 2]
     * gives "&codes=A&cartIds=1&codes=B&cartIds=2". cartIds must be at least as long as codes.
     */
    internal fun deleteFromCart(codes: List<String>, cartIds: List<String>) {
        val stringBuilder = StringBuilder()
        for (i in codes.indices) {
            stringBuilder.append("&codes=")
                    .append(codes[i])
                    .append("&cartIds=")
                    .append(cartIds[i])
        }
        // The leading "1=1" parameter lets every appended pair start with "&". With empty lists,
        // the request carries only that parameter.
        OkGo.delete<V3Response<CodeAndDescriptionAndReason>>("https://b2b.shop.example/b2b/api/v2/store/cart/products/?1=1" + stringBuilder)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(this, object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        // On success the cart is reloaded; on failure the toast adds the server's
                        // description and nothing is reloaded.
                        if (body?.returnObject != null && body.result == "SUCCESS") {
                            Toasty.success(activity!!, "删除成功!", Toast.LENGTH_SHORT).show()
                            getCart()
                        } else {
                            Toasty.error(activity!!, "删除失败!" + body?.returnObject?.description , Toast.LENGTH_SHORT).show()

                        }
                    }
                })
    }

    /**
     * Posts parallel lists in which index i of every list describes the same cell. Single-row
     * actions send one entry each, and check-all sends one per cell.
     */
    internal fun changeQty(codes: List<String>, qtys: List<String>, types: List<String>, promotionCodes: List<String>,
                           selectionFlags:List<String>, cartIds: List<String>, qtyChanged: Boolean) {
        // Each list goes out as a repeated URL parameter under its own name, in list order.
        OkGo.post<V3Response<CodeAndDescriptionAndReason>>("https://b2b.shop.example/b2b/api/v2/store/cart/products/")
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
                .addUrlParams("selectionFlags",selectionFlags)
                .execute(object : TzJsonCallback<V3Response<CodeAndDescriptionAndReason>>(this, object : TypeReference<V3Response<CodeAndDescriptionAndReason>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<CodeAndDescriptionAndReason>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        if (body?.returnObject != null && body.result == "SUCCESS") {
                            // qtyChanged only chooses between the quantity and the generic message
                            // texts; the request is the same.
                            if (qtyChanged) {
                                Toasty.success(activity!!, "数量修改成功!", Toast.LENGTH_SHORT).show()
                            } else {
                                Toasty.success(activity!!, "操作成功!", Toast.LENGTH_SHORT).show()
                            }
                            getCart()
                        } else {
                            if (qtyChanged) {
                                Toasty.error(activity!!, "数量修改失败!" + body?.returnObject?.reasons?.firstOrNull(), Toast.LENGTH_SHORT).show()
                            } else {
                                Toasty.error(activity!!, "操作失败!" + body?.returnObject?.reasons?.firstOrNull(), Toast.LENGTH_SHORT).show()
                            }
                            // The cart is reloaded on failure as well, so rows that were edited
                            // locally go back to the server's state.
                            getCart()
                        }
                    }
                })
    }
    // Cart <<<<<<<<<<<<<<<<<<<<<===========


    private fun sendDataToOrderPreview() {
        // Collects the cells flagged "Y" from the grouped adapter data, so the result follows the
        // server flags from the last load. A null cartGroups collects nothing and shows a warning.
        val orderPreview = OrderPreview()
        val selectedCells = ArrayList<CartCell>()
        for (group in cartCellAdapter.cartGroups.orEmpty()) {
                for (cell in group.cartCells!!) {
                    if (cell.selectionFlag == "Y") {
                        selectedCells.add(cell)
                    }
                }
        }
        if (selectedCells.size == 0) {
            Toasty.warning(activity!!, "没有选中的商品", Toast.LENGTH_SHORT).show()
        } else {
            orderPreview.products = selectedCells
            // The total is passed as the label text, for example "¥37.50", not as a number. It is
            // the value computed by the last handleData or the empty-cart reset.
            orderPreview.totalCost = priceTotal?.text.toString()
            val intent = Intent(activity, OrderPreviewActivity::class.java)
            intent.putExtra("orderPreview", orderPreview)
            startActivity(intent)
        }
    }

    /**
     * Multi-delete asks for confirmation with a dialog that cannot be cancelled, then deletes
     * every cell whose flag is "Y".
     */
    private  fun confirmDeletingS(){
        confirmDeletingSDialog = MaterialDialog.Builder(this)
                .title("提示")
                .titleColorRes(R.color.orange_500)
                .content("将删除勾选的商品商品")
                .contentColorRes(R.color.grey_700)
                .backgroundColorRes(android.R.color.white)
                .positiveText("确定")
                .positiveColorRes(R.color.red_500)
                .negativeText("取消")
                .negativeColorRes(R.color.green_500)
                .onPositive { _, _ ->
                    val codes = ArrayList<String>()
                    val cartIds = ArrayList<String>()
                    // Both adapter lists are null only after an empty-cart load, or before the
                    // first load has finished.
                    if (cartCellAdapter.cartGroups==null || cartCellAdapter.cartCells==null){
                        Toasty.warning(activity!!,"你的购物车里没有可供删除的商品",Toast.LENGTH_SHORT).show()
                    }else{
                        for (group in cartCellAdapter.cartGroups!!) {
                            for (cell in group.cartCells!!) {
                                if (cell.selectionFlag == "Y") {
                                    codes.add(cell.code)
                                    cartIds.add(cell.cartId)
                                }
                            }
                        }
                    // If no cell is selected, the lists are empty and the request still goes out
                    // carrying only the base query.
                    deleteFromCart(codes, cartIds)
                    }
                }
                .onNegative { _, _ -> }
                .widgetColorRes(R.color.blue_500)
                .build()
        confirmDeletingSDialog!!.setCanceledOnTouchOutside(false)
        confirmDeletingSDialog!!.setCancelable(false)
        confirmDeletingSDialog!!.show()
    }
}
