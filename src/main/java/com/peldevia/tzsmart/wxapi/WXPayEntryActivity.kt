/*
 * Receives WeChat payment callbacks through IWXAPI and turns each into a next screen or a toast,
 * then closes. onCreate and onNewIntent both pass the intent to handleIntent, which calls onReq or
 * onResp on this activity.
 */
package com.peldevia.tzsmart.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.activity.secondary.OrderPayResultActivity

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import es.dmoral.toasty.Toasty

/**
 * WeChat calls <applicationId>.wxapi.WXPayEntryActivity back with the result of a payment that
 * OrderPay2Activity started. A paid order goes on to OrderPayResultActivity with the order and the
 * payment method kept in B2bGlobalDefines; this screen shows nothing itself.
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets a reused instance handle the new result rather than the
        // one it was started with.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Responses of any other type skip straight to finish.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                val intent = Intent(this, OrderPayResultActivity::class.java)
                // The extras are whatever B2bGlobalDefines holds at this moment, so they must be
                // set before the payment starts.
                intent.putExtra("orderResult", B2bGlobalDefines.orderResult)
                intent.putExtra("payment", B2bGlobalDefines.payment)
                startActivity(intent)
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toasty.warning(this, "支付已取消").show()
            } else {
                Toasty.error(this, "支付失败").show()
            }
        }
        // Every response closes the screen, cancel and failure included, after their toast.
        finish()
    }
}
