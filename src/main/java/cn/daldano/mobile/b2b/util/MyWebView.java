package cn.daldano.mobile.b2b.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the in-app pages: they run scripts and talk to the app through a JavaScript
 * interface, so JavaScript and DOM storage are on.
 */
public class MyWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
