/*
 * Base for the app's activities. On create it registers the activity with ActivityManager, turns
 * on a light status bar from API 23, and reads the stored user, token and enterprise id. It copies
 * a non-blank token into FinalDatas and GlobalDefines and builds a blocking progress dialog.
 * Subclasses must call super.onCreate before reading beId or loadingDialog.
 */
package com.evlerex.mobile.common.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.util.ActivityManager
import com.evlerex.mobile.common.util.FinalDatas
import com.evlerex.mobile.common.util.SpUtils

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Defaults to "5" and is overwritten in onCreate.
     */
    var beId = "5"
    var logTag: String? = this.javaClass.simpleName
    var loadingDialog: MaterialDialog? = null
    /**
     * The property already has a getLoadingDialog getter on the JVM, so this function is renamed
     * to avoid a signature clash.
     */
    @JvmName("loadingDialogValue") fun getLoadingDialog() = loadingDialog
    fun getDm(): DisplayMetrics {
        // Requires the application to be a BaseApplication, or the cast throws.
        return (application as BaseApplication).dm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManager.addActivity(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        val user = getSharedPreferences("login", Context.MODE_PRIVATE).getString("user", "") ?: ""
        var token = SpUtils.StaticParams.getInstance(this@BaseActivity)?.getSharedPreference("token", "") as String
        // The key is the user name followed by "enterpriseId": user "u1" reads "u1enterpriseId",
        // and an empty user reads plain "enterpriseId".
        beId = getSharedPreferences("login", Context.MODE_PRIVATE).getString("$user" + "enterpriseId", "5") ?: "5"
        // A blank stored token leaves the existing global token values unchanged.
        if (!token.isNullOrBlank()) {
            FinalDatas.TOKEN = token!!
            GlobalDefines.token = token!!
        }
        // Indeterminate progress; the -1 max is unused in that mode.
        loadingDialog = MaterialDialog.Builder(this).progress(true, -1).build()
        loadingDialog?.setContent("请求中...")
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
    }
}
