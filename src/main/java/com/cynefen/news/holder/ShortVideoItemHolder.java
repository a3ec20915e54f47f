/*
 * Renders one short-video list card and wires its taps. The card shows a thumbnail, live flag,
 * avatar, description, nickname, like and comment counts and a top tag. The video's type picks the
 * styling: 2 is shown as live, 3 takes its thumbnail from icon_url, and others show a play icon.
 * Only type 1 reacts to avatar, description and card taps. mLikeSubscription is shared between
 * setData and the like listener: it blocks overlapping like requests and is cancelled on rebind.
 * The play methods stop whatever the shared ShortVideoPlayMananger was playing and hand it this
 * card's player container.
 */
package com.cynefen.news.holder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.common.config.AppConfig;
import com.cynefen.common.config.AppFlavor;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.ShortVideoPlayMananger;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.utils.OSSUtils;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoItemHolder extends RecyclerView.ViewHolder {
    /**
     * Public so callers can show or hide loading progress for this card.
     */
    public final ProgressBar mProgressbar;
    private final ImageView mIvAvatar;
    private final TextView mTvDesc;
    private final TextView mTvUpNum;
    private final TextView mTvCommentCount;
    private final ImageView mIvThumb;
    private final ImageView mIvPlayBtn;
    private final TextView mTvNickname;
    private final TextView mLiveFlag;
    private final TextView mTvTopTag;

    /**
     * Video area whose height is set from each bound item.
     */
    private FrameLayout mVideoContent;

    /**
     * Pending like or unlike request. When it is non-null and not unsubscribed, a request is in
     * flight.
     */
    private Subscription mLikeSubscription;
    /**
     * Container handed to the player manager as the current player view.
     */
    private LinearLayout mLlExoPlayer;
    private long mLastClickTime = 0;

    public ShortVideoItemHolder(View itemView) {
        super(itemView);
        mLiveFlag = (TextView) itemView.findViewById(R.id.ttLiveFlag);
        mIvPlayBtn = (ImageView) itemView.findViewById(R.id.ivPlayBtn);
        mVideoContent = (FrameLayout) itemView.findViewById(R.id.flThumb);
        mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        mTvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
        mTvUpNum = (TextView) itemView.findViewById(R.id.tvUpCount);
        mTvTopTag = (TextView) itemView.findViewById(R.id.tv_top_tag);
        mTvCommentCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
        mIvThumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        mTvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvDesc, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        mProgressbar = (ProgressBar) itemView.findViewById(R.id.pb);
        mLlExoPlayer = (LinearLayout) itemView.findViewById(R.id.llExoPlayer);
    }

    public void setData(final ShortVideoItem shortVideoItem) {
        // Cancels a like request started for the previous item. Otherwise its result would
        // overwrite this reused row's counter.
        if (mLikeSubscription != null) {
            mLikeSubscription.unsubscribe();
        }
        ViewGroup.LayoutParams layoutParams = mVideoContent.getLayoutParams();
        //设置视频区域的高度
        layoutParams.height = shortVideoItem.mShortVideo.videoHeight;
        mVideoContent.setLayoutParams(layoutParams);

        final ShortVideo shortVideo = shortVideoItem.mShortVideo;
        // Live items show the live flag and icon. Their cover falls back to a live placeholder if
        // loading fails.
        if (shortVideo.type == 2) {
            mLiveFlag.setVisibility(View.VISIBLE);
            mIvPlayBtn.setImageResource(R.mipmap.icon_live);
            ImageLoader.loadByError(itemView.getContext(), shortVideo.frontcover, mIvThumb, R.drawable.livelibs_bg_push);
        } else if (shortVideo.type == 3) {
            mLiveFlag.setVisibility(View.GONE);
            ImageLoader.load(itemView.getContext(), OSSUtils.getThumbUrl(shortVideo.icon_url), mIvThumb);
        } else {
            mLiveFlag.setVisibility(View.GONE);
            mIvPlayBtn.setImageResource(R.drawable.icon_video);
            ImageLoader.load(itemView.getContext(), OSSUtils.getThumbUrl(shortVideo.thumb), mIvThumb);
        }

        final long vid = shortVideo.vid;

        final String traceId = shortVideo.traceId;
        //跳转个人中心.
        mIvAvatar.setOnClickListener(view -> {
            // Only type 1 opens a profile. Both flavor branches start the same screen with the app
            // pid and differ only in the analytics event they log.
            if (shortVideo.type == 1) {
                if (AppConfig.getInstance().getAppFlavor().equals(AppFlavor.NEWS)) {
                    MineActivity.start(itemView.getContext(), shortVideo.uid, AppConfig.getInstance().getAppPid());
                    Analytics.INSTANCE.event("shortvideo_my_video");
                } else {
                    MineActivity.start(itemView.getContext(), shortVideo.uid, AppConfig.getInstance().getAppPid());
                    Analytics.INSTANCE.event("shortvideo_mine");
                }
            }
        });

        // Description and avatar are set here for types 2 and 1. Other types clear them.
        if (shortVideo.type == 2) {
            mTvDesc.setText(shortVideo.groupid_title);
            if (TextUtils.isNotBlank(shortVideo.headpic)) {
                ImageLoader.loadCircle(itemView.getContext(), shortVideo.headpic, mIvAvatar);
            } else {
                mIvAvatar.setImageResource(R.drawable.ic_avater);
            }
        } else if (shortVideo.type == 1) {
            if (TextUtils.isNotBlank(shortVideo.avatar)) {
                ImageLoader.loadCircle(itemView.getContext(), shortVideo.avatar, mIvAvatar, R.drawable.ic_avater);
            } else {
                mIvAvatar.setImageResource(R.drawable.ic_avater);
            }
            UIUtils.setTextToView(shortVideo.right_desc, mTvDesc);
        } else {
            mTvDesc.setText("");
            mIvAvatar.setImageResource(R.drawable.ic_avater);
        }

        // Null or empty nicknames both fall back to the anonymous nickname string.
        if (shortVideo.nickname != null && !"".equals(shortVideo.nickname)) {
            mTvNickname.setText(shortVideo.nickname);
        } else {
            mTvNickname.setText(R.string.anymous_user_nickname);
        }

        mTvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entrance code defaults to the home code, and only the news app passes the
                // video's own code. vid is sent as a decimal string.
                if (shortVideo.type == 1) {
                    int entranceCode = Constants.ENTRANCE_CODE_HOME;
                    if (AppConfig.getInstance().isNewsApp()) {
                        entranceCode = shortVideo.entranceCode;
                    }
                    ShortVideoDetailActivity.start(v.getContext(), "" + shortVideoItem.mShortVideo.vid, shortVideoItem.mShortVideo.traceId, entranceCode);
                    Analytics.INSTANCE.event("shortvideo_detail");
                }
            }
        });

        //点击显示详情
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same behaviour as the description tap, so the whole card and its description
                // lead to the same detail screen.
                if (shortVideo.type == 1) {
                    int entranceCode = Constants.ENTRANCE_CODE_HOME;
                    if (AppConfig.getInstance().isNewsApp()) {
                        entranceCode = shortVideo.entranceCode;
                    }
                    ShortVideoDetailActivity.start(v.getContext(), "" + shortVideoItem.mShortVideo.vid, shortVideoItem.mShortVideo.traceId, entranceCode);
                    Analytics.INSTANCE.event("shortvideo_detail");
                }
            }
        });

        // Counts are shown as raw numbers, with no abbreviation.
        mTvUpNum.setText(String.valueOf(shortVideo.like));
        mTvCommentCount.setText(String.valueOf(shortVideo.comment_num));

        //点赞数
        mTvUpNum.setSelected(shortVideo.is_like == 1);
        // The current selected state of the counter decides the request. For example, if it is
        // selected with 10 likes, an unlike is sent, and on success it becomes unselected and
        // shows 9.
        mTvUpNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps are ignored while a request is still running, so one tap cannot send both a
                // like and an unlike.
                if (mLikeSubscription != null && !mLikeSubscription.isUnsubscribed()) {
                    return;
                }
                final boolean oldSelect = v.isSelected();
                Observable<?> observable;
                if (oldSelect) {
                    observable = HttpApiHelper.getShortVideoInstance().unlike(String.valueOf(shortVideo.vid), shortVideo.traceId);
                } else {
                    observable = HttpApiHelper.getShortVideoInstance().like(String.valueOf(shortVideo.vid), shortVideo.traceId);
                }
                // The request runs on the io scheduler and results arrive on the main thread.
                // Selection and count change only on success. On error both stay as they were and
                // a toast is shown.
                mLikeSubscription = observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(s -> {
                            v.setSelected(!oldSelect);
                            // Updates the model as well as the view, so rebinding this item shows
                            // the new count.
                            shortVideo.like += oldSelect ? -1 : 1;
                            mTvUpNum.setText(String.valueOf(shortVideo.like));
                        }, throwable -> {
                            throwable.printStackTrace();
                            Toast.makeText(itemView.getContext(), R.string.data_load_error, Toast.LENGTH_LONG).show();
                        });
            }
        });
        // The tag is visible only when top equals 1.
        mTvTopTag.setVisibility(shortVideo.top == 1 ? View.VISIBLE : View.GONE);
        mTvTopTag.setText(R.string.top_character);
    }

    /**
     * Stops the current playback and registers this card's container and vid with the shared
     * manager before starting the url. It logs three analytics events for the play.
     */
    public void play(long vid, String url, String traceId) {
        ShortVideoPlayMananger.getInstance().stopPlayer();
        ShortVideoPlayMananger.getInstance().setCurrPlayer(mLlExoPlayer, vid, null);
        ShortVideoPlayMananger.getInstance().playMedia(itemView.getContext(), url, traceId);
        Analytics.INSTANCE.event("shortvideo_play");
        Analytics.INSTANCE.onFirebaseEvent("shortvideo_play");
        Analytics.INSTANCE.onKochavaEvent("kochava_list_play");
    }

    /**
     * Variant that passes a time position to the manager, with no context, and logs no analytics
     * events.
     */
    public void play(long vid, String url, long time, String traceId) {
        ShortVideoPlayMananger.getInstance().stopPlayer();
        ShortVideoPlayMananger.getInstance().setCurrPlayer(mLlExoPlayer, vid, null);
        ShortVideoPlayMananger.getInstance().playMedia(url, time, traceId);
    }
}
