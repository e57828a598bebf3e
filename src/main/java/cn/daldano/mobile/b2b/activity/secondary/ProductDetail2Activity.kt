/*
 * Shows one B2B product's detail page and lets the user add it to the cart, buy it at once, or
 * open its store, share page or address picker. Each onResume fetches the product by the
 * productCode extra, fills the banner, price, name and description images, and groups its variants
 * by custom property values into nvList and b2bRelevantInfoMap. It then asks the address-item
 * endpoint about the selected address, which sets isInStock and the stock and freight texts. The
 * add-cart dialog and the buy-now button both go through addToCart, which hands control on through
 * a nextStep callback only when the server reports success.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.Address2Activity
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.adapter.ProductDetailDescriptionAdapter
import cn.daldano.mobile.b2b.fragment.dialog.B2bDetailAddCartDialog
import cn.daldano.mobile.b2b.model.CNV
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.AddToCartResult
import cn.daldano.mobile.b2b.model.b2b.B2bItemAddress
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.model.b2b.ResAddressItem
import cn.daldano.mobile.b2b.model.b2b.detail.CodeAndNameAndValues
import cn.daldano.mobile.b2b.model.b2b.detail.ValueAndItems
import cn.daldano.mobile.b2b.util.MyBannerImageLoader

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.ComInfoItem
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.service.okgo.callback.TzV3ResponseCallback
import com.youth.banner.Banner
import com.youth.banner.Transformer

import es.dmoral.toasty.Toasty

class ProductDetail2Activity : BaseActivity() {

    /**
     * Set to this in initBasic, so click handlers and network callbacks use it as their Context.
     */
    lateinit var activity: AppCompatActivity
    /**
     * Assigned only when the detail request returns at least one product. Handlers that read it
     * do nothing before then.
     */
    lateinit var product: Product
    /**
     * Read once in onCreate and used by every onResume load; getProductDetail needs it to be
     * non-null.
     */
    private var productCode: String? = null
    /**
     * Starts as an empty Product and is replaced by the optional "product" extra; its comId,
     * cusComId, cusComCode and parentCusComId fields are sent as item* parameters with the detail
     * and cart requests.
     */
    private var searchProduct = Product()

    /**
     * Lists the product's "D" album images under the banner; refilled on each successful detail
     * load.
     */
    var descriptionAdapter: ProductDetailDescriptionAdapter? = null
    /**
     * Created lazily by the first showDialog call and reused after that, with its inputs refreshed
     * on every show.
     */
    var b2bDetailAddCartDialog: B2bDetailAddCartDialog? = null
    // 变体自定义属性List
    var nvList = ArrayList<CodeAndNameAndValues>()
    /**
     * Maps a variant code to its variant info, but only for variants whose custPropertyValues
     * parse and have no blank value; the add-cart dialog gets this map.
     */
    var b2bRelevantInfoMap = HashMap<String, Product.B2bRelevantInfo>()
    /**
     * Only "Y" lets the add-cart and buy-now buttons go ahead; it stays "Y" until an address-item
     * response says otherwise.
     */
    var isInStock = "Y"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_product_detail_2)

        productCode = intent.getStringExtra("productCode")
        if (intent.hasExtra("product")) {
            searchProduct = intent.getSerializableExtra("product") as Product
        }
        descriptionAdapter = ProductDetailDescriptionAdapter(this)
        findViewById<RecyclerView>(R.id.b2b_detail_imgs).adapter = descriptionAdapter
        findViewById<RecyclerView>(R.id.b2b_detail_imgs).layoutManager = LinearLayoutManager(this)
        // Keeps up to 20 off-screen description rows bound, so scrolling back does not rebind
        // their images.
        findViewById<RecyclerView>(R.id.b2b_detail_imgs).setItemViewCacheSize(20)

        // 活动的初始化
        initBasic()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back from the address picker reloads
        // the product and queries stock for the newly chosen address.
        getProductDetail(productCode)

        if (B2bGlobalDefines.usedAddress == null) {
            findViewById<TextView>(R.id.b2b_detail_address).text = "请维护收货地址"
        } else {
            // Joins the names of the first three address parts and the raw fourth part with
            // spaces.
            findViewById<TextView>(R.id.b2b_detail_address).text = "${B2bGlobalDefines.usedAddress!!.addressPart1.name} ${B2bGlobalDefines.usedAddress!!.addressPart2.name} ${B2bGlobalDefines.usedAddress!!.addressPart3.name} ${B2bGlobalDefines.usedAddress!!.addressPart4}"

        }
    }

    protected fun initBasic() {
        activity = this

        // The dialog is not cancelable, so back presses and outside taps cannot close it while a
        // request that was given it is running.
        loadingDialog = MaterialDialog.Builder(activity)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()

        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)

        findViewById<ConstraintLayout>(R.id.b2b_detail_back_layout).setOnClickListener { finish() }

        findViewById<Button>(R.id.b2b_detail_add_cart).setOnClickListener {
            if (!::product.isInitialized) return@setOnClickListener
            if (isInStock == "Y") {
                showDialog()
            } else {
                Toasty.warning(activity, "无货").show()
            }
        }

        findViewById<Button>(R.id.b2b_detail_add_order).setOnClickListener {
            if (!::product.isInitialized) return@setOnClickListener
            if (isInStock == "Y") {
                // Buy-now path: one unit, an empty promotion code (so none is sent) and qtyF "1";
                // on success it opens the cart tab with this item code and closes the page.
                addToCart(product.code, product.type.code, "", "1", "1") {
                    // 跳转到购物车
                    val intentToCart = Intent(activity, B2bNavigationActivity::class.java)
                    intentToCart.putExtra("goto", "cart")
                    intentToCart.putExtra("itemCode",product.code)
                    startActivity(intentToCart)
                    // 关闭当前Activity
                    finish()
                }
            } else {
                Toasty.warning(activity, "无货").show()
            }
        }

        // Opens the cart tab without an itemCode extra, unlike the buy-now path.
        findViewById<LinearLayout>(R.id.b2b_detail_goto_cart_layout).setOnClickListener {
            // 跳转到购物车
            val intentToCart = Intent(activity, B2bNavigationActivity::class.java)
            intentToCart.putExtra("goto", "cart")
            startActivity(intentToCart)
            // 关闭当前Activity
            finish()
        }

        findViewById<ConstraintLayout>(R.id.b2b_detail_foot_store_layout).setOnClickListener {
            if (!::product.isInitialized) return@setOnClickListener
            // 跳转到店铺
            val intentToStore = Intent(activity, ComHomeActivity::class.java)
            val comInfo = ComInfoItem()
            comInfo.comNameZh = product.comName
            comInfo.comId = product.comId
            intentToStore.putExtra("comInfo", comInfo)
            startActivity(intentToStore)
        }

        // 收货地址
        findViewById<LinearLayout>(R.id.b2b_detail_address_layout).setOnClickListener {
            // The choice is not returned here; onResume reads B2bGlobalDefines.usedAddress again
            // afterwards.
            val intent = Intent(activity, Address2Activity::class.java)
            startActivity(intent)
        }

        // 分享控件点击
        findViewById<LinearLayout>(R.id.b2b_detail_share_layout).setOnClickListener {
            if (!::product.isInitialized) return@setOnClickListener
            val intent = Intent(activity, ItemSharePostActivity::class.java)
            intent.putExtra("product", product)
            startActivity(intent)
        }
    }

    private fun showDialog() {
        if (b2bDetailAddCartDialog == null) {
            b2bDetailAddCartDialog = B2bDetailAddCartDialog()
            b2bDetailAddCartDialog?.mB2bDetailAddCartDialogListener = object : B2bDetailAddCartDialog.B2bDetailAddCartDialogListener {
                // On success addToCart dismisses the dialog; the page moves to the cart only when
                // qtyFinal is non-null, otherwise the user stays here.
                override fun onAddItem(pItemCode: String, pQty: String, qtyFinal: String?) {
                    addToCart(pItemCode, product.type.code, "", pQty, qtyFinal) {
                        if (qtyFinal != null) {
                            // 跳转到购物车
                            val intentToCart = Intent(activity, B2bNavigationActivity::class.java)
                            intentToCart.putExtra("goto", "cart")
                            intentToCart.putExtra("itemCode",pItemCode)
                            startActivity(intentToCart)
                            // 关闭当前Activity
                            finish()
                        }
                    }
                }

                override fun onClose(){
                }
            }
        }

        // These are set before the duplicate check, so a dialog that is already showing still gets
        // the latest product, variant lists and loading dialog.
        b2bDetailAddCartDialog?.product = product
        b2bDetailAddCartDialog?.nvList = nvList
        b2bDetailAddCartDialog?.currentCode = product.code
        b2bDetailAddCartDialog?.b2bRelevantInfoMap = b2bRelevantInfoMap
        b2bDetailAddCartDialog?.loadingDialog = loadingDialog

        // 对话框已在显示时不再重复显示
        if (supportFragmentManager.findFragmentByTag(logTag + "_ADD_CART_DIALOG") != null){
            return
        }
        b2bDetailAddCartDialog?.show(supportFragmentManager, logTag + "_ADD_CART_DIALOG")
    }

    /**
     * 获取地址的物品数据
     */
    fun reqAddressItem(address: Address?) {
        // With no address there is no stock or freight request, and isInStock keeps its last
        // value.
        if ( address == null ) {
            return
        }
        val b2bItemAddress = B2bItemAddress()
        b2bItemAddress.itemCode = product.code
        b2bItemAddress.shipingTempId = product.shipingTempId
        b2bItemAddress.addressCode1 = address.addressPart1.code
        b2bItemAddress.addressCode2 = address.addressPart2.code
        b2bItemAddress.addressCode3 = address.addressPart3.code
        b2bItemAddress.addressCode4 = address.addressPart4

        // Request body and cache key are the same JSON, so each item, shipping template and
        // address combination gets its own cached answer for one hour (3600 * 1000 ms).
        val fUrl = "https://b2b.shop.example/hwb2b/api/v1/addressItem/"

        val request = OkGo
                .post<String>(fUrl)
                .tag(this)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(3600 * 1000)
                .cacheKey(JSONObject.toJSONString(b2bItemAddress))
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .upJson(JSONObject.toJSONString(b2bItemAddress))
        request.execute(object : TzV3ResponseCallback<ResAddressItem>(object : TypeReference<ResAddressItem>() {

        }, this) {
            override fun onTzSuccess(obj: ResAddressItem?) {
                try {
                    // A null response object or a null isInStock counts as in stock.
                    isInStock = obj?.isInStock ?: "Y"
                    findViewById<TextView>(R.id.b2b_detail_address_info).text = obj?.isInStockMsg
                    findViewById<TextView>(R.id.b2b_detail_free_info).text = obj?.freight
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 加购
     * @param pProductCode
     * @param pTypeCode
     * @param pPromotionCode
     * @param pQty
     * @param qtyF
     * @param nextStep
     */
    private fun addToCart(pProductCode: String?, pTypeCode: String, pPromotionCode: String, pQty: String, qtyF: String?,
                          nextStep: () -> Unit) {
        // Puts the product code in the path and type and qty in the query, then adds qtyF and
        // promotionCode only when they are non-empty. Example: qty "1", qtyF "1" and an empty
        // promotion code give the query type, qty and qtyF, followed by the four item* fields
        // taken from searchProduct.
        var fUrl = "https://b2b.shop.example/hwb2b/api/v2/store/cart/product/code/".replace("code", pProductCode!!) + "?type=${pTypeCode}&qty=$pQty"
        if (!qtyF.isNullOrEmpty()) {
            fUrl += "&qtyF=$qtyF"
        }
        if (pPromotionCode.isNotEmpty()) {
            fUrl += "&promotionCode=$pPromotionCode"
        }

        fUrl += "&itemComId=${searchProduct.comId}"
        fUrl += "&itemCusComId=${searchProduct.cusComId}"
        fUrl += "&itemCusComCode=${searchProduct.cusComCode}"
        fUrl += "&itemParentCusComId=${searchProduct.parentCusComId}"

        val request = OkGo
                .put<V3Response<AddToCartResult>>(fUrl)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        request.execute(object : TzJsonCallback<V3Response<AddToCartResult>>(this, object : TypeReference<V3Response<AddToCartResult>>() {

        }, loadingDialog) {
            override fun onSuccess(response: Response<V3Response<AddToCartResult>>?) {
                super.onSuccess(response)
                // SUCCESS shows a toast, closes the add-cart dialog if one exists, then runs
                // nextStep. FAIL shows one error toast per reason, or a generic one if no reasons
                // are given. Any other result, including a missing body, shows a server error
                // toast.
                if (response?.body()?.result == "SUCCESS") {
                    Toasty.success(activity, "成功加入购物车", Toast.LENGTH_SHORT).show()
                    b2bDetailAddCartDialog?.dismiss()
                    nextStep()
                } else if (response?.body()?.result == "FAIL") {
                    val reasons = response?.body()!!.returnObject.reasons
                    if (reasons.size > 0) {
                        (0 until reasons.size).forEach {
                            Toasty.error(activity, "加入购物车失败:${reasons[it]}", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toasty.error(activity, "加入购物车失败", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toasty.error(activity, "服务器错误", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /** 获取商品详情 取第一个
     * @param pProductCode
     */
    private fun getProductDetail(pProductCode: String?) {
        // Puts the product code into the path in place of the placeholder segment and always asks
        // for the complete record (flagComplete=Y).
        val fUrl = "https://b2b.shop.example/hwb2b/api/v2/products/productCode/?flagComplete=Y".replace("productCode", pProductCode!!)

        // Uses the cache when one exists, for up to one hour, so repeated resumes within that hour
        // reuse the earlier result.
        val request = OkGo
                .get<V3Response<List<Product>>>(fUrl)
                .tag(this)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(3600 * 1000)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .params("code", pProductCode)
                .params("itemComId", searchProduct.comId)
                .params("itemCusComId", searchProduct.cusComId)
        request.execute(object : TzJsonCallback<V3Response<List<Product>>>(this, object : TypeReference<V3Response<List<Product>>>() {

        }, loadingDialog) {
            override fun onSuccess(response: Response<V3Response<List<Product>>>?) {
                super.onSuccess(response)
                if (response?.body()?.result == "SUCCESS") {
                    // 如果数据存在的话，设置product
                    if (!response.body()!!.returnObject.isNullOrEmpty()) {
                        product = response.body()!!.returnObject[0]
                        val imgMUrls = ArrayList<String>()
                        val imgDUrls = ArrayList<String>()

                        // "M" album images go to the banner and "D" images to the description
                        // list; pictures from any other album are dropped.
                        product.imgUrls.forEach {
                            if ("M" == it.picAlbum) {
                                imgMUrls.add(it.picLink)
                            }

                            if ("D" == it.picAlbum) {
                                imgDUrls.add(it.picLink)
                            }
                        }

                        val banner = findViewById<Banner>(R.id.b2b_detail_banner_img)
                        banner?.setBannerStyle(2)
                        banner?.setIndicatorGravity(7)
                        banner?.setImageLoader(MyBannerImageLoader())
                        banner?.setImages(imgMUrls)
                        banner?.setBannerAnimation(Transformer.Default)
                        banner?.isAutoPlay(true)
                        // Each banner image stays up for 10 seconds (1000 * 10 ms).
                        banner?.setDelayTime(1000 * 10)
                        banner?.setOnBannerListener { }
                        banner?.start()

                        findViewById<TextView>(R.id.b2b_detail_price).text = product.price
                        findViewById<TextView>(R.id.b2b_detail_item_name).text = product.nameFullCn
                        descriptionAdapter?.setImgUrls(imgDUrls)
                        descriptionAdapter?.notifyDataSetChanged()

                        // 解析变体自定义属性
                        if (product.b2bRelevantInfos.isNotEmpty()) {
                            // The property definitions come only from the first variant's
                            // itemMCodeBy, and only when it is a JSON array. Otherwise nvList
                            // keeps the entries from the previous load.
                            if (product.b2bRelevantInfos[0].itemMCodeBy != null) {
                                val itemMCodeBy = product.b2bRelevantInfos[0].itemMCodeBy
                                if (itemMCodeBy.trim().startsWith("[")) {
                                    val nvListTem = JSONArray.parseArray(product.b2bRelevantInfos[0].itemMCodeBy, CNV::class.java)
                                    nvList.clear()
                                    nvListTem.forEach {
                                        // Each spec starts with a code and name only; its values
                                        // are filled by the variant loop below.
                                        val codeAndNameAndValues = CodeAndNameAndValues()
                                        codeAndNameAndValues.setName(it.name)
                                        codeAndNameAndValues.code = it.code
                                        nvList.add(codeAndNameAndValues)
                                    }
                                }
                            }
                        }

                        // Groups variants by property value. Example: variants A and B with
                        // color=red and C with color=blue give the color spec the values red→[A,
                        // B] and blue→[C].
                        product.b2bRelevantInfos.forEach {
                            val custValuesRes = JSONArray.parseArray(it.custPropertyValues, CNV::class.java)
                            if (custValuesRes == null) {
                                // A variant whose property values fail to parse is not added to
                                // the map and contributes no values.
                                return@forEach
                            }
                            b2bRelevantInfoMap[it.code] = it

                            custValuesRes.forEach { custValue ->
                                if (custValue.value == null || custValue.value.isBlank()) {
                                    // A blank value drops the variant from the map and skips only
                                    // this property; its other properties are still grouped.
                                    b2bRelevantInfoMap.remove(it.code)
                                    return@forEach
                                }

                                nvList.forEach { spec ->
                                    // 说明是这种属性的
                                    if (spec.code == custValue.code) {
                                        if (spec.values.size == 0) {
                                            val valueAndItems = ValueAndItems()
                                            valueAndItems.value = custValue.value
                                            valueAndItems.items.add(it.code)
                                            spec.values.add(valueAndItems)
                                        } else {
                                            var needNewItems = true
                                            // Looks for a value that is already listed, so each
                                            // distinct value appears once per spec and collects
                                            // every variant code that has it.
                                            spec.values.forEach { valueAndItems ->
                                                if (valueAndItems.value == custValue.value) {
                                                    needNewItems = false
                                                    valueAndItems.items.add(it.code);
                                                }
                                            }
                                            // 说明该添加
                                            if (needNewItems) {
                                                val valueAndItems = ValueAndItems()
                                                valueAndItems.value = custValue.value
                                                valueAndItems.items.add(it.code)
                                                spec.values.add(valueAndItems)
                                            }
                                        }
                                    }
                                }
                            }

                            // Stores the parsed list on the variant, so the add-cart dialog can
                            // read each variant's property values directly.
                            it.custValues = custValuesRes as ArrayList<CNV>
                        }

                        // 如果收货地址存在的情况下，进行请求，去判断这个商品和地址的关系
                        reqAddressItem(B2bGlobalDefines.usedAddress)
                    }
                }
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

}
