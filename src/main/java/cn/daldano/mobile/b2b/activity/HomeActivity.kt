/*
 * Home screen of the B2B ordering app. It stores the login token and user code in GlobalDefines,
 * builds the toolbar, drawer, banner and three lists, then picks the active merchant from
 * SharedPreferences or from a server list. Once a merchant is chosen, getCategories loads the
 * category tree and then calls getProducts, so category taps in both lists end in a product
 * reload. The mutable fields currentPage, currentCategoryCode, categoryCode1, itemGroup and isAll
 * hold the paging and filter state between these calls. Products with more than one vendor go
 * through SelectVendorDialog before addToCart; the others are added directly.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.ProductDetail2Activity
import cn.daldano.mobile.b2b.activity.secondary.SearchActivity
import cn.daldano.mobile.b2b.adapter.Categroy12Adapter
import cn.daldano.mobile.b2b.adapter.Categroy3Adapter
import cn.daldano.mobile.b2b.adapter.CategroyItemAdapter
import cn.daldano.mobile.b2b.fragment.dialog.SelectVendorDialog
import cn.daldano.mobile.b2b.model.b2b.AddToCartResult
import cn.daldano.mobile.b2b.model.b2b.Category
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.ProductCategory
import cn.daldano.mobile.b2b.util.MyBannerImageLoader
import cn.daldano.mobile.b2b.v3.MResponse
import cn.daldano.mobile.b2b.widget.ClearEditText
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.B2bComInfo
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.evlerex.mobile.common.util.SpacesItemDecoration
import com.youth.banner.Banner
import com.youth.banner.Transformer
import es.dmoral.toasty.Toasty
import java.net.URLEncoder
import java.util.ArrayList

class HomeActivity : DrawerBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string. Every request below builds its Authorization
        // header from GlobalDefines.token, so the token must be stored there before any request is
        // made.
        val token = intent.getStringExtra("token") ?: ""
        GlobalDefines.token = token

        // userCode is the key prefix for the cached merchant in getComList ("<user>comId"), so it
        // must be set before getComList runs.
        val userCode = intent.getStringExtra("user") ?: ""
        GlobalDefines.userCode = userCode

        // Writes the token to the "login" preferences; apply() saves it asynchronously.
        val sp2 = getSharedPreferences("login", Context.MODE_PRIVATE)
        sp2.edit().putString("token", GlobalDefines.token).apply()

        // The layout has to be set before findViewById is called in the init methods below.
        setContentView(R.layout.b2b_activity_b2b_home)

        val toolbar = findViewById<Toolbar>(R.id.b2b_toolbar)
        setSupportActionBar(toolbar)

        initDrawer(savedInstanceState, toolbar)
        initOtherView()

        // initOtherView2 creates the adapters and lists that the category and product responses
        // fill. It runs before getComList so that those callbacks have something to update.
        initOtherView2()

        // 第一次显示上滑搜索提示
        val sp = getSharedPreferences("b2b", Context.MODE_PRIVATE)
        // An empty value means the hint was never dismissed. Only tapping the action saves "Y", so
        // if the snackbar simply times out, it shows again on the next launch. The duration 0 is
        // Snackbar.LENGTH_LONG.
        val isFirst = sp.getString("isFirst","") ?: ""
        if (isFirst.isEmpty()) {
            val snackbar = Snackbar.make(findViewById(R.id.main_content),
                    "上滑即可搜索", 0)
            .setAction("下次不再显示"){
             sp.edit().putString("isFirst", "Y").apply()
            }
            .setActionTextColor(ContextCompat.getColor(activity!!, R.color.blue_900))

            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_500))
            snackbar.show()
         }

        // Runs last because it triggers the whole chain of data loading: merchant, then
        // categories, then products.
        getComList()
    }

    /**
     * 获得用户的所有商户及选中的商户并切换
     */
    private fun getComList(){
        // The cache key includes the user code, so each user keeps a separate merchant choice. For
        // example, user "u1" reads "u1comId" and "u1comInfo".
        val sp3 = getSharedPreferences("login",Context.MODE_PRIVATE)
        val comId:String = sp3.getString(GlobalDefines.userCode+"comId","")?:""
        if (comId.isNotEmpty()) {
            //已有默认商户
            GlobalDefines.comId = comId
            // The merchant is cached as a JSON string, with "{}" as the fallback. The same string
            // is parsed into comInfo and URL-encoded into comInfoHead, which is sent as the
            // comInfo header.
            val str = sp3.getString(GlobalDefines.userCode+"comInfo","{}")?:"{}"
            GlobalDefines.comInfo = JSONObject.parseObject(str, B2bComInfo::class.java)
            GlobalDefines.comInfoHead = URLEncoder.encode(str, "UTF-8")
            // Resets paging and loads the root categories (empty parentCode) for the cached
            // merchant without asking the server for the merchant list.
            currentPage = 1
            currentCategoryCode = ""
            getCategories(pParenCode = "", level = "1")
        } else {
            // 未选中默认商户，使用列表第一个
            val url = "https://b2b.example/hwb2b/api/v1/getComInfoList/"
            Log.d("查询商户",url)

            // With no cached merchant, the merchant list is fetched first. This request sends only
            // the token and appId headers, because no comId exists yet.
            val request = OkGo.get<MResponse<ArrayList<B2bComInfo>>>(url)
                    .tag(this)
                    .headers("Authorization", GlobalDefines.token)
                    .headers("appId", GlobalDefines.appId)
                    .headers("Accept", "application/json")
            request.execute(object : TzJsonCallback<MResponse<ArrayList<B2bComInfo>>>(this@HomeActivity,
                    object : TypeReference<MResponse<ArrayList<B2bComInfo>>>() {}, loadingDialog) {
                override fun onSuccess(response: Response<MResponse<ArrayList<B2bComInfo>>>?){
                    super.onSuccess(response)
                    val res: MResponse<ArrayList<B2bComInfo>>? = response?.body()
                    // With a null body nothing is set and no categories are loaded.
                    if (res == null) return

                    // Categories are loaded only when returnObject is non-null and result reads
                    // "SUCCESS". Any other outcome stops here.
                    if (res.returnObject != null) {
                        if (res.result.toString() == "SUCCESS") {
                            val list: ArrayList<B2bComInfo> = res.returnObject as ArrayList<B2bComInfo>
                            // Takes the first merchant. If the list is empty, GlobalDefines.comId
                            // keeps its previous value, yet categories are still requested below.
                            if (comId.isEmpty()) {//第一个商户
                                if (list.isNotEmpty()) {
                                    GlobalDefines.comId = list[0].comId
                                    GlobalDefines.comInfo = list[0]
                                    GlobalDefines.comInfoHead = URLEncoder.encode(JSONObject.toJSONString(GlobalDefines.comInfo), "UTF-8")
                                }
                            } else {
                                // Matches the cached comId against the list. If several entries
                                // match, the last one wins.
                                for (c in list) {
                                    if (comId == c.comId) {//缓存中的商户
                                        GlobalDefines.comId = c.comId
                                        GlobalDefines.comInfo = c
                                        GlobalDefines.comInfoHead = URLEncoder.encode(JSONObject.toJSONString(GlobalDefines.comInfo), "UTF-8")
                                    }
                                }
                            }
                            // Keeps the full merchant list in coms.
                            coms = list
                            currentPage = 1
                            currentCategoryCode = ""
                            getCategories(pParenCode = currentCategoryCode, level = "1")
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
        }
    }

    /**
     * Wires the floating button, the collapsing app bar, the cart icon, the banner and the search
     * box. The view fields it assigns are declared just below.
     */
    private fun initOtherView(){//初始化其他控件
        appBarLayout = findViewById(R.id.b2b_appbar)
        collapsingBar = findViewById(R.id.b2b_collapsing_toolbar)
        fab = findViewById(R.id.b2b_fab)

        //快速下单
        fab!!.setOnClickListener(View.OnClickListener {
            val intent = Intent(
                    activity,
                    FastActivity::class.java)
            startActivity(intent)
        })

        //折叠时显示搜索框
        appBarLayout?.addOnOffsetChangedListener { layout, verticalOffset ->
            val text = findViewById<ClearEditText>(R.id.b2b_toolbar_search)

            // Offset 0 means the app bar is fully expanded, so the search box is hidden. It
            // becomes visible only when the absolute offset equals totalScrollRange, that is,
            // fully collapsed. For example, with a range of 300, an offset of -150 leaves
            // visibility unchanged and -300 shows the box.
            if (verticalOffset == 0){
                text.visibility = View.INVISIBLE
            }else{
                val absVerticalOffset = Math.abs(verticalOffset)
                if (layout != null && absVerticalOffset == layout!!.totalScrollRange){
                    text.visibility = View.VISIBLE
                }
            }
        }
        //购物车
        findViewById<View>(R.id.b2b_toolbar_cart).setOnClickListener {
            val intent = Intent(activity, CartActivity::class.java)
            startActivity(intent)
        }

        //横幅
        val images:Array<String?> = arrayOf(
                GlobalDefines.ngUrl + "banner/banner2.jpg",
                GlobalDefines.ngUrl + "banner/banner3.jpg",
                GlobalDefines.ngUrl + "banner/banner4.jpg")

        val banner = findViewById<Banner>(R.id.b2b_banner)
        banner.setBannerStyle(1)
        banner.setIndicatorGravity(6)
        banner.setImageLoader(MyBannerImageLoader())
        banner.setImages(images.toList())
        banner.setBannerAnimation(Transformer.Default)
        banner.isAutoPlay(true)
        // The banner waits 3000 ms between its three images.
        banner.setDelayTime(3000)
        banner.setOnBannerListener { position->
        }
        banner.start()

        //输入框数据跳转
        val text = findViewById<ClearEditText>(R.id.b2b_toolbar_search)
        // Only the IME search action opens SearchActivity with the typed text, and returning true
        // consumes it. Other actions return false and fall through to the default handling.
        text.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val intent = Intent(activity, SearchActivity::class.java)
                intent.putExtra("searchContent", text.text.toString())
                startActivity(intent)
                return@OnEditorActionListener true
            }
            false
        })
    }
    private var appBarLayout: AppBarLayout? = null
    private var collapsingBar: CollapsingToolbarLayout? = null
     private var fab: FloatingActionButton? = null

    var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView12: RecyclerView? = null
    private var recyclerView3: RecyclerView? = null
    var adapter12: Categroy12Adapter? = null
    var adapter3: Categroy3Adapter? = null
    var adapterItem: CategroyItemAdapter? = null

    /**
     * 1-based page index, sent as pageIndex. Each new filter resets it to 1; showMore increments
     * it.
     */
    var currentPage = 1
    /**
     * Page size sent to the server. It is also the threshold getProducts uses to detect the last
     * page.
     */
    val pageSize = 20
    /**
     * Code of the level-1 category whose children were last loaded. When it equals "SGG",
     * getProducts filters by itemGroup instead of category.
     */
    var categoryCode1: String = ""
    var currentCategoryCode = ""
    /**
     * Set to the same code as currentCategoryCode on every category tap. Only the "SGG" query
     * reads it.
     */
    private var itemGroup = ""
    private val tag = this.javaClass.simpleName
    /**
     * Becomes true when a page returns fewer than pageSize items, and blocks getProducts from then
     * on. getCategories and level-3 taps reset it to false.
     */
    var isAll = false
    /**
     * Category tree that later level-2 and level-3 responses extend in place. The level-1/2 list
     * reads it by group position.
     */
    var categorys: ArrayList<Category> = arrayListOf<Category>() //所有的1级和2级目录
    private var currentProduct: Product? = null
    var coms: ArrayList<B2bComInfo> = arrayListOf() //所有的商户

    private fun initOtherView2() {//初始化其他控件
        swipeRefreshLayout = findViewById(R.id.b2b_category_swipe_refresh)
        swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(activity!!, R.color.blue_500))
        // Pull-to-refresh clears all filter state and reloads from the root categories.
        swipeRefreshLayout?.setOnRefreshListener {
            currentPage = 1
            currentCategoryCode = ""
            categoryCode1 = ""
            itemGroup = ""
            getCategories(pParenCode = currentCategoryCode, level = "1")
        }

        // View.setOnScrollChangeListener needs API 23. Scrolling down hides the floating button
        // and scrolling up shows it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            swipeRefreshLayout?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY > oldScrollY) {
                    fab!!.hide();
                } else {
                    fab!!.show();
                }
            };
        }

        adapter12 = Categroy12Adapter(this)
        // Tapping a level-1 header loads its children as level 2. groupPosition indexes categorys
        // directly, so the adapter rows must follow that list's order. A header that is already
        // selected is ignored.
        adapter12?.setOnHeaderClickListener { adapter, holder, groupPosition ->
            val category = categorys[groupPosition]
            if (!category.selected){
                currentCategoryCode = category.code
                itemGroup = category.code
                currentPage = 1
                adapter12?.setSelected(groupPosition)
                getCategories(pParenCode = currentCategoryCode, level = "2")
            }
        }
        // Tapping a level-2 child loads its level-3 children, which fill the grid in
        // getCategories.
        adapter12?.setOnChildClickListener { adapter, holder, groupPosition, childPosition ->
            val category = categorys[groupPosition].children[childPosition]
            if (!category.selected){
                currentCategoryCode = category.code
                itemGroup = category.code
                currentPage = 1
                adapter12?.setSelected(groupPosition,childPosition)
                getCategories(pParenCode = currentCategoryCode, level = "3")
            }
        }
        recyclerView12 = findViewById(R.id.b2b_recycler_cate_1_2)
        recyclerView12?.adapter = adapter12
        recyclerView12?.layoutManager = LinearLayoutManager(this)

        adapter3 = Categroy3Adapter(this)
        // A level-3 tap skips the category request and loads products directly. It resets isAll
        // first so that getProducts is not blocked.
        adapter3?.setOnItemClickListener { code, position, selected ->
            if (!selected){
                currentCategoryCode = code
                itemGroup = code
                currentPage = 1
                adapter3?.setSelected(position)
                isAll = false
                getProducts()
            }
        }
        recyclerView3 = findViewById(R.id.b2b_recycler_cate_3)
        recyclerView3?.adapter = adapter3
        // Level-3 categories show as a 3-column grid with 8-unit spacing.
        recyclerView3?.layoutManager = GridLayoutManager(this,3)
        recyclerView3?.addItemDecoration(SpacesItemDecoration(8))

        adapterItem = CategroyItemAdapter(this)
        adapterItem?.setOnItemClickListener(object : CategroyItemAdapter.OnButtonClickListener {
            override fun detail(pCode: String) {
                val intent = Intent(activity, ProductDetail2Activity::class.java)
                intent.putExtra("productCode", pCode)
                startActivity(intent)
            }

            // More than one vendor opens the vendor picker. Zero or one vendor adds directly with
            // no vendCode. The product is kept in currentProduct so the dialog callback can read
            // it.
            override fun add(product: Product) {//加入购物车
                currentProduct = product
                val vendLen = if (product.vendors != null && product.vendors.isNotEmpty()) product.vendors.size else 0
                if (vendLen > 1) {//需要选中商品供货商
                    showSelectVendor()
                } else {
                    if (currentProduct != null) {
                        // Uses the first promotion code or an empty one. The quantity is
                        // packM.size, or an empty string when packM is null.
                        val promotionCode:String = if (currentProduct!!.promotions != null && currentProduct!!.promotions.isNotEmpty()) currentProduct!!.promotions[0].code else ""
                        val num:String = currentProduct!!.packM?.size ?: ""
                        val productCode:String = currentProduct!!.code
                        val type:String = currentProduct!!.type.code
                        addToCart(productCode,type,promotionCode,num)
                    }
                }
            }

            // Asks for the next page. Because currentPage is then above 1, the results are
            // appended.
            override fun showMore() {
                currentPage += 1
                getProducts()
            }
        })
        recyclerViewItem = findViewById(R.id.b2b_recycler_item)
        recyclerViewItem?.adapter = adapterItem
        recyclerViewItem?.layoutManager = LinearLayoutManager(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerViewItem?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            }
        }
    }
    var recyclerViewItem: RecyclerView? = null

    /**
     * An open drawer closes first. Otherwise a confirm dialog appears, and its positive button
     * finishes the activity.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen) {
            //如果 Drawer 处于显示状态
            drawer.closeDrawer()//则关闭
        } else {
            MaterialDialog.Builder(this)
                    .title("提示")
                    .titleColorRes(R.color.orange_500)
                    .content("确定退出 B2B 移动要货?\n将回到应用中心")
                    .contentColorRes(R.color.grey_700)
                    .backgroundColorRes(android.R.color.white)
                    .positiveText("确定")
                    .positiveColorRes(R.color.red_500)
                    .negativeText("取消")
                    .negativeColorRes(R.color.green_500)
                    .onPositive { dialog, which -> activity?.finish() }
                    .onNegative { dialog, which -> }
                    .widgetColorRes(R.color.blue_500) // 按钮的颜色
                    .build()
                    .apply {
                        // The dialog cannot be dismissed by an outside touch or Back, so only its
                        // two buttons close it.
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        show()
                    }
        }
    }

    override fun onResume() {
        super.onResume()

        drawer.setSelection(1L)
    }

    /**
     * 获取目录
     * @param pParenCode String
     */
    fun getCategories(pParenCode: String,level:String) {
        var  url = "https://b2b.example/hwb2b/api/v2/products/categories/"
        // An empty pParenCode requests the root categories. Otherwise the children of that code
        // are requested.
        url += "?parentCode=$pParenCode"

        // Cleared here so that the getProducts call after the response is not blocked by an
        // earlier last page.
        isAll = false
        val request = OkGo.get<MResponse<ProductCategory>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        request.execute(object :
                TzJsonCallback<MResponse<ProductCategory>>(
                        this@HomeActivity, object :
                        TypeReference<MResponse<ProductCategory>>() {},
                        loadingDialog) {
            override fun onSuccess(response: Response<MResponse<ProductCategory>>?) {
                super.onSuccess(response)
                val res: MResponse<ProductCategory>? = response?.body()
                val childrens = res?.returnObject?.children
                // Null or empty children leave the tree as it is, but products are still reloaded
                // below.
                if (childrens != null && childrens.isNotEmpty()) {
                    // Level "1" replaces the whole tree. Level "2" attaches children under the
                    // matching level-1 node, records it in categoryCode1 and clears the grid.
                    // Level "3" searches the children of every level-1 node and shows the matches
                    // in the grid.
                    when(level){
                        "1" -> categorys = childrens
                        "2" -> {
                            val category:Category? = categorys.find {
                                it.code == pParenCode
                            }
                            if (category != null){
                                categoryCode1 = pParenCode
                                category.children = childrens
                                adapter3?.setData(arrayListOf())
                                adapter3?.notifyDataSetChanged()
                            }
                        }
                        "3" -> {
                            for (cat in categorys) {
                                val cItem: Category? = cat.children.find {
                                    it.code == pParenCode
                                }
                                if (cItem != null) {
                                    cItem.children = childrens
                                    adapter3?.setData(childrens)
                                    adapter3?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    // Rebinds the whole tree to the level-1/2 list after any of the three levels
                    // changes it.
                    adapter12?.setData(categorys)
                    adapter12?.notifyDataChanged()
                }

                // Called whether or not the response had children, so every category request also
                // refreshes the product list with the current filter.
                getProducts()
            }

            override fun onFinish() {
                super.onFinish()
                // Stops the refresh spinner after success or failure.
                swipeRefreshLayout?.isRefreshing = false
            }
        })
    }


    /**
     * 获取产品信息
     */
    fun getProducts() {
        // Once the last page has been seen, further calls do nothing until isAll is reset.
        if (isAll) return

        // For example, page 2 of category "C1" requests pageIndex=2&pageSize=20&category=C1.
        var url = "https://b2b.example/hwb2b/api/v2/products/?pageIndex=$currentPage&pageSize=$pageSize&category=$currentCategoryCode"
        // Under the "SGG" level-1 category, products are filtered by itemGroup instead of
        // category.
        if (categoryCode1 == "SGG") {
            url = "https://b2b.example/hwb2b/api/v2/products/?pageIndex=$currentPage&pageSize=$pageSize&itemGroup=$itemGroup"
        }
        Log.d(tag, url)

        val request = OkGo.get<String>(url)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        request.execute(object : TzV3ResponseCallback<ArrayList<Product>>(
                object : TypeReference<ArrayList<Product>>() {},
                this@HomeActivity) {


            override fun onTzSuccess(obj: ArrayList<Product>?) {
                if (obj != null && obj.isNotEmpty()) {
                    // Pages after the first are appended. Page 1 replaces the list and scrolls
                    // back to the top.
                    if (currentPage > 1) {//翻页
                        adapterItem?.addData(obj)
                    } else {//重刷
                        adapterItem?.setData(obj)
                        recyclerViewItem?.scrollToPosition(0)
                    }
                    // A short page marks the end. For example, 13 items against a page size of 20
                    // sets isAll. A full page of exactly 20 leaves isAll false, even when it is
                    // the last page.
                    if (obj.size < pageSize) {//最后一行
                        isAll = true
                        Toasty.info(this@HomeActivity, "最后一行").show()
                    }
                } else {
                    // An empty first page clears the list. A null result, or an empty later page,
                    // leaves the list unchanged.
                    if (obj != null && currentPage == 1) {
                        adapterItem?.setData(arrayListOf())
                    }
                }
            }
        })

    }

    /**
     *
     * [pProductCode] 产品编码 [pTypeCode] 货件 [pPromotionCode] 促销 [pQty] 数量
     * 加入购物车
     */
    private fun addToCart(pProductCode: String, pTypeCode: String, pPromotionCode: String,pQty: String,vendCode:String? = null){
        var url = "https://b2b.example/hwb2b/api/v2/store/cart/product/code/"
        // replace() swaps every "code" in the URL, and the template contains it only in the last
        // path segment. For example, product "A1" gives ".../product/A1/".
        url = url.replace("code",pProductCode)
        url += "?type=$pTypeCode"
        url += "&qty=$pQty"
        // The vendor and promotion parameters are added only when non-empty. For example, type
        // "T", quantity "6", no vendor and no promotion give "?type=T&qty=6".
        if (vendCode != null && vendCode.isNotEmpty())
            url += "&vendCode=$vendCode"
        if (pPromotionCode.isNotEmpty()) {
            url += "&promotionCode=$pPromotionCode"
        }

        // Adding to the cart is a PUT on the product's cart URL.
        val request = OkGo.put<V3Response<AddToCartResult>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")

        request.execute(object : TzJsonCallback<V3Response<AddToCartResult>>(this@HomeActivity,
                object : TypeReference<V3Response<AddToCartResult>>() {},loadingDialog) {
            override fun onSuccess(response: Response<V3Response<AddToCartResult>>?) {
                super.onSuccess(response)
                val res:V3Response<AddToCartResult>? = response?.body()
                // "SUCCESS" shows one success toast. "FAIL" shows one error toast per returned
                // reason, or a generic one. Any other result, including a null body, is reported
                // as a server error.
                if (res?.result == "SUCCESS") {
                    Toasty.success(this@HomeActivity, "成功加入购物车", Toast.LENGTH_SHORT).show()
                } else if (res?.result == "FAIL") {
                    if (res!!.returnObject != null) {
                        val addToCartDTO = res!!.returnObject
                        if (addToCartDTO.reasons.size > 0) {
                            val len = addToCartDTO.reasons.size
                            for (i in 0 until len) {
                                Toasty.error(this@HomeActivity, "加入购物车失败:" + addToCartDTO.reasons[i], Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toasty.error(this@HomeActivity, "加入购物车失败", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toasty.error(this@HomeActivity, "加入购物车失败 returnObject == null", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toasty.error(this@HomeActivity, "服务器错误", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * 显示可供应商家选择界面
     */
    private fun showSelectVendor() {

        // 已在显示则不重复打开
        val existingDialog = supportFragmentManager.findFragmentByTag("FastActivityDIALOG_MESSAGE")
        // The tag lookup stops repeated taps from stacking several vendor dialogs.
        if (existingDialog != null) return

        val newFragment = SelectVendorDialog()

        val display = windowManager.defaultDisplay
        val size = DisplayMetrics()
        // getRealMetrics measures the full display, including system bars, and those pixel sizes
        // are passed to the dialog.
        display.getRealMetrics(size)

        val width = size.widthPixels
        val height = size.heightPixels

        newFragment.realWidth = width
        newFragment.realHeight = height

        // Falls back to an empty list when the product has no vendors.
        newFragment.vendors = if (currentProduct?.vendors != null) currentProduct!!.vendors else arrayListOf()
        newFragment.mOnItemClickListener = object : SelectVendorDialog.OnItemClickListener {
            // The selected vendCode is added to the same cart parameters used when a product is
            // added directly.
            override fun onItemClick(vendCode:String) {
                if (currentProduct != null) {
                    val promotionCode:String = if (currentProduct!!.promotions != null && currentProduct!!.promotions.isNotEmpty()) currentProduct!!.promotions[0].code else ""
                    val num:String = currentProduct!!.packM?.size ?: ""
                    val productCode:String = currentProduct!!.code
                    val type:String = currentProduct!!.type.code
                    addToCart(productCode,type,promotionCode,num,vendCode)
                }
            }
        }
        // Shown with the same tag that the check at the top looks for.
        newFragment.show(supportFragmentManager, "FastActivityDIALOG_MESSAGE")
    }
}
