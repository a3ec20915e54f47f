/*
 * Butter Knife binding for the second detail screen. It first runs the parent binding, then finds
 * the required download button under the given root view and sends its debounced clicks to
 * onDownLoadClick. unbind undoes this in reverse.
 */
package com.cynefen.news.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class ShortVideoDetailTwoActivity_ViewBinding extends ShortVideoDetailActivity_ViewBinding {
    private ShortVideoDetailTwoActivity target;

    private View btnDownLoadView;

    public ShortVideoDetailTwoActivity_ViewBinding(ShortVideoDetailTwoActivity target) {
        // With no root view given, the activity window's decor view is used as the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ShortVideoDetailTwoActivity_ViewBinding(ShortVideoDetailTwoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if the button is missing, and its message includes the method
        // description.
        view = Utils.findRequiredView(source, R.id.btnDownLoad, "method 'onDownLoadClick'");
        btnDownLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownLoadClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind on the same binding throws instead of passing silently.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        btnDownLoadView.setOnClickListener(null);
        btnDownLoadView = null;

        // The parent's bindings are cleared last, after this class has let go of its own button.
        super.unbind();
    }
}
