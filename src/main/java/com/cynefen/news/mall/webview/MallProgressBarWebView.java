/*
 * A vertical layout that stacks a thin progress bar above a BridgeWebView and forwards loading,
 * client and bridge calls to that web view. init builds both children, gives the progress bar to a
 * MallWebChromeClient, and sets cookie, zoom and viewport options. The handler methods wrap the
 * app's JsHandler and JavaCallHandler callbacks in the bridge library's types. Each wrapper passes
 * the handler name along, so one callback can serve several names.
 */
package com.cynefen.news.mall.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cynefen.news.mall.R;
import com.cynefen.news.mall.webview.webkit.BridgeWebView;
import com.cynefen.news.mall.webview.webkit.JavaCallHandler;
import com.cynefen.news.mall.webview.webkit.JsHandler;
import com.cynefen.news.mall.webview.webkit.MallWebChromeClient;
import com.cynefen.news.mall.webview.webkit.MallWebViewClient;

import java.util.ArrayList;
import java.util.Map;

public class MallProgressBarWebView extends LinearLayout {

    private BridgeWebView mWebView;
    private ProgressBar mProgressBar;

    public void additionalHttpHeaders(Map<String, String> additionalHttpHeaders) {
        mWebView.additionalHttpHeaders(additionalHttpHeaders);
    }

    public MallProgressBarWebView(Context context) {
        super(context);
        init(context, null);
    }

    public MallProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MallProgressBarWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MallProgressBarWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // A horizontal bar, full width and 10 pixels tall. It is added first, so it sits above the
        // web view.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mall_progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar);
        // init runs once per constructor on a new instance, so this check finds null and creates
        // the web view.
        if (null == mWebView) {
            mWebView = new BridgeWebView(context);
        }
        // Only this client is given the progress bar. setWebChromeClient replaces it with whatever
        // client the caller passes.
        mWebView.setWebChromeClient(new MallWebChromeClient(mProgressBar));
        final WebSettings settings = mWebView.getSettings();
        // Third-party cookie and mixed-content settings exist only from Lollipop on; older
        // versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Returning true consumes every long press, so the web view's own long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // 监听是否点击了回退按键
        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only key-down of Back, and only when there is history. In every other
                // case it returns false, so the key passes on, for example to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public BridgeWebView getWebView() {
        return mWebView;
    }

    /**
     * The shorter loadUrl forms pass null for headers and callback to the full form.
     */
    public void loadUrl(String url){
        loadUrl(url, null);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders){
        loadUrl(url, additionalHttpHeaders, null);
    }

    public void loadUrl(String url,Map<String, String> additionalHttpHeaders,
                        CallBackFunction callBack) {
        mWebView.loadUrl(url, additionalHttpHeaders, callBack);
    }

    public void setWebViewClient(MallWebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void setWebChromeClient(MallWebChromeClient webChromeClient){
        mWebView.setWebChromeClient(webChromeClient);
    }


    public void setDefaultHandler(BridgeHandler handler) {
        mWebView.setDefaultHandler(handler);
    }

    public void send(String data) {
        mWebView.send(data);
    }

    public void send(String data, CallBackFunction responseCallback) {
        mWebView.send(data, responseCallback);
    }

    /**
     * The wrapper passes handlerName along so the JsHandler knows which name it was called under.
     * A null handler still registers the name, but calls to it do nothing.
     */
    public void registerHandler(final String handlerName, final JsHandler handler) {
        mWebView.registerHandler(handlerName, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (null != handler) {
                    handler.onHandler(handlerName, data, function);
                }
            }
        });
    }

    /**
     * A null handler registers nothing; otherwise each name in the list gets its own wrapper
     * around the same handler.
     */
    public void registerHandlers(ArrayList<String> handlerNames, final JsHandler handler){
        if (null == handler) {
            return;
        }
        for (final String n : handlerNames) {
            mWebView.registerHandler(n, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    handler.onHandler(n, data, function);
                }
            });
        }
    }

    /**
     * The page call is always made; with a null handler its reply is simply dropped.
     */
    public void callHandler(final String handlerName, String data, final JavaCallHandler handler) {
        mWebView.callHandler(handlerName, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (null != handler) {
                    handler.onHandler(handlerName, data);
                }
            }
        });
    }

    /**
     * Makes one page call per map entry, using the key as handler name and the value as data. A
     * null handler skips all calls, unlike the single-name form.
     */
    public void callHandler(Map<String,String> handlerNameMap, final JavaCallHandler handler){
        if (null == handler) {
            return;
        }
        for (final Map.Entry<String,String> entry: handlerNameMap.entrySet()) {
            mWebView.callHandler(entry.getKey(), entry.getValue(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    handler.onHandler(entry.getKey(), data);
                }
            });
        }
    }
}
