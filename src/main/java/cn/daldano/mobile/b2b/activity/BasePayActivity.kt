/*
 * Starts payment for an existing order by first loading the company's payment methods from the
 * server. rePay copies the order's number and costs into an OrderResult, then getPaymentConfig2
 * sends an authenticated GET and branches on the reply. With an empty method list it opens
 * OrderGeneral2Activity and closes this screen. Otherwise it opens OrderPay2Activity with the
 * order and the methods as extras. A FAIL result or any other reply shows an error toast.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.widget.Toast
import cn.daldano.mobile.b2b.activity.secondary.OrderPay2Activity
import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.OrderGeneral
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty
import java.util.ArrayList

abstract class BasePayActivity : BaseActivity() {
    /**
     * OrderResult keeps order numbers as a list, so the single order number is wrapped in a
     * one-element list; a null order yields a list holding null and null costs.
     */
    fun rePay(order: OrderGeneral?) {
        val orderResult = OrderResult()
        val orderList: ArrayList<String?> = ArrayList()
        orderList.add(order?.orderNo)
        orderResult.orderNo = orderList
        orderResult.totalCost = order?.totalCost
        orderResult.deliveryCost = order?.deliveryCost
        orderResult.productsCost = order?.productsCost
        getPaymentConfig2(orderResult)
    }

    private fun getPaymentConfig2(orderResult: OrderResult) {
        // The auth, company and app headers come from GlobalDefines, and loadingDialog goes to the
        // callback together with the TypeReference used to parse the reply.
        OkGo.get<V3Response<List<CodeAndNameAndDescription>>>("https://b2b.example/hwb2b/api/v2/enterprise/payment/comConfig/")
            .tag(this)
            .headers("Authorization", GlobalDefines.token)
            .headers("comId", GlobalDefines.comId)
            .headers("comInfo", GlobalDefines.comInfoHead)
            .headers("appId", GlobalDefines.appId)
            .headers("Accept", "application/json")
            .execute(object : TzJsonCallback<V3Response<List<CodeAndNameAndDescription>>>(this, object : TypeReference<V3Response<List<CodeAndNameAndDescription>>>() {}, loadingDialog) {
                override fun onSuccess(response: Response<V3Response<List<CodeAndNameAndDescription>>>?) {
                    super.onSuccess(response)
                    val payment = response?.body()
                    // Only a "SUCCESS" result moves on to another screen; the error branches below
                    // leave this activity open.
                    if (payment != null && payment.result == "SUCCESS") {
                        // With no payment methods there is nothing to choose, so the user goes to
                        // OrderGeneral2Activity and this activity finishes.
                        if (payment.returnObject.isEmpty()) {
                            val intent = Intent(this@BasePayActivity, OrderGeneral2Activity::class.java)
                            this@BasePayActivity.startActivity(intent)
                            finish()
                            return
                        }
                        val intent = Intent(this@BasePayActivity, OrderPay2Activity::class.java)
                        intent.putExtra("orderResult", orderResult)
                        intent.putExtra("payments", payment.returnObject as ArrayList<CodeAndNameAndDescription>)
                        this@BasePayActivity.startActivity(intent)
                    } else if (payment?.result == "FAIL") {
                        Toasty.error(this@BasePayActivity, "无法获取企业支付配置", Toast.LENGTH_SHORT).show()
                    } else {
                        Toasty.error(this@BasePayActivity, "服务器错误", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }
}
