/*
 * Shows one short video in a focus or collection list: thumbnail, play icon, author avatar,
 * nickname and description. The constructor binds the views with Butter Knife and sets the click
 * listeners once. Each listener reads mShortVideoItem, which bindData replaces on every bind, so a
 * recycled holder always acts on the item it shows now. Tapping the row or the description opens
 * the video detail screen, and tapping the avatar opens the author's page; each of these also logs
 * an analytics event.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.common.config.AppConfig;
import com.cynefen.common.config.AppFlavor;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.utils.OSSUtils;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

public class CollectOrFocusVideoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivPlayBtn)
    public ImageView mIvPlayBtn;
    @BindView(R.id.ivThumb)
    public ImageView mIvThumb;
    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.tvDesc)
    public TextView mTvDesc;
    @BindView(R.id.flThumb)
    public FrameLayout mVideoContent;

    /**
     * Null until the first bindData, so every listener checks it and does nothing before then.
     */
    private ShortVideoItem mShortVideoItem;

    public CollectOrFocusVideoHolder(View itemView) {
        super(itemView);
        // Must run before the listeners below, since mIvAvatar and mTvDesc are null until Butter
        // Knife binds them.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> {
            if (mShortVideoItem != null) {
                // An entranceCode of 0 on the video means none was set, so the focus-list code is
                // used; any non-zero value is passed through.
                int entranceCode = Constants.ENTRANCE_CODE_FOCUS_LIST;
                if (mShortVideoItem.mShortVideo.entranceCode != 0) {
                    entranceCode = mShortVideoItem.mShortVideo.entranceCode;
                }
                // Adding an empty string turns the video id into the string form the detail screen
                // takes.
                ShortVideoDetailActivity.start(v.getContext(), mShortVideoItem.mShortVideo.vid + "", mShortVideoItem.mShortVideo.traceId, entranceCode);
                Analytics.INSTANCE.event("shortvideo_detail");
            }
        });
        mIvAvatar.setOnClickListener(v -> {
            if (mShortVideoItem == null) {
                return;
            }
            // Both flavors open the same page for the author's uid; only the analytics event name
            // differs.
            if (AppConfig.getInstance().getAppFlavor().equals(AppFlavor.NEWS)) {
                MineActivity.start(itemView.getContext(), mShortVideoItem.mShortVideo.uid, 1);
                Analytics.INSTANCE.event("shortvideo_my_video");
            } else {
                MineActivity.start(itemView.getContext(), mShortVideoItem.mShortVideo.uid, 1);
                Analytics.INSTANCE.event("shortvideo_mine");
            }
        });
        // Once it has a click listener the description view consumes its own taps, so it repeats
        // the row's detail-opening logic.
        mTvDesc.setOnClickListener(v -> {
            if (mShortVideoItem != null) {
                int entranceCode = Constants.ENTRANCE_CODE_FOCUS_LIST;
                if (mShortVideoItem.mShortVideo.entranceCode != 0) {
                    entranceCode = mShortVideoItem.mShortVideo.entranceCode;
                }
                ShortVideoDetailActivity.start(v.getContext(), mShortVideoItem.mShortVideo.vid + "", mShortVideoItem.mShortVideo.traceId, entranceCode);
                Analytics.INSTANCE.event("shortvideo_detail");
            }
        });

    }

    /**
     * The item must not be null, because its video is read at once.
     */
    public void bindData(ShortVideoItem itemData) {
        mShortVideoItem = itemData;
        ViewGroup.LayoutParams params = mVideoContent.getLayoutParams();
        // The video's videoHeight is used as a raw pixel height for the thumbnail frame, so each
        // row can have its own height.
        params.height = mShortVideoItem.mShortVideo.videoHeight;
        mVideoContent.setLayoutParams(params);

        ShortVideo shortVideo = mShortVideoItem.mShortVideo;
        mIvPlayBtn.setImageResource(R.drawable.icon_video);
        // The thumbnail URL is built from the video's thumb by OSSUtils and loaded with the
        // application context.
        ImageLoader.load(App.getInstance(), OSSUtils.getThumbUrl(shortVideo.thumb),
                mIvThumb);
        // A blank avatar skips loading and shows the default avatar.
        if (TextUtils.isNotBlank(shortVideo.avatar)) {
            ImageLoader.loadCircle(App.getInstance(), shortVideo.avatar,
                    mIvAvatar, R.drawable.ic_avater);
        } else {
            mIvAvatar.setImageResource(R.drawable.ic_avater);
        }

        UIUtils.setTextToView(shortVideo.right_desc, mTvDesc);
        // A blank nickname shows the anonymous-user string, so a recycled row never keeps the last
        // author's name.
        if (TextUtils.isNotBlank(shortVideo.nickname)) {
            mTvNickname.setText(shortVideo.nickname);
        } else {
            mTvNickname.setText(R.string.anymous_user_nickname);
        }

    }

}
