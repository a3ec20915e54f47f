/*
 * Row view holder for one short-video entry in a history list. The constructor binds the layout's
 * views into the public fields, and bindData fills them from one ShortVideoItem. The thumbnail
 * frame's height is set to the video's reported height. The avatar and nickname fall back to
 * built-in defaults when blank, and the description goes through UIUtils.setTextToView.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.utils.image.ImageLoader;

public class HistoryShortVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.ivThumb)
    public ImageView mIvThumb;
    @BindView(R.id.ivPlayBtn)
    public ImageView mIvPlayBtn;
    @BindView(R.id.tvDesc)
    public TextView mTvDesc;
    @BindView(R.id.flThumb)
    public FrameLayout mVideoContent;
    @BindView(R.id.mask_view)
    public View mMaskView;
    @BindView(R.id.select_ck)
    public CheckBox mSellectCK;

    public HistoryShortVideoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(ShortVideoItem item) {
        // The frame height comes straight from videoHeight, so item and item.mShortVideo must be
        // non-null; the width keeps its layout value.
        ViewGroup.LayoutParams params = mVideoContent.getLayoutParams();
        params.height = item.mShortVideo.videoHeight;
        mVideoContent.setLayoutParams(params);
        ShortVideo sv = item.mShortVideo;

        mIvPlayBtn.setImageResource(R.drawable.icon_video);

        // A blank avatar URL skips the loader and sets the default drawable directly, which also
        // replaces any image left by a recycled row.
        if(TextUtils.isNotBlank(sv.avatar)){
            ImageLoader.loadCircle(App.getInstance(), sv.avatar, mIvAvatar, R.drawable.ic_avater);
        } else {
            mIvAvatar.setImageResource(R.drawable.ic_avater);
        }

        UIUtils.setTextToView(sv.right_desc, mTvDesc);
        if(TextUtils.isNotBlank(sv.nickname)) {
            mTvNickname.setText(sv.nickname);
        } else {
            mTvNickname.setText(R.string.anymous_user_nickname);
        }
    }
}
