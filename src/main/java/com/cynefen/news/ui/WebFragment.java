/*
 * Acts as a tab page built on ArticleListFragment, showing the URL of a Menu argument in a bridged
 * web view. newInstance stores the Menu, initUrl turns it into mUrl, and initView applies the web
 * settings, loads the page and installs the bridge. Like WebActivity, it keeps the current page in
 * mPageUrl, so its login and refreshToken handlers, checked through WebActivity.isAppPage, answer
 * only the app's hosts. It also parks pending login callbacks until onActivityResult. The page can
 * also open a share dialog, and a tab click reloads the menu's URL.
 */
package com.cynefen.news.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.cynefen.news.R;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.mall.base.JsRespons;
import com.cynefen.news.mall.webview.webkit.BridgeWebView;
import com.cynefen.news.mall.webview.webkit.BridgeWebViewClient;
import com.cynefen.news.mall.webview.webkit.MallWebChromeClient;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.widget.LiveLibsShareDialog;

import org.json.JSONObject;

/**
 * Shows the web page of a menu inside a {@link BridgeWebView}.
 */
public class WebFragment extends ArticleListFragment {

    /**
     * Request code that links the LoginExActivity result to mLoginFunction. The result comes back
     * to this fragment because the login is started through the fragment's own
     * startActivityForResult.
     */
    private final int LOGIN_CODE = 1001;
    /**
     * Failure result code of the login screen, answered with an empty token just like a cancel.
     */
    private static final int RESULT_FAIL = 89;
    private Menu mMenu;
    private BridgeWebView mWebView;
    /**
     * The single pending login callback. A newer login or refreshToken request replaces it.
     */
    private CallBackFunction mLoginFunction;
    /** The page the view shows; the login and refreshToken handlers answer only the app's own pages. */
    private String mPageUrl;

    private ProgressBar progress_bar;

    private Gson gson = new Gson();

    public WebFragment() {
    }


    /**
     * The Menu travels as a serializable argument, so it survives fragment recreation. initUrl
     * reads it back under the same menu key.
     */
    public static WebFragment newInstance(Menu menu) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("menu", menu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initUrl();
        // initUrl runs first, so mUrl is set before the superclass's view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initUrl() {
        // Without arguments mUrl keeps whatever it held, and a missing menu gives an empty URL.
        if (getArguments() != null) {
            mMenu = (Menu) getArguments().getSerializable("menu");
            if (mMenu != null) {
                mUrl = mMenu.url;
            } else {
                mUrl = "";
            }
        }
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(R.id.webView);
        progress_bar = view.findViewById(R.id.progress_bar);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allow passive mixed http content on the website, but not insecure scripts.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.loadUrl(mUrl);
        // Set here as well as in onPageStarted, so the handlers have a page to check from the
        // start.
        mPageUrl = mUrl;
        initWebView();
    }


    private void loadOldData() {
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void loadNewData(int position) {
    }

    @Override
    public void refreshWhenTabClick() {
        // Reloads the menu's URL, not the page the user has navigated to.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
        super.onPause();
    }

    private void initWebView() {
        mWebView.setDefaultHandler(new DefaultHandler());
        registerJSHandler();
        mWebView.setWebChromeClient(new MallWebChromeClient(progress_bar));
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps mPageUrl on the page being loaded, so isAppPage tests the current page
                // rather than the menu's URL. Navigation otherwise keeps BridgeWebViewClient's
                // handling, so WebActivity's scheme diversions do not apply here.
                mPageUrl = url;
            }
        });
    }

    private void registerJSHandler() {
        mWebView.registerHandler("login", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String token = UserManager.INSTANCE.getToken();
                // Answers empty for pages off the app's hosts, or with the stored token if there
                // is one. Otherwise it opens LoginExActivity and waits for onActivityResult.
                if (!WebActivity.isAppPage(getContext(), mPageUrl)) {
                    function.onCallBack("");
                } else if (!TextUtils.isEmpty(token)) {
                    function.onCallBack(token);
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginExActivity.class),
                            LOGIN_CODE);
                    mLoginFunction = function;
                }
            }

        });

        mWebView.registerHandler("refreshToken", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!WebActivity.isAppPage(getContext(), mPageUrl)) {
                    function.onCallBack("");
                    return;
                }
                // Always logs out and asks for a new login, even when a token is stored.
                UserManager.INSTANCE.logout();
                startActivityForResult(new Intent(getActivity(), LoginExActivity.class),
                        LOGIN_CODE);
                mLoginFunction = function;
            }

        });

        mWebView.registerHandler("shareMessage", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String desc = jsonObject.getString("desc");
                    String pic = jsonObject.getString("pic");
                    String jumpUrl = jsonObject.getString("jump_url");
                    // Success (code 0) is sent before the dialog opens. Bad JSON or a missing
                    // desc, pic or jump_url sends -1 and shows nothing.
                    callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(0, null, null)));
                    showShareDialog(desc, pic, jumpUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(-1, null, null)));
                }
            }
        });

        // Calls the page's functionInJs handler with no data and toasts its reply in the hosting
        // activity.
        mWebView.callHandler("functionInJs", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results that arrive with no pending callback, are ignored.
        // Result codes other than OK, RESULT_FAIL and CANCELED leave the callback waiting.
        if (LOGIN_CODE == requestCode && mLoginFunction != null) {
            if (android.app.Activity.RESULT_OK == resultCode) {
                mLoginFunction.onCallBack(UserManager.INSTANCE.getToken());
                mLoginFunction = null;
            } else if (RESULT_FAIL == resultCode || resultCode == android.app.Activity.RESULT_CANCELED) {
                if (mLoginFunction != null) {
                    mLoginFunction.onCallBack("");
                    mLoginFunction = null;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears child views, then destroys the web view after the fragment's own teardown.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    private void showShareDialog(String message, String pic, String shareUrl) {
        // The hosting activity is the dialog's context, so the fragment must be attached when the
        // page asks to share.
        LiveLibsShareDialog dialog = new LiveLibsShareDialog(getActivity(), pic, message, shareUrl, UserManager.INSTANCE.isLogin());
        dialog.showMore(false, false);
        dialog.show();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_webview;
    }

    @Override
    protected boolean isOnEventBus() {
        return false;
    }
}
