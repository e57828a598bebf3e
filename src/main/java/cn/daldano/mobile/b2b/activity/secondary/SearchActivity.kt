/*
 * Shows a paged, pull-to-refresh product list. The list is driven by the keyword in the search
 * box, an optional category code from the launching intent, and a query-string suffix built in a
 * right-side filter drawer. getProducts is the only loader: searching from the keyboard, swiping
 * to refresh and applying filters each reset pageIndex to 1 and empty the adapter first, while
 * scrolling to the bottom raises pageIndex and appends. getFilters fills productFilters, which the
 * delivery, promotion and temperature pickers read. Tapping a product card opens a quantity dialog
 * that calls addToCart, and every request is tagged with the activity so onDestroy can cancel
 * them.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.ProductSearchAdapter
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.AddToCartResult
import cn.daldano.mobile.b2b.model.b2b.CodeAndName
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.ProductFilters
import cn.daldano.mobile.b2b.util.AdapterCallBack
import cn.daldano.mobile.b2b.util.DisplayUtil
import cn.daldano.mobile.b2b.util.RecyclerViewDivider
import cn.daldano.mobile.b2b.v3.MResponse
import cn.daldano.mobile.b2b.widget.ClearEditText

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.base.Joiner
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.FinalDatas

import es.dmoral.toasty.Toasty

import java.net.URLEncoder
import java.util.regex.Pattern

/**
 * 商品搜索页面
 */
class SearchActivity : AppCompatActivity() {
    /**
     * Its text is re-read on every getProducts call, so the keyword always comes from what is on
     * screen, not from the intent extra.
     */
    private var productSearchInput: ClearEditText? = null
    private var recyclerView: RecyclerView? = null
    private var fab: FloatingActionButton? = null

    /**
     * getProducts turns its spinner on in onStart and off in onFinish, so it shows while any page
     * request is in flight.
     */
    internal var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Built once in initBasic as a non-cancelable dialog and handed to every request callback in
     * this class; onDestroy dismisses it.
     */
    private var loadingDialog: MaterialDialog? = null
    /**
     * Holds the picker dialog most recently opened from the drawer; each picker click replaces it
     * with a new dialog.
     */
    private var optionsDialog: MaterialDialog? = null
    /**
     * Built in initRightDrawer; the filter button opens it and the apply button closes it.
     */
    private var filtersDrawer: Drawer? = null

    /**
     * Assigned to this in initBasic, which onCreate runs first; the adapter, dialogs and toasts
     * all use it, so nothing may touch it before initBasic.
     */
    internal lateinit var activity: AppCompatActivity
    /**
     * Stays null until getFilters succeeds; while it is null, the delivery, promotion and
     * temperature pickers return without opening.
     */
    internal var productFilters: ProductFilters? = null
    /**
     * A null products list means nothing is loaded yet: the scroll listener will not page, and the
     * next successful response assigns the list instead of appending to it.
     */
    internal var adapter : ProductSearchAdapter? = null
    /**
     * 1-based page number sent to the server; restarts set it to 1, and scroll paging increments
     * it before each call.
     */
    internal var pageIndex = 1
    /**
     * Rows requested per page; a page that comes back empty sets noMoreData.
     */
    private val pageSize = 20
    //是否正在加载商品数据
    private var isLoadingPage = false
    //是否已无更多数据
    private var noMoreData = false
    //当前选中排序方式
    var selectedSortType: Int = 0
    //已选中的配送方式
    var selectedDeliveries: Array<out Int>? = null
     //已选中的促销活动
    var selectedPromotions: Array<out Int>? = null
    //已选中的温度要求
    var selectedTemperatures: Array<out Int>? = null
    /**
     * Suffix of "&name=value" pairs appended as-is to the product URL. The apply button rebuilds
     * it from scratch. When it is empty the empty-result toasts use the unfiltered wording and the
     * list is not cleared.
     */
    internal var filters : String = ""
    /**
     * Loaded from the "login" preferences in initBasic, defaulting to an empty string when no
     * token is stored.
     */
    private  var token: String? = null

