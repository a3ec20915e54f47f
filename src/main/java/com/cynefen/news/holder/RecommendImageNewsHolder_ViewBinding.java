/*
 * Finds the title TextView and the ImageView of RecommendImageNewsHolder by id and assigns them,
 * failing if either is missing or has another type. unbind clears both fields.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class RecommendImageNewsHolder_ViewBinding implements Unbinder {
    private RecommendImageNewsHolder target;

    public RecommendImageNewsHolder_ViewBinding(RecommendImageNewsHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecommendImageNewsHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIv = null;
    }
}
