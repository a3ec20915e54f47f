package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

/**
 * Binds the container, thumbnail, title and source by id. Each lookup throws if the id is missing
 * or the view has another type.
 */
public class RecommendNewsHolder_ViewBinding implements Unbinder {
    private RecommendNewsHolder target;

    public RecommendNewsHolder_ViewBinding(RecommendNewsHolder target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'mIvThumb'", ImageView.class);
        target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'mTvNewsTitle'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'mTvSource'", TextView.class);
    }

    @Override
    public void unbind() {
        RecommendNewsHolder target = this.target;
        // Unbinding is allowed once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mIvThumb = null;
        target.mTvNewsTitle = null;
        target.mTvSource = null;
    }
}
