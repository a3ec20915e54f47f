package com.cynefen.news.mall.webview.webkit;

/**
 * The WebViewClient of the mall's web view; it keeps the bridge working like its parent.
 */
public class MallWebViewClient extends BridgeWebViewClient {

    public MallWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
