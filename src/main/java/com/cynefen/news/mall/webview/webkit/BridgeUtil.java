package com.cynefen.news.mall.webview.webkit;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bridge's protocol constants and the loader of its page-side script.
 *
 * <p>Messages are JSON objects with the optional string fields handlerName, data, callbackId,
 * responseId and responseData:
 * <ul>
 * <li>a call carries handlerName (none: the receiver's default handler), data, and a callbackId
 * when the caller wants an answer;</li>
 * <li>an answer carries responseId (the call's callbackId) and responseData.</li>
 * </ul>
 * The page sends a message by loading {@link #MESSAGE_URL} followed by the URI-encoded JSON, e.g.
 * {@code wvjbridge://message/%7B%22handlerName%22%3A%22login%22%2C%22callbackId%22%3A%22cb_1%22%7D};
 * it loads {@link #READY_URL} once its script has run. The app sends a message by loading
 * {@code javascript:WebViewJavascriptBridge._handleMessageFromNative("<JSON as a JS string>");}.
 */
public class BridgeUtil {

    public static final String SCHEME = "wvjbridge://";
    public static final String MESSAGE_URL = SCHEME + "message/";
    public static final String READY_URL = SCHEME + "ready";
    public static final String JS_HANDLE_MESSAGE_FROM_NATIVE =
            "javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);";

    /**
     * Runs the script in the asset file path in the page shown by view.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String script = readAsset(view, path);
        if (script != null) {
            view.evaluateJavascript(script, null);
        }
    }

    private static String readAsset(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
