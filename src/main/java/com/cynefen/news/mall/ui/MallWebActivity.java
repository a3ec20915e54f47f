/*
 * Hosts the mall pages in a bridged web view. It loads the URL from EXTRA_DATA_URL, or a default,
 * and fills request headers with device identifiers plus a Bearer token when MallManager has one.
 * It answers two page calls. "login" returns the current token, or starts the outside login and
 * holds the callback until onActivityResult; pages that WebActivity.isAppPage rejects get an empty
 * string. "close" finishes the activity. The back button steps through web history before closing.
 */
package com.cynefen.news.mall.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cynefen.common.config.AppConfig;
import com.cynefen.news.mall.MallManager;
import com.cynefen.news.mall.R;
import com.cynefen.news.mall.webview.MallProgressBarWebView;
import com.cynefen.news.mall.webview.webkit.JsHandler;
import com.cynefen.news.mall.webview.webkit.MallWebViewClient;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.news.netsdk.utils.Utils;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class MallWebActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the outside login; onActivityResult ignores results that carry any other
     * code.
     */
    private final int LOGIN_CODE = 1001;
    /**
     * Result code that, like RESULT_CANCELED, makes a pending login callback receive an empty
     * token.
     */
    private static final int RESULT_FAILER = 89;
    public static final String EXTRA_DATA_URL = "extra_data_url";

    private String mUrlPath = "http://shop.example/index.php/mobile";

    private MallProgressBarWebView mMallWebView;
    private Map<String, String> headerMap = new HashMap<>();
    /**
     * Page callback waiting for the outside login. The login handler sets it, and onActivityResult
     * clears it once answered.
     */
    private CallBackFunction mLoginFunction;
    /** The page the view shows; the login handler answers only the app's own pages. */
    private String mPageUrl;
    private View backView;

    private void initDefaultHeader(){
        headerMap.put("pid", ""+ AppConfig.getInstance().getAppPid());
        headerMap.put("udid", Utils.getHeaderUUID(this));
        headerMap.put("sv", CommonUtils.getVersionName(getBaseContext()));
        headerMap.put("UniqueId", Utils.getUniqueID(this));
        headerMap.put("AndroidId", DeviceUtils.getAndroidId(this));
        headerMap.put("TelephoneDeviceId", DeviceUtils.getDeviceId(this));
        headerMap.put("AdId", DeviceUtils.getAdId(this));
        String accessToken = MallManager.INSTANCE.getToken();
        if(!TextUtils.isEmpty(accessToken)){
            // Added only when a token exists. For example, token abc gives the value "Bearer abc".
            headerMap.put("Authorization","Bearer "+accessToken);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_web_activity);
        // Lays out the whole window right to left.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        mMallWebView = findViewById(R.id.mall_web);
        mMallWebView.additionalHttpHeaders(headerMap);
        backView = findViewById(R.id.ibBack);
        backView.setOnClickListener(this);

        initDefaultHeader();

        initData();
    }

    private void initData() {
        if (getIntent().hasExtra(EXTRA_DATA_URL)) {
            mUrlPath = getIntent().getStringExtra(EXTRA_DATA_URL);
        }
        mMallWebView.loadUrl(mUrlPath);
        // Starts as the requested URL and is replaced by each page that starts loading, so the
        // login handler checks the page the user is on.
        mPageUrl = mUrlPath;
        mMallWebView.setWebViewClient(new MallWebViewClient(mMallWebView.getWebView()) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPageUrl = url;
            }
        });
        mMallWebView.registerHandler("login", new JsHandler() {
            @Override
            public void onHandler(String handlerName, String data, CallBackFunction function) {
                String accessToken = MallManager.INSTANCE.getToken();
                // Checked first, so pages that are not the app's own get an empty string even when
                // a token exists.
                if (!WebActivity.isAppPage(MallWebActivity.this, mPageUrl)) {
                    function.onCallBack("");
                } else if (!TextUtils.isEmpty(accessToken)) {
                    function.onCallBack(accessToken);
                } else {
                    // No token yet: the outside login starts, and this callback is answered later
                    // in onActivityResult.
                    MallManager.INSTANCE.login(MallWebActivity.this, LOGIN_CODE);
                    mLoginFunction = function;
                }
            }
        });
        mMallWebView.registerHandler("close", new JsHandler() {
            @Override
            public void onHandler(String handlerName, String data, CallBackFunction function) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != LOGIN_CODE) {
            return;
        }
        // On success the token is read again, stored in the Authorization header and sent to the
        // waiting page callback.
        if (Activity.RESULT_OK == resultCode) {
            String accessToken = MallManager.INSTANCE.getToken();
            if(!TextUtils.isEmpty(accessToken)){
                headerMap.put("Authorization","Bearer "+accessToken);
            }
            if (mLoginFunction != null) {
                mLoginFunction.onCallBack(accessToken);
            }
            mLoginFunction = null;
        } else {
            // Only failure code 89 or a cancel answers the page with an empty string; any other
            // result code leaves the callback waiting.
            if (mLoginFunction != null && (RESULT_FAILER == resultCode || Activity.RESULT_CANCELED == resultCode)) {
                mLoginFunction.onCallBack("");
                mLoginFunction = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The inner web view is emptied and destroyed first, then the wrapper's own children are
        // removed.
        mMallWebView.getWebView().removeAllViews();
        mMallWebView.getWebView().destroy();
        mMallWebView.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // The back button steps back through web history first and closes the activity only when
        // no history is left.
        if (mMallWebView.getWebView().canGoBack()) {
            mMallWebView.getWebView().goBack();
        } else {
            finish();
        }
    }
}