    /**
     * Initial keyword from the intent; initOtherView dereferences it with !!, so the launching
     * intent must carry a "searchContent" extra.
     */
    private  var searchContent: String? = null
    /**
     * When it is null, the product request sends an empty category parameter and the search box
     * keeps its default hint.
     */
    private var categoryCode: String? = null
    private var categoryName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_product_search)

        searchContent = intent.getStringExtra("searchContent")

        categoryCode = intent.getStringExtra("categoryCode")
        categoryName = intent.getStringExtra("categoryName")

        // Order matters: initBasic sets activity and the loading dialog, initOtherView builds the
        // adapter with that activity, and getProducts then reads the search box that initOtherView
        // filled.
        initBasic()
        initOtherView()
        getProducts()
        // Runs in parallel with the first product request; the drawer pickers work only once it
        // has returned.
        getFilters()

        //右侧筛选抽屉区
        initRightDrawer(savedInstanceState)
    }

    /**
     * Cancels every request tagged with this activity before teardown, so no callback runs against
     * a destroyed screen, then closes the loading dialog.
     */
    override fun onDestroy() {
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroy()
    }


    protected fun initOtherView() {
        //商品搜索输入框
        productSearchInput = findViewById(R.id.b2b_product_toolbar_search)
        productSearchInput?.setText(searchContent)
        // Places the cursor after the prefilled text, e.g. a 4-character keyword puts it at index
        // 4.
        productSearchInput?.setSelection(searchContent!!.length)

        //产品搜索键盘的enter按钮事件
        productSearchInput?.setOnEditorActionListener { _, i, _ ->
           if (i == EditorInfo.IME_ACTION_SEARCH) {
               // Restarts the search: with products set to null, the next successful response
               // assigns a fresh list instead of appending to the old one.
               pageIndex = 1
               adapter?.products = null
               adapter?.notifyDataSetChanged()
               getProducts()
               // Returning true consumes the search action; any other IME action returns false and
               // keeps its default handling.
               true
           } else {
               false
           }
        }
        //搜索类型hint
        if (categoryCode != null  && categoryName != null) {
            // The category hint appears only when both the code and the name came with the intent.
            productSearchInput?.setHint("在 ${categoryName} 下搜索")
        }

        //查询全部商品并初始化商品列表
        adapter = ProductSearchAdapter(activity)

        // The fourth lambda argument is used as the row index into products; the code is asserted
        // non-null, so a product without a code fails here.
        adapter?.setOnChildClickListener { _, _, _, i1 ->
            val code = adapter?.products?.get(i1)?.code!!
            val intent = Intent(activity, ProductDetail2Activity::class.java)
            // Sends both the code and the whole Product, so the detail screen can show the product
            // before its own data loads; putExtra needs Product to be Parcelable or Serializable.
            intent.putExtra("productCode", code)

            //传递参数，用于数据的临时展示
            val product = adapter?.products?.get(i1)
            intent.putExtra("product", product)

            startActivity(intent)
        }
        // Only clicks whose view id is the search card open the add-to-cart dialog; other views
        // that reach this callback are ignored.
        adapter?.setAdapterCallBack(object : AdapterCallBack {
            override fun startCallBack(v: View, obj: Any) {
                val product = obj as Product
                if (v.id == R.id.b2b_product_search_card) {
                    // autoDismiss(false) keeps the dialog open when validation fails; only the
                    // close button or a successful addToCart dismisses it.
                    val addToCartDialog: MaterialDialog = MaterialDialog.Builder(activity)
                            .customView(R.layout.b2b_product_search_add_to_cart, false)
                            .positiveColorRes(R.color.green_500)
                            .title(product.nameFullCn)
                            .titleColorRes(R.color.orange_500)
                            .positiveText("加入购物车")
                            .onPositive { materialDialog, _ ->
                                //获取促销代码
                                var promotionCode = ""
                                // Only the first promotion's code is sent; with no promotions it
                                // stays empty and addToCart leaves the parameter out.
                                if (product.promotions != null && product.promotions.size > 0) {
                                    val promotion = product.promotions[0]
                                    promotionCode = promotion.code
                                }
                                //获取录入的数量
                                val realQty = materialDialog.customView!!.findViewById<EditText>(R.id.input_product_qty_s)
                                // The quantity always comes from the unit field (s), which the
                                // box-field watcher fills for items not sold loose.
                                if (realQty.text.toString().isEmpty()) {
                                    Toasty.warning(activity, "加入购物车数量不能为空", Toast.LENGTH_SHORT).show()
                                    return@onPositive
                                }
                                //加入购物车的数量不能为零
                                val qty = Integer.parseInt(realQty.text.toString())
                                // Zero is rejected here, and empty text was already stopped above,
                                // so only a positive count reaches addToCart.
                                if (qty == 0) {
                                    Toasty.warning(activity, "加入购物车数量不能为零", Toast.LENGTH_SHORT).show()
                                    return@onPositive
                                }
                                //调用加入购物车接口
                                val code = product.code
                                val type = product.type.code
                                // Passes the typed text rather than the parsed number, plus the
                                // dialog so the success callback can close it.
                                addToCart(code, type, promotionCode, realQty.text.toString(), materialDialog)
                            }
                            .negativeColorRes(R.color.red_500)
                            .negativeText("关闭")
                            .onNegative { dialog, _ -> dialog.dismiss() }
                            .autoDismiss(false)
                            .build()

                    //加入购物车对话框的数量框的按键事件
                    val addToCartDialogView = addToCartDialog.customView
                    // m is the box-count field and s is the unit-count field; the watcher below
                    // keeps s in step with m.
                    val boxQty = addToCartDialogView!!.findViewById<EditText>(R.id.input_product_qty_m)
                    val realQty = addToCartDialogView.findViewById<EditText>(R.id.input_product_qty_s)

                    // "Y" lets the user type units directly; "N" allows only box counts and
                    // derives units. Any other value leaves both fields as the layout defines
                    // them.
                    if (product.oddFlag == "Y") {
                        //零货
                        realQty.isEnabled = true
                        realQty.requestFocus()
                        boxQty.isEnabled = false

                    } else if (product.oddFlag == "N") {
                        //非零货
                        boxQty.isEnabled = true
                        boxQty.requestFocus()
                        realQty.isEnabled = false
                    }

                    //箱数量的输入框
                    boxQty.addTextChangedListener(object : TextWatcher {
                        // Units equal boxes times the pack size, e.g. 3 boxes with packM.size "12"
                        // gives 36. Clearing the box field also clears the unit field.
                        override fun afterTextChanged(s: Editable) {
                            if (s.toString().isEmpty()) {
                                realQty.text.clear()
                            } else {
                                //加入购物车的数量是否大于一百万
                                val rs = Integer.parseInt(s.toString()) * Integer.parseInt(product.packM.size)
                                // Totals above 999999 clear both fields and warn instead of
                                // filling in a quantity.
                                if (rs > 999999) {
                                    Toasty.warning(activity, "加入购物车数量不能大于一百万", Toast.LENGTH_SHORT).show()
                                    boxQty.text.clear()
                                    realQty.text.clear()
                                    return
                                }

                                // realQty has no watcher of its own, so setting its text here does
                                // not loop back into this listener.
                                realQty.setText(rs.toString() + "")
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    })
                    addToCartDialog.show()
                }
            }
        })

        //视图控件
        recyclerView = findViewById(R.id.b2b_product_search_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Adds a grey divider between rows whose thickness is 0 dip converted to pixels.
        recyclerView?.addItemDecoration(RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this, 0F), ContextCompat.getColor(this, R.color.grey_300)))
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)

        swipeRefreshLayout = findViewById(R.id.b2b_product_search_swipe_refresh)
        swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_500_lighter))
        // Pull-to-refresh does the same reset as the keyboard search: page 1 and an emptied list
        // before reloading.
        swipeRefreshLayout?.setOnRefreshListener {
            pageIndex = 1
            adapter?.products = null
            adapter?.notifyDataSetChanged()
            getProducts()
        }

        fab = findViewById(R.id.b2b_product_search_fab)
        // The back-to-top button starts hidden and appears once the list is scrolled back toward
        // the top.
        fab!!.hide()

        fab!!.setOnClickListener {
            recyclerView?.smoothScrollToPosition(0)
        }

        //长按回到顶部按钮可隐藏
        fab!!.setOnLongClickListener {
            // A long press hides the button, and returning true stops the click that would
            // otherwise scroll to the top.
            fab!!.hide()
            true
        }

        // 滚动时隐藏和显示悬浮按键
        // 到底自动加载信息
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //检测是否滚动到底
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && adapter?.products != null && !isLoadingPage && !noMoreData) {
                    // Loads the next page when the list cannot scroll further down, something is
                    // already loaded, no request is in flight and the last page was not empty.
                    // onScrolled fires repeatedly near the end, so isLoadingPage is what prevents
                    // duplicate requests for the same page.
                    pageIndex++
                    getProducts()
                }
                //检测是否滚动到顶
                ViewCompat.canScrollVertically(recyclerView, -1)

                // Positive dy means the list moved toward later rows, which hides the button;
                // negative dy, moving back toward the top, shows it.
                if (dy > 0) {
                    // 向上滚动
                    fab!!.hide()
                }
                if (dy < 0) {
                    fab!!.show()
                }
            }
        })

        //筛选商品按键
        findViewById<View>(R.id.b2b_product_search_search).setOnClickListener {
            // Opens the drawer built in initRightDrawer; before that runs, filtersDrawer is null
            // and the click does nothing.
            filtersDrawer?.openDrawer()
        }

        //返回上一个activity
        findViewById<View>(R.id.b2b_product_search_back_button).setOnClickListener { activity.finish() }
    }

    //商品搜索方法
    private fun getProducts() {
        //将搜索内容分段，token化
        var pattern: Pattern = Pattern.compile("[' ']+")
        // The character class matches apostrophes and spaces, so each run of them becomes one
        // comma, e.g. "green  tea" becomes "green,tea". The result is then trimmed and
        // URL-encoded.
        val m = pattern.matcher(productSearchInput?.text.toString())
        val searchContent = m.replaceAll(",")

        // Set before the request so the scroll listener starts no other page request; onFinish
        // clears it whether the call succeeded or not.
        isLoadingPage = true
        //获取商品数据
        OkGo.get<MResponse<List<Product>>>("https://b2b.example/hwb2b/api/v2/products/?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&keywords=" + encodeQuery(searchContent.trim { it <= ' ' }) + "&category=" + encodeQuery(if (categoryCode != null) categoryCode!! else "")  + filters)
                .tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("Accept", "application/json")
                .execute(object :TzJsonCallback<MResponse<List<Product>>>(this,object : TypeReference<MResponse<List<Product>>>() {}, loadingDialog) {
                    override fun onStart(request: Request<MResponse<List<Product>>, out Request<Any, Request<*, *>>>?) {
                        super.onStart(request)
                        //显示刷新标记
                       swipeRefreshLayout?.isRefreshing = true
                    }

                    override fun onSuccess(response: Response<MResponse<List<Product>>>?) {
                        super.onSuccess(response)
                        val resp = response?.body()
                        val returnObject = resp?.returnObject
                        // Recomputed on every response, so a restart that returns rows turns
                        // scroll paging back on.
                        noMoreData = returnObject == null || returnObject.isEmpty()
                        if (returnObject != null && returnObject.isNotEmpty()) {
                            if (adapter?.products != null) {
                                // Later pages are added into the list the first page assigned, so
                                // the adapter's list must be mutable.
                                adapter?.products!!.addAll(returnObject)
                            } else {
                                adapter?.products = returnObject
                            }
                            adapter?.notifyDataSetChanged()
                        } else if (filters.isNotEmpty()) {
                            // With filters active, an empty first page clears the list and reports
                            // no matches, while an empty later page keeps the rows already shown.
                            if (pageIndex == 1) {
                                adapter?.products = null
                                adapter?.notifyDataSetChanged()
                                Toasty.warning(activity, "没有符合筛选条件的数据", Toast.LENGTH_SHORT).show()
                            } else {
                                Toasty.warning(activity, "没有更多符合筛选条件的数据", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // Without filters, an empty first page only warns, and the list,
                            // already cleared by the restart paths, stays empty.
                            if (pageIndex == 1) {
                                Toasty.warning(activity, "没有数据", Toast.LENGTH_SHORT).show()
                            } else if (pageIndex > 1) {
                                Toasty.warning(activity, "没有更多数据", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        //隐藏刷新标记
                        swipeRefreshLayout?.isRefreshing = false
                        // Released after the success or error handling, so scrolling can request
                        // the next page again.
                        isLoadingPage = false
                    }
                })
    }

    /**
     * Encodes as UTF-8 form data, e.g. a comma becomes %2C and a space becomes "+".
     */
    private fun encodeQuery(value: String): String = URLEncoder.encode(value, "UTF-8")

    //获取筛选项目参数
    private fun getFilters() {
        //获取服务器接口数据
        OkGo.get<V3Response<ProductFilters>>("https://b2b.example/hwb2b/api/v1/products/filters/")
                .tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object :TzJsonCallback<V3Response<ProductFilters>>(this,object : TypeReference<V3Response<ProductFilters>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<ProductFilters>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        val result = body?.result
                        // The filter options are stored only on "SUCCESS"; "FAIL" and any other
                        // result leave productFilters as it was and show an error toast.
                        if (result == "SUCCESS") {
                            productFilters = body!!.returnObject
                        } else if (result == "FAIL") {
                            Toasty.error(activity, "无法获取订单筛选信息", Toast.LENGTH_SHORT).show()
                        } else {
                            Toasty.error(activity, "服务器错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    //初始化抽屉
    protected fun initRightDrawer(savedInstanceState: Bundle?) {
        //采用自定义方式引用抽屉，引用自定义的抽屉布局
        val drawerLayout = LayoutInflater.from(activity).inflate(R.layout.b2b_drawer_content_b2b_product_search, null, false)

        // Restoring from savedInstanceState lets the drawer library bring back its own state after
        // the activity is recreated.
        filtersDrawer = DrawerBuilder()
                        .withActivity(this)
                        .withCustomView(drawerLayout)
                        .withDrawerGravity(Gravity.RIGHT)
                        .withSavedInstance(savedInstanceState)
                        .build()

        //一下是抽屉布局控件事件
        //排序规则
        //获取控件
        val sortTypeInput: TextView = drawerLayout.findViewById(R.id.b2b_product_search_sort_type)
        //控件点击事件
        sortTypeInput.setOnClickListener {
            //处理源数据
            val sorts = ArrayList<CodeAndName>()
            // The first item of each pair is the code later sent as orderBy, and the second is the
            // label shown in the picker.
            sorts.add(CodeAndName("priceDesc", "按价格从高到低"))
            sorts.add(CodeAndName("priceAsc", "按价格从低到高"))
            sorts.add(CodeAndName("salesDesc", "按销量从高到低"))
            sorts.add(CodeAndName("salesAsc", "按销量从低到高"))

            //启动dialog框
            optionsDialog = MaterialDialog.Builder(activity)
                    .title("选择排序规则")
                    .titleColorRes(R.color.blue_500_lighter)
                    .items(sorts)
                    .itemsCallbackSingleChoice(if (sortTypeInput.text.isEmpty()) -1 else selectedSortType) { _, _, i, text ->
                        selectedSortType = i
                        //通过text查询对应的代码
                        var code = ""
                        // Maps the chosen label back to its code. The callback index is also
                        // stored so the picker can preselect it next time; when the field is
                        // empty, -1 preselects nothing.
                        var j = 0
                        while (j < sorts.size) {
                            if (sorts[j].name == text) {
                                code = sorts[j].code
                                break
                            }
                            j++
                        }
                        sortTypeInput.text = text
                        // The tag holds the sort code that the apply button sends as orderBy.
                        sortTypeInput.tag = code
                        true
                    }
                    .positiveText("关闭").positiveColorRes(R.color.blue_500_lighter)
                    .show()
        }

        //配送方式
        //获取控件
        val deliveryTypesInput: TextView = drawerLayout.findViewById(R.id.b2b_product_search_delivery_types)
        //控件点击事件
        deliveryTypesInput.setOnClickListener {
            //处理源数据
            val deliveries: List<CodeAndName> = (productFilters?.deliveries ?: return@setOnClickListener)
            //启动dialog框
            optionsDialog = MaterialDialog.Builder(activity)
                    .title("选择配送方式")
                    .titleColorRes(R.color.blue_500_lighter)
                    .items(deliveries)
                    .itemsCallbackMultiChoice(if (deliveryTypesInput.tag == null) null else selectedDeliveries) { _, ints, sequences ->
                        selectedDeliveries = ints
                        //通过sequences获取对应的代码
                        val deliveryCodes = ArrayList<String>()
                        // For each selected label, takes the first option with the same name, so
                        // duplicate names always resolve to the first code. The selected indices
                        // are used only to count the labels.
                        for (j in ints.indices) {
                            for (i in deliveries.indices) {
                                if (deliveries[i].name == sequences[j]) {
                                    val code = deliveries[i].code
                                    deliveryCodes.add(code)
                                    break
                                }
                            }
                        }

                        // Shows the labels joined by ", " and stores the codes as a list in the
                        // tag. A non-null tag both marks this filter as set and lets the next
                        // opening preselect selectedDeliveries.
                        deliveryTypesInput.text = Joiner.on(", ").join(sequences)
                        deliveryTypesInput.tag = deliveryCodes
                        true
                    }
                    .positiveText("关闭").positiveColorRes(R.color.blue_500_lighter)
                    .show()
        }

        //促销活动
        val promotionTypesInput: TextView = drawerLayout.findViewById(R.id.b2b_product_search_promotion_types)
        promotionTypesInput.setOnClickListener{
            // Returns without opening a dialog until getFilters has stored the options.
            val promotions: List<CodeAndName> = productFilters?.promotions ?: return@setOnClickListener
            optionsDialog = MaterialDialog.Builder(activity)
                    .title("选择活动")
                    .titleColorRes(R.color.blue_500_lighter)
                    .items(promotions)
                    .itemsCallbackMultiChoice(if (promotionTypesInput.tag == null) null else selectedPromotions) { _, ints, sequences ->
                        selectedPromotions = ints
                        //通过sequences获取对应的代码
                        val promotionCodes = ArrayList<String>()
                        // Same label-to-code lookup as for deliveries, run over the promotion
                        // options.
                        for (j in ints.indices) {
                            for (i in promotions.indices) {
                                if (promotions.get(i).name == sequences[j]) {
                                    val code = promotions.get(i).code
                                    promotionCodes.add(code)
                                    break
                                }
                            }
                        }

                        promotionTypesInput.text  = Joiner.on(", ").join(sequences)
                        // The apply button joins this list into the promotionCode parameter.
                        promotionTypesInput.tag = promotionCodes

                        true
                    }
                    .positiveText("关闭").positiveColorRes(R.color.blue_500_lighter)
                    .show()
        }

        //温度要求
        val temperatureTypesInput: TextView = drawerLayout.findViewById(R.id.b2b_product_search_temperature_types)
        temperatureTypesInput.setOnClickListener{
            // Like the other multi-choice pickers, it waits for productFilters before it opens.
            val temperatures: List<CodeAndName> = productFilters?.temperatures ?: return@setOnClickListener
            optionsDialog = MaterialDialog.Builder(activity)
                    .title("选择温度要求")
                    .titleColorRes(R.color.blue_500_lighter)
                    .items(temperatures)
                    .itemsCallbackMultiChoice(if (temperatureTypesInput.tag == null) null else selectedTemperatures) { _, ints, sequences ->
                        selectedTemperatures = ints
                        //通过sequences获取对应的代码
                        val temperatureCodes = ArrayList<String>()
                        // Same label-to-code lookup, run over the temperature options.
                        for (j in ints.indices) {
                            for (i in temperatures.indices) {
                                if (temperatures.get(i).name == sequences[j]) {
                                    val code = temperatures.get(i).code
                                    temperatureCodes.add(code)
                                    break
                                }
                            }
                        }

                        temperatureTypesInput.text = Joiner.on(", ").join(sequences)
                        // The apply button joins this list into the temperatureCode parameter.
                        temperatureTypesInput.tag = temperatureCodes

                        true
                    }
                    .positiveText("关闭").positiveColorRes(R.color.blue_500_lighter)
                    .show()
        }

        //价格区间
        val priceS : EditText = drawerLayout.findViewById(R.id.b2b_product_search_price_s)
        val priceL : EditText = drawerLayout.findViewById(R.id.b2b_product_search_price_l)
        val price50: TextView = drawerLayout.findViewById(R.id.b2b_product_search_price_50)
        val price150: TextView = drawerLayout.findViewById(R.id.b2b_product_search_price_150)
        val price250: TextView = drawerLayout.findViewById(R.id.b2b_product_search_price_250)
        // price50 gets a listener object built from the five price views; price150 and price250
        // use inline handlers.
        price50.setOnClickListener(SearchActivityFirstClickListener(price50, price150, price250, priceS, priceL))
        price150.setOnClickListener {
            // Disabling the pressed preset marks it as the current range, here 100 to 200.
            price150.isEnabled = false
            price50.isEnabled = true
            price250.isEnabled = true

            priceS.setText("100")
            priceL.setText("200")
        }
        price250.setOnClickListener {
            price250.isEnabled = false
            price50.isEnabled = true
            price150.isEnabled = true

            // This preset has no upper bound: an empty priceL adds no priceL parameter on apply.
            priceS.setText("200")
            priceL.setText("")
        }

        // Each preset is disabled only when both fields exactly match its pair, e.g. priceS "100"
        // with priceL "200" disables only price150. Manual typing therefore keeps the presets
        // consistent.
        priceS.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                price50.isEnabled = priceL.text.toString() != "100" || s.toString() != "0"
                price150.isEnabled = priceL.text.toString() != "200" || s.toString() != "100"
                price250.isEnabled = priceL.text.toString() != "" || s.toString() != "200"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Mirror of the priceS watcher, so an edit in either field re-evaluates all three presets.
        priceL.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                price50.isEnabled = priceS.text.toString() != "0" || s.toString() != "100"
                price150.isEnabled = priceS.text.toString() != "100" || s.toString() != "200"
                price250.isEnabled = priceS.text.toString() != "200" || s.toString() != ""
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        //供应商代码与原产地
        val providerCodeInput : EditText = drawerLayout.findViewById(R.id.b2b_product_search_provider_code)
        val originNameInput :EditText = drawerLayout.findViewById(R.id.b2b_product_search_origin_name)


        //重置控件值
        val resetBtn : View = drawerLayout.findViewById(R.id.b2b_product_search_reset)
        // The reset listener gets every drawer input; resetFilters in the companion clears the
        // same views, and the data already loaded is not reloaded until apply is pressed.
        resetBtn.setOnClickListener(SearchActivitySecondClickListener(deliveryTypesInput, promotionTypesInput, temperatureTypesInput, priceS, priceL, sortTypeInput, providerCodeInput, originNameInput, price50, price150, price250))

        //应用筛选项然后重新获取数据
        val applyBtn : View = drawerLayout.findViewById(R.id.b2b_product_search_apply)
        // Rebuilds filters from the current drawer values, then restarts the search from page 1.
        applyBtn.setOnClickListener{
            //清空filters
            filters = ""

            //供应商代码
            if (providerCodeInput.text.toString().isNotEmpty()) {
                // Free-text values are URL-encoded before they are added to the suffix.
                filters += "&providerCode=" + encodeQuery(providerCodeInput.text.toString())
            }

            //原产地
            if (originNameInput.text.toString().isNotEmpty()) {
                filters += "&origin=" + encodeQuery(originNameInput.text.toString())
            }

            //配送方式
            if (deliveryTypesInput.tag != null) {
                // The tag is the code list set by the picker; the codes are joined with plain
                // commas and added without encoding.
                filters += "&deliveryCode=" + Joiner.on(",").join(deliveryTypesInput.tag as List<*>)
            }

            //促销活动
            if (promotionTypesInput.text.toString().isNotEmpty()) {
                // Added when the field shows a selection, using the codes the picker stored in the
                // tag.
                filters += "&promotionCode=" + Joiner.on(",").join(promotionTypesInput.tag as List<*>)
            }
            //温度要求
            if (temperatureTypesInput.text.toString().isNotEmpty()) {
                filters += "&temperatureCode=" + Joiner.on(",").join(temperatureTypesInput.tag as List<*>)
            }

            //价格区间大小
            if (priceS.text.toString().isNotEmpty()) {
                // The price bounds are sent exactly as typed, each only when its field is not
                // empty.
                filters += "&priceS=" + encodeQuery(priceS.text.toString())
            }
            if (priceL.text.toString().isNotEmpty()) {
                filters += "&priceL=" + encodeQuery(priceL.text.toString())
            }

            //排序规则
            if (sortTypeInput.text.toString().isNotEmpty()) {
                // Adds the sort code stored in the tag by the sort picker.
                filters += "&orderBy=" + sortTypeInput.tag
            }

            //执行筛选方法，请求新商品列表
            pageIndex = 1
            // Clearing the list makes the first filtered page replace the old rows instead of
            // being appended to them.
            adapter?.products = null
            adapter?.notifyDataSetChanged()
            getProducts()

            filtersDrawer?.closeDrawer()
        }
    }

    /**
     * 基本信息初始化方法
     */
    protected fun initBasic() {
        activity = this
        // Missing preferences give an empty token rather than null.
        token = getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", "")

        // Built once and shared; setCancelable(false) and setCanceledOnTouchOutside(false) stop
        // the user from dismissing it while a request runs.
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false).build().also { it?.setCancelable(false) }
        loadingDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 加入购物车接口
     */
    internal fun addToCart(pProductCode: String, pTypeCode: String, pPromotionCode: String, pQty: String, pAddToCartDialog: MaterialDialog) {
        // The "code" segment of the path template is replaced with the product code; the type and
        // quantity go in the query string.
        var url = ("https://b2b.example/hwb2b/api/v2/store/cart/product/code/"
                .replace("code", pProductCode)
                + "?type=" + pTypeCode
                + "&qty=" + pQty)
        // The promotion parameter is added only when the product had a promotion.
        if (pPromotionCode.isNotEmpty()) {
            url += "&promotionCode=" + pPromotionCode
        }

        //获取服务器接口数据
        OkGo.put<V3Response<AddToCartResult>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object :TzJsonCallback<V3Response<AddToCartResult>>(this,object : TypeReference<V3Response<AddToCartResult>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<AddToCartResult>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        val result = body?.result
                        // On "SUCCESS" the dialog is closed only if it is still showing, so a user
                        // who closed it first causes no second dismiss.
                        if (result == "SUCCESS") {
                            //提示加入成功
                            Toasty.success(activity, "成功加入购物车", Toast.LENGTH_SHORT).show()
                            //关闭加入购物车对话框
                            if (pAddToCartDialog.isShowing) {
                                pAddToCartDialog.dismiss()
                            }
                        } else if (result == "FAIL") {
                            //加入失败，需要获取错误原因汇总提示
                            if (body!!.returnObject.reasons.isNotEmpty()) {
                                // Shows one error toast for each reason the server returns.
                                for (i in body.returnObject.reasons.indices) {
                                    Toasty.error(activity, "加入购物车失败:" + body.returnObject.reasons[i], Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toasty.error(activity, "加入购物车失败", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // Any result other than "SUCCESS" or "FAIL", including a missing body,
                            // gets the generic server-error toast.
                            Toasty.error(activity, "服务器错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                })

    }

    companion object {
        /**
         * 价格区间 0-100
         */
        @JvmStatic
        fun selectPrice50(price50: TextView, price150: TextView, price250: TextView, priceS: EditText, priceL: EditText) {
            // Does for the 0 to 100 range what the price150 and price250 handlers do: disables its
            // own preset and fills both fields.
            price50.isEnabled = false
            price150.isEnabled = true
            price250.isEnabled = true

            priceS.setText("0")
            priceL.setText("100")
        }

        /**
         * 重置筛选抽屉的控件值
         */
        @JvmStatic
        fun resetFilters(deliveryTypesInput: TextView, promotionTypesInput: TextView, temperatureTypesInput: TextView, priceS: EditText, priceL: EditText,
                         sortTypeInput: TextView, providerCodeInput: EditText, originNameInput: EditText, price50: TextView, price150: TextView, price250: TextView) {
            // Empties every visible filter value; the watchers on priceS and priceL re-enable the
            // presets as those fields change.
            deliveryTypesInput.text = ""
            promotionTypesInput.text = ""
            temperatureTypesInput.text = ""
            priceS.setText("")
            priceL.setText("")
            sortTypeInput.text = ""
            providerCodeInput.text.clear()
            originNameInput.text.clear()

            // Null tags make the delivery filter skip on apply and make each multi-choice picker
            // reopen with nothing preselected.
            deliveryTypesInput.tag = null
            promotionTypesInput.tag = null
            temperatureTypesInput.tag = null

            // All three presets become selectable again, since the price fields are now empty.
            price50.isEnabled = true
            price150.isEnabled = true
            price250.isEnabled = true
        }
    }
}
