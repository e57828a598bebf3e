/*
 * Activity that browses a three-level product category tree beside a paged product list, with
 * adding products to the cart. onCreate wires the views and starts loading the top level and the
 * first product page. Clicks on top-level and second-level nodes fetch that node's children
 * through getCategories, and every successful category callback then calls getProducts. The
 * product query depends on shared state: currentCategoryCode, itemGroup, categoryCode1,
 * currentPage and isAll. currentProduct carries the tapped product from the list's add callback
 * into the vendor dialog's callback.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.ProductDetail2Activity
import cn.daldano.mobile.b2b.adapter.Categroy12Adapter
import cn.daldano.mobile.b2b.adapter.Categroy3Adapter
import cn.daldano.mobile.b2b.adapter.CategroyItemAdapter
import cn.daldano.mobile.b2b.fragment.dialog.SelectVendorDialog
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.AddToCartResult
import cn.daldano.mobile.b2b.model.b2b.Category
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.ProductCategory
import cn.daldano.mobile.b2b.v3.MResponse
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.SpacesItemDecoration
import es.dmoral.toasty.Toasty

class CategoryActivity : DrawerBaseActivity() {
    /**
     * Set by the list's add callback and read again inside the vendor dialog callback, so it must
     * hold the tapped product until a vendor is chosen.
     */
    private var currentProduct:Product? = null
    val tag: String = javaClass.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_products_category)
        val toolbar = findViewById<View>(R.id.b2b_category_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        initDrawer(savedInstanceState, toolbar)
        initOtherView()
        // Both calls below are asynchronous. getCategories' success callback also calls
        // getProducts. The scroll at the end runs before either response arrives.
        currentPage = 1
        getCategories("","1")
        getProducts()
        if (this.recyclerViewItem != null) {
            this.recyclerViewItem!!.scrollToPosition(0)
        }

    }

    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerViewItem:RecyclerView? = null
    var adapterItem:CategroyItemAdapter?= null
    /**
     * 1-based page index sent as pageIndex. Page 1 replaces the list and higher pages append to
     * it.
     */
    var currentPage = 1
    val pageSize = 20
    /**
     * Becomes true once a page shorter than pageSize arrives, and then blocks getProducts. Only
     * getCategories and a third-level click set it back to false.
     */
    var isAll = false

    protected fun initOtherView() {
        swipeRefreshLayout = findViewById(R.id.b2b_category_swipe_refresh)
        if (swipeRefreshLayout != null)
            swipeRefreshLayout!!.setColorSchemeColors(ContextCompat.getColor(applicationContext, R.color.lime_600_light))
        if (swipeRefreshLayout != null)
            // Pull-to-refresh clears the filter and reloads the root categories. The products are
            // reloaded through getCategories' success callback. categoryCode1 is not reset here,
            // so it keeps its last value.
            swipeRefreshLayout!!.setOnRefreshListener {
                currentPage = 1
                currentCategoryCode = ""
                itemGroup = ""
                getCategories("","1")
            }

        adapter12 = Categroy12Adapter(this)
        adapter12?.let {
            // Acts only on a header that is not already selected. The tapped top-level node's
            // children are fetched as level "2", which empties the third-level grid.
            it.setOnHeaderClickListener { _, _, groupPosition ->
                val category = categorys[groupPosition]
                if (!category.selected) {
                    currentCategoryCode = category.code
                    itemGroup= category.code
                    currentPage = 1
                    adapter12?.setSelected(groupPosition)
                    getCategories(currentCategoryCode, "2")
                }
            }
        }

        adapter12?.let {
            // Acts only on a second-level node that is not already selected. Its children are
            // fetched as level "3" and shown in the grid.
            it.setOnChildClickListener { _, _, groupPosition, childPosition ->
                val category =  categorys[groupPosition].children[childPosition]
                if (!category.selected) {
                    currentCategoryCode = category.code
                    itemGroup= category.code
                    currentPage = 1
                    adapter12?.setSelected(groupPosition, childPosition)
                    getCategories(currentCategoryCode, "3")
                }
            }
        }

        recyclerView12 = findViewById(R.id.b2b_recycler_cate_1_2)
        recyclerView12?.let {
            it.adapter = adapter12
            it.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        }

        adapter3 = Categroy3Adapter(this)
        adapter3?.let {
            // A third-level tap does not request categories. It sets the filter, resets the page
            // and isAll, and loads products directly.
            it.onItemClickListener = object : Categroy3Adapter.OnCate3ItemClickListener {
                override fun onItemClick(code: String, position: Int, isSelected: Boolean) {
                    if (!isSelected) {
                        currentCategoryCode = code
                        itemGroup= code
                        currentPage = 1
                        adapter3?.setSelected(position)
                        isAll = false
                        getProducts()
                    }
                }
            }
        }
        recyclerView3 = findViewById(R.id.b2b_recycler_cate_3)
        recyclerView3?.let {
            it.adapter = adapter3
            // Three-column grid with an 8-unit gap between items.
            it.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
            it.addItemDecoration(SpacesItemDecoration(8))
        }

        adapterItem = CategroyItemAdapter(this)
        adapterItem?.let {
            it.onItemClickListener = object : CategroyItemAdapter.OnButtonClickListener {
                override fun detail(code: String) {
                    val myIntent = Intent(activity, ProductDetail2Activity::class.java)
                    myIntent.putExtra("productCode", code);
                    startActivity(myIntent)
                }

                override fun add(item: Product) {
                    currentProduct = item
                    // If the product has more than one vendor, the choice is left to the dialog.
                    // Otherwise the product is added straight away. The first promotion code, if
                    // there is one, goes with the request, and the pack size is sent as the
                    // quantity. Missing values become empty strings.
                    if ((currentProduct?.vendors?.size ?: 0) > 1){
                        showSelectVendor()
                    } else if (currentProduct != null){
                        var code = ""
                        if ((currentProduct?.promotions?.size ?:0) > 0){
                            code = currentProduct?.promotions?.get(0)?.code ?: ""
                        }
                        val qty = currentProduct?.packM?.size ?:""
                        addToCart(currentProduct?.code?:"", currentProduct?.type?.code?:"",code, qty)
                    }


                }

                // currentPage grows even when isAll is set. For example, after a 12-item page 3,
                // tapping twice moves currentPage to 5 with no request sent.
                override fun showMore() {
                    currentPage += 1
                    getProducts()
                }
            }
        }
        recyclerViewItem = findViewById(R.id.b2b_recycler_item)
        recyclerViewItem?.let {
            it.adapter = adapterItem
            it.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            recyclerViewItem?.setOnScrollChangeListener { _, _, _, _, _ ->

            }
        }

    }

    var adapter12: Categroy12Adapter? = null
    private var recyclerView12:RecyclerView? = null
    var adapter3: Categroy3Adapter? = null
    private var recyclerView3:RecyclerView? = null
    private var currentCategoryCode = ""
    var categoryCode1 = ""
    private var itemGroup = ""
    var categorys = ArrayList<Category>()

    /**
     * An empty pParenCode asks for the root categories. The level string decides where the
     * returned children go. "1" replaces the whole tree, "2" attaches them to the matching
     * top-level node, and "3" attaches them to the matching second-level node and shows them in
     * the grid.
     */
    private fun getCategories(pParenCode:String, level:String){
        val url = "https://b2b.store.example/hwb2b/api/v2/products/categories/?parentCode=$pParenCode"
        isAll = false
        val request = OkGo.get<MResponse<ProductCategory>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        request.execute(object: TzJsonCallback<MResponse<ProductCategory>>(this@CategoryActivity, object : TypeReference<MResponse<ProductCategory>>() {}, loadingDialog) {
            override fun onSuccess(response: Response<MResponse<ProductCategory>>?) {
                super.onSuccess(response)
                val resp = response?.body()
                // On any other result nothing in the tree changes, but getProducts still runs
                // below.
                if (resp?.returnObject != null && resp.result.toString() == "SUCCESS") {
                    val children = resp.returnObject.children
                    if (level == "1"){
                        categorys =  children
                    } else if (level == "2"){
                        var parentCategory:Category? = null
                        for (c in categorys!!){
                            if (c.code == pParenCode){
                                parentCategory = c
                                break
                            }
                        }
                        if (parentCategory != null){
                            // Records which top-level branch is open. getProducts compares it with
                            // "SGG". Only a level-2 response that finds its parent sets it.
                            categoryCode1 = pParenCode
                            parentCategory.children = children
                            // A new top-level selection clears the third-level grid until a
                            // second-level node is picked.
                            adapter3?.setData(ArrayList())
                            adapter3?.notifyDataSetChanged()
                        }
                    } else if (level == "3"){
                        for (c in categorys!!){
                            for (c1 in c.children){
                                if (c1.code == pParenCode){
                                    c1.children = children
                                    adapter3?.setData(children)
                                    adapter3?.notifyDataSetChanged()
                                    // The break ends only the inner loop, so the other top-level
                                    // branches are still scanned.
                                    break
                                }
                            }
                        }
                    }

                    // The whole tree is pushed to the two-level adapter after any level, so the
                    // new children appear under their parent.
                    adapter12?.setData(categorys)
                    adapter12?.notifyDataChanged()
                }

                // This runs for every response that reaches onSuccess. onError only stops the
                // refresh spinner and loads no products.
                getProducts()
            }

            override fun onError(response: Response<MResponse<ProductCategory>>?) {
                super.onError(response)
                swipeRefreshLayout?.setRefreshing(false)
            }

        })
    }


    /**
     * Builds the list query from shared state. For example, currentPage 2 and category "A01" give
     * "?pageIndex=2&pageSize=20&category=A01". An empty category code still sends "category=".
     */
    fun getProducts(){
        if (!isAll) {
            var url = "https://b2b.store.example/hwb2b/api/v2/products/" + "?pageIndex=" + currentPage + "&pageSize=" + pageSize + "&category=" + currentCategoryCode
            // "SGG" categories are queried by item group instead of category
            if (categoryCode1 == "SGG"){
                // This branch swaps the category filter for itemGroup, which holds the last tapped
                // code.
                url = "https://b2b.store.example/hwb2b/api/v2/products/" + "?pageIndex=" + currentPage + "&pageSize=" + pageSize + "&itemGroup=" + itemGroup
            }
            Log.d(tag, url)
            val request = OkGo.get<MResponse<ArrayList<Product>>>(url)
                    .tag(this)
                    .headers("Authorization", GlobalDefines.token)
                    .headers("comId", GlobalDefines.comId)
                    .headers("comInfo", GlobalDefines.comInfoHead)
                    .headers("appId", GlobalDefines.appId)
                    .headers("Accept", "application/json")
            request.execute(object: TzJsonCallback<MResponse<ArrayList<Product>>>(this@CategoryActivity, object : TypeReference<MResponse<ArrayList<Product>>>() {}, loadingDialog) {
                override fun onStart(request: Request<MResponse<ArrayList<Product>>, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    // The spinner is switched on for every page request and switched off in
                    // onFinish, whatever the outcome.
                    swipeRefreshLayout?.setRefreshing(true)
                }

                override fun onSuccess(response: Response<MResponse<ArrayList<Product>>>?) {
                    super.onSuccess(response)
                    val resp = response?.body()
                    if (resp?.returnObject != null && resp.result.toString().equals("SUCCESS")) {
                        val temps = resp.returnObject
                        Log.d(tag, JSON.toJSONString(temps))
                        // For example, a showMore on page 1 makes currentPage 2, and the new items
                        // are appended below the existing ones.
                        if (currentPage > 1) {
                            adapterItem?.addData(temps)
                        } else {
                            adapterItem?.setData(temps)
                            recyclerViewItem?.scrollToPosition(0)
                        }
                        // a short page means there is nothing more to load
                        if (resp.returnObject.size < pageSize) {
                            // A page of exactly 20 leaves isAll false. The next request may then
                            // return 0 items, and 0 < 20 sets it.
                            isAll = true
                        }
                    } else if (resp?.returnObject != null) {
                        // A non-success response that still carries a list empties the view only
                        // on page 1. Later pages keep what is already shown.
                        if (currentPage == 1) {
                            adapterItem?.setData(ArrayList())
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    swipeRefreshLayout?.setRefreshing(false)
                }

            })
        }
    }

    /**
     * Sends a PUT that adds one product to the cart. vendCode is passed only when the vendor
     * dialog was used.
     */
    private fun addToCart(pProductCode:String, pTypeCode:String, pPromotionCode:String, pQty:String, vendCode:String?=null)
    {
        // the "code" placeholder in the path is replaced by the product code
        var url = "https://b2b.store.example/hwb2b/api/v2/store/cart/product/code/".replace("code", pProductCode) + "?type="+pTypeCode+"&qty="+pQty
        // Optional parameters are appended only when they are non-empty, so a direct add sends no
        // vendCode.
        if (vendCode != null && vendCode.length > 0){
            url+= "&vendCode="+vendCode
        }
        if (pPromotionCode.length != 0) {
            url+= "&promotionCode="+pPromotionCode
        }
        val request = OkGo.put<V3Response<AddToCartResult>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        request.execute(object: TzJsonCallback<V3Response<AddToCartResult>>(this@CategoryActivity, object : TypeReference<V3Response<AddToCartResult>>() {}, loadingDialog) {
            override fun onSuccess(response: Response<V3Response<AddToCartResult>>?) {
                super.onSuccess(response)
                val resp = response?.body()
                // There are three outcomes. SUCCESS with a body shows a success toast. FAIL shows
                // one error toast per reason, or a generic failure toast when there are none.
                // Anything else shows a server-error toast.
                if (resp?.returnObject != null && resp.result.equals("SUCCESS")) {
                    Toasty.success(this@CategoryActivity, "成功加入购物车", Toast.LENGTH_SHORT).show()
                }
                else if (resp != null && resp.result == "FAIL")
                {
                    if (resp.returnObject != null && resp.returnObject.reasons.size > 0)
                    {
                        // Each reason gets its own toast, so three reasons queue three toasts one
                        // after another.
                        for (i in 0 until resp.returnObject.reasons.size) {
                            Toasty.error(this@CategoryActivity, "加入购物车失败:" + resp.returnObject.reasons[i], Toast.LENGTH_SHORT).show()
                        }
                    }
                    else
                    {
                        Toasty.error(this@CategoryActivity, "加入购物车失败", Toast.LENGTH_SHORT).show()
                    }
                }else
                {
                    Toasty.error(this@CategoryActivity, "服务器错误", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    private fun showSelectVendor() {
        // If a dialog with this tag is still attached, the method returns, so repeated taps do not
        // stack vendor dialogs.
        val prev = supportFragmentManager.findFragmentByTag("FastActivityDIALOG_MESSAGE")
        if (prev != null) {
            return
        }
        val messageDialog = SelectVendorDialog().apply {
            val displaymetrics = DisplayMetrics()
            // The dialog receives the full physical screen size, including system bars, via
            // getRealMetrics.
            windowManager.defaultDisplay.getRealMetrics(displaymetrics)
            realWidth = displaymetrics.widthPixels
            realHeight = displaymetrics.heightPixels
            // An empty list is passed when the product is gone or has no vendors.
            vendors = currentProduct?.vendors ?: ArrayList()
            mOnItemClickListener = object : SelectVendorDialog.OnItemClickListener{
                // A vendor pick adds the product with the same promotion and quantity rules as a
                // direct add, plus the chosen vendor code.
                override fun onItemClick(vendCode:String) {
                    if (currentProduct != null) {
                        var code = ""
                        if (currentProduct!!.promotions != null && currentProduct!!.promotions.size > 0){
                            code = currentProduct!!.promotions[0].getCode()
                        }
                        // Falls back to an empty quantity string when the product has no pack
                        // data.
                        val qty: String = currentProduct!!.packM?.getSize() ?: ""
                        addToCart(currentProduct!!.code, currentProduct!!.type.getCode(),code, qty, vendCode)
                    }
                }
            }
        }

        messageDialog.show(supportFragmentManager, "FastActivityDIALOG_MESSAGE")
    }
}
