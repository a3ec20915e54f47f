package com.cynefen.news.web;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.mall.webview.webkit.BridgeUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the WebView and its page do under Robolectric, which loads no pages: fetching the view's
 * last page from the stand-in with the view's headers, the page script's bridge calls, and the
 * app's answers to them.
 */
final class Pages {

    private static final String ANSWER_PREFIX = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";

    private Pages() {
    }

    /** The stand-in's page for the URL the view loaded last, fetched with the headers it loaded it with. */
    static String fetch(WebView view) throws Exception {
        ShadowWebView web = shadowOf(view);
        HttpURLConnection c = (HttpURLConnection) new URL(web.getLastLoadedUrl()).openConnection();
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The view finishes loading its page: the clients hear what the WebView tells them. */
    static void loaded(WebView view) {
        ShadowWebView web = shadowOf(view);
        String url = web.getLastLoadedUrl();
        web.getWebViewClient().onPageStarted(view, url, null);
        web.getWebChromeClient().onProgressChanged(view, 100);
        web.getWebViewClient().onPageFinished(view, url);
    }

    /** The page's script calls the app's handler (WebViewJavascriptBridge.callHandler). */
    static void call(WebView view, String handler, String data, String callbackId) throws Exception {
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        message.putOpt("data", data);
        message.putOpt("callbackId", callbackId);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, BridgeUtil.MESSAGE_URL + Uri.encode(message.toString()));
    }

    /** The last message the app handed to the page. */
    static JSONObject lastMessage(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        if (!url.startsWith(ANSWER_PREFIX)) {
            throw new AssertionError("no message for the page: " + url);
        }
        String literal = url.substring(ANSWER_PREFIX.length(), url.length() - 2).replace("%25", "%");
        return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
    }

    /** A link the share pages give for a web page: recordvideo with jumpurl and a Base64 title. */
    static Intent webLink(String url, String title) {
        Uri uri = new Uri.Builder().scheme("cynefennews").authority("open")
                .appendQueryParameter("recordvideo", "1")
                .appendQueryParameter("jumpurl", url)
                .appendQueryParameter("title", Base64.encodeToString(title.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** The data's user Layla signs in on the login screen; her session token. */
    static String signIn() {
        SignIn.asLayla();
        return UserManager.INSTANCE.getToken();
    }
}
