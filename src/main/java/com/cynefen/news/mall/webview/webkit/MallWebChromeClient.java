/*
 * Drives a progress bar and injects the JavaScript bridge into each page once loading passes 20
 * percent. onProgressChanged clears isInject whenever the BridgeWebView reports newPage, so
 * injection runs once per page rather than on every progress tick. It then runs an inline script
 * and loads the bridge script from assets.
 */
package com.cynefen.news.mall.webview.webkit;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class MallWebChromeClient extends WebChromeClient {

    private ProgressBar mProgressBar; // 进度条

    private boolean isInject; // 是否注入

    public MallWebChromeClient(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Every view passed to this client is cast to BridgeWebView, so it may only be set on that
        // view type.
        if (((BridgeWebView) view).newPage) {
            isInject = false;
        }
        if (20 < newProgress && !isInject) { // >20去注入字符串
            String jsStr =
                    "javascript:function connectWebViewJavascriptBridge(callback){if(window.WebViewJavascriptBridge)\n" +
                            "{callback(WebViewJavascriptBridge)}else{document.addEventListener('WebViewJavascriptBridgeReady',function()\n" +
                            "{callback(WebViewJavascriptBridge)},false)}}connectWebViewJavascriptBridge(" +
                            "function(bridge){bridge.init();typeof bridgeReady==='function'&&bridgeReady()})";
            // The inline script waits until WebViewJavascriptBridge exists or its ready event
            // fires. It then calls bridge.init() and calls the page's bridgeReady function if one
            // is defined.
            view.loadUrl(jsStr);
            // 将assets中的引入内部js
            BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
            isInject = true;
        }
        // At 100 the bar hides; any lower value shows it again if hidden, so a later load reveals
        // it anew.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            if (mProgressBar.getVisibility() == View.GONE)
                mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
