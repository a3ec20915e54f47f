/*
 * The constructor finds the nine view fields of MeFragment and attaches debounced listeners on
 * five views; unbind clears both. Some views carry a field and a handler, some only a field
 * (clickConnect, mRlUserProfile), and two only a handler (top_layout, rl_best_user). An id missing
 * from the layout makes construction throw, naming the field or method in the message.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

/**
 * Binds the settings page's required views and routes the taps on update, cache, rating, contact
 * and the title bar to their handlers.
 */
public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * These five fields hold the views that got listeners, so unbind can detach them even where
     * the fragment has no field for the view.
     */
    private View checkUpdateView;

    private View backView;

    private View bestUserView;

    private View clearCacheView;

    private View connectUsView;

    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        target.mTvVersionTitle = Utils.findRequiredViewAsType(source, R.id.tvVersionTitle, "field 'mTvVersionTitle'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
        // The view is kept as a plain View for unbind, while castView checks that it is a TextView
        // before the fragment's field gets it.
        view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onClearCache'");
        target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        clearCacheView = view;
        // Debouncing passes one tap and ignores the rest until the main thread resets it, so a
        // double tap starts a single cache clear.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'tvCheckUpdate' and method 'checkUpdate'");
        target.tvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'tvCheckUpdate'", TextView.class);
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkUpdate();
            }
        });
        // click_connect only gets a field. Taps on the contact row go to the surrounding
        // connect_us frame below.
        target.clickConnect = Utils.findRequiredViewAsType(source, R.id.click_connect, "field 'clickConnect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.connect_us, "field 'connectUs' and method 'onViewClicked'");
        target.connectUs = Utils.castView(view, R.id.connect_us, "field 'connectUs'", FrameLayout.class);
        connectUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRlUserProfile = Utils.findRequiredViewAsType(source, R.id.rlUserProfile, "field 'mRlUserProfile'", RelativeLayout.class);
        // top_layout and rl_best_user have no field in the fragment. The only references to them
        // are backView and bestUserView, which exist for unbind.
        view = Utils.findRequiredView(source, R.id.top_layout, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_best_user, "method 'toPraise'");
        bestUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPraise();
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        // unbind works only once; a second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the nine fields set in the constructor is nulled here, so the fragment drops its
        // view references.
        target.mTvVersionTitle = null;
        target.mTvVersion = null;
        target.tvPraise = null;
        target.tvCacheSize = null;
        target.tvClearCache = null;
        target.tvCheckUpdate = null;
        target.clickConnect = null;
        target.connectUs = null;
        target.mRlUserProfile = null;

        // Detaching each of the five listeners drops their references to the fragment.
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        connectUsView.setOnClickListener(null);
        connectUsView = null;
        backView.setOnClickListener(null);
        backView = null;
        bestUserView.setOnClickListener(null);
        bestUserView = null;
    }
}
