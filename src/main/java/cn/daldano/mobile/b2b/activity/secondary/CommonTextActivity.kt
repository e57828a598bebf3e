/*
 * Shows a page whose title and address arrive as the "title" and "url" intent extras. The page
 * loads in a full-screen WebView with JavaScript, zoom, wide viewport and DOM storage turned on
 * and app cache turned off. Links followed inside the page load in the same WebView instead of
 * leaving the activity.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.daldano.mobile.b2b.R

class CommonTextActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_common_text)

        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.b2b_title).text = title

        val url = intent.getStringExtra("url")

        findViewById<ImageView>(R.id.b2b_common_back).setOnClickListener {
            finish()
        }

        //对WebView进行设置：
        val setting = findViewById<WebView>(R.id.fullWebView).settings
        setting.javaScriptCanOpenWindowsAutomatically = true // 允许js自动打开窗口
        setting.javaScriptEnabled = true
        setting.setSupportZoom(true) // 可以缩放
        setting.builtInZoomControls = true // 显示放大缩小
        setting.useWideViewPort = true //支持viewport
        setting.loadWithOverviewMode = true // 缩放至屏幕的大小
        setting.setAppCacheEnabled(false)//不用缓存
        setting.domStorageEnabled = true //设置适应Html5 重点是这个设置 支持DomStorage

        findViewById<WebView>(R.id.fullWebView).loadUrl(url)
        findViewById<WebView>(R.id.fullWebView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                Log.d("AlexSample", "Url：" + url)
                // Returning true after loading the link here keeps the WebView from handling it a
                // second time; if the request or its url is null, the original url is loaded
                // again.
                findViewById<WebView>(R.id.fullWebView).loadUrl(request?.url?.toString() ?: url)
                return true
            }
        }
    }
}
