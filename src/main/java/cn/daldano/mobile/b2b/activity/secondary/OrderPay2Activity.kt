/*
 * Shows an order's total and a selectable list of payment methods, then submits the chosen method
 * for every order number to the store API. onCreate reads the order and the payment list from the
 * intent before init() wires the views, because the adapter and pay() both read those fields. The
 * selected row index is kept in the adapter and read again when the server answers. A code 108
 * answer carries WeChat Pay parameters as JSON in its description, and wxpay() turns them into an
 * SDK pay request.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.OrderPaymentAdapter
import cn.daldano.mobile.b2b.model.CodeAndDescription
import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.WxPayRsp
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty

class OrderPay2Activity : AppCompatActivity() {
    var orderResult : OrderResult? = null
    var payments: ArrayList<CodeAndNameAndDescription>? = ArrayList()
    var orderPaymentAdapter: OrderPaymentAdapter? = null
    private var api: IWXAPI? = null
    private var loadingDialog: MaterialDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_order_pay_2)
        // Both extras must be present with these types. A missing one makes the non-null cast
        // throw before init() runs.
        orderResult = intent.getSerializableExtra("orderResult") as OrderResult
        payments = intent.getSerializableExtra("payments") as ArrayList<CodeAndNameAndDescription>
        init()
    }
    fun init() {
        /**
         * BACK
         */
        findViewById<ImageView>(R.id.b2b_order_back)
            .setOnClickListener{ finish() }

        /**
         * AMT
         */
        findViewById<TextView>(R.id.b2b_order_amt).setText(orderResult?.totalCost)

        /**
         * PAYMENT LIST
         */
        loadingDialog = MaterialDialog.Builder(this)
            .customView(R.layout.b2b_loading_nougat, false).build()
        // The dialog cannot be dismissed by back or outside taps. It is handed to the request
        // callback in pay().
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        orderPaymentAdapter = OrderPaymentAdapter(this)
       orderPaymentAdapter?.payments = payments!!
        findViewById<RecyclerView>(R.id.b2b_payment_list).adapter = orderPaymentAdapter
        findViewById<RecyclerView>(R.id.b2b_payment_list).layoutManager = LinearLayoutManager(this)

        orderPaymentAdapter
            ?.setOnItemClickListener(object : OrderPaymentAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Stores the tapped row as the selection that pay() and its callback read. The
                    // full refresh lets every row re-bind against the new position.
                    orderPaymentAdapter?.currentPosition = position
                    orderPaymentAdapter?.notifyDataSetChanged()
                }
            })

        /**
         * PAY
         */
        findViewById<Button>(R.id.b2b_pay)
            .setOnClickListener{
                pay()
            }
    }/** end fun init() */
    fun pay() {
        // Builds one orderNo/paymentType pair per order number, all with the same selected code.
        // For example, orders A and B with code WEIXIN give
        // "&orderNo=A&paymentType=WEIXIN&orderNo=B&paymentType=WEIXIN", which is appended after
        // "?1=1".
        var s: StringBuilder = StringBuilder()

        if (orderResult != null) {
            if (orderResult!!.orderNo != null) {
                for (no in orderResult!!.orderNo!!) {
                    s.append("&orderNo=")
                        .append(no)
                        .append("&paymentType=")
                        .append(payments?.get(orderPaymentAdapter!!.currentPosition)?.code)
                }
            }
        }

        // Tagging the request with this activity lets OkGo cancel it by that tag.
        OkGo.post<V3Response<CodeAndDescription>>("https://b2b.store.example/hwb2b/api/v2/store/order/?1=1" + s)
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("comId", GlobalDefines.comId)
            .headers("comInfo", GlobalDefines.comInfoHead)
            .headers("appId", GlobalDefines.appId)
            .headers("Accept", "application/json")
            .execute(object : TzJsonCallback<V3Response<CodeAndDescription>>(this, object: TypeReference<V3Response<CodeAndDescription>>() {}, loadingDialog) {
                override fun onSuccess(response: Response<V3Response<CodeAndDescription>>?) {
                    super.onSuccess(response)
                    val v3Response: V3Response<CodeAndDescription>? = response?.body()
                    // Only a SUCCESS result whose code is 108 proceeds to payment. Any other code
                    // shows the returned description as an error.
                    if ("SUCCESS" == v3Response?.result) {
                        val codeAndDescription: CodeAndDescription = v3Response.returnObject
                        if (codeAndDescription.code == "108") {
                            // The payment method is looked up again from the adapter's current
                            // position. If the user changed the selection while the request was
                            // running, the new choice decides whether WeChat Pay starts.
                            if (payments?.get(orderPaymentAdapter!!.currentPosition)?.code!!.contains("WEIXIN")) {
                                // On this path the description is not a message. It is a JSON
                                // object parsed into the WeChat prepay fields.
                                val wxPayRsp: WxPayRsp = JSONObject.parseObject(codeAndDescription.description, WxPayRsp::class.java)
                                // The order and the chosen payment go into the shared
                                // B2bGlobalDefines fields before the SDK call, so both are set
                                // before control leaves this screen.
                                B2bGlobalDefines.orderResult = orderResult
                                B2bGlobalDefines.payment = payments?.get(orderPaymentAdapter!!.currentPosition)
                                wxpay(wxPayRsp)
                            }

                        } else {
                            Toasty.error(this@OrderPay2Activity, v3Response.returnObject.description, Toast.LENGTH_SHORT).show()
                        }
                    } else if ("FAIL" == v3Response?.result) {
                        // A FAIL result shows the whole returned object's string form rather than
                        // just its description.
                        Toasty.error(this@OrderPay2Activity, v3Response.returnObject.toString(), Toast.LENGTH_SHORT).show()
                    } else {
                        // Any other result, including a missing body, shows a fixed error message.
                        Toasty.error(this@OrderPay2Activity, "服务器错误", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    fun wxpay(wxPayRsp: WxPayRsp) {
        // The API object is created and registered with the same app id that the request carries
        // in appId.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER")
        api?.registerApp("WECHAT_APP_ID_PLACEHOLDER")
        val req = PayReq()
        req.appId = "WECHAT_APP_ID_PLACEHOLDER"
        req.partnerId = wxPayRsp.partnerid
        req.prepayId = wxPayRsp.prepayid
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments. The
        // remaining fields come straight from the server's prepay response.
        req.packageValue = "Sign=WXPay"
        req.nonceStr = wxPayRsp.nonceStr
        req.timeStamp = wxPayRsp.timeStamp
        req.sign = wxPayRsp.sign
        api?.sendReq(req)
    }
}
