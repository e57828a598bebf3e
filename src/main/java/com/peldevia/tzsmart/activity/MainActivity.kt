/*
 * Launch screen that decides where the app goes at startup. onCreate loads the preferences helper
 * and calls init. On first use, init shows a consent dialog: agreeing stores isFirstUse=false and
 * continues, while refusing closes the activity. Continuing reaches checkUpdate, which fetches a
 * remote JSON list of update entries and compares the selected entry's versionCode with the
 * installed one. It then either shows an update dialog or calls startApp, which opens
 * B2bNavigationActivity when a saved token exists (restoring user and background data into
 * GlobalDefines) and otherwise opens ZHFXLoginActivity after a short delay. The token field, read
 * in init, is the state startApp depends on.
 */
package com.peldevia.tzsmart.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.model.UpDateInfoH
import cn.daldano.mobile.b2b.model.UpdateInfo

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.king.app.updater.AppUpdater
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.dialog.UserDialog
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.utils.ActivityManager
import com.peldevia.tzsmart.utils.Constants
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.bg.BgItem
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

import java.util.Timer
import java.util.TimerTask

class MainActivity: AppCompatActivity() {

    companion object {
        const val EXTRA_RESULT = "intent.extra.RESULT"
        private const val REQUEST_HMS_RESOLVE_ERROR = 1000
        /**
         * Request code passed in requestPermissions and matched in onRequestPermissionsResult to
         * recognise the answer to the three-permission request.
         */
        private const val REQUEST_PERMISSIONS_ALL = 1
    }

    /**
     * Saved login token loaded in init; startApp copies it into GlobalDefines.token and treats
     * null or empty as not logged in.
     */
    private var token: String? = null
    /**
     * Background item restored from preferences in startApp and shared through GlobalDefines.bg.
     */
    private var bg: BgItem? = null
    private var spUtil: SpUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        ActivityManager.addActivity(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setStatusBar(this,R.id.mainPage)

        // Must be set before init, since init and startApp read preferences through it.
        spUtil = SpUtils.getInstance(this)

        init()

    }

    fun init(){
        // An absent token key yields the default empty string, which startApp treats the same as
        // null.
        token = spUtil?.getSharedPreference("token", "") as String

        // Defaults to true, so a fresh install shows the consent dialog.
        var isFirstUse = spUtil?.getSharedPreference("isFirstUse", true) as Boolean

        if (isFirstUse) {
            val userDialog = UserDialog (this,R.style.Dialog_Fullscreen,"提示","感谢您信任并使用")

            userDialog.setCanceledOnTouchOutside(false)
            userDialog.setPositiveButton("同意",object : UserDialog.OnPositiveListener {
                override fun onPositiveClick() {

                    // Agreeing persists the flag, so later launches skip the dialog and go
                    // straight to checkPermissions.
                    spUtil?.put("isFirstUse",false)
                    Constants.isFirstUse = false
                    checkPermissions()

                }
            })

            userDialog.setNagivateButton("不同意",object : UserDialog.onNagivateListener {
                override fun onNagivateClick() {
                    // Refusing writes no preference, so the dialog appears again on the next
                    // launch.
                    Constants.isFirstUse = true
                    finish()
                }
            })

            userDialog.show()

        } else {
            Constants.isFirstUse = false
            checkPermissions()
        }
    }

