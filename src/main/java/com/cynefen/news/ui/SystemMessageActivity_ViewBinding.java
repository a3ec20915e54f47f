/*
 * Connects the five annotated view fields of SystemMessageActivity to views found by id, and
 * disconnects them again. The single-argument constructor searches the activity window's decor
 * view, which holds the whole content, and passes it to the two-argument form. Each lookup fails
 * if the id is missing or the view has a different type. unbind sets every field to null and
 * refuses to run a second time.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMessageActivity_ViewBinding implements Unbinder {
    private SystemMessageActivity target;

    public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
        // The decor view holds the whole window, so every id in the activity's content layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
        this.target = target;
        // The string argument names the field in the error message that is raised when the id is
        // absent.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'mRvVideo'", RecyclerView.class);
        target.mSrVideo = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'mSrVideo'", SmartRefreshLayout.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    }

    @Override
    public void unbind() {
        SystemMessageActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because target was set to null by the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.tvNoData = null;
        target.mRvVideo = null;
        target.mSrVideo = null;
        target.ibBack = null;
    }
}
