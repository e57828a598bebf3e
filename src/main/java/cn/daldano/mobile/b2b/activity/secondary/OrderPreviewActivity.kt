/*
 * Shows an order preview that arrives through the intent, settles on a delivery address and then
 * submits the order. onCreate binds the product list and the two totals, and it calls
 * getAddresses. getAddresses takes an address handed in through the intent, or else it fetches the
 * store's addresses and picks the default one. The code of the chosen address is kept in
 * addressCode. The generate button runs generateOrder, which sends the product codes and
 * addressCode. Once the user accepts the result dialog, getPaymentConfig opens
 * OrderGeneralActivity or OrderPayActivity, depending on whether the enterprise has any payment
 * config entries.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.OrderGeneralActivity
import cn.daldano.mobile.b2b.adapter.OrderProductAdapter
import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import cn.daldano.mobile.b2b.util.DisplayUtil
import cn.daldano.mobile.b2b.util.RecyclerViewDivider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.google.common.base.Joiner
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty

class OrderPreviewActivity : AppCompatActivity() {
    /**
     * Built only in getAddresses and then passed to every TzJsonCallback in this class, so it
     * stays null until getAddresses has run.
     */
    private var loadingDialog: MaterialDialog? = null
    private var recyclerView: RecyclerView? = null
    private var orderProductAdapter: OrderProductAdapter? = null
    /**
     * Precondition: the starting intent must carry an OrderPreview under "orderPreview", because
     * onCreate casts that extra to a non-null type.
     */
    private var orderPreview: OrderPreview? = null
    /**
     * Sent as the addressCode query parameter by generateOrder, and set from whichever address is
     * shown.
     */
    var addressCode: String? = null
    /**
     * Holds the address currently shown. It is forwarded as "selectedAddress" when the user opens
     * the address picker.
     */
    var address: Address? = null
    private var scrollView: NestedScrollView? = null
    /**
     * Set when the screen is started with an "intentAddress" extra. When it is present, the
     * address lookup over the network is skipped.
     */
    private var intentAddress: Address? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_order_preview)
        orderPreview = intent.getSerializableExtra("orderPreview") as OrderPreview
        scrollView = findViewById<NestedScrollView>(R.id.b2b_order_preview_scroll)
        recyclerView = findViewById<RecyclerView>(R.id.b2b_order_preview_recycler_view)
        // The list scrolls together with the surrounding NestedScrollView
        recyclerView?.layoutManager = object : LinearLayoutManager(this@OrderPreviewActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The adapter receives the preview's product list as it is, including null when the
        // preview has no list.
        orderProductAdapter = OrderProductAdapter(this@OrderPreviewActivity, orderPreview?.products)
        recyclerView?.adapter = orderProductAdapter
        // Separates the rows with a 2dp line, converted to pixels for this screen, in grey_300.
        recyclerView?.addItemDecoration(RecyclerViewDivider(
                this@OrderPreviewActivity, LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(this, 2.0f), ContextCompat.getColor(this, R.color.grey_300)))
        (findViewById<View>(R.id.b2b_order_preview_products_cost_total) as TextView).text = orderPreview?.totalCost
        (findViewById<View>(R.id.b2b_order_preview_cost_total) as TextView).text = orderPreview?.totalCost
        // Runs before any click can happen, so loadingDialog already exists when generateOrder or
        // getPaymentConfig hand it to their callbacks.
        getAddresses()
        findViewById<View>(R.id.order_preiew_generate).setOnClickListener { generateOrder() }
        findViewById<View>(R.id.b2b_order_preview_back_button).setOnClickListener { finish() }
        findViewById<View>(R.id.b2b_order_preview_address_wrapper).setOnClickListener {
            // The picker receives the preview and the current address. This activity finishes
            // right after launching it, so this instance is not returned to.
            val intent = Intent(this@OrderPreviewActivity, OrderAddressActivity::class.java)
            intent.putExtra("orderPreview", orderPreview)
            intent.putExtra("selectedAddress", address)
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every time the screen resumes, it scrolls back to the top of the preview.
        scrollView?.smoothScrollTo(0, 0)
    }

    private fun getAddresses() {
        // Built with the custom loading layout and made non-cancelable. It is not shown here but
        // handed to the callbacks.
        loadingDialog = MaterialDialog.Builder(this@OrderPreviewActivity).customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        // The cast is nullable, so a missing extra gives null and leads to the network branch
        // below.
        intentAddress = intent.getSerializableExtra("intentAddress") as Address?
        address = intentAddress
        // With an address from the intent, the labels and addressCode are filled straight from it
        // without a request.
        if (address != null) {
            (findViewById<View>(R.id.b2b_order_preview_receiver) as TextView).text = "联系人: " + intentAddress!!.contact
            val addressPart1 = intentAddress!!.addressPart1.name
            val addressPart2 = intentAddress!!.addressPart2.name
            val addressPart3 = intentAddress!!.addressPart3.name
            // The fourth part is used as a plain string, while parts one to three contribute their
            // name.
            val addressPart4 = intentAddress!!.addressPart4
            (findViewById<View>(R.id.b2b_order_preview_address) as TextView).text = "收货地址: $addressPart1 $addressPart2 $addressPart3 $addressPart4"
            (findViewById<View>(R.id.b2b_order_preview_mobile_phone) as TextView).text = intentAddress!!.contactMobilePhone
            addressCode = intentAddress!!.code
        } else {
            // Lists the store's addresses. The request is tagged with this activity and sends the
            // token and cusComId as headers.
            val addressesRequest = OkGo.get<V3Response<MutableList<Address>>>("https://b2b.shop.example/hwb2b/api/v2/store/addresses/")
                    .tag(this@OrderPreviewActivity)
                    .headers("Authorization", GlobalDefines.token)
                    .headers("cusComId", GlobalDefines.identity.cusComId)
                    .headers("Accept", "application/json")
            addressesRequest.execute(object : TzJsonCallback<V3Response<MutableList<Address>>>(this, object : TypeReference<V3Response<MutableList<Address>>>() {}, loadingDialog) {
                override fun onSuccess(response: Response<V3Response<MutableList<Address>>>?) {
                    super.onSuccess(response)
                    val addresses = response?.body()
                    // A null list counts as zero, so it falls into the branch for no addresses.
                    val addressLength = if (addresses?.returnObject != null) addresses.returnObject.size else 0
                    if (addressLength > 0) {
                        // Takes the first entry whose isDefault is "Y" and stops there, so any
                        // later defaults are ignored.
                        for (temp in addresses!!.returnObject) {
                            if (temp.isDefault == "Y") {
                                address = temp
                                // Each null field becomes an empty string before it is used in a
                                // label or checked below.
                                val contact: String = if (address!!.contact == null) "" else address!!.contact
                                val contactPhone: String = if (address!!.contactPhone == null) "" else address!!.contactPhone
                                val contactMobilePhone: String = if (address!!.contactMobilePhone == null) "" else address!!.contactMobilePhone
                                val addressPart1: String? = if (address!!.addressPart1 == null) "" else address!!.addressPart1.name
                                val addressPart2: String? = if (address!!.addressPart2 == null) "" else address!!.addressPart2.name
                                val addressPart3: String? = if (address!!.addressPart3 == null) "" else address!!.addressPart3.name
                                val addressPart4: String = if (address!!.addressPart4 == null) "" else address!!.addressPart4
                                (findViewById<View>(R.id.b2b_order_preview_receiver) as TextView).text = "联系人: $contact"
                                run {
                                    (findViewById<View>(R.id.b2b_order_preview_address) as TextView).text = "收货地址: $addressPart1 $addressPart2 $addressPart3 $addressPart4"
                                    // When both phone fields are empty, a warning toast appears
                                    // and the generate button is disabled, so no order can be sent
                                    // with this address.
                                    if (contactPhone.isEmpty() && contactMobilePhone.isEmpty()) {
                                        Toasty.warning(this@OrderPreviewActivity, "请补全收货信息后再继续操作", Toast.LENGTH_SHORT).show()
                                        findViewById<View>(R.id.order_preiew_generate).isEnabled = false
                                    } else {
                                        (findViewById<View>(R.id.b2b_order_preview_mobile_phone) as TextView).text = contactPhone
                                        (findViewById<View>(R.id.b2b_order_preview_mobile_phone) as TextView).text = contactMobilePhone
                                        // The mobile number is preferred. For example,
                                        // contactPhone "123" with an empty mobile number shows
                                        // "123".
                                        if (contactMobilePhone.isEmpty()) {
                                            (findViewById<View>(R.id.b2b_order_preview_mobile_phone) as TextView).text = contactPhone
                                        }
                                    }
                                }
                                addressCode = address!!.code
                                break
                            }
                        }
                        // After the loop, address is still null only when no entry was marked
                        // default, because the branch at the top left it null. The generate button
                        // is disabled in that case.
                        if (address == null) {
                            Toasty.warning(this@OrderPreviewActivity, "请选择收货地址后再继续操作", Toast.LENGTH_SHORT).show()
                            findViewById<View>(R.id.order_preiew_generate).isEnabled = false
                        }
                    } else {
                        // Covers an empty or null address list, which also disables the generate
                        // button.
                        Toasty.warning(this@OrderPreviewActivity, "你没有收货地址, 不能继续操作。请前往收货地址模块完善信息后再试", Toast.LENGTH_SHORT).show()
                        findViewById<View>(R.id.order_preiew_generate).isEnabled = false
                    }
                }
            })
        }
    }

    private fun generateOrder() {
        // Products that are null or have no code are skipped.
        val productCodes: MutableList<String?> = ArrayList()
        for (product in orderPreview!!.products) {
            product?.code?.let { productCodes.add(it) }
        }
        val stringBuilder = StringBuilder()
        // Each code becomes a repeated query parameter. For example, codes A and B give
        // "&productCodes=A&productCodes=B".
        for (pc in productCodes) {
            stringBuilder.append("&productCodes=").append(pc)
        }
        // "1=1" lets every following parameter start with '&'
        val url = "https://b2b.shop.example/hwb2b/api/v2/store/order/?1=1$stringBuilder&addressCode=$addressCode"
        // A PUT that carries everything in the query string and has no body. Unlike the address
        // request, it sends comId, comInfo and appId headers.
        val generateOrderRequest = OkGo.put<V3Response<OrderResult>>(url)
                .tag(this@OrderPreviewActivity)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        generateOrderRequest.execute(object : TzJsonCallback<V3Response<OrderResult>>(this, object : TypeReference<V3Response<OrderResult>>() {}, loadingDialog) {
            override fun onSuccess(response: Response<V3Response<OrderResult>>?) {
                super.onSuccess(response)
                val orderResultResponse = response?.body()
                // A null result is treated as an empty string, so it reaches the generic
                // server-error toast.
                val result = if (orderResultResponse?.result != null) orderResultResponse.result else ""
                if ("SUCCESS" == result) {
                    val orderResult = orderResultResponse!!.returnObject
                    // Shows the order description followed by the order numbers, joined with
                    // commas. Only the positive button goes on to getPaymentConfig.
                    val dialog = MaterialDialog.Builder(this@OrderPreviewActivity)
                            .title("提示").titleColorRes(R.color.orange_500)
                            .content(orderResult.description + "订单号: " + Joiner.on(",").join(orderResult.orderNo))
                            .contentColorRes(R.color.grey_700).backgroundColorRes(android.R.color.white)
                            .positiveText("确定").positiveColorRes(R.color.red_500).onPositive { _: MaterialDialog, _: DialogAction -> getPaymentConfig(orderResult) }
                            .widgetColorRes(R.color.blue_500).build()
                    // The dialog cannot be dismissed by touching outside it or by the back key, so
                    // leaving it means pressing the positive button.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                } else if ("FAIL" == result) {
                    // Shows the first reason the server returned. When the reasons list is empty,
                    // firstOrNull gives null.
                    Toasty.error(this@OrderPreviewActivity, orderResultResponse!!.returnObject.reasons.firstOrNull(), Toast.LENGTH_SHORT).show()
                } else {
                    Toasty.error(this@OrderPreviewActivity, "服务器错误", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
    /**
     * Called only from the order-success dialog, with the order just created. The request uses the
     * same headers as the order request.
     */
    fun getPaymentConfig(orderResult:OrderResult){
        val paymentConfigRequest = OkGo.get<V3Response<MutableList<CodeAndNameAndDescription>>>("https://b2b.shop.example/hwb2b/api/v1/enterprise/payment/config/")
                .tag(this@OrderPreviewActivity)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        paymentConfigRequest.execute(object : TzJsonCallback<V3Response<MutableList<CodeAndNameAndDescription>>>(this, object : TypeReference<V3Response<MutableList<CodeAndNameAndDescription>>>() {}, loadingDialog) {
            override fun onSuccess(response: Response<V3Response<MutableList<CodeAndNameAndDescription>>>?) {
                super.onSuccess(response)
                var paymentConfigResponse = response?.body();
                // As in generateOrder, a null result becomes an empty string and ends in the
                // generic error toast.
                var result = if (paymentConfigResponse?.result != null) paymentConfigResponse.result
                else ""
                if("SUCCESS" == result) {
                    // An empty config list opens OrderGeneralActivity with no extras. Otherwise
                    // OrderPayActivity receives the order result under "orderResult".
                    if (paymentConfigResponse!!.returnObject.isEmpty()) {
                        var intent = Intent(this@OrderPreviewActivity, OrderGeneralActivity::class.java)
                        startActivity(intent)
                    } else {
                        var intent = Intent(this@OrderPreviewActivity, OrderPayActivity::class.java)
                        intent.putExtra("orderResult",orderResult)
                        startActivity(intent)
                    }
                } else if("FAIL" == result) {
                    // On FAIL a fixed message is shown, and the server's returned object is not
                    // read.
                    Toasty.error(this@OrderPreviewActivity, "无法获取企业支付配置", Toast.LENGTH_SHORT).show()
                } else {
                    Toasty.error(this@OrderPreviewActivity, "服务器错误", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