    internal fun getCurrentVersionCode(): Int {
        // Stays -1 when the package lookup fails, which makes any remote versionCode of 0 or more
        // count as newer in checkUpdate.
        var result = -1
        try {
            result = packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return result
    }

    private fun isAllPermissionsPermitted(): Boolean {
        // True only when all three permissions listed in requestPermissions are granted.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
    }

    private fun shouldShowRequestPermissionRationale(): Boolean {
        // True if the system would show a rationale for any one of the three permissions.
        return (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
    }

    private fun checkPermissions() {
        // Proceeds directly to the update check.
        checkUpdate()

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {

            REQUEST_PERMISSIONS_ALL -> {
                // Indexes 0, 1 and 2 follow the array order in requestPermissions: storage, phone
                // state, camera. Only when all three are granted does startup continue to
                // checkUpdate; otherwise the blocking dialog is shown.
                if (!grantResults.isEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    Toasty.success(this, "以获取必要权限, 请尽情使用", Toast.LENGTH_SHORT).show()

                    checkUpdate()

                } else {
                    showNotAllPermissionsGrantedDialog()
                }

                return
            }

            else -> {
                //other permissions
            }
        }

    }


    private fun requestPermissions() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA
            ),
            REQUEST_PERMISSIONS_ALL
        )
    }

    private fun showNotAllPermissionsGrantedDialog() {
        val dialog = MaterialDialog.Builder(this)
            .title("缺乏足够权限")
            .titleColorRes(R.color.orange_a700)
            .content("APP 的正常运行依赖于必要权限, 为保障你的体验, 在没有获得足够权限前，程序将不能继续运行")
            .positiveColorRes(R.color.green_a700)
            .positiveText("前往设置")
            .onPositive { dialog, action ->
                val intent = Intent()
                // Opens this app's system details page through a package: URI built from its own
                // packageName, so the user can grant permissions there; the activity finishes
                // right after, so the app must be launched again.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri

                startActivity(intent)

                finish()
            }
            .negativeColorRes(R.color.red_a700)
            .negativeText("退出应用")
            .onNegative(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(materialDialog: MaterialDialog, dialogAction: DialogAction) {
                    finish()
                }
            })
            .build()

        // Both cancel paths are disabled, so the dialog closes only through its two buttons, and
        // each of them finishes the activity.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }


     /**
      * 版本比较处理
      */
     private fun checkUpdate() {

         // Tagged with this activity so onDestroy can cancel it by tag; the anonymous
         // TypeReference subclass keeps the generic type so the body is parsed into
         // ArrayList<UpDateInfoH>.
         OkGo.get<ArrayList<UpDateInfoH>>("https://cdn.vendor.example/website/appsource/androidUpdate.json").tag(this@MainActivity)
             .execute(
                 object : TzJsonCallback<ArrayList<UpDateInfoH>>(
                     this@MainActivity,
                     object : TypeReference<ArrayList<UpDateInfoH>>() {}) {
                     override fun onSuccess(response: Response<ArrayList<UpDateInfoH>>?) {
                         super.onSuccess(response)
                         val updateInfoList = response?.body()


                        var updateInfo: UpdateInfo?=null
                         // Entries are scanned in order and each one with type zhfx overwrites
                         // updateInfo, so the last match wins; with no match it stays null and the
                         // app starts directly.
                         for (updateInfoH in updateInfoList!!) {
                             if (updateInfoH.type == "zhfx") {
                                 updateInfo = updateInfoH.info
                             }
                         }

                         if (updateInfo != null) {
                             val versionCode = updateInfo!!.versionCode

                             // versionCode is a string parsed with toInt. Example: remote 12 with
                             // installed 11 shows the update dialog; remote 11 or 12 with
                             // installed 12 goes to startApp.
                             if (versionCode!!.toInt() > this@MainActivity.getCurrentVersionCode()) {
                                 // The builder starts with exit as its negative button; the
                                 // forceUpdate check below may replace it.
                                 val builder = MaterialDialog.Builder(this@MainActivity)
                                     .title("应用有更新")
                                     .titleColor(ContextCompat.getColor(this@MainActivity, R.color.orange_a700))
                                     .content(updateInfo!!.description)
                                     .positiveColor(ContextCompat.getColor(this@MainActivity, R.color.green_a700))
                                     .positiveText("前往更新")
                                     .onPositive { dialog, action ->
                                         AppUpdater.Builder()
                                             .serUrl(updateInfo!!.downloadUrl?:"")
                                             .setFilename(updateInfo!!.versionName + ".apk")
                                             .build(this@MainActivity)
                                             .start()


                                         // The positive button hands the download to AppUpdater,
                                         // using versionName plus .apk as the file name, then
                                         // shows a notice; startApp is not called on this path.
                                         ToastDialog(this@MainActivity, R.style.Dialog, "提示", "正在下载中，下载完会自动安装，请稍后", R.drawable.pay_success).show()
                                     }
                                     .negativeColor(ContextCompat.getColor(this@MainActivity, R.color.red_a700))
                                     .negativeText("退出应用")
                                     .onNegative { dialog, action -> finish() }


                                 // Y keeps exit as the only alternative to updating; N swaps the
                                 // negative button for one that calls startApp. Any other value,
                                 // null included, keeps the exit button set above.
                                 if ("Y" == updateInfo?.forceUpdate) {
                                     builder.negativeText("退出应用").onNegative { dialog, action -> finish() }
                                 } else if ("N" == updateInfo?.forceUpdate) {
                                     builder.negativeText("暂不更新").onNegative { dialog, action -> startApp() }.build()
                                 }


                                 // Built after the forceUpdate branch, so the chosen negative
                                 // button is the one shown; the dialog cannot be dismissed except
                                 // through its buttons.
                                 val dialog1 = builder.build()
                                 dialog1.setCancelable(false)
                                 dialog1.setCanceledOnTouchOutside(false)
                                 dialog1.show()
                             } else {
                                 startApp()
                             }
                         } else {
                             //无版本信息，直接进入
                             startApp()
                         }

                     }

                     override fun onError(response: Response<ArrayList<UpDateInfoH>>?) {
                         super.onError(response)
                         // A failed update request does not block startup; the app proceeds as if
                         // no update existed.
                         startApp()
                     }
                 })
     }

    internal fun startApp() {
        //如果用户己经登录则去直接进入主页

        GlobalDefines.token = token

        // Both null and the empty string count as logged out.
        if (token != "" && token != null) {
            // Missing userInfo falls back to an empty JSON object, whose null fields become empty
            // strings below.
            var userInfo_str = spUtil?.getSharedPreference("userInfo", "{}") as String
            var userInfo: UserInfo = JSONObject.parseObject(userInfo_str, UserInfo::class.java)
            GlobalDefines.nickName = userInfo.nickname ?: ""
            GlobalDefines.personId = userInfo.personId ?: ""
            GlobalDefines.iconUrl = userInfo.iconUrl ?: ""

            var bg_str = spUtil?.getSharedPreference("bg", "{}") as String
            // Same empty-object fallback for the stored background.
            bg = JSONObject.parseObject(bg_str, BgItem::class.java)
            GlobalDefines.bg = bg

            // Passes the token and personId as extras, then finishes so Back does not return to
            // this screen.
            val intent = Intent(this, B2bNavigationActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("user", userInfo.personId)
            startActivity(intent)
            finish()

        } else {
            //跳转到登录页面
            val intent = Intent(this, ZHFXLoginActivity::class.java)
            // Login opens after a 500 ms delay, started from the Timer's own thread; the timer
            // cancels itself after its single run.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    startActivity(intent)
                    finish()
                    timer.cancel()
                }
            }, 500)
        }
    }

    override fun onDestroy() {
        // Cancels any update request still pending under this activity's tag from checkUpdate.
        OkGo.getInstance().cancelTag(this)
        super.onDestroy()
    }

}
