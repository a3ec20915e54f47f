/*
 * Hosts a bridged web view for a URL passed through the start methods, and lets the page call into
 * the app through named JavaScript bridge handlers for tokens, sharing, clipboard, closing, ad
 * clicks and launching activities. doIntent reads the extras before the page loads. onPageStarted
 * keeps mPageUrl on the page being loaded, and isAppPage checks it, so the token and activity
 * handlers answer only pages on the app's configured hosts. Login requests park their callback in
 * mLoginFunction until onActivityResult answers it. Some URL schemes are diverted to other
 * activities, and back presses walk the page history before leaving.
 */
package com.cynefen.news.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.live.xiaozhibo.base.LiveLibsConstants;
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
import com.cynefen.news.model.News;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.ui.news.base.BaseActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    private static final String PARAM_TITLE = "title";
    private static final String PARAM_URL = "url";
    private static final String PARAM_AdId = "origin_ad_id";
    /**
     * Position extra: start sends it as a decimal string, doIntent parses it back into position,
     * and onBackPressed compares it with LiveLibsConstants.OpenScreen.
     */
    private static final String PARAM_Position = "position";
    private static final String PARAM_SHARE = "share";
    private static final String PARAM_RECORD = "record_video";

    /**
     * Only the presence of this key matters, not its value: it makes startNextIntent open the News
     * held in the PARAM_BUNDLE bundle. The start methods here set neither extra.
     */
    private static final String PARAM_FROM_NOTIFICATION = "from_notification";
    private static final String PARAM_BUNDLE = "bundle";
    /**
     * Result code the login screen may return on failure. onActivityResult treats it like
     * RESULT_CANCELED and answers the page with an empty token.
     */
    private static final int RESULT_FAIL = 89;

    private String mTitle;
    private String mUrl;
    private String origin_ad_id;
    private int position;
    /**
     * Share image, set only by the sendShareInfo handler. It is null until the page sends it and
     * is passed as it stands to the share dialog.
     */
    private String mImageUrl;
    /** The page the view shows; the login, refreshToken and activity handlers answer only the app's own pages. */
    private String mPageUrl;

    /**
     * Request code that ties the LoginExActivity result back to the pending mLoginFunction.
     */
    private final int LOGIN_CODE = 1001;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title)
    TextView mTitleTV;

    @BindView(R.id.share)
    ImageView mShareIV;

    @BindView(R.id.webView)
    BridgeWebView mWebView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Callback of the one pending login or refreshToken request. A later request replaces it, and
     * onActivityResult clears it after answering.
     */
    private CallBackFunction mLoginFunction;

    private Dialog moreDialog;

    private Gson gson = new Gson();

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        // Must run before loadUrl, because it fills mUrl and mPageUrl from the intent.
        doIntent();

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The bridge reaches the page through JavaScript, so the handlers below depend on
            // this. On older releases the WebView default applies.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allow passive mixed http content on the website, but not insecure scripts.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.loadUrl(mUrl);
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // HONEYCOMB is API 11, the level that added WebView.onPause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
        super.onPause();
    }

    private void doIntent() {
        final Intent intent = getIntent();
        mTitle = intent.getStringExtra(PARAM_TITLE);
        mUrl = intent.getStringExtra(PARAM_URL);
        mPageUrl = mUrl;
        origin_ad_id = intent.getStringExtra(PARAM_AdId);

        // Needs a numeric string extra. start always writes one, so position 3 arrives as "3". A
        // missing or non-numeric extra makes parseInt throw.
        position = Integer.parseInt(intent.getStringExtra(PARAM_Position));
        mTitleTV.setText(mTitle);

        // The share icon shows only when isShare was passed as true. The shorter start overloads
        // pass false.
        if (intent.getBooleanExtra(PARAM_SHARE, false)) {
            mShareIV.setVisibility(View.VISIBLE);
        } else {
            mShareIV.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        // DefaultHandler receives bridge messages sent without a handler name.
        mWebView.setDefaultHandler(new DefaultHandler());

        registerJSHandler();

        mWebView.setWebChromeClient(new MallWebChromeClient(mProgressBar));
        BridgeWebViewClient webViewClient = new BridgeWebViewClient(mWebView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String action = "android.intent.action.VIEW";
                // falla links never load in the view. Those carrying a shortvideo query parameter,
                // such as one ending in ?shortvideo=1, go to ShareLiveJumpActivity with the full
                // URL as data. Any other falla link is just dropped.
                if (uri.getScheme().equals("falla")) {
                    Set<String> names = uri.getQueryParameterNames();
                    if (names.contains("shortvideo")) {
                        Intent intent = new Intent(view.getContext(), ShareLiveJumpActivity.class);
                        intent.setAction(action);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } else if (url.startsWith("market")) {
                    finishOrToMain();
                    Uri uri1 = Uri.parse(url);
                    Intent intent = new Intent(action, uri1);
                    try {
                        intent.setData(uri1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("https://play.app.goo.gl/?")) {
                    finishOrToMain();
                    Uri uri1 = Uri.parse(url);
                    Intent intent = new Intent(action, uri1);
                    try {

                        intent.setData(uri1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // All other URLs keep BridgeWebViewClient's own handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps mPageUrl on the page now loading, so the isAppPage checks in the handlers
                // test the page being shown, not the URL the activity started with.
                mPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        };

        mWebView.setWebViewClient(webViewClient);
    }

    private void registerJSHandler() {
        mWebView.registerHandler("login", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String token = UserManager.INSTANCE.getToken();
                // Three outcomes: an empty string for pages off the app's hosts, or the stored
                // token when there is one. Otherwise it opens LoginExActivity and leaves the
                // callback pending for onActivityResult.
                if (!isAppPage(WebActivity.this, mPageUrl)) {
                    function.onCallBack("");
                } else if (!TextUtils.isEmpty(token)) {
                    function.onCallBack(token);
                } else {
                    startActivityForResult(new Intent(getApplicationContext(), LoginExActivity.class),
                            LOGIN_CODE);
                    mLoginFunction = function;
                }
            }

        });

        mWebView.registerHandler("refreshToken", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isAppPage(WebActivity.this, mPageUrl)) {
                    function.onCallBack("");
                    return;
                }
                // Unlike login, this always logs the user out and opens LoginExActivity, even when
                // a token is stored. The answer comes later from onActivityResult.
                UserManager.INSTANCE.logout();
                startActivityForResult(new Intent(getApplicationContext(), LoginExActivity.class),
                        LOGIN_CODE);
                mLoginFunction = function;
            }

        });

        mWebView.registerHandler("adClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // doOnADClick is empty in this class, and the page always gets an empty reply.
                doOnADClick();
                function.onCallBack("");
            }
        });

        mWebView.registerHandler("sendShareInfo", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                try {
                    // Replaces the title, image and URL that the toolbar share button sends. The
                    // view is not reloaded and the title text is not updated. A missing desc, pic
                    // or jump_url key stops at that key, so fields read before it stay replaced.
                    JSONObject jsonObject = new JSONObject(s);
                    mTitle = jsonObject.getString("desc");
                    mImageUrl = jsonObject.getString("pic");
                    mUrl = jsonObject.getString("jump_url");
                    function.onCallBack("");
                } catch (Exception e) {
                    e.printStackTrace();
                    function.onCallBack("");
                }
            }
        });

        mWebView.registerHandler("close", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                // Finishes without calling the callback, so the page gets no reply.
                finish();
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
                    // Reports success (code 0) before the dialog opens. Malformed JSON or a
                    // missing key reports -1 instead, and no dialog is shown.
                    callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(0, null, null)));
                    showShareDialog(desc, pic, jumpUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(-1, null, null)));
                }
            }
        });

        mWebView.registerHandler("copy2Clipboard", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String content = jsonObject.getString("content");
                    boolean needTip = false;
                    // needTip is optional and defaults to false. A value that is neither a boolean
                    // nor the text true or false throws and is reported as -1.
                    if (jsonObject.has("needTip")) {
                        needTip = jsonObject.getBoolean("needTip");
                    }
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                    // When the clipboard service is missing, the copy is skipped but success is
                    // still reported.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
                    }
                    callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(0, null, null)));
                    if (needTip) {
                        Toast.makeText(WebActivity.this, R.string.livelibs_tip_had_copy, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(-1, null, null)));
                }
            }
        });

        mWebView.registerHandler("activity", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Pages off the app's hosts get -1, and nothing is launched.
                    if (!isAppPage(WebActivity.this, mPageUrl)) {
                        callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(-1, null, null)));
                    } else if (!TextUtils.isEmpty(jsonObject.toString())) {
                        Intent intent = new Intent();
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = jsonObject.get(key).toString();
                            String[] ary = key.split("_");
                            // Extra name is the key without its trailing "_type" part
                            String name = "";
                            // Example: is_new_boolean gives extra is_new, count_int gives count as
                            // an int, and title_string gives title as a String. A key with no
                            // underscore gets an empty name.
                            for (int i = 0; i < ary.length - 1; i++) {
                                if (TextUtils.isEmpty(name)) {
                                    name += ary[i];
                                } else {
                                    name += "_" + ary[i];
                                }
                            }

                            // The activity key gives the target class by its full name. If
                            // Class.forName fails, the catch reports -1 and the intent, with any
                            // extras already added, is dropped.
                            if (key.equals("activity")) {
                                intent.setClass(WebActivity.this, Class.forName(jsonObject.getString("activity")));
                            } else if (key.contains("_boolean")) {
                                intent.putExtra(name, "1".equals(value));
                            } else if (key.contains("_int")) {
                                // Text that is not a number makes parseInt throw, which reports -1
                                // and launches nothing.
                                intent.putExtra(name, Integer.parseInt(value));
                            } else {
                                intent.putExtra(name, value);
                            }
                        }
                        // Without an activity key the intent has no component and is resolved by
                        // ACTION_VIEW alone. If nothing matches, startActivity throws and -1 is
                        // reported.
                        intent.setAction("android.intent.action.VIEW");
                        startActivity(intent);
                        callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(0, null, null)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackFunction.onCallBack(gson.toJson(new JsRespons<String>(-1, null, null)));
                }
            }
        });

        // Calls the page's functionInJs handler with no data and toasts whatever it replies.
        mWebView.callHandler("functionInJs", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(WebActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Whether url is an http(s) page on one of the app's web hosts. */
    public static boolean isAppPage(Context context, String url) {
        // A null url becomes an empty string, whose scheme is null, so the result is false. The
        // regex must match the whole scheme, so only http and https pass. The host must equal an
        // entry of R.array.web_hosts exactly, so a subdomain of a listed host fails.
        Uri page = Uri.parse(url != null ? url : "");
        return page.getScheme() != null && page.getScheme().matches("https?")
                && Arrays.asList(context.getResources().getStringArray(R.array.web_hosts)).contains(page.getHost());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled, and only while a callback is pending. A result
        // code other than OK, RESULT_FAIL or CANCELED leaves the callback waiting.
        if (LOGIN_CODE == requestCode && mLoginFunction != null) {
            if (android.app.Activity.RESULT_OK == resultCode) {
                // On success the page gets the token UserManager holds after the login.
                mLoginFunction.onCallBack(UserManager.INSTANCE.getToken());
                mLoginFunction = null;
            } else if (RESULT_FAIL == resultCode || resultCode == android.app.Activity.RESULT_CANCELED) {
                mLoginFunction.onCallBack("");
                mLoginFunction = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_web;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The overloads fill in defaults in a chain: not shared, not recording, an empty ad id, then
     * position 0.
     */
    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    public static void start(Context context, String url, String title, boolean isShare) {
        start(context, url, title, isShare, false);
    }

    public static void start(Context context, String url, String title, boolean isShare, boolean isRecord) {
        start(context, url, title, isShare, isRecord, "");
    }

    public static void start(Context context, String url, String title, boolean isShare, boolean isRecord, String id) {
        start(context, url, title, isShare, isRecord, id, 0);
    }

    public static void start(Context context, String url, String title, boolean isShare, boolean isRecord, String id, int position) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_SHARE, isShare);
        intent.putExtra(PARAM_RECORD, isRecord);
        intent.putExtra(PARAM_AdId, id);
        // Position travels as a string because doIntent reads it with getStringExtra and parseInt,
        // so 0 is sent as "0".
        intent.putExtra(PARAM_Position, "" + position);
        context.startActivity(intent);
    }

    public void doOnADClick() {
    }

    private void dismissMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    @OnClick(R.id.share)
    public void onClickShare() {
        // Sends the current mTitle, mImageUrl and mUrl, which sendShareInfo may have replaced
        // since the activity started.
        LiveLibsShareDialog dialog = new LiveLibsShareDialog(this, mImageUrl, mTitle, mUrl, UserManager.INSTANCE.isLogin());
        dialog.showMore(false, false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Read before setBack, because going back changes the history and finishing leaves nothing
        // to check. True means the press only stepped back within the page.
        boolean wentBackInPage = mWebView.canGoBack();
        setBack();
        // When opened from the open screen, continue to the next page.
        if (!wentBackInPage && position == LiveLibsConstants.OpenScreen) {
            startNextIntent();
        }
    }

    private void setBack() {
        // Steps back in the page history if there is any. Otherwise it runs the default back
        // action, which leaves this activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void showShareDialog(String message, String pic, String shareUrl) {
        LiveLibsShareDialog dialog = new LiveLibsShareDialog(this, pic, message, shareUrl, UserManager.INSTANCE.isLogin());
        dialog.showMore(false, false);
        dialog.show();
    }

    public void startNextIntent() {
        Bundle bundle = getIntent().getBundleExtra(PARAM_BUNDLE);
        // Any from_notification extra, whatever its value, picks the news path, which then expects
        // a bundle extra holding a serializable News under news. Both branches finish this
        // activity.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PARAM_FROM_NOTIFICATION)) {
            News news = (News) bundle.getSerializable("news");
            NewsDetailActivity.start(this, news);
            finish();
        } else {
            backOrToMain();
            finish();
        }
    }

}
