/*
 * Runs a quick-order screen: a product is found either from a camera scan or from a typed code,
 * the first match from the server is shown, and a quantity of it is then put into the cart. A scan
 * result or the keyboard Done action calls searchProduct, which stops scanning, fetches the
 * product list, stores the first item in currentProduct and sets up the quantity fields from its
 * oddFlag. The add-to-cart button calls addToCart, going through a vendor dialog first when the
 * product has more than one vendor. A successful add resets the form and restarts scanning. The
 * camera is started and stopped with the activity lifecycle, and a popup switches between camera
 * mode and manual input mode.
 */
package cn.daldano.mobile.b2b.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.ProductDetail2Activity
import cn.daldano.mobile.b2b.fragment.dialog.SelectVendorDialog
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.AddToCartResult
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.v3.MResponse
import cn.daldano.mobile.b2b.widget.ClearEditText

import com.alibaba.fastjson.TypeReference
import com.example.zhouwei.library.CustomPopWindow
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PutRequest
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

import java.net.URLEncoder

import me.gujun.android.taggroup.TagGroup

/**
 * Implements QRCodeView.Delegate so the scan view reports decoded text to onScanQRCodeSuccess and
 * camera failures to onScanQRCodeOpenCameraError.
 */
class FastActivity : DrawerBaseActivity(), QRCodeView.Delegate {

    /**
     * Count of outer packs. It is editable only for products whose oddFlag is "N", and its watcher
     * then writes the matching unit count into realQty.
     */
    var boxQty: EditText? = null
    /**
     * Unit quantity that is sent as the qty parameter of addToCart. Its watcher decides whether
     * the add-to-cart button is enabled.
     */
    var realQty: EditText? = null
    var qrCodeView: QRCodeView? = null
    var barcodeInput: ClearEditText? = null

    /**
     * Set to the first product of the last successful search, and read by the add button, the
     * vendor listener, the product-info click and the box watcher. It stays null until a search
     * succeeds, and refresh and a successful add do not clear it.
     */
    var currentProduct: Product? = null
    /**
     * Manual input wrapper, shown whenever the camera view is hidden and hidden whenever the
     * camera view is shown (see handleLogic).
     */
    private var inputView:View? = null
    /**
     * Holds the box watcher added by the last "N" product so the next search can detach it.
     * Without this, the watcher from every earlier search would also run on each edit of boxQty.
     */
    private var boxQtyWatcher: TextWatcher? = null

