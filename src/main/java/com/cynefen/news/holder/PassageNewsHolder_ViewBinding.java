/*
 * Looks up each PassageNewsHolder view by id and assigns it to the matching field. It also wires
 * the like, dislike, favorite and share views to their handler methods through
 * DebouncingOnClickListener. The clickable views are kept in fields of their own so unbind can
 * detach their listeners. unbind then nulls the holder's fields and throws if it is called twice.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class PassageNewsHolder_ViewBinding implements Unbinder {
    private PassageNewsHolder target;

    /**
     * Kept only for unbind; the share view has no holder field and is reachable only through
     * tvShareView.
     */
    private View         tvLikeView;
    private View         tvNotLikeView;
    private View         tvFavoriteView;
    private View         tvShareView;

    public PassageNewsHolder_ViewBinding(PassageNewsHolder target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
        // One lookup serves both the field and the listener, and the message names both for the
        // missing-view error.
        View view = Utils.findRequiredView(source, R.id.tvLike, "field 'tvLike' and method 'onLike'");
        target.tvLike = Utils.castView(view, R.id.tvLike, "field 'tvLike'", TextView.class);
        tvLikeView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLike();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNotLike, "field 'tvNotLike' and method 'onNotLike'");
        target.tvNotLike = Utils.castView(view, R.id.tvNotLike, "field 'tvNotLike'", TextView.class);
        tvNotLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotLike();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFavorite, "field 'mTvFavorite' and method 'onFavorite'");
        target.mTvFavorite = Utils.castView(view, R.id.tvFavorite, "field 'mTvFavorite'", TextView.class);
        tvFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavorite();
            }
        });
        target.mIv = Utils.findRequiredViewAsType(source, R.id.big_image, "field 'mIv'", ImageView.class);
        // Share has no field, so the lookup message names only the method.
        view = Utils.findRequiredView(source, R.id.tvShare, "method 'onShare'");
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
    }

    @Override
    public void unbind() {
        PassageNewsHolder target = this.target;
        // A second call throws here, so the fields and listeners are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mTvTitle = null;
        target.tvCommentCount = null;
        target.tvLike = null;
        target.tvNotLike = null;
        target.mTvFavorite = null;
        target.mIv = null;

        // The listeners reference target, so they are removed from the kept views before those
        // references are dropped.
        tvLikeView.setOnClickListener(null);
        tvLikeView = null;
        tvNotLikeView.setOnClickListener(null);
        tvNotLikeView = null;
        tvFavoriteView.setOnClickListener(null);
        tvFavoriteView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
    }
}
