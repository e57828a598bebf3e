/*
 * Shows one order's details: it reads an order number from the launching Intent, fetches that
 * order over HTTP and fills the header fields and a product list from the first returned record.
 * The order's status code decides which action buttons are visible. Pay is the only button that
 * makes a request: it fetches the enterprise payment config and then hands off to
 * OrderPayActivity. The other action buttons only show a warning toast. The loaded order is kept
 * in a lateinit field, so anything reading it must run after a successful load.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Context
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
import cn.daldano.mobile.b2b.adapter.OrderProductAdapter2
import cn.daldano.mobile.b2b.model.CodeAndDescription
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.OrderDetail
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import cn.daldano.mobile.b2b.util.DisplayUtil
import cn.daldano.mobile.b2b.util.RecyclerViewDivider

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.FinalDatas

import es.dmoral.toasty.Toasty

import java.util.ArrayList

class OrderDetailActivity : AppCompatActivity() {

    /**
     * Alias of this activity, set in initBasic, so lambdas and network callbacks can name the
     * activity without qualified this.
     */
    lateinit var activity: AppCompatActivity
    /**
     * Assigned only in the order-detail success callback; reading it before the first successful
     * load throws UninitializedPropertyAccessException.
     */
    lateinit var order: OrderDetail //订单信息对象
    lateinit var orderProductAdapter: OrderProductAdapter2

    private lateinit var nscrollView: NestedScrollView
    private lateinit var recyclerView: RecyclerView

    /**
     * Read from the "login" preferences, defaulting to an empty string; only the payment-config
     * request sends it.
     */
    private var token: String? = null

    /**
     * Non-cancelable loading dialog handed to both request callbacks and dismissed in onDestroy.
     */
    private var loadingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_order_detail)

        // initBasic must run first: it creates loadingDialog, which getOrderDetail passes to its
        // callback.
        initBasic()
        initOtherView()

        val orderNo = intent.getStringExtra("orderNo")

        // Requires an "orderNo" extra; if it is missing, getStringExtra returns null and the !!
        // throws during onCreate.
        getOrderDetail(orderNo!!)
    }

    override fun onDestroy() {
        // Both requests are tagged with this activity, so this cancels any still in flight before
        // their callbacks can touch the destroyed views.
        OkGo.getInstance().cancelTag(this)
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    protected fun initOtherView() {
        nscrollView = findViewById(R.id.b2b_order_detail_scroll)

        recyclerView = findViewById(R.id.b2b_order_detail_recycler_view)
        // Vertical scrolling is disabled here so the enclosing NestedScrollView scrolls the whole
        // page and the list lays out every row inline.
        recyclerView.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        orderProductAdapter = OrderProductAdapter2(this)
        // The last lambda argument is used as the row index into order.products, and the product's
        // code opens its detail screen.
        orderProductAdapter.setOnChildClickListener { _, _, _, i1 ->
            val product = order.products[i1]
            val psIntent = Intent(activity, ProductDetail2Activity::class.java)
            psIntent.putExtra("productCode", product.code)
            startActivity(psIntent)
        }
        recyclerView.adapter = orderProductAdapter
        // A 2dp divider in grey_300, converted to pixels for the current density.
        recyclerView.addItemDecoration(RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,
                DisplayUtil.dip2px(this, 2F),
                ContextCompat.getColor(this, R.color.grey_300)))

        val backButton = findViewById<View>(R.id.b2b_order_detail_back_button)
        // Closes only this screen; nothing is passed back to the caller.
        backButton.setOnClickListener { activity.finish() }
    }

    protected fun initBasic() {
        activity = this

        val loginSp = getSharedPreferences("login", Context.MODE_PRIVATE)
        token = loginSp.getString("token", "")

        loadingDialog = MaterialDialog.Builder(this).customView(R.layout.b2b_loading_nougat, false).build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }

    private fun getOrderDetail(orderNo: String) {
        // The order number is appended as the orderNo query parameter. This request authorizes
        // with FinalDatas.TOKEN, not the stored token field.
        val orderDetailQuery = OkGo.get<V3Response<List<OrderDetail>>>("https://b2b.example/b2b/api/v2/store/order/?orderNo=" + orderNo)
        orderDetailQuery.tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        orderDetailQuery.execute(object : TzJsonCallback<V3Response<List<OrderDetail>>>(this,
                object : TypeReference<V3Response<List<OrderDetail>>>() {

                }, loadingDialog) {
            override fun onSuccess(response: Response<V3Response<List<OrderDetail>>>?) {
                super.onSuccess(response)
                // Treats a null response or null body the same as a non-success result: both fall
                // through to the "no data" toast at the end.
                val v3Response = response?.body() as V3Response<*>?
                if (v3Response != null && v3Response.result == "SUCCESS") {
                    val orderDetailList = v3Response.returnObject as List<OrderDetail>

                    // Only the first element of the returned list is shown; an empty list also
                    // falls through to the "no data" toast.
                    if (orderDetailList.isNotEmpty()) {
                        order = orderDetailList[0]
                        orderProductAdapter.setProducts(order.products)
                        orderProductAdapter.notifyDataSetChanged()

                        // The number shown is the one requested, not a field read back from the
                        // response.
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_number).text = orderNo
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_status).text = order.status.name
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_delivery_cost).text = "¥" + order.deliveryCost
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_pay_total_cost).text = "¥" + order.totalCost
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_operator).text = order.operator
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_time).text = order.generatedTime
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_receiver).text = order.address.contact
                        // The four address parts are joined with single spaces in order 1 to 4.
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_address).text = order.address.addressPart1 + " " + order.address.addressPart2 + " " + order.address.addressPart3 + " " + order.address.addressPart4
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_receiver_phone).text = order.address.contactMobilePhone
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_provider).text = order.provider.name
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_provider_phone).text = order.provider.phone
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_email).text = order.provider.email
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_qty_m).text = order.totalQtyM
                        this@OrderDetailActivity.findViewById<TextView>(R.id.b2b_order_detail_qty_s).text = order.totalQtyS

                        // Each status check sets its buttons to VISIBLE or GONE on every load, so
                        // a reload never leaves a button from an earlier status showing. For
                        // example, code "DSH" shows approve and reject and hides pay, close and
                        // re-add.
                        if (order.status.code == "DDMJFK") {
                            findViewById<View>(R.id.b2b_order_general_pay).visibility = View.VISIBLE
                        } else {
                            findViewById<View>(R.id.b2b_order_general_pay).visibility = View.GONE
                        }
                        if (order.status.code == "DSH"){
                            findViewById<View>(R.id.b2b_order_general_approve).visibility = View.VISIBLE
                            findViewById<View>(R.id.b2b_order_general_reject).visibility = View.VISIBLE
                        }else{
                            findViewById<View>(R.id.b2b_order_general_approve).visibility = View.GONE
                            findViewById<View>(R.id.b2b_order_general_reject).visibility = View.GONE
                        }
                        if (order.status.code == "SHBH"){
                            findViewById<View>(R.id.b2b_order_general_close).visibility = View.VISIBLE
                        }else{
                            findViewById<View>(R.id.b2b_order_general_close).visibility = View.GONE
                        }
                        // run with return@run works as an early exit: "DDGB" or "JSWC" shows
                        // re-add and skips the line that hides it.
                        run {
                            if (order.status.code == "DDGB" || order.status.code == "JSWC") {
                                findViewById<View>(R.id.b2b_order_general_re_add).visibility = View.VISIBLE
                                return@run
                            }
                            findViewById<View>(R.id.b2b_order_general_re_add).visibility = View.GONE
                        }

                        // Listeners are attached only after order is assigned, so getPaymentConfig
                        // can read order safely. All five buttons get a listener whatever their
                        // visibility.
                        findViewById<View>(R.id.b2b_order_general_pay)
                                .setOnClickListener { getPaymentConfig(orderNo) }
                        findViewById<View>(R.id.b2b_order_general_approve)
                                .setOnClickListener { Toasty.warning(activity, "移动端【审核通过】暂未推出\n请在桌面端操作", Toast.LENGTH_SHORT).show() }
                        findViewById<View>(R.id.b2b_order_general_reject)
                                .setOnClickListener { Toasty.warning(activity, "移动端【审核驳回】暂未推出\n请在桌面端操作", Toast.LENGTH_SHORT).show() }
                        findViewById<View>(R.id.b2b_order_general_close)
                                .setOnClickListener { Toasty.warning(activity, "移动端【关闭订单】暂未推出\n请在桌面端操作", Toast.LENGTH_SHORT).show() }
                        findViewById<View>(R.id.b2b_order_general_re_add)
                                .setOnClickListener { Toasty.warning(activity, "移动端【再次购买】暂未推出\n请在桌面端操作", Toast.LENGTH_SHORT).show() }

                        // Returning here skips the "no data" toast that every unsuccessful path
                        // reaches.
                        return
                    }
                }
                Toasty.warning(activity, "没有数据", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Outcomes: result "SUCCESS" with a non-empty config list opens the payment screen, and with
     * an empty list shows an error toast. Result "FAIL" shows a config error, and any other
     * result, including a null body, shows a generic server error. The list's contents are not
     * read, only whether it is empty.
     */
    fun getPaymentConfig(orderNo: String) {
        val paymentConfigRequest = OkGo.get<V3Response<List<CodeAndDescription>>>("https://b2b.example/b2b/api/v1/enterprise/payment/config/")
        paymentConfigRequest.tag(this)
                .headers("Authorization", token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
        paymentConfigRequest.execute(object : TzJsonCallback<V3Response<List<CodeAndDescription>>>(this,
                object : TypeReference<V3Response<List<CodeAndDescription>>>() {

                }, loadingDialog) {
            override fun onSuccess(response: Response<V3Response<List<CodeAndDescription>>>?) {
                super.onSuccess(response)
                val v3Response = response?.body() as V3Response<*>?
                if (v3Response?.result == "SUCCESS") {
                    // The !! cannot fail here because v3Response?.result equal to "SUCCESS"
                    // implies v3Response is non-null.
                    if ((v3Response!!.returnObject as List<*>).isNotEmpty()) {
                        val orderPay = Intent(activity, OrderPayActivity::class.java)

                        // Builds a payment request for this single order. Its cost fields are
                        // copied from the loaded order and orderNo holds a one-element list.
                        val orderResult = OrderResult()
                        orderResult.deliveryCost = order.deliveryCost
                        orderResult.totalCost = order.totalCost
                        val orderNos = ArrayList<String>()
                        orderNos.add(orderNo)
                        orderResult.orderNo = orderNos

                        orderPay.putExtra("orderResult", orderResult)
                        // Marks the launch with "detail" as its source for OrderPayActivity.
                        orderPay.putExtra("orderFrom", "detail")

                        startActivity(orderPay)
                        // Finishing removes this detail screen from the back stack, so leaving the
                        // payment screen does not return to this screen.
                        activity.finish()
                    } else {
                        Toasty.error(activity, "所属企业无需支付", Toast.LENGTH_SHORT).show()
                    }
                } else if (v3Response?.result == "FAIL") {
                    Toasty.error(activity, "无法获取企业支付配置", Toast.LENGTH_SHORT).show()
                } else {
                    Toasty.error(activity, "服务器错误", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
