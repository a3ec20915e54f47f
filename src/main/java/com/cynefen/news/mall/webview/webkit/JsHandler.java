/*
 * Receives a named action with its data, plus a CallBackFunction used to answer the page.
 */
package com.cynefen.news.mall.webview.webkit;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * js交互
 *
 */
public interface JsHandler {

    void onHandler(final String action, String data, CallBackFunction callBackFunction);

}