    /**
     * Wires every view and listener. The layout must contain all the ids used here, because the
     * found views are used without null checks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_fast)

        val toolbar: Toolbar = findViewById(R.id.b2b_fast_toolbar)
        setSupportActionBar(toolbar)
        this.initDrawer(savedInstanceState, toolbar)

        this.boxQty = findViewById<EditText>(R.id.input_product_qty_box)
        this.realQty = findViewById<EditText>(R.id.input_product_qty_real)

        this.barcodeInput = findViewById<ClearEditText>(R.id.b2b_fast_input)
        // Only IME_ACTION_DONE is consumed. Non-empty text starts a search, and empty text shows a
        // warning but still returns true so the Done action is used up. Any other action returns
        // false and keeps its default handling.
        barcodeInput?.setOnEditorActionListener { textView: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId== EditorInfo.IME_ACTION_DONE){
                if (textView!=null && textView.text!=null && textView.text.toString().isNotEmpty()){
                    this.searchProduct(textView.text.toString())
                    return@setOnEditorActionListener true
                }else{
                    Toasty.warning(this, "条码不能为空", Toast.LENGTH_SHORT).show()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        val addToCart:View = findViewById<View>(R.id.b2b_fast_add_to_cart)
        addToCart.setOnClickListener {
            // The elvis binds tighter than >, so this reads (size ?: 0) > 1. A missing product or
            // vendor list counts as 0 and takes the else branch, where let does nothing for a null
            // product. Exactly one vendor or none adds the item without a vendor code.
            if (currentProduct?.vendors?.size?:0 >1){
                showSelectVendor()
            }else{
                currentProduct?.let {
                    // The first promotion's code is used, or an empty string when there are none.
                    // addToCart leaves an empty code out of the URL.
                    val promotionCode: String = if (it.promotions!=null){
                        if (it.promotions.size >0){
                            it.promotions[0].code
                        }else{
                            ""
                        }
                    }else{
                        ""
                    }
                    // The quantity is taken as text from realQty. Its watcher has enabled the
                    // button only for a non-empty, non-zero value.
                    addToCart(it.code, it.type.code, promotionCode,realQty?.text.toString())
                }

            }
        }
        this.qrCodeView = findViewById<QRCodeView>(R.id.b2b_fast_qrcode_view)
        // Routes scan results from the view back to this activity's delegate methods.
        this.qrCodeView?.setDelegate(this)

        this.inputView = findViewById<View>(R.id.b2b_fast_input_wrapper)
        val refresh: View = findViewById<View>(R.id.b2b_fast_refresh)
        // Returns the screen to its pre-scan state: before-notes shown, quantity fields and the
        // add button disabled, product info hidden, quantities cleared. Clearing realQty also
        // fires its watcher, which disables the button again.
        refresh.setOnClickListener {
            findViewById<View>(R.id.b2b_fast_notes_after).visibility = View.GONE
            findViewById<View>(R.id.b2b_fast_notes_before).visibility = View.VISIBLE
            this.boxQty?.isEnabled = false
            this.realQty?.isEnabled = false
            val addToCart: View = findViewById<View>(R.id.b2b_fast_add_to_cart)
            addToCart.isEnabled = false

            findViewById<View>(R.id.b2b_fast_product_info).visibility = View.GONE

            this.boxQty?.text?.clear()
            this.realQty?.text?.clear()
            // Restarts recognition, which searchProduct stopped when the last result arrived.
            this.qrCodeView!!.startSpotAndShowRect()
        }

        var moreButton: View = findViewById<View>(R.id.b2b_fast_more_button)
        // Builds a new popup on each tap and keeps it in customPopWindow so the switch handler can
        // dismiss it. handleLogic must run after inflation to attach the switch listener to the
        // inflated view.
        moreButton.setOnClickListener {
            val contentView = LayoutInflater.from(this).inflate(R.layout.b2b_fast_popup, null)
            this.customPopWindow = CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .create()
                    .showAsDropDown(findViewById<View>(R.id.b2b_fast_more_button), 0, 0)

            handleLogic(contentView)
        }

        // Sole gate for the add button after a quantity edit. Empty text disables it. Text that
        // parses to 0, such as "0" or "00", disables it and shows a warning. Any other number
        // enables it; for example, the box watcher writing "24" enables it.
        this.realQty?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().isNotEmpty()){
                    if (s.toString().toInt() == 0){
                        val addToCart: View = findViewById<View>(R.id.b2b_fast_add_to_cart)
                        addToCart.isEnabled = false
                        Toasty.warning(this@FastActivity,"加入购物车数量不能为零", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val addToCart: View = findViewById<View>(R.id.b2b_fast_add_to_cart)
                    addToCart.isEnabled = true
                }else{
                    val addToCart: View = findViewById<View>(R.id.b2b_fast_add_to_cart)
                    addToCart.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })


        // Opens the detail screen for the shown product, passing its code under the "productCode"
        // extra. The extra is null if no search has succeeded.
        findViewById<View>(R.id.b2b_fast_product_info).setOnClickListener {
            val intent = Intent(this.activity, ProductDetail2Activity::class.java)
            intent.putExtra("productCode", currentProduct?.code)
            startActivity(intent)
        }

    }

    /**
     * The tag lookup keeps repeated taps from stacking a second dialog while one is showing. It is
     * only reached when vendors has more than one entry, so currentProduct is non-null here.
     */
    private fun showSelectVendor(){
        if (supportFragmentManager.findFragmentByTag("FastActivity" + "DIALOG_MESSAGE") != null) return
        SelectVendorDialog().apply { vendors = currentProduct!!.vendors; mOnItemClickListener = VendorSelectListener() }
            .show(supportFragmentManager, "FastActivity" + "DIALOG_MESSAGE")
    }

