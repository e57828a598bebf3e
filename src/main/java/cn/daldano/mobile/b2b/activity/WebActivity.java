/*
 * Shows a web page inside a WebView, titled from the launching Intent, and signs the request by
 * appending the stored login token and company id to the URL. onCreate builds the URL. initView
 * then wires the title bar and a bottom-sheet menu and looks up the WebView, and initViewPlus sets
 * page callbacks and the JavaScript bridge and starts loading. That order matters because
 * initViewPlus uses the WebView that initView found. Back navigation walks web history before
 * closing, and onDestroy tears the WebView down and wipes web storage.
 */
package cn.daldano.mobile.b2b.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.util.MyWebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;

import es.dmoral.toasty.Toasty;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WebActivity extends AppCompatActivity {

    private MyWebView webView;
    private MaterialProgressBar progressBar;
    private String name;
    private String url;
    /**
     * Set by showLoadingDialog and read by hideLoadingDialog, both invoked from page JavaScript;
     * it stays null until the page first asks for a loader.
     */
    private MaterialDialog loadingDialog;
    /**
     * Root of the layout; hosts the action sheet opened by the more button.
     */
    BottomSheetLayout bottomSheetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b2b_acitivity_chart);
        //获取passing过来的Intent
        Intent clickIntent = getIntent();
        name = clickIntent.getStringExtra("name");
        // Both extras are read unchecked: a missing url makes the concat below throw
        // NullPointerException, and a missing name leaves the title empty.
        url = clickIntent.getStringExtra("url");
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Builds url?token=...&coId=...; the '?' is always added, so the passed url must not
        // already carry a query. replace runs on the whole string built so far, so base "/page"
        // and token "Bearer abc" give "/page?token=abc". The company id is read under the stored
        // user name plus "enterpriseId", so user "u1" reads key "u1enterpriseId"; absent values
        // become empty strings.
        url = url
                .concat("?token=")
                .concat(sp.getString("token", ""))
                .replace("Bearer ", "")
                .concat("&coId=")
                .concat(sp.getString(sp.getString("user", "") + "enterpriseId", ""));
        // initView must run first: it assigns webView, which initViewPlus configures and loads.
        initView();
        initViewPlus();

        findViewById(R.id.sell_chart_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish, then override the exit animation so the screen slides out instead of
                // using the default transition.
                WebActivity.this.finish();
                overridePendingTransition(R.anim.anim_none2, R.anim.anim_slide_out);
            }
        });

    }

    private void initView() {

        bottomSheetLayout = findViewById(R.id.sales_general_root);

        // Inflated once with attachToRoot false so the same sheet view can be handed to
        // showWithSheetView on every press of the more button.
        final View view = LayoutInflater.from(WebActivity.this).inflate(R.layout.b2b_dialog_web, bottomSheetLayout, false);
        view.findViewById(R.id.dialog_web_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the cache first makes the reload fetch resources afresh rather than
                // reuse stored copies.
                webView.clearCache(true);
                webView.reload();
                // Each menu action closes the sheet afterwards; the check keeps dismissSheet from
                // running when the sheet is already closed.
                if(bottomSheetLayout.isSheetShowing()) {
                    bottomSheetLayout.dismissSheet();
                }
            }
        });
        view.findViewById(R.id.dialog_web_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toasty.custom(WebActivity.this,
                        "分享功能将在不久后推出",
                        null,
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#2196F3"), 0, false, true).show();

                if(bottomSheetLayout.isSheetShowing()) {
                    bottomSheetLayout.dismissSheet();
                }
            }
        });
        view.findViewById(R.id.dialog_web_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toasty.custom(WebActivity.this,
                        "报告问题功能将在不久后推出",
                        null,
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#2196F3"), 0, false, true).show();

                if(bottomSheetLayout.isSheetShowing()) {
                    bottomSheetLayout.dismissSheet();
                }
            }
        });
        view.findViewById(R.id.dialog_web_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full signed URL, token and company id included, which is why the
                // toast warns against forwarding it.
                ClipData mClipData = ClipData.newPlainText("name", url);
                cm.setPrimaryClip(mClipData);

                Toasty.custom(WebActivity.this,
                        "已复制！包含敏感信息，请勿转发",
                        null,
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#4CAF50"), 0, false, true).show();

                if(bottomSheetLayout.isSheetShowing()) {
                    bottomSheetLayout.dismissSheet();
                }
            }
        });

        view.findViewById(R.id.web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bottomSheetLayout.isSheetShowing()) {
                    bottomSheetLayout.dismissSheet();
                }
            }
        });

        findViewById(R.id.web_more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.showWithSheetView(view);
            }
        });

        webView = findViewById(R.id.web_content);
        progressBar = findViewById(R.id.web_progress_bar);

        ((TextView)findViewById(R.id.title)).setText(name);
    }

    private void initViewPlus() {

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("页面加载中...")
                .progress(true, 100, false)
                .widgetColorRes(R.color.purple_a700)
                .build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Swaps the transition view and the content while a page loads, so a half-rendered page is
        // not shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                findViewById(R.id.web_transition).setVisibility(View.VISIBLE);
                findViewById(R.id.web_content).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                findViewById(R.id.web_transition).setVisibility(View.INVISIBLE);
                findViewById(R.id.web_content).setVisibility(View.VISIBLE);
            }

            // Load and HTTP errors are only logged, the latter with just the status code; the page
            // is left as the WebView renders it.
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                Log.e("webviewError", webResourceError.toString());
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                Log.e("webviewHttpError", "" + webResourceResponse.getStatusCode());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("tzmobile://")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // Registered before loadUrl so the first page's scripts can reach the bridge as the global
        // tzNativeInterface; only methods marked @JavascriptInterface are callable.
        webView.addJavascriptInterface(new MyJavascriptInterface(), "tzNativeInterface");
        webView.loadUrl(url);
    }

    /**
     * Bridge called by page JavaScript; WebView invokes these methods on a background thread of
     * its own, not the main thread.
     */
    public class MyJavascriptInterface {

        @JavascriptInterface
        public void logout() {
            // Shown when the page reports a password change; the dialog cannot be dismissed by
            // back or by touching outside.
            MaterialDialog passwordChangedDialog = new MaterialDialog.Builder(WebActivity.this)
                    .title("提示")
                    .titleColorRes(R.color.orange_a700)
                    .content("密码修改成功，您需要重新登录\n即将跳转...")
                    .build();
            passwordChangedDialog.setCancelable(false);
            passwordChangedDialog.setCanceledOnTouchOutside(false);
            passwordChangedDialog.show();
            // commit writes synchronously, so the token is gone from storage before this method
            // returns.
            getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove("token").commit();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1200);
        }

        @JavascriptInterface
        public void showLoadingDialog() {
            // Each call builds a fresh dialog and overwrites the field, so hideLoadingDialog only
            // reaches the most recent one.
            loadingDialog = new MaterialDialog.Builder(WebActivity.this)
                    .customView(R.layout.b2b_loading_nougat, false)
                    .build();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }

        @JavascriptInterface
        public void hideLoadingDialog() {
            // The null check covers a hide request that arrives before any show; isShowing avoids
            // dismissing a dialog already closed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the animation override must follow
        // the finish to apply to its exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_none2, R.anim.anim_slide_out);
        WebActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Skips teardown when initView never assigned the WebView.
        if (webView != null) {
            webView.clearCache(true);
            // deleteAllData clears the app's whole JavaScript web storage, not just this page's,
            // so later web screens start without stored page data.
            WebStorage.getInstance().deleteAllData();
            ((FrameLayout)findViewById(R.id.webview_holder)).removeView(webView);
            // The WebView was detached from its holder just above, because destroy is meant to be
            // called only once the view is out of the view hierarchy.
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; returning true consumes the key so onBackPressed does
        // not close the screen. Only with no history, or no WebView, does the key reach super,
        // which closes the activity through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
