/*
 * Finds the three views of a MineWebsiteHolder by id and stores them on its fields; unbind sets
 * them back to null. ivFocus is looked up as a TextView, so the layout's iv_focus view must be a
 * TextView or the lookup fails.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class MineWebsiteHolder_ViewBinding implements Unbinder {
    private MineWebsiteHolder target;

    @UiThread
    public MineWebsiteHolder_ViewBinding(MineWebsiteHolder target, View source) {
        this.target = target;

        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWebsiteHolder target = this.target;
        // unbind can run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.tvTitle = null;
        target.ivFocus = null;
    }
}
