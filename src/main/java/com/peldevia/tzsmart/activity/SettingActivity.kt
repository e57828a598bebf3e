/*
 * Drives the settings screen: a logout entry and a fingerprint-login switch, each guarded by a
 * ToastConfirmDialog. Logout removes the stored token, starts the TUIKit logout without waiting
 * for its callbacks, calls ActivityManager.exit and then opens LoginActivity. The switch shows the
 * current user's supportfinger flag, read from the "userList" JSON. Turning it off asks for
 * confirmation and then saves the whole user list, while cancelling puts the switch back on.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.user.UserList
import com.peldevia.tzsmart.dialog.ToastConfirmDialog
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.ext.isFingerprintAuthAvailable
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.SpUtils

class SettingActivity : AppCompatActivity() {
    /**
     * Stays null when no user list is stored, and then the switch handlers have no user to update.
     */
    var userList: UserList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityManager.addActivity(this)
        setContentView(R.layout.activity_setting)

        setStatusBar(this, R.id.settingPage)

        val activity =this
        findViewById<ImageView>(R.id.backImgView).setOnClickListener { activity.finish() }

        val spUtils = SpUtils.StaticParams.getInstance(this)
        findViewById<ConstraintLayout>(R.id.logoutOption).setOnClickListener {
            run {
                val toastConfirmDialog = ToastConfirmDialog(
                        this,
                        R.style.Dialog,
                        "提示",
                        "是否确认退出登录"
                )
                toastConfirmDialog.setPositiveButton(
                        "确定",
                        object : ToastConfirmDialog.OnPositiveListener {
                            override fun onPositiveClick() {
                                Log.i("提示", "是否确认退出登录")
                                spUtils?.remove("token")
                                // Both callbacks are empty, so the steps below run at once,
                                // whatever the logout result.
                                TUIKit.logout(object : IUIKitCallBack {
                                    override fun onSuccess(data: Any?) {

                                    }

                                    override fun onError(
                                            module: String?,
                                            errCode: Int,
                                            errMsg: String?
                                    ) {

                                    }

                                })
                                ActivityManager.exit()
                                val intent = Intent(this@SettingActivity, LoginActivity::class.java)
                                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already on the
                                // back stack and clears the activities above it, instead of
                                // stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                this@SettingActivity.startActivity(intent)
                            }
                        })
                toastConfirmDialog.show()
            }
        }

        val userListJson = spUtils?.getSharedPreference("userList", "") as String
        if (userListJson != "") {
            userList = Gson().fromJson(userListJson, UserList::class.java)
        }
        // Null when no list is stored or when the current username has no entry in the users map.
        val user = userList?.let { userList -> userList.users?.get(userList.currentUsername) }
        findViewById<Switch>(R.id.fingerSwitch).setOnCheckedChangeListener { _, isChecked ->
            run {
                // Switching on only checks device support and writes nothing. On an unsupported
                // device the switch is turned back off and a failure dialog is shown.
                if (isChecked) {
                    if (!isFingerprintAuthAvailable()) {
                        activity.findViewById<Switch>(R.id.fingerSwitch).isChecked = false
                        ToastDialog(activity, R.style.Dialog, "提示", "当前设备不支持指纹登陆", R.drawable.fail).show()
                    }
                } else {
                    run {
                        val toastConfirmDialog = ToastConfirmDialog(
                                activity,
                                R.style.Dialog,
                                "提示",
                                "是否确认关闭指纹登陆"
                        )
                        toastConfirmDialog.setPositiveButton(
                                "确定",
                                object : ToastConfirmDialog.OnPositiveListener {
                                    override fun onPositiveClick() {
                                        Log.i("提示", "是否确认关闭指纹登陆")
                                        // user is the object held inside userList's map, so
                                        // changing it here and then serializing the whole userList
                                        // is what persists the flag.
                                        user?.supportfinger = false
                                        val userListObj = Gson().toJson(userList)
                                        spUtils?.put("userList", userListObj)
                                    }
                                })
                        toastConfirmDialog.setNagivateButton(
                                "取消",
                                object : ToastConfirmDialog.onNagivateListener {
                                    override fun onNagivateClick() {
                                        // Cancelling restores the checked state, because the
                                        // switch was already turned off before the dialog
                                        // appeared.
                                        activity.findViewById<Switch>(R.id.fingerSwitch).isChecked = true
                                    }
                                })
                        toastConfirmDialog.show()

                    }
                }
            }
        }

        // Set after the listener is attached, so a stored true flag runs the listener's on branch,
        // including its device support check, at startup.
        findViewById<Switch>(R.id.fingerSwitch).isChecked = user?.supportfinger == true
    }
}
