/*
 * Builds the settings screen, whose handlers sign the user out, open a password-change page or
 * remove the account. onCreate sets the layout and calls init, which creates spUtil and wires four
 * click targets. Sign-out and account removal first ask for confirmation in a dialog. They then
 * clear the token and the per-user company keys, log out of TUIKit and open the login screen;
 * account removal also records GlobalDefines.personId first. The password option fetches the
 * user's info and opens a web page built from the employee number.
 */
package com.peldevia.tzsmart.activity.secondary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.daldano.mobile.b2b.activity.secondary.CommonTextActivity
import cn.daldano.mobile.b2b.model.V3Response
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.ZHFXLoginActivity
import com.evlerex.mobile.common.base.BaseActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.ActivityManager
import com.evlerex.mobile.common.util.SpUtils

class SettingActivity : BaseActivity() {

    /**
     * Set in init, and every handler reads it, so init must run before any click.
     */
    var spUtil: SpUtils? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhfx_setting)
        init()
    }

    fun init() {
        spUtil = SpUtils.getInstance(this@SettingActivity)
        findViewById<ImageView>(R.id.b2b_setting_back).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.b2b_setting_logout_layout).setOnClickListener {
            val materialDialog = MaterialDialog.Builder(this)
                    .title("提示")
                    .titleColorRes(R.color.orange_500)
                    .content("是否确认退出登录")
                    .contentColorRes(R.color.grey_700)
                    .backgroundColorRes(android.R.color.white)
                    .positiveText("确定")
                    .positiveColorRes(R.color.red_500)
                    .onPositive { dialog, which ->
                        spUtil?.remove("token")
                        // Sign-out state lives in two stores: the SpUtils instance and the "login"
                        // SharedPreferences file. commit writes each removal synchronously, before
                        // the screen changes.
                        this.getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove("token").commit()
                        // Company keys are prefixed with the user code; for example userCode "u1"
                        // gives "u1comId" and "u1comInfo".
                        this.getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove(GlobalDefines.userCode + "comId").commit()
                        this.getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove(GlobalDefines.userCode + "comInfo").commit()
                        // Both callbacks are empty and nothing waits for them, so the steps below
                        // run whether or not the TUIKit logout succeeds.
                        TUIKit.logout(object : IUIKitCallBack{
                            override fun onError(module: String?, errCode: Int, errMsg: String?) {

                            }

                            override fun onSuccess(data: Any?) {

                            }

                        })
                        // Runs before the login intent is sent, and the intent is then started
                        // from this activity.
                        ActivityManager.exit()
                        var intent = Intent(this@SettingActivity, ZHFXLoginActivity::class.java)
                        // CLEAR_TOP with SINGLE_TOP reuses a login instance already in the stack
                        // instead of adding a second one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }
                    .negativeText("取消")
                    .negativeColorRes(R.color.green_500)
                    .onNegative { dialog, which ->

                    }
                    .widgetColorRes(R.color.blue_500)
                    .build()
            // Neither an outside touch nor Back closes the dialog, so only its two buttons end it.
            materialDialog.setCanceledOnTouchOutside(false)
            materialDialog.setCancelable(false)
            materialDialog.show()
        }


        findViewById<ConstraintLayout>(R.id.b2b_setting_password_layout).setOnClickListener {
            // Fetches the signed-in user's info with the current token, because the page URL needs
            // the employee number.
            OkGo.get<V3Response<JSONObject>>("https://v3dm.vendor.example/v3dm/api/token/user/info")
                    .tag(this)
                    .headers("Authorization", GlobalDefines.token)
                    .headers("Accept", "application/json")
                    .execute(object : TzJsonCallback<V3Response<JSONObject>>(this,
                            object : TypeReference<V3Response<JSONObject>>() {
                            }) {
                        override fun onSuccess(response: com.lzy.okgo.model.Response<V3Response<JSONObject>>?) {
                            super.onSuccess(response)
                            val body = response?.body()
                            // Any other result opens nothing, and a failed request opens nothing
                            // either.
                            if (body?.result == "SUCCESS") {
                                // The employee number becomes the user query parameter of the
                                // password page.
                                var url = "https://mobile.vendor.example/common/changePassword.html?user=" + (body?.returnObject as JSONObject).getString("employeeNumber")
                                var intent = Intent(this@SettingActivity, CommonTextActivity::class.java)
                                // CommonTextActivity receives the page title and URL as extras.
                                intent.putExtra("title", "修改密码")
                                intent.putExtra("url", url)
                                startActivity(intent)
                            }
                        }

                        override fun onFinish() {
                            super.onFinish()
                        }
                    })
        }


        findViewById<ConstraintLayout>(R.id.b2b_zxzh_layout).setOnClickListener {
            val materialDialog = MaterialDialog.Builder(this)
                    .title("提示")
                    .titleColorRes(R.color.orange_500)
                    .content("是否确认注销账号？")
                    .contentColorRes(R.color.grey_700)
                    .backgroundColorRes(android.R.color.white)
                    .positiveText("确定")
                    .positiveColorRes(R.color.red_500)
                    .onPositive { dialog, which ->
                        spUtil?.put("yzx", GlobalDefines.personId)
                        // personId is stored under "yzx" just above, before the token is removed.
                        // The rest of this handler repeats the sign-out steps.
                        spUtil?.remove("token")
                        this.getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove("token").commit()
                        this.getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove(GlobalDefines.userCode + "comId").commit()
                        this.getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove(GlobalDefines.userCode + "comInfo").commit()
                        TUIKit.logout(object : IUIKitCallBack{
                            override fun onError(module: String?, errCode: Int, errMsg: String?) {

                            }

                            override fun onSuccess(data: Any?) {

                            }

                        })
                        ActivityManager.exit()
                        var intent = Intent(this@SettingActivity, ZHFXLoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }
                    .negativeText("取消")
                    .negativeColorRes(R.color.green_500)
                    .widgetColorRes(R.color.blue_500)
                    .build()
            // Uses the same non-cancelable setup as the sign-out dialog.
            materialDialog.setCanceledOnTouchOutside(false)
            materialDialog.setCancelable(false)
            materialDialog.show()
        }
    }
}
