/*
 * Shows one product's detail screen and lets the user put it in the cart. On every resume it
 * fetches the product named by the "productCode" intent extra, keeps the first result in product,
 * and fills the text views, vendor list, thumbnail strip, description images and promotion tags
 * from it. Two quantity fields are linked: a box count typed into boxQty is converted into a unit
 * count in realQty. Whether realQty is empty or zero decides if the add-to-cart button is enabled.
 * Adding sends a PUT whose query string carries the type, quantity, first promotion code and, when
 * several vendors exist, the vendor chosen in a dialog.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.DetailVendorAdapter
import cn.daldano.mobile.b2b.adapter.ProductDetailDescriptionAdapter
import cn.daldano.mobile.b2b.adapter.ProductDetailImgAdapter
import cn.daldano.mobile.b2b.fragment.dialog.SelectVendorDialog
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.AddToCartResult
import cn.daldano.mobile.b2b.model.b2b.Product
import cn.daldano.mobile.b2b.util.DisplayUtil
import cn.daldano.mobile.b2b.util.RecyclerViewDivider

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

import java.math.BigDecimal

import me.gujun.android.taggroup.TagGroup

class ProductDetailActivity : BaseActivity() {

    /**
     * Set to this in initBasic; used as the context for toasts and to finish the screen, so
     * initBasic must run before any callback that uses it.
     */
    internal var activity: AppCompatActivity? = null
    /**
     * Read from the intent in onCreate; onResume dereferences it with !!, so the screen must be
     * started with a "productCode" extra.
     */
    private var productCode: String? = null
    //产品
    internal var product: Product? = null
    internal var descriptionAdapter: ProductDetailDescriptionAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var venderRecyclerView: RecyclerView? = null
    internal var detailVendorAdapter: DetailVendorAdapter? = null
    private var imgRecyclerView: RecyclerView? = null
    internal var imgAdapter: ProductDetailImgAdapter? = null
    /**
     * Box-count input; it is editable only when the product's oddFlag is "N", and every edit is
     * converted into a unit count written to realQty.
     */
    internal var boxQty: EditText? = null
    /**
     * Unit-count input; its text is the qty sent to the cart, and its watcher decides whether the
     * add-to-cart button is enabled.
     */
    internal var realQty: EditText? = null
    private var nscrollView: NestedScrollView? = null


    /**
     * Only builds the views here; loading the data is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_product_detail)
        productCode = intent.getStringExtra("productCode")
        initBasic()
        initOtherView()

    }

    /**
     * Reloads the product each time the screen returns to the foreground, so the fields, lists and
     * tags reflect current server data after each resume.
     */
    override fun onResume() {
        super.onResume()
        getProductDetail(productCode!!)
    }

    /**
     * Wires every list, both quantity fields and the buttons; realQty is assigned after boxQty's
     * watcher is added, but that watcher only reads realQty when text changes.
     */
    protected fun initOtherView() {
        nscrollView = findViewById(R.id.b2b_product_detail_scroll)
        recyclerView = findViewById<RecyclerView>(R.id.b2b_product_detail_description_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        descriptionAdapter = ProductDetailDescriptionAdapter(this)
        recyclerView?.adapter = descriptionAdapter

        // Separates the description images with 2dp grey lines.
        recyclerView?.addItemDecoration(
                RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this, 2f), ContextCompat.getColor(this, R.color.grey_300)))
        //因为已经在scrollView里面了，所以要禁用滑动
        recyclerView?.isNestedScrollingEnabled = false

        venderRecyclerView = findViewById(R.id.vend_recycle)

        // Starts with an empty list so the adapter has data before the first fetch fills it.
        detailVendorAdapter = DetailVendorAdapter()
        detailVendorAdapter?.setData(ArrayList())
        venderRecyclerView?.adapter = detailVendorAdapter
        venderRecyclerView?.layoutManager = LinearLayoutManager(this)
        venderRecyclerView?.addItemDecoration(RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this, 2f), ContextCompat.getColor(this, R.color.grey_300)))

        //初始化tip图片列表
        imgRecyclerView = findViewById(R.id.detail_img_list)
        // Horizontal strip that receives the sampled avatar images in getProductDetail.
        imgAdapter = ProductDetailImgAdapter( this)
        imgRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        imgRecyclerView?.adapter = imgAdapter
        imgRecyclerView?.addItemDecoration(RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this, 2f), ContextCompat.getColor(this, R.color.grey_300)))

        boxQty = findViewById(R.id.input_product_qty_m)
        boxQty?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Turns the box count into units: an empty field clears realQty; otherwise the count
            // times the product's packM size is rounded to a whole number.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    realQty?.text?.clear()
                } else {
                    // packM size is parsed as a BigDecimal and defaults to "1" when absent; for
                    // example 2.5 boxes with a size of 12 gives 30.0, rounded half up to 30, and
                    // text that is not a number yields null.
                    val d = s.toString().toBigDecimalOrNull()?.multiply(BigDecimal(product?.packM?.size ?: "1"))?.setScale(0, BigDecimal.ROUND_HALF_UP)
                    if (d == null) {
                        realQty?.text?.clear()
                        return
                    }
                    // Capping at 1,000,000 keeps toInt in range, so any product of a million or
                    // more lands in the warning branch; 5,000,000 is capped to 1,000,000 and
                    // rejected.
                    val i = d.min(BigDecimal(1000000)).toInt()

                    if (i > 999999) {
                        Toasty.warning(activity!!, "加入购物车数量不能大于一百万", Toast.LENGTH_SHORT).show()
                        boxQty?.text?.clear()
                        realQty?.text?.clear()
                    } else {
                        // Writing realQty fires its own watcher, which then enables or disables
                        // the add-to-cart button.
                        realQty?.setText("" + i)
                    }
                }
            }
        })

        realQty = findViewById(R.id.input_product_qty_s)
        realQty?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // An empty field or a value of 0 disables add-to-cart, and any other whole number
            // enables it; a 0 also shows a warning.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    findViewById<View>(R.id.b2b_product_add_to_cart).isEnabled = false
                } else {
                    if (s.toString().toInt() == 0) {
                        findViewById<View>(R.id.b2b_product_add_to_cart).isEnabled = false
                        Toasty.warning(activity!!, "加入购物车数量不能为零", Toast.LENGTH_SHORT).show()
                    } else {
                        findViewById<View>(R.id.b2b_product_add_to_cart).isEnabled = true
                    }
                }
            }
        })
        // With more than one vendor the user must choose one in a dialog first; otherwise the cart
        // request goes out directly without a vendor code.
        findViewById<View>(R.id.b2b_product_add_to_cart).setOnClickListener {
            if (product != null) {
                if (product!!.vendors.size > 1)
                    showSelectVendor()
                else if (product != null) {
                    // Only the first promotion's code is sent, or an empty string when there are
                    // none, which makes addToCart leave out the promotionCode parameter.
                    var s = (if (product!!.promotions != null && product!!.promotions!!.isNotEmpty()) product!!.promotions!![0].code else "")
                    // This path sends the intent's productCode, while the vendor path sends
                    // product.code.
                    addToCart(productCode!!, product!!.type.code, s, realQty?.text.toString())
                }
            }
        }
        findViewById<View>(R.id.b2b_product_detail_back_button).setOnClickListener {
            activity?.finish()
        }
    }

    private fun showSelectVendor() {
        // If a dialog with this tag is already attached, a second tap does nothing, so no
        // duplicate dialog stacks up.
        if (supportFragmentManager.findFragmentByTag("FastActivity" + "DIALOG_MESSAGE") != null) return
        // The dialog gets the current product's vendors and a listener holding this activity, so
        // the chosen vendor code comes back through SelectVendorListener.
        SelectVendorDialog().apply { vendors = product!!.vendors; mOnItemClickListener = SelectVendorListener(this@ProductDetailActivity) }
            .show(supportFragmentManager, "FastActivity" + "DIALOG_MESSAGE")
    }

    /**
     * Receives the vendor picked in SelectVendorDialog and sends the cart request through the
     * five-argument addToCart with that vendor code.
     */
    private class SelectVendorListener( var activity: ProductDetailActivity) : SelectVendorDialog.OnItemClickListener {
        override fun onItemClick(vendCode: String) {
            if (activity.product != null) {
                // Uses the same first-promotion rule and realQty text as the single-vendor path,
                // plus the chosen vendCode.
                activity.addToCart(activity.product!!.code, activity.product!!.type.code, if (activity.product!!.promotions != null && activity.product!!.promotions!!.isNotEmpty()) activity.product!!.promotions!![0].code else "", activity.realQty?.text.toString(), vendCode)
            }
        }
    }

    /**
     * Must run before any request, because the loading dialog built here is handed to each
     * TzJsonCallback.
     */
    protected fun initBasic() {
        activity = this
        // The dialog cannot be dismissed by back or by touching outside it.
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 获取商品详情
     */
    private fun getProductDetail(pProductCode: String) {
        val url = "https://b2b.example/b2b/api/v2/products/productCode/?flagComplete=Y"
        // The literal "productCode" placeholder in the path is swapped for the URL-encoded code;
        // the same auth, company and app headers go on every request in this screen.
        OkGo.get<V3Response<List<Product?>?>>(url.replace("productCode", Uri.encode(pProductCode)))
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<List<Product?>?>?>(this, object : TypeReference<V3Response<List<Product?>?>?>() {}, loadingDialog) {
                    // Only a non-null body whose result is "SUCCESS" and whose list is non-empty
                    // fills the screen; every other outcome, such as a null body, another result
                    // or an empty list, falls through to the failure toast at the end.
                    override fun onSuccess(response: Response<V3Response<List<Product?>?>?>?) {
                        super.onSuccess(response)
                        val v3Response
                                = response?.body()
                        if (v3Response != null && v3Response.result == "SUCCESS" && !v3Response.returnObject.isNullOrEmpty()) {
                            product = v3Response.returnObject!![0]
                            // Copies the product's oddFlag and pack sizes onto each vendor before
                            // handing the list to the adapter.
                            for (vendor in product?.vendors!!) {
                                vendor.oddFlag = product?.oddFlag
                                vendor.packM = product?.packM
                                vendor.packS = product?.packS
                            }
                            detailVendorAdapter?.setData(product?.vendors)
                            detailVendorAdapter?.notifyDataSetChanged()


                            var avatarList = ArrayList<String>()
                            // take every fifth image, starting at index 3
                            var nextIndex = 3
                            // With 10 avatars the loop keeps indices 3 and 8; a list of 3 or fewer
                            // images leaves the strip empty.
                            for (i in product?.avatar?.indices!!) {
                                if (i == nextIndex) {
                                    avatarList.add(product?.avatar?.get(i)!!)
                                    nextIndex += 5
                                }
                            }
                            imgAdapter?.setImageUrls(avatarList)
                            imgAdapter?.notifyDataSetChanged()

                            (findViewById<View>(R.id.b2b_product_detail_name) as TextView).text = product?.nameFullCn
                            // "Y" allows only unit entry and "N" only box entry; any other value
                            // leaves both fields as they were.
                            if (product?.oddFlag == "Y") {
                                //双计量
                                realQty?.isEnabled = true
                                realQty?.requestFocus()
                                boxQty?.isEnabled = false
                            } else {
                                if (product?.oddFlag == "N") {
                                    //不允许多计量
                                    boxQty?.isEnabled = true
                                    boxQty?.requestFocus()
                                    realQty?.isEnabled = false
                                }
                            }
                            (findViewById<View>(R.id.b2b_product_detail_barcode) as TextView).text = product?.barcode.toString()
                            (findViewById<View>(R.id.b2b_product_detail_code) as TextView).text = product?.code.toString()
                            (findViewById<View>(R.id.b2b_product_detail_brand) as TextView).text = if (product?.brand != null) product?.brand else ""
                            (findViewById<View>(R.id.b2b_product_detail_origin) as TextView).text = if (product?.origin != null) product?.origin else ""
                            (findViewById<View>(R.id.b2b_product_detail_spec) as TextView).text = product?.specs?.firstOrNull()?.value.toString()
                            (findViewById<View>(R.id.b2b_product_detail_gross_weight) as TextView).text = product?.grossWeight.toString()
                            (findViewById<View>(R.id.b2b_product_detail_supply_pack_size) as TextView).text = product?.supplyPackSize.toString()

                            // Dates are written only when non-empty, so an empty value keeps
                            // whatever the view already showed.
                            if (product?.psDate != null && product?.psDate?.isNotEmpty() == true) {
                                (findViewById<View>(R.id.b2b_product_detail_supply_activity_date_start) as TextView).text = product?.psDate
                            }

                            if (product?.peDate != null && product?.peDate?.isNotEmpty() == true) {
                                (findViewById<View>(R.id.b2b_product_detail_supply_activity_date_end) as TextView).text = product?.peDate
                            }

                            //设置详情图片
                            if (product?.description != null && (product?.description?.size ?: 0) > 0) {
                                // When description images exist the list is shown and the notice
                                // hidden; otherwise it is the other way round.
                                findViewById<View>(R.id.b2b_product_detail_description_recycler_view).visibility = View.VISIBLE
                                findViewById<View>(R.id.b2b_product_detail_description_notice).visibility = View.GONE
                                descriptionAdapter?.setImgUrls(product?.description)
                                descriptionAdapter?.notifyDataSetChanged()
                            } else {
                                findViewById<View>(R.id.b2b_product_detail_description_notice).visibility = View.VISIBLE
                                findViewById<View>(R.id.b2b_product_detail_description_recycler_view).visibility = View.GONE
                            }
                            //设置产品tag
                            val tagGroup = findViewById<View>(R.id.b2b_product_detail_tags) as TagGroup
                            val tags = ArrayList<String>()
                            // Tags are the promotion names in order; tapping one looks up its
                            // deadline.
                            if (product?.promotions != null && (product?.promotions?.size ?: 0) > 0) {
                                findViewById<View>(R.id.b2b_product_detail_tags_wrapper).visibility = View.VISIBLE
                                //添加tag内容
                                for (index in product?.promotions?.indices!!) {
                                    tags.add(product?.promotions!![index].name)
                                }
                                tagGroup.setTags(tags)
                                tagGroup.setOnTagClickListener { tag ->
                                    var deadline = ""
                                    // Takes the deadline of the first promotion whose name
                                    // matches, so a repeated name always shows the earlier entry's
                                    // deadline, and no match shows an empty date.
                                    for (index in 0 until product?.promotions!!.size) {
                                        if (product?.promotions!![index].name == tag) {
                                            deadline = product?.promotions!![index].deadline
                                            break
                                        }
                                    }
                                    Toasty.warning(activity!!, "截止日期: " + deadline, Toast.LENGTH_SHORT).show()

                                }
                            } else {
                                // Setting an empty list clears tags left over from an earlier load
                                // before the wrapper is hidden.
                                tagGroup.setTags(tags)
                                findViewById<View>(R.id.b2b_product_detail_tags_wrapper).visibility = View.GONE
                            }
                            // Returning here skips the failure toast below, which is reached only
                            // when the success check fails.
                            return
                        }
                        // Shown for a null body, a non-SUCCESS result or an empty product list.
                        Toasty.warning(activity!!, "获取商品信息失败", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * 加入购物车
     */
    private fun addToCart(pProductCode: String, pTypeCode: String, pPromotionCode: String, pQty: String) {
        // The "code" segment of the path becomes the encoded product code; type and qty always go
        // in the query string.
        val url = "https://b2b.example/b2b/api/v2/store/cart/product/code/".replace("code", Uri.encode(pProductCode)) + "?type=" + Uri.encode(pTypeCode) + "&qty=" + Uri.encode(pQty)
        var finalUrl = ""
        // An empty promotion code leaves promotionCode out of the query string entirely.
        if (pPromotionCode.isNotEmpty()) {
            finalUrl = url + "&promotionCode=" + Uri.encode(pPromotionCode)
        } else {
            finalUrl = url
        }
        OkGo.put<V3Response<AddToCartResult?>?>(finalUrl)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<AddToCartResult?>?>(this, object : TypeReference<V3Response<AddToCartResult?>?>() {}, loadingDialog) {
                    // Handles three outcomes: SUCCESS, FAIL with its reasons, and anything else,
                    // which is shown as a server error.
                    override fun onSuccess(response: Response<V3Response<AddToCartResult?>?>?) {
                        super.onSuccess(response)
                        val v3Response = response?.body()
                        if (v3Response != null && v3Response.result == "SUCCESS") {
                            Toasty.success(activity!!, "成功加入购物车", Toast.LENGTH_SHORT).show()

                            //提交后，不允许再次提交，再次提交需要更改数量并清空数量文本框
                            findViewById<View>(R.id.b2b_product_add_to_cart).isEnabled = false //提交后不允许再次提交
                            // Clearing boxQty makes its watcher clear realQty, and an empty
                            // realQty keeps the button disabled until a new quantity is entered.
                            boxQty?.text?.clear()
                            realQty?.text?.clear()
                        } else if (v3Response != null && v3Response.result == "FAIL") {
                            // Shows one error toast per reason; an empty list gives a single
                            // generic failure toast.
                            val reasons = v3Response.returnObject!!.reasons
                            if (reasons!!.size > 0) {
                                for (index in 0 until reasons.size) {
                                    Toasty.error(activity!!, "加入购物车失败:" + reasons[index], Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toasty.error(activity!!, "加入购物车失败", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toasty.error(activity!!, "服务器错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * 加入购物车
     */
    internal fun addToCart(pProductCode: String, pTypeCode: String, pPromotionCode: String, pQty: String, vendCode: String?) {
        var url = "https://b2b.example/b2b/api/v2/store/cart/product/code/".replace("code", Uri.encode(pProductCode)) + "?type=" + Uri.encode(pTypeCode) + "&qty=" + Uri.encode(pQty)
        if (pPromotionCode.isNotEmpty()) {
            url = url + "&promotionCode=" + Uri.encode(pPromotionCode)
        }
        // A null or empty vendor code is left out, so the request then matches the four-argument
        // version.
        if (vendCode != null && vendCode.length > 0) {
            url = url + "&vendCode=" + Uri.encode(vendCode)
        }
        OkGo.put<V3Response<AddToCartResult?>?>(url)
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<AddToCartResult?>?>(this, object : TypeReference<V3Response<AddToCartResult?>?>() {}, loadingDialog) {
                    // Handles the response the same way as the four-argument version: SUCCESS
                    // clears both quantity fields and disables the button, while FAIL shows each
                    // reason.
                    override fun onSuccess(response: Response<V3Response<AddToCartResult?>?>?) {
                        super.onSuccess(response)
                        val v3Response = response?.body()
                        if (v3Response != null && v3Response.result == "SUCCESS") {
                            Toasty.success(activity!!, "成功加入购物车", Toast.LENGTH_SHORT).show()

                            //提交后，不允许再次提交，再次提交需要更改数量并清空数量文本框
                            findViewById<View>(R.id.b2b_product_add_to_cart).isEnabled = false //提交后不允许再次提交
                            // As above, clearing both fields leaves add-to-cart disabled until a
                            // new non-zero quantity is entered.
                            boxQty?.text?.clear()
                            realQty?.text?.clear()
                        } else if (v3Response != null && v3Response.result == "FAIL") {
                            // One error toast per returned reason, or a generic failure toast when
                            // the list is empty.
                            val reasons = v3Response.returnObject!!.reasons
                            if (reasons!!.size > 0) {
                                for (index in 0 until reasons.size) {
                                    Toasty.error(activity!!, "加入购物车失败:" + reasons[index], Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toasty.error(activity!!, "加入购物车失败", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toasty.error(activity!!, "服务器错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }
}
