package com.cynefen.news.mall.webview.webkit;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A WebView that talks to its page through WebViewJavascriptBridge.js (see {@link BridgeUtil} for
 * the messages). The page calls handlers registered here and the app calls handlers the page
 * registers; either side may answer through a callback.
 *
 * <p>Messages for the page wait until its script reports ready (or sends anything), and wait
 * again from the start of each new page.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    /**
     * True from the start of a page until the bridge script in it reports ready; the chrome
     * client loads the script again while it is set.
     */
    public boolean newPage;

    private final Map<String, BridgeHandler> mMessageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mResponseCallbacks = new ConcurrentHashMap<>();
    private BridgeHandler mDefaultHandler;
    /**
     * Messages for the page made before its script was ready, in order; null while it is ready.
     */
    private List<String> mStartupMessages = new ArrayList<>();
    private long mUniqueId = 0;
    private Map<String, String> mAdditionalHttpHeaders;
    private CallBackFunction mPageLoadCallback;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Adds headers to every later page load. The map is kept, not copied, so entries put into it
     * afterwards are sent too.
     */
    public void additionalHttpHeaders(Map<String, String> additionalHttpHeaders) {
        mAdditionalHttpHeaders = additionalHttpHeaders;
    }

    @Override
    public void loadUrl(String url) {
        if (mAdditionalHttpHeaders != null && !url.startsWith("javascript:")) {
            loadUrl(url, new HashMap<>());
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        Map<String, String> headers = new HashMap<>();
        if (mAdditionalHttpHeaders != null) {
            headers.putAll(mAdditionalHttpHeaders);
        }
        if (additionalHttpHeaders != null) {
            headers.putAll(additionalHttpHeaders);
        }
        super.loadUrl(url, headers);
    }

    /**
     * Loads url with the view's and the given headers; callBack, if not null, gets the url once
     * that page has finished loading.
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders, CallBackFunction callBack) {
        mPageLoadCallback = callBack;
        loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Handles messages from the page that name no registered handler.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler handlerName with data; responseCallback gets its answer.
     */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        doSend(handlerName, data, responseCallback);
    }

    /**
     * Sends data to the page's default handler.
     */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private synchronized void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.putOpt("handlerName", handlerName);
            message.putOpt("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++mUniqueId);
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queueMessage(message.toString());
    }

    private synchronized void queueMessage(String messageJson) {
        if (mStartupMessages != null) {
            mStartupMessages.add(messageJson);
        } else {
            dispatchMessage(messageJson);
        }
    }

    /**
     * Hands messageJson to the page's bridge; a '%' is sent as "%25" because the WebView decodes
     * javascript: URLs before running them.
     */
    private void dispatchMessage(String messageJson) {
        String script = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_NATIVE,
                JSONObject.quote(messageJson).replace("%", "%25"));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(() -> loadUrl(script));
        }
    }

    /**
     * A new page started: its messages wait until its bridge script is ready.
     */
    synchronized void onPageStarted() {
        newPage = true;
        if (mStartupMessages == null) {
            mStartupMessages = new ArrayList<>();
        }
    }

    void onPageFinished(String url) {
        if (mPageLoadCallback != null) {
            CallBackFunction callBack = mPageLoadCallback;
            mPageLoadCallback = null;
            callBack.onCallBack(url);
        }
    }

    /**
     * Takes a URL of the bridge's scheme loaded by the page.
     */
    void handleBridgeUrl(String url) {
        if (url.startsWith(BridgeUtil.READY_URL)) {
            onPageReady();
        } else if (url.startsWith(BridgeUtil.MESSAGE_URL)) {
            // A page that sends messages has its script running.
            onPageReady();
            handleMessage(Uri.decode(url.substring(BridgeUtil.MESSAGE_URL.length())));
        } else {
            Log.w(TAG, "unknown bridge url: " + url);
        }
    }

    private synchronized void onPageReady() {
        newPage = false;
        List<String> startupMessages = mStartupMessages;
        mStartupMessages = null;
        if (startupMessages != null) {
            for (String messageJson : startupMessages) {
                dispatchMessage(messageJson);
            }
        }
    }

    private void handleMessage(String messageJson) {
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.w(TAG, "malformed bridge message: " + messageJson, e);
            return;
        }
        String responseId = optString(message, "responseId");
        if (responseId != null) {
            CallBackFunction callback = mResponseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(optString(message, "responseData"));
            }
            return;
        }
        String handlerName = optString(message, "handlerName");
        BridgeHandler handler = handlerName != null ? mMessageHandlers.get(handlerName) : null;
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler == null) {
            Log.w(TAG, "no handler for bridge message: " + messageJson);
            return;
        }
        String callbackId = optString(message, "callbackId");
        CallBackFunction function = responseData -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.putOpt("responseData", responseData);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            queueMessage(response.toString());
        };
        handler.handler(optString(message, "data"), function);
    }

    /**
     * The field as a string (objects and numbers as their JSON text), or null when missing or
     * null.
     */
    private static String optString(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
