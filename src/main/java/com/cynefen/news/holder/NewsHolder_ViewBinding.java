/*
 * Connects NewsHolder's view fields to the views with matching ids under source, and clears them
 * in unbind. Utils.findRequired* fails at once when a view is missing or has another type, and the
 * field name in the message helps locate it.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class NewsHolder_ViewBinding implements Unbinder {
    private NewsHolder target;

    public NewsHolder_ViewBinding(NewsHolder target, View source) {
        this.target = target;

        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.news_source, "field 'tvFrom'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'tvTime'", TextView.class);
        target.mTvTopTag = Utils.findRequiredViewAsType(source, R.id.tv_top_tag, "field 'mTvTopTag'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsHolder target = this.target;
        // The first unbind sets target to null, so a second call throws here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.tvTitle = null;
        target.tvFrom = null;
        target.tvTime = null;
        target.mTvTopTag = null;
    }
}
