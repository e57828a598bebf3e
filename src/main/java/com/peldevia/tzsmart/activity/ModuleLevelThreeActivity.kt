/*
 * Shows one third-level module as a full-screen web page. The code reads a ModuleItemChild from
 * the launching intent's "module" extra, uses its name as the title, and loads its module URL in
 * the WebView, adding the stored token to the query first. The close button brings
 * B2bNavigationActivity back to the front, and the refresh button reloads the current page. Links
 * opened inside the page load in the same WebView.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.daldano.mobile.b2b.activity.B2bNavigationActivity

import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.ext.setStatusBar
import com.peldevia.tzsmart.utils.SpUtils
import com.evlerex.mobile.common.service.model.dashboard.ModuleItemChild

/**
 * 三级模块页面
 */
class ModuleLevelThreeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module_level_three)
        setStatusBar(R.id.modulePage)
        // The intent must carry extras. ModuleLevelTwoActivity supplies the module under the
        // "module" key.
        val bundle = intent.extras!!
        // 三级模块数据
        val module = bundle["module"] as ModuleItemChild?
        // 设置标题
        findViewById<TextView>(R.id.titleTextView).text = module?.name
        // 关闭模块返回B2B主页
        findViewById<ImageView>(R.id.closeImgView).setOnClickListener {
            val intent = Intent(this@ModuleLevelThreeActivity, B2bNavigationActivity::class.java)
            // If B2bNavigationActivity is already in the task, CLEAR_TOP finishes every activity
            // above it, including this one. SINGLE_TOP then hands the intent to that existing
            // instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
        // 刷新模块
        findViewById<ImageView>(R.id.refreshImgView).setOnClickListener {
            findViewById<WebView>(R.id.fullWebView).reload()
        }
        val sharedPreferences = SpUtils.getInstance(this)
        // The token is read from shared preferences under "token", with "" as the default.
        var token = sharedPreferences?.getSharedPreference("token", "") as String
        var url = module?.module!!
        // The token is appended only when "token" appears nowhere in the URL, path included. For
        // example, "h/m?a=1" with "Bearer abc" becomes "h/m?a=1&token=abc", and "h/m" becomes
        // "h/m?token=abc".
        if (url.indexOf("token") < 0) {
            if (url.indexOf("?") > -1) {
                // replace removes every "Bearer " occurrence, so only the raw token value is sent.
                url += "&token=${token.replace("Bearer ", "")}"
            } else {
                url += "?token=${token.replace("Bearer ", "")}"
            }
        }
        val webViewSettings = findViewById<WebView>(R.id.fullWebView).settings
        webViewSettings.javaScriptCanOpenWindowsAutomatically = true
        webViewSettings.javaScriptEnabled = true
        webViewSettings.setSupportZoom(true);
        webViewSettings.builtInZoomControls = true;
        // Together with loadWithOverviewMode, this makes pages start zoomed out to fit the screen
        // width.
        webViewSettings.useWideViewPort = true;
        webViewSettings.loadWithOverviewMode = true;
        webViewSettings.setAppCacheEnabled(false)
        webViewSettings.domStorageEnabled = true
        findViewById<WebView>(R.id.fullWebView).loadUrl(url)
        findViewById<WebView>(R.id.fullWebView).webViewClient = object : WebViewClient() {
            // The requested URL is loaded here and true is returned, so navigation stays in this
            // WebView. The log line prints the initial module URL, not the requested one.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                Log.d("KeithXiaoY", "Url：$url")
                view.loadUrl(request.url.toString())
                return true
            }
        }
    }
}
