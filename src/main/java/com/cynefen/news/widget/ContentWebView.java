package com.cynefen.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView for article bodies that tells its {@link OnHtmlLoadListener} once the html given to
 * {@link #loadData} has finished loading. The finish is taken from the chrome client's progress,
 * so owners stay free to set their own WebViewClient.
 */
public class ContentWebView extends WebView {

    public interface OnHtmlLoadListener {
        void onHtmlLoaded();
    }

    private OnHtmlLoadListener mOnHtmlLoadListener;
    /**
     * True from loadData until that load reports 100%, so each load is reported once.
     */
    private boolean mHtmlLoading;

    public ContentWebView(Context context) {
        super(context);
        init();
    }

    public ContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100 && mHtmlLoading) {
                    mHtmlLoading = false;
                    if (mOnHtmlLoadListener != null) {
                        mOnHtmlLoadListener.onHtmlLoaded();
                    }
                }
            }
        });
    }

    public void setOnHtmlLoadListener(OnHtmlLoadListener onHtmlLoadListener) {
        mOnHtmlLoadListener = onHtmlLoadListener;
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        mHtmlLoading = true;
        super.loadData(data, mimeType, encoding);
    }
}
