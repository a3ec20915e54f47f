/*
 * Extends the NewsHolder binding. The parent constructor binds the shared views first, then the
 * three thumbnail views are found by id. unbind clears these three and then hands on to the
 * parent's unbind.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cynefen.news.R;

public class MultiPicNewsHolder_ViewBinding extends NewsHolder_ViewBinding {
    private MultiPicNewsHolder target;

    @UiThread
    public MultiPicNewsHolder_ViewBinding(MultiPicNewsHolder target, View source) {
        super(target, source);

        this.target = target;

        target.iv2 = Utils.findRequiredViewAsType(source, R.id.three_image_news_img_2, "field 'iv2'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.three_image_news_img_1, "field 'iv1'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.three_image_news_img_3, "field 'iv3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiPicNewsHolder target = this.target;
        // A repeat call throws here before the parent's unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv2 = null;
        target.iv1 = null;
        target.iv3 = null;

        // Runs after this class's fields are cleared, so the parent releases its shared views
        // last.
        super.unbind();
    }
}
