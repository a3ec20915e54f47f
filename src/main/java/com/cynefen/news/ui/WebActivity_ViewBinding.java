/*
 * Binds WebActivity's views by id into its fields and routes clicks on the share view to
 * onClickShare; unbind undoes both. Each required lookup fails with a message naming the field
 * when the id is missing or has the wrong type, and unbind may run only once.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.cynefen.news.mall.webview.webkit.BridgeWebView;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    /**
     * Kept only so unbind can detach the click listener set in the constructor.
     */
    private View shareView;

    public WebActivity_ViewBinding(WebActivity target) {
        // Starts at the decor view, so the activity's whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.share, "field 'mShareIV' and method 'onClickShare'");
        target.mShareIV = Utils.castView(view, R.id.share, "field 'mShareIV'", ImageView.class);
        shareView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so rapid taps call onClickShare once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'",
                BridgeWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a second call
        // throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTitleTV = null;
        target.mShareIV = null;
        target.mWebView = null;
        target.mProgressBar = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