    /**
     * Receives the vendor code picked in the dialog and adds the current product with the same
     * first-promotion rule and realQty text as the direct path, plus that vendCode.
     */
    private inner class VendorSelectListener: SelectVendorDialog.OnItemClickListener{
        override fun onItemClick(vendCode: String) {
            currentProduct?.let {
                val promotionCode: String = if (it.promotions!=null){
                    if (it.promotions.size >0){
                        it.promotions[0].code
                    }else{
                        ""
                    }
                }else{
                    ""
                }
                addToCart(it.code, it.type.code, promotionCode ,realQty?.text.toString(), vendCode)
            }
        }
    }

    /**
     * Scanning stops first so no further result fires while the request is running. It is
     * restarted only on the failure paths here, by refresh, or after a successful add. Input of
     * exactly 13 characters is sent as the barcode parameter and any other length as the code
     * parameter: for example, "1234567890123" goes as barcode and "ABC123" as code.
     */
    private fun searchProduct(pBarcode: String){
        this.qrCodeView?.stopCamera()
        this.qrCodeView?.stopSpot()
        // the scanned text is encoded so it cannot add further query parameters
        val url: String = if (pBarcode.length==13){
            "https://b2b.shop.example/hwb2b/api/v2/products/?barcode=${URLEncoder.encode(pBarcode, "UTF-8")}"
        }else{
            "https://b2b.shop.example/hwb2b/api/v2/products/?code=${URLEncoder.encode(pBarcode, "UTF-8")}"
        }
        // The request is tagged with this activity and carries the token and identity headers
        // taken from GlobalDefines.
        var request: GetRequest<MResponse<ArrayList<Product>>> = OkGo.get<MResponse<ArrayList<Product>>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("cusComId", GlobalDefines.identity.cusComId)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")

        // The anonymous subclass keeps the full generic type so fastjson can parse the body into
        // MResponse<ArrayList<Product>>.
        var type = object : TypeReference<MResponse<ArrayList<Product>>>(){}
        var callback = object : TzJsonCallback<MResponse<ArrayList<Product>>>(this, type, this.loadingDialog){
            // Clears both quantities before the result arrives. This fires the watchers, so the
            // add button is disabled during the lookup.
            override fun onStart(request: Request<MResponse<ArrayList<Product>>, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)
                this@FastActivity.boxQty?.text?.clear()
                this@FastActivity.realQty?.text?.clear()
            }

            override fun onSuccess(response: Response<MResponse<ArrayList<Product>>>?) {
                super.onSuccess(response)

                val mResponse: MResponse<ArrayList<Product>>? = response?.body()

                // The result is compared through toString() with "SUCCESS". Any other outcome,
                // including a missing body, shows the not-found warning and restarts scanning.
                if (mResponse!=null && mResponse.returnObject!=null && mResponse.result.toString()=="SUCCESS"){
                    // Placeholders are written before filling, so fields this product lacks (pack
                    // size, dates) show "___" instead of the previous product's values. The blocks
                    // below only overwrite those fields when a value is present.
                    clearFormData()
                    findViewById<View>(R.id.b2b_fast_product_info).visibility = View.VISIBLE

                    // Only the first product of the list is used. An empty list warns and restarts
                    // scanning.
                    if (mResponse.returnObject.size > 0){
                        this@FastActivity.currentProduct = mResponse.returnObject!![0]
                        // A qtyExisted of "0" gets a success toast. Any other value gets a longer
                        // info toast quoting that quantity as already in the cart.
                        if (currentProduct!!.qtyExisted == "0"){
                            Toasty.success(this@FastActivity, "成功找到商品", Toast.LENGTH_SHORT).show()
                        }else{
                            Toasty.info(this@FastActivity.activity!!, "该商品已存在于购物车中, 数量为: ${currentProduct!!.qtyExisted}", Toast.LENGTH_LONG).show()

                        }

                        val name: TextView = findViewById<TextView>(R.id.b2b_fast_product_name)
                        name.text = this@FastActivity.currentProduct!!.nameFullCn

                        val price: TextView = findViewById<TextView>(R.id.value_product_price)
                        // The price is parsed as a double and shown with two decimals, so "12.5"
                        // becomes "¥12.50".
                        price.text = "¥${String.format("%.2f", this@FastActivity.currentProduct!!.price.toDouble())}"

                        val prdCode: TextView = findViewById<TextView>(R.id.value_product_code)
                        prdCode.text = this@FastActivity.currentProduct!!.code

                        val prdProvider: TextView = findViewById<TextView>(R.id.value_provider_name)
                        prdProvider.text = this@FastActivity.currentProduct!!.provider.name


                        // A missing minimum order quantity is shown as "0" rather than the
                        // placeholder.
                        if (this@FastActivity.currentProduct!!.minPoQty == null) {
                            findViewById<TextView>(R.id.value_minQty).text = "0"
                        } else {
                            findViewById<TextView>(R.id.value_minQty).text = this@FastActivity.currentProduct!!.minPoQty
                        }

                        if (this@FastActivity.currentProduct!!.supplyPackSize != null) {
                            findViewById<TextView>(R.id.value_supply_pack_size).text = this@FastActivity.currentProduct!!.supplyPackSize
                        }

                        if (this@FastActivity.currentProduct!!.psDate != null && this@FastActivity.currentProduct!!.psDate.isNotEmpty()) {
                            findViewById<TextView>(R.id.value_supply_activity_date_start).text = this@FastActivity.currentProduct!!.psDate
                        }

                        if (this@FastActivity.currentProduct!!.peDate != null && this@FastActivity.currentProduct!!.peDate.isNotEmpty()) {
                            findViewById<TextView>(R.id.value_supply_activity_date_end).text = this@FastActivity.currentProduct!!.peDate
                        }


                        val prdDelivery: TextView = findViewById<TextView>(R.id.value_delivery_name)
                        prdDelivery.text = this@FastActivity.currentProduct!!.delivery.name

                        val value_box_size: TextView = findViewById<TextView>(R.id.value_box_size)
                        // Shows the inner pack count followed by packS's name, falling back to the
                        // literal unit when packS is null. For example, size "12" with no packS
                        // shows the count 12 and the fallback unit.
                        value_box_size.text = "内含 ${this@FastActivity.currentProduct!!.packM.size} ${if (this@FastActivity.currentProduct!!.packS==null) {"件"} else this@FastActivity.currentProduct!!.packS.name}"


                        // 显示扫描到的条码
                        findViewById<View>(R.id.b2b_fast_notes_after).visibility = View.VISIBLE
                        findViewById<View>(R.id.b2b_fast_notes_before).visibility = View.GONE
                        // The note repeats the searched text, and its prefix uses the same
                        // 13-character rule as the URL to say whether it was matched by barcode or
                        // by code.
                        findViewById<TextView>(R.id.b2b_fast_note_barcode).text = pBarcode
                        if (pBarcode.length==13){
                            findViewById<TextView>(R.id.b2b_fast_note_prefix).text = "根据条码  "
                        }else{
                            findViewById<TextView>(R.id.b2b_fast_note_prefix).text = "根据编码  "
                        }
                        // 清除输入框中的条码
                        this@FastActivity.barcodeInput?.text?.clear()

                        // 处理 标签
                        val tags: TagGroup = findViewById<View>(R.id.b2b_fast_product_tags) as TagGroup
                        // The tags are reset on every branch, with an empty list when there are no
                        // promotions, so the previous product's tags never remain.
                        val promotionsData = ArrayList<String>()
                        if (this@FastActivity.currentProduct!!.promotions!=null){
                            if (this@FastActivity.currentProduct!!.promotions.size> 0){
                                findViewById<View>(R.id.b2b_fast_product_tags_wrapper).visibility = View.VISIBLE
                                for (promotion in this@FastActivity.currentProduct!!.promotions){
                                    promotionsData.add(promotion.name)
                                }
                                tags.setTags(promotionsData)
                                tags.setOnTagClickListener(object: TagGroup.OnTagClickListener{
                                    // Finds the first promotion whose name equals the tapped tag
                                    // and shows its deadline. If none matches, the toast shows an
                                    // empty deadline.
                                    override fun onTagClick(s: String) {
                                        var deadline = ""
                                        for (promotion in this@FastActivity.currentProduct!!.promotions) {
                                            if (promotion.name==s){
                                                deadline = promotion.deadline
                                                break
                                            }
                                        }
                                        Toasty.warning(this@FastActivity, "截止日期: $deadline", Toast.LENGTH_SHORT).show()
                                    }
                                })
                            }else{
                                tags.setTags(promotionsData)
                                findViewById<View>(R.id.b2b_fast_product_tags_wrapper).visibility = View.GONE
                            }
                        }else{
                            tags.setTags(promotionsData)
                            findViewById<View>(R.id.b2b_fast_product_tags_wrapper).visibility = View.GONE
                        }


                        // 处理拆零
                        if (this@FastActivity.currentProduct!!.oddFlag=="Y"){
                            // 可拆零
                            this@FastActivity.realQty?.isEnabled = true
                            // For products with oddFlag "Y", units are entered directly, starting
                            // at 1, and the box field is disabled. Setting "1" enables the add
                            // button through the realQty watcher.
                            this@FastActivity.realQty?.setText("1")
                            this@FastActivity.realQty?.requestFocus()
                            this@FastActivity.boxQty?.isEnabled = false
                            // The unit label is packS's name, or the fallback unit when packS is
                            // null.
                            findViewById<TextView>(R.id.value_product_unit).text = this@FastActivity.currentProduct!!.packS?.name ?: "件"
                        }else if (this@FastActivity.currentProduct!!.oddFlag=="N"){
                            // For products with oddFlag "N", ordering is by whole packs, which
                            // needs packM.size. Without it, only an error toast is shown and the
                            // quantity fields stay as onStart left them.
                            if (this@FastActivity.currentProduct!!.packM.size!=null && this@FastActivity.currentProduct!!.packM.size.isNotEmpty()){
                                // 不可拆零
                                this@FastActivity.boxQty?.isEnabled = true
                                // boxQty is set to "1" before the new watcher is attached, so
                                // realQty is written explicitly a few lines later. With packM.size
                                // "12", that gives box 1 and real 12.
                                this@FastActivity.boxQty?.setText("1")
                                val boxSize: Int = this@FastActivity.currentProduct!!.packM.size.toInt()
                                this@FastActivity.boxQty?.requestFocus()
                                // Moves the cursor after the preset "1".
                                this@FastActivity.boxQty?.setSelection(1)
                                this@FastActivity.realQty?.isEnabled = false
                                this@FastActivity.realQty?.setText("$boxSize")
                                // Detaches the previous product's watcher before the new one is
                                // attached. See boxQtyWatcher.
                                this@FastActivity.boxQtyWatcher?.let { this@FastActivity.boxQty?.removeTextChangedListener(it) }
                                val watcher = object : TextWatcher{
                                    // Keeps realQty at boxes × packM.size. Empty box text clears
                                    // realQty, which disables the button. For example, 3 × 12 =
                                    // 36. A result above 999999, such as 100000 × 12 = 1200000,
                                    // shows a warning and clears both fields instead.
                                    override fun afterTextChanged(s: Editable) {
                                        if (s.toString().isEmpty()){
                                            this@FastActivity.realQty?.text?.clear()
                                        }else{
                                            val inputQruantity:Int = s.toString().toInt()
                                            val realQuantity:Int = inputQruantity * this@FastActivity.currentProduct!!.packM.size.toInt()
                                            if (realQuantity>999999){
                                                Toasty.warning(this@FastActivity, "加入购物车数量不能大于一百万", Toast.LENGTH_SHORT).show()
                                                this@FastActivity.boxQty?.text?.clear()
                                                this@FastActivity.realQty?.text?.clear()
                                            }else{
                                                this@FastActivity.realQty?.setText("$realQuantity")
                                            }
                                        }
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                    }
                                }
                                this@FastActivity.boxQtyWatcher = watcher
                                this@FastActivity.boxQty?.addTextChangedListener(watcher)
                                // Units are counted in outer packs here, so the label shows
                                // packM's name.
                                findViewById<TextView>(R.id.value_product_unit).text = this@FastActivity.currentProduct!!.packM.name
                            }else{
                                Toasty.error(this@FastActivity, "不允许拆零商品缺少下级包装数量信息, 请联系管理员", Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            // Any oddFlag other than "Y" or "N" leaves the quantities disabled and
                            // empty. The product info stays visible, but scanning is restarted.
                            Toasty.error(this@FastActivity, "商品缺少拆零信息, 请联系管理员", Toast.LENGTH_SHORT).show()
                            this@FastActivity.qrCodeView!!.startSpotAndShowRect()

                        }
                    }else{
                        Toasty.warning(this@FastActivity,"很抱歉, 没有找到该条码对应的商品", Toast.LENGTH_SHORT).show()
                        this@FastActivity.qrCodeView!!.startSpotAndShowRect()
                    }
                }else{
                    Toasty.warning(this@FastActivity,"很抱歉, 没有找到该条码对应的商品", Toast.LENGTH_SHORT).show()
                    this@FastActivity.qrCodeView!!.startSpotAndShowRect()
                }
            }
        }
        request.execute(callback)
    }

    /**
     * Writes the placeholder into every product label. Any exception, such as a missing view, is
     * printed and swallowed so the search success handler can go on filling the form.
     */
    internal fun clearFormData(){
        try{
            findViewById<TextView>(R.id.b2b_fast_product_name).text = "___"
            findViewById<TextView>(R.id.value_product_code).text = "___"
            findViewById<TextView>(R.id.value_product_price).text = "___"
            findViewById<TextView>(R.id.value_product_unit).text = "___"
            findViewById<TextView>(R.id.value_provider_name).text = "___"
            findViewById<TextView>(R.id.value_delivery_name).text = "___"

            findViewById<TextView>(R.id.value_product_code).text = "___"
            findViewById<TextView>(R.id.value_product_price).text = "___"
            findViewById<TextView>(R.id.value_product_unit).text = "___"
            findViewById<TextView>(R.id.value_provider_name).text = "___"
            findViewById<TextView>(R.id.value_delivery_name).text = "___"
            findViewById<TextView>(R.id.value_box_size).text = "___"

            findViewById<TextView>(R.id.value_minQty).text = "___"
            findViewById<TextView>(R.id.value_supply_pack_size).text = "___"
            findViewById<TextView>(R.id.value_supply_activity_date_start).text = "___"
            findViewById<TextView>(R.id.value_supply_activity_date_end).text = "___"

        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }


    /**
     * The product code replaces the "code" placeholder in the path. type and qty are always added.
     * vendCode is added only when it is non-null and non-empty, and promotionCode only when it is
     * non-empty. For example, vendCode "V1" and an empty promotion give
     * "?type=T&qty=24&vendCode=V1".
     */
    internal fun addToCart(pProductCode: String, pTypeCode: String, pPromotionCode: String, pQty: String, vendCode:String?=null){
        var url = "https://b2b.shop.example/hwb2b/api/v2/store/cart/product/code/".replace("code", pProductCode)
        url += "?type=$pTypeCode&qty=$pQty"
        if (vendCode!=null && vendCode.isNotEmpty()){
            url += "&vendCode=$vendCode"
        }
        if (pPromotionCode.isNotEmpty()){
            url += "&promotionCode=$pPromotionCode"
        }

        val request: PutRequest<V3Response<AddToCartResult>> = OkGo.put<V3Response<AddToCartResult>>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")

        // Keeps the generic type V3Response<AddToCartResult> for parsing the response body.
        var type = object : TypeReference<V3Response<AddToCartResult>>(){}
        var callback = object : TzJsonCallback<V3Response<AddToCartResult>>(this, type, this.loadingDialog){
            override fun onSuccess(response: Response<V3Response<AddToCartResult>>?) {
                super.onSuccess(response)

                var mResponse: V3Response<AddToCartResult>? = response?.body()

                // On success, the form returns to the pre-scan state, as with refresh. Scanning
                // and the before-notes come back only in camera mode, so manual input mode stays
                // as it is.
                if (mResponse!=null && mResponse.returnObject!=null && mResponse.result=="SUCCESS"){
                    Toasty.success(this@FastActivity, "成功加入购物车", Toast.LENGTH_SHORT).show()
                    findViewById<View>(R.id.b2b_fast_notes_after).visibility = View.GONE

                    this@FastActivity.boxQty?.isEnabled = false
                    this@FastActivity.realQty?.isEnabled = false
                    val addToCart: View = findViewById<View>(R.id.b2b_fast_add_to_cart)
                    addToCart.isEnabled = false

                    findViewById<View>(R.id.b2b_fast_product_info).visibility = View.GONE

                    this@FastActivity.boxQty?.text?.clear()
                    this@FastActivity.realQty?.text?.clear()

                    if (this@FastActivity.qrCodeView?.visibility == View.VISIBLE){
                        findViewById<View>(R.id.b2b_fast_notes_before).visibility = View.VISIBLE
                        this@FastActivity.qrCodeView!!.startSpotAndShowRect()
                    }
                }else if(mResponse!=null && mResponse.result=="FAIL"){
                    if (mResponse.returnObject?.reasons?.size ?: 0 > 0){
                        for (i in 0 until mResponse.returnObject!!.reasons.size){
                            Toasty.error(this@FastActivity, "加入购物车失败:${mResponse.returnObject!!.reasons[i]}", Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        Toasty.error(this@FastActivity, "加入购物车失败", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toasty.error(this@FastActivity, "服务器错误", Toast.LENGTH_SHORT).show()
                }
            }
        }
        request.execute(callback)
    }


    /**
     * Set each time the more button builds a popup. It is only used to dismiss that popup.
     */
    private var customPopWindow: CustomPopWindow? = null

    /**
     * Attaches the listener only to the switch view, so the when always takes that one branch. A
     * tap dismisses the popup and then toggles modes. Camera mode stops the camera, hides the
     * camera view, refresh and before-notes, and shows manual input. Input mode does the reverse
     * and restarts recognition.
     */
    @SuppressLint("SetTextI18n")
    private fun handleLogic(v: View) {

        v.findViewById<View>(R.id.b2b_fast_popup_switch).setOnClickListener { view ->
            this.customPopWindow?.dissmiss()
            when (view.id) {
                R.id.b2b_fast_popup_switch -> {
                    if (this.qrCodeView?.visibility == View.VISIBLE){
                        this.qrCodeView?.stopCamera()
                        this.qrCodeView?.visibility = View.GONE
                        this.inputView!!.visibility = View.VISIBLE
                        findViewById<View>(R.id.b2b_fast_refresh).visibility = View.GONE
                        findViewById<View>(R.id.b2b_fast_notes_before).visibility = View.GONE
                    }else if (this.inputView!!.visibility == View.VISIBLE){
                        this.inputView!!.visibility = View.GONE
                        this.qrCodeView!!.startSpotAndShowRect()
                        this.qrCodeView?.visibility = View.VISIBLE
                        findViewById<View>(R.id.b2b_fast_refresh).visibility = View.VISIBLE
                        findViewById<View>(R.id.b2b_fast_notes_before).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Opens the camera and draws the scan frame on every start, even in manual input mode.
     * Recognition itself is started in onResume.
     */
    override fun onStart() {
        super.onStart()
        this.qrCodeView?.startCamera()
        this.qrCodeView?.showScanRect()
    }

    /**
     * The camera is released before the superclass stops the activity.
     */
    override fun onStop() {
        this.qrCodeView?.stopCamera()
        super.onStop()
    }

    /**
     * Lets the scan view free its resources before the activity is destroyed.
     */
    override fun onDestroy() {
        this.qrCodeView?.onDestroy()
        super.onDestroy()
    }

    /**
     * Resumes recognition only when the camera view is visible, so returning to the screen in
     * manual input mode does not start scanning.
     */
    override fun onResume() {
        super.onResume()
        if (this.qrCodeView?.visibility == View.VISIBLE){
            this.qrCodeView!!.startSpotAndShowRect()
        }
    }

    /**
     * Each decoded result starts a search, and searchProduct stops recognition, so one scan
     * produces one lookup. A vibration then confirms the scan.
     */
    override fun onScanQRCodeSuccess(result: String) {
        searchProduct(result)
        vibrate()
    }


    /**
     * Gives a 200 ms vibration as feedback after a scan.
     */
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    /**
     * Only informs the user. Manual input through the popup switch is still available.
     */
    override fun onScanQRCodeOpenCameraError() {
        Toasty.info(this, "打开相机出错", Toast.LENGTH_SHORT).show()
    }

    /**
     * Brightness changes are ignored.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }
}
