/*
 * Fragment that builds its view in code: a vertical layout with a horizontal progress bar above a
 * CustomWebView. The chrome client feeds page progress into the bar and hides it at 100 unless
 * progress is turned off. The modes are read only in onCreateView, so changing them later does not
 * affect a view that is already built. The fragment registers with SDEventManager in onCreate and
 * unregisters in onDestroy, receiving EOnActivityResult in an empty handler that subclasses can
 * override.
 */
package com.raltedex.library.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raltedex.library.event.EOnActivityResult;
import com.raltedex.library.webview.CustomWebView;
import com.sunday.eventbus.SDEventManager;

/**
 * Shows a web page in mWeb. Set the modes in onCreate, the address with setUrl, then
 * startLoadData. init() runs once the web view exists. Registered for events while alive.
 */
public class WebViewFragment extends Fragment {

    public enum EnumProgressMode {
        NONE, HORIZONTAL
    }

    public enum EnumWebviewHeightMode {
        WRAP_CONTENT, MATCH_PARENT
    }

    /**
     * Null until onCreateView runs.
     */
    protected CustomWebView mWeb;
    private ProgressBar mProgress;
    private EnumProgressMode mProgressMode = EnumProgressMode.HORIZONTAL;
    private EnumWebviewHeightMode mWebviewHeightMode = EnumWebviewHeightMode.WRAP_CONTENT;
    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDEventManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mProgress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        // Mode NONE hides the bar from the start.
        mProgress.setVisibility(mProgressMode == EnumProgressMode.NONE ? View.GONE : View.VISIBLE);
        root.addView(mProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mWeb = new CustomWebView(getActivity());
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is still recorded when the mode is NONE; only the visibility is left
                // alone.
                mProgress.setProgress(newProgress);
                if (mProgressMode != EnumProgressMode.NONE) {
                    // A value of 40 shows the bar and 100 hides it, until the next load reports
                    // less.
                    mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
        root.addView(mWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mWebviewHeightMode == EnumWebviewHeightMode.MATCH_PARENT ? LinearLayout.LayoutParams.MATCH_PARENT
                        : LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so mWeb is already set inside init, and a subclass can
        // call startLoadData there.
        init();
    }

    protected void init() {
    }

    public void setmProgressMode(EnumProgressMode progressMode) {
        mProgressMode = progressMode;
    }

    public void setmWebviewHeightMode(EnumWebviewHeightMode webviewHeightMode) {
        mWebviewHeightMode = webviewHeightMode;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void startLoadData() {
        // If this is called before the view exists, or with a null or empty URL, nothing loads and
        // nothing is queued for later.
        if (mWeb != null && !TextUtils.isEmpty(mUrl)) {
            mWeb.loadUrl(mUrl);
        }
    }

    /**
     * Empty here; override it to handle activity results posted through SDEventManager.
     */
    public void onEventMainThread(EOnActivityResult event) {
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so events stop once the fragment is destroyed.
        SDEventManager.unregister(this);
        super.onDestroy();
    }
}
