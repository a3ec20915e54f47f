/*
 * Fills a video comment row with an avatar linking to the author's profile, a nickname with an
 * anonymous fallback, Base64-encoded UTF-8 content decoded to text, a formatted time, and a floor
 * view of nested replies. The constructor binds views and gives the floor view its border
 * drawable. setData runs on each bind. It also writes the shown nickname back onto the comment
 * model.
 */
package com.cynefen.news.holder;

import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.common.config.AppConfig;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.model.ShortVideoComment;
import com.cynefen.news.netsdk.model.Comment;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.widget.floor.FloorView;
import com.cynefen.news.widget.floor.SubComments;
import com.cynefen.utils.image.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ShortVideoCommentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.sub_floors)
    FloorView mFloorView;

    public ShortVideoCommentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mFloorView.setBoundDrawer(ContextCompat.getDrawable(itemView.getContext(),
                R.drawable.floor_shape));
    }

    public void setData(final ShortVideoComment data) {
        final Comment comment = data.mComment;
        // When there is no avatar, the image is reset and the listener removed so a recycled row
        // does not open the previous author's profile.
        if (comment.avatar != null) {
            ImageLoader.load(itemView.getContext(), comment.avatar, mIvAvatar, R.drawable.ic_avater);
            mIvAvatar.setOnClickListener(view -> MineActivity.start(view.getContext(), String.valueOf(comment.uid),
                    AppConfig.getInstance().getUserCenterId()));
        } else {
            mIvAvatar.setImageResource(R.drawable.ic_avater);
            mIvAvatar.setOnClickListener(null);
        }

        if (comment.getNickName() == null) {
            mTvNickname.setText(itemView.getResources().getText(R.string.anymous_user_nickname));
        } else {
            mTvNickname.setText(comment.getNickName());
        }
        // Stores the text actually displayed, which may be the anonymous fallback, back into the
        // comment, so later users of this model see the same name.
        comment.setNickName(mTvNickname.getText().toString());
        // Content arrives Base64-encoded and is turned into bytes, then read as UTF-8. If the
        // charset lookup throws, the content view keeps whatever text it had before.
        byte[] b = Base64.decode(comment.content, Base64.DEFAULT);
        try {
            mTvContent.setText(new String(b, "UTF-8"));//替换 content
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mTvTime.setText(UIUtils.dateTimeToString(itemView.getContext(), comment.createdTime));

        // Hidden first and shown only when there is at least one reply. replies must be non-null
        // because size() is called on it.
        mFloorView.setVisibility(View.GONE);
        List<Comment> replies = comment.replies;
        if (replies.size() > 0) {
            mFloorView.setVisibility(View.VISIBLE);
            SubComments subComments = new SubComments(replies);
            mFloorView.init(subComments, true);
        } else {
            mFloorView.setVisibility(View.GONE);
        }
        // Row click behaviour comes from the wrapper object, not from this holder.
        itemView.setOnClickListener(data.getOnClickListener());
    }
}
