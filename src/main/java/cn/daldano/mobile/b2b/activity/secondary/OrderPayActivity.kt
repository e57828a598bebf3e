/*
 * Shows the payment screen for an order passed in through the intent. It formats the order's total
 * and delivery cost and loads the store's funds into the available, balance and frozen fields. If
 * that funds request returns anything other than SUCCESS, the confirm button is disabled.
 * Confirming posts every order number with a fixed payment code and, on success, opens
 * OrderGeneralActivity. The loading dialog is built only inside getStoreFunds, and confirmPaying
 * reuses it, so getStoreFunds must run during onCreate before confirm can be used.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.OrderGeneralActivity
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import cn.daldano.mobile.b2b.model.b2b.StoreFunds
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty

class OrderPayActivity : AppCompatActivity() {

    /**
     * The "orderResult" extra must be present: the non-null cast in onCreate throws if it is
     * missing. It supplies the amounts shown and the order numbers that confirmPaying posts.
     */
    private var orderResult: OrderResult? = null
    /**
     * May be null. onBackPressed reads it to pick where to go: null and "general" lead to the
     * general list, and "detail" leads to the detail screen.
     */
    private var orderFrom: String? = null
    /**
     * Assigned in getStoreFunds and handed to both request callbacks. confirmPaying passes it
     * without the !! used here, so it relies on that earlier assignment.
     */
    private var loadingDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_order_pay)

        //初始化数据
        orderResult = intent.getSerializableExtra("orderResult") as OrderResult
        orderFrom = intent.getStringExtra("orderFrom")

        val b2b_order_pay_total_cost = findViewById<View>(R.id.b2b_order_pay_total_cost) as TextView
        // The amount string is parsed as a double and formatted to two decimals in the default
        // locale, e.g. "12.5" becomes "¥12.50". A null totalCost makes the let yield null, which
        // %.2f prints as "null". Text that is not a number throws.
        b2b_order_pay_total_cost.text = "¥" + String.format("%.2f", orderResult?.totalCost?.let { java.lang.Double.parseDouble(it) })

        val b2b_order_pay_delivery_cost = findViewById<View>(R.id.b2b_order_pay_delivery_cost) as TextView
        b2b_order_pay_delivery_cost.text = "¥" + String.format("%.2f", orderResult?.deliveryCost?.let { java.lang.Double.parseDouble(it) })

        // The dialog inside is created synchronously, so it exists before any click can reach
        // confirmPaying, even while the request is still running.
        getStoreFunds()

        val confirm = findViewById<View>(R.id.b2b_order_pay_confirm)
        confirm.setOnClickListener { v -> this@OrderPayActivity.confirmPaying() }

        val b2b_order_pay_not_now = findViewById<View>(R.id.b2b_order_pay_not_now)
        // This button and the back arrow always go to OrderGeneralActivity, unlike the system back
        // key, which checks orderFrom.
        b2b_order_pay_not_now.setOnClickListener { v ->
            val i = Intent(this@OrderPayActivity, OrderGeneralActivity::class.java)
            startActivity(i)
            finish()
        }

        val backButton = findViewById<View>(R.id.b2b_order_pay_back_button)
        backButton.setOnClickListener { v ->
            val i = Intent(this@OrderPayActivity, OrderGeneralActivity::class.java)
            startActivity(i)
            finish()
        }
    }

    private fun getStoreFunds() {

        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()

        // With both settings off, neither the back key nor a touch outside can dismiss the dialog
        // while it is showing.
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.setCanceledOnTouchOutside(false)

        OkGo.get<V3Response<StoreFunds>>("https://shop.example/b2b/api/v1/store/funds/")
                .tag(this@OrderPayActivity)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<StoreFunds>>(this@OrderPayActivity, object : TypeReference<V3Response<StoreFunds>>() {

                }, loadingDialog!!) {

                    override fun onSuccess(response: Response<V3Response<StoreFunds>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        // Only the exact string "SUCCESS" fills the three fields. A null body, a
                        // null result or any other value takes the else branch.
                        if (body?.result == "SUCCESS") {
                            // This throws if the server reports SUCCESS without a returnObject.
                            // Each of the three amounts below must also parse as a double.
                            val returnObject = body?.returnObject!!
                            val b2b_order_pay_available_funds = findViewById<View>(R.id.b2b_order_pay_available_funds) as TextView
                            b2b_order_pay_available_funds.text = "¥" + String.format("%.2f", java.lang.Double.parseDouble(returnObject.availableFunds))
                            val b2b_order_pay_balance = findViewById<View>(R.id.b2b_order_pay_balance) as TextView
                            b2b_order_pay_balance.text = "¥" + String.format("%.2f", java.lang.Double.parseDouble(returnObject.balance))
                            val b2b_order_pay_frozen_funds = findViewById<View>(R.id.b2b_order_pay_frozen_funds) as TextView
                            b2b_order_pay_frozen_funds.text = "¥" + String.format("%.2f", java.lang.Double.parseDouble(returnObject.frozenFunds))

                        } else {
                            Toasty.warning(this@OrderPayActivity, "你没有资金信息, 不能继续操作", Toast.LENGTH_SHORT).show()
                            val confirm = findViewById<View>(R.id.b2b_order_pay_confirm)
                            // Without this, the user could post a payment with no funds
                            // information. The button stays disabled for the life of this screen.
                            confirm.setEnabled(false)
                        }
                    }
                })
    }


    private fun confirmPaying() {
        val orderNos = ArrayList<String>()
        val paymentCodes = ArrayList<String>()
        // orderNo must be non-null. The two lists grow in step, so order numbers A and B give
        // orderNo A, B paired with paymentType ZJZH, ZJZH.
        for (i in orderResult!!.orderNo!!.indices) {
            orderNos.add(orderResult!!.orderNo!![i])
            paymentCodes.add("ZJZH")    // 写死的ZJZH
        }

        OkGo.post<V3Response<OrderResult>>("https://shop.example/b2b/api/v1/store/order/")
                .tag(this@OrderPayActivity)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .addUrlParams("orderNo", orderNos)
                .addUrlParams("paymentType", paymentCodes)
                .execute(object : TzJsonCallback<V3Response<OrderResult>>(this@OrderPayActivity, object : TypeReference<V3Response<OrderResult>>() {

                }, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<OrderResult>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        val result = body?.result
                        // There are three outcomes. SUCCESS leaves this screen. FAIL shows the
                        // server's first reason. Anything else, including a null body, shows a
                        // generic server error and stays here.
                        if (result == "SUCCESS") {
                            Toasty.success(this@OrderPayActivity, "订单支付成功", Toast.LENGTH_SHORT).show()

                            val i = Intent(this@OrderPayActivity, OrderGeneralActivity::class.java)
                            startActivity(i)
                            finish()
                        } else if (result == "FAIL") {
                            // This throws if returnObject or reasons is null, or if reasons is
                            // empty.
                            Toasty.error(this@OrderPayActivity, body?.returnObject?.reasons!![0], Toast.LENGTH_SHORT).show()
                        } else {
                            Toasty.error(this@OrderPayActivity, "服务器错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    override fun onBackPressed() {
        // A non-null orderFrom other than "general" or "detail" matches no branch, so back does
        // nothing and the screen stays open.
        if (orderFrom != null && orderFrom != "general"){
            if (orderFrom == "detail") {
                //订单详情跳转过来, 返回的时候跳转到详情
                val intent = Intent(this, OrderDetailActivity::class.java)
                // Only the first order number is carried back, even when several orders were paid
                // together.
                val orderNo = orderResult?.orderNo?.get(0)
                intent.putExtra("orderNo", orderNo)
                startActivity(intent)
                finish()
            }
        }else{
            val i = Intent(this@OrderPayActivity, OrderGeneralActivity::class.java)
            startActivity(i)
            finish()
        }
    }

}
