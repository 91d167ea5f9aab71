package com.raltedex.library.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * A WebView with JavaScript on that opens links in itself.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    public void get(String url) {
        loadUrl(url);
    }

    /**
     * Calls the page's JavaScript function with one string argument.
     */
    public void loadJsFunction(String function, String arg) {
        loadUrl("javascript:" + function + "(" + JSONObject.quote(arg) + ")");
    }
}
