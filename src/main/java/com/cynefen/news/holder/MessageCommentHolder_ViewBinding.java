/*
 * Binds the four views of a MessageCommentHolder. The constructor looks each one up by id in the
 * source view and stores it on the holder's fields, and unbind sets them back to null. The holder
 * stays in target until unbind, which can run only once.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageCommentHolder_ViewBinding implements Unbinder {
    private MessageCommentHolder target;

    @UiThread
    public MessageCommentHolder_ViewBinding(MessageCommentHolder target, View source) {
        this.target = target;

        // Each ButterKnife lookup fails with an error naming the quoted field if the id is missing
        // or the view has another class. The layout passed as source must therefore contain all
        // four ids with matching view types.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvReplyComment = Utils.findRequiredViewAsType(source, R.id.tvReplyComment, "field 'mTvReplyComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCommentHolder target = this.target;
        // A second unbind finds target already null and throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvReplyComment = null;
    }
}
