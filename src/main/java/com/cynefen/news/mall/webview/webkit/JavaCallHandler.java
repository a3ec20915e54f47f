/*
 * Callback contract that receives a named action and its string data, with no way to reply.
 */
package com.cynefen.news.mall.webview.webkit;

/**
 * js交互
 *
 */
public interface JavaCallHandler {

    void onHandler(final String action, String data);

}
