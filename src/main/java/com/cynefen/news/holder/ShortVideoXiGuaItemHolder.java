/*
 * Binds one short-video feed row in a RecyclerView and drives its inline playback, likes and share
 * lookups. setData resets the per-bind timing state, sizes the video area, and branches on the
 * item's type into regular-video binding or ad binding. Tapping the thumbnail attaches the shared
 * ShortVideoPlayMananger player to this row's container together with controllerCallback. That
 * callback toggles the overlay views and records buffering, ready and stop times, which uploadPlay
 * sends to the stats API when playback stops. Like, share and favorite requests run on an io
 * thread and are observed on the main thread, and one progress dialog field is reused across them.
 */
package com.cynefen.news.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.minolia.common.tool.AntiShake;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.cynefen.common.config.AppConfig;
import com.cynefen.common.config.AppFlavor;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.ShortVideoPlayMananger;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.netsdk.model.EventMessage;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.netsdk.model.data.DataShortVideo;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.utils.OSSUtils;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoXiGuaItemHolder extends RecyclerView.ViewHolder {
    private final TextView mLiveFlag;
    private final TextView adLogoShort;
    private TextView mLookDetail;
    private final TextView mTvDesc;
    private final ImageView mIvPlayBtn;
    private final ImageView mIvThumb;
    private final TextView mTvUpNum;
    private final TextView mTvCommentCount;
    private final TextView mTvTopTag;
    private final TextView mTvNickname;
    private final ImageView mIvAvatar;
    private final ImageView share;
    public final ProgressBar mProgressbar;
    private FrameLayout mVideoContent;
    private final ImageView more;
    /**
     * mLikeSubscription also works as an in-flight guard: setLikeThmbsUp ignores taps while it is
     * still subscribed, and setData unsubscribes it so a pending like result from the previously
     * bound item is not applied to the new one.
     */
    private Subscription mLikeSubscription,mShareInfoGetSubscription;
    /**
     * The currently bound item; the like, share and stats code read from it, so it changes on
     * every setData.
     */
    private ShortVideoItem mShortVideoItem;
    private boolean isCollection;
    private String shareUrl;
    private SharepreferenceUtils sp;
    /**
     * Copy of the bound item's id, exposed through getVid so callers can match a holder against
     * the playing video.
     */
    private long vid;
    private final TextView see_num;
    private boolean loadurlProxyUrl = true;
    private MaterialDialog dialog;
    private Gson gson = new Gson();
    private Activity activity;
    private View mLlPlayLiear;
    private LinearLayout mLlExoPlayer;
    private JSONObject jsonObject;
    /**
     * titles keeps the last non-blank raw title seen by getTitle, and titleStr its decoded form;
     * both persist across calls and binds.
     */
    private String titles;
    private String titleStr;
    /**
     * Assigned in setData before setAdDate runs, because setVisible(3, ...) reads it to load the
     * look-detail string.
     */
    private Context mContext;

    // 播放视频时间统计
    private long beginPlayTime = 0;
    /**
     * A readyPlayTime of 0 means onReady never fired for this bind, which uploadPlay uses to pick
     * its load-time formula.
     */
    private long readyPlayTime = 0;
    private long stopPlayTime = 0;
    private long videoDuration = 0;
    /**
     * Set when a thumbnail tap requests playback and cleared in onReady or onStop; while true,
     * further thumbnail taps are ignored.
     */
    private boolean isLoading = false;


    /**
     * Looks up every child view once, since the holder is recycled, and applies the custom
     * typeface to the description view.
     */
    public ShortVideoXiGuaItemHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;
        mLiveFlag = (TextView) view.findViewById(R.id.ttLiveFlag);
        mIvPlayBtn = (ImageView) view.findViewById(R.id.ivPlayBtn);
        share = (ImageView) view.findViewById(R.id.share);
        more = (ImageView) view.findViewById(R.id.more);
        mVideoContent = (FrameLayout) view.findViewById(R.id.flThumb);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mTvDesc = (TextView) view.findViewById(R.id.tvDesc);
        mTvUpNum = (TextView) view.findViewById(R.id.tvUpCount);
        see_num = (TextView) view.findViewById(R.id.see_num);
        mTvTopTag = (TextView) view.findViewById(R.id.tv_top_tag);
        mTvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);
        mLookDetail = (TextView) view.findViewById(R.id.look_detail);
        mIvThumb = (ImageView) view.findViewById(R.id.ivThumb);
        adLogoShort = (TextView) view.findViewById(R.id.ad_logo_short);
        mTvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        UIUtils.setTitleTypeFace(view.getContext(), mTvDesc, "fonts/DroidSansArabic.ttf",Typeface.NORMAL);
        mProgressbar = (ProgressBar) view.findViewById(R.id.pb);
        mLlPlayLiear = view.findViewById(R.id.llPlayLiear);
        mLlExoPlayer = (LinearLayout) view.findViewById(R.id.llExoPlayer);
    }

    public long getVid() {
        return vid;
    }

    /**
     * The holder is reused for many items, so the timing fields, the loading flag and any pending
     * like request are reset before the new item is bound.
     */
    public void setData(final ShortVideoItem shortVideoItem) {
        if (mLikeSubscription != null) {
            mLikeSubscription.unsubscribe();
        }
        // 播放视频时间统计
        beginPlayTime = 0;
        readyPlayTime = 0;
        stopPlayTime = 0;
        videoDuration = 0;
        isLoading = false;
        mShortVideoItem = shortVideoItem;
        vid = mShortVideoItem.mShortVideo.vid;
        shareUrl = shortVideoItem.mShortVideo.shortUrl;
        ViewGroup.LayoutParams layoutParams = mVideoContent.getLayoutParams();
        mContext = itemView.getContext();
        // The video area is one third of the screen height, e.g. a 1920 px tall display gives a
        // 640 px area.
        layoutParams.height = itemView.getContext().getResources().getDisplayMetrics().heightPixels / 3;
        mVideoContent.setLayoutParams(layoutParams);
        final ShortVideo shortVideo = shortVideoItem.mShortVideo;
        // Type 1 binds a playable video and type 3 binds an ad; for any other type neither branch
        // runs and only the counters and top tag below are updated.
        if (shortVideo.type == 1) {
            setVideoDate(shortVideoItem, shortVideo);
        } else if (shortVideo.type == 3) {
            setAdDate(shortVideoItem, shortVideo);
        }
        // The counters are set for every type, including ads, where setVisible has already hidden
        // them.
        mTvUpNum.setText(String.valueOf(shortVideo.like));
        mTvCommentCount.setText(String.valueOf(shortVideo.comment_num));
        // Passing true marks the entry as coming from the comment count rather than from the row
        // or the more button.
        mTvCommentCount.setOnClickListener(v -> startVideo(shortVideoItem, v.getContext(), true));
        mTvTopTag.setVisibility(shortVideo.top == 1 ? View.VISIBLE : View.GONE);
        mTvTopTag.setText(R.string.top_character);
    }

    /**
     * vid and traceId are copied into finals here so the thumbnail listener plays exactly the item
     * that was bound when it was created.
     */
    private void setVideoDate(final ShortVideoItem shortVideoItem, final ShortVideo shortVideo) {
        final long vid = shortVideo.vid;
        final String traceId = shortVideo.traceId;
        setVisible(1, shortVideo);
        String seeNum = mIvPlayBtn.getContext().getString(R.string.see_num, mShortVideoItem.mShortVideo.see_num);
        see_num.setText(seeNum);
        // The selected state mirrors is_like, and setLikeThmbsUp later reads that state to choose
        // between like and unlike.
        mTvUpNum.setSelected(mShortVideoItem.mShortVideo.is_like == 1);
        mTvUpNum.setOnClickListener(view -> setLikeThmbsUp());
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShare(shortVideoItem.mShortVideo.shortUrl, share);
            }
        });
        more.setOnClickListener(v-> {startVideo(shortVideoItem, v.getContext(), false);});
        mIvAvatar.setOnClickListener(v -> {
            // Both branches open the same profile screen; only the analytics event name differs by
            // app flavor.
            if(AppConfig.getInstance().getAppFlavor().equals(AppFlavor.NEWS)){
                MineActivity.start(itemView.getContext(), shortVideo.uid, AppConfig.getInstance().getAppPid());
                Analytics.INSTANCE.event("shortvideo_my_video");
            }else {
                MineActivity.start(itemView.getContext(), shortVideo.uid, AppConfig.getInstance().getAppPid());
                Analytics.INSTANCE.event("shortvideo_mine");
            }
        });
        // A blank avatar resets to the default drawable, so a recycled ImageView does not keep the
        // previous item's picture.
        if (TextUtils.isNotBlank(shortVideo.avatar)) {
            ImageLoader.loadCircle(itemView.getContext(), shortVideo.avatar, mIvAvatar, R.drawable.ic_avater);
        } else {
            mIvAvatar.setImageResource(R.drawable.ic_avater);
        }
        // An empty description clears the view so text from a previously bound item does not
        // remain.
        if (!android.text.TextUtils.isEmpty(shortVideo.right_desc)) {
            UIUtils.setTextToView(shortVideo.right_desc, mTvDesc);
        } else {
            mTvDesc.setText("");
        }
        itemView.setOnClickListener(view -> startVideo(shortVideoItem, itemView.getContext(), false));
        final String url = OSSUtils.getUrl(shortVideo.video);
        if (loadurlProxyUrl && App.getInstance().getVideoSettingNew().isUseProxy() && ShortVideoPlayMananger.getInstance().getVideoPlayerType() == 0) {
            if (url != null && url.equals(url)) {
                loadurlProxyUrl = false;
            }
        }
        // The progress bar stays hidden until the player reports buffering through
        // controllerCallback.
        mProgressbar.setVisibility(View.INVISIBLE);
        mIvThumb.setOnClickListener(v->{
            // Guards against double taps while a play request is pending; if in-list play is
            // disabled, the tap does nothing and isLoading stays false.
            if(isLoading){
                return;
            }
            if (App.getInstance().getVideoSetting().isPlayInList()) {
                isLoading = true;
                play(vid, url, traceId);
            }
        });
    }

    private void setAdDate(final ShortVideoItem shortVideoItem, final ShortVideo shortVideo) {
        setTitle(shortVideo.title, mTvDesc);
        setVisible(3, shortVideo);
        // One AntiShake instance is shared by the row and thumbnail handlers of this bind; each
        // handler returns early when check reports true for the tapped view's id.
        AntiShake antiShake = new AntiShake();
        ImageLoader.load(itemView.getContext(), shortVideo.icon_url, mIvThumb);
        // Ad types 3 and 7 show the video play icon; any other ad type hides it.
        if (shortVideo.ad_type == 3 || shortVideo.ad_type == 7) {
            mIvPlayBtn.setImageResource(R.drawable.icon_video);
            mIvPlayBtn.setVisibility(View.VISIBLE);
        } else
            mIvPlayBtn.setVisibility(View.GONE);
        itemView.setOnClickListener(view -> {
            mContext = view.getContext();
            if (antiShake.check(view.getId()))
                return;
            Log.e("VIDEO","1");
        });
        more.setOnClickListener(v -> setAdvertisingShare(shortVideo.download_url,v));
        mIvThumb.setOnClickListener(v -> {
            mContext = v.getContext();
            if (antiShake.check(v.getId()))
                return;
            Log.e("VIDEO","1");
        });
    }

    private void setTitle(String title, TextView mTvDesc) {
        UIUtils.setTextToView(getTitle(title), mTvDesc);
    }

    /**
     * Returns the decoded title and also stores it in titleStr. A blank argument falls back to the
     * previous non-blank title kept in titles, and only when none was ever seen is the result an
     * empty string.
     */
    private String getTitle(String title) {
        if (TextUtils.isNotBlank(title))
            titles=title;
        if (android.text.TextUtils.isEmpty(titles))
            titleStr = "";
        else {
            try {
                // When every byte passes the commons-codec Base64 alphabet check, the text is
                // decoded with the Android Base64 decoder and read as UTF-8; otherwise the raw
                // text is used as is.
                if (Base64.isArrayByteBase64(titles.getBytes())) {
                    try {
                        byte[] miContent = android.util.Base64.decode(titles, android.util.Base64.DEFAULT);
                        titleStr = new String(miContent, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    titleStr = titles;
                }
            } catch (Exception e) {
                titleStr = titles;
            }
        }
        return titleStr;
    }

    /**
     * Type 3 switches to the ad layout, hiding the social widgets and avatar and showing the ad
     * logo and look-detail label. Every other type shows them, and types 1 and 2 additionally
     * choose between the video icon and the live flag with its icon.
     */
    private void setVisible(int type, ShortVideo shortVideo) {
        if (type == 3) {
            mLookDetail.setVisibility(View.VISIBLE);
            mLookDetail.setText(mContext.getString(R.string.look_detail));
            see_num.setVisibility(View.GONE);
            mIvAvatar.setVisibility(View.GONE);
            adLogoShort.setVisibility(View.VISIBLE);
            mLiveFlag.setVisibility(View.GONE);
            see_num.setVisibility(View.GONE);
            mTvCommentCount.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            mTvUpNum.setVisibility(View.GONE);
            mTvNickname.setText(getTitle(shortVideo.sub_title));
        } else {
            mLookDetail.setVisibility(View.GONE);
            see_num.setVisibility(View.VISIBLE);
            adLogoShort.setVisibility(View.GONE);
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvPlayBtn.setVisibility(View.VISIBLE);
            mTvUpNum.setVisibility(View.VISIBLE);
            mTvCommentCount.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            // A null or empty nickname falls back to the anonymous-user string.
            if(shortVideo != null && shortVideo.nickname != null && !"".equals(shortVideo.nickname)){
                mTvNickname.setText(shortVideo.nickname);
            }else{
                mTvNickname.setText(R.string.anymous_user_nickname);
            }
            if (type == 1) {
                mLiveFlag.setVisibility(View.GONE);
                mIvPlayBtn.setImageResource(R.drawable.icon_video);
            } else if (type == 2) {
                mLiveFlag.setVisibility(View.VISIBLE);
                mIvPlayBtn.setImageResource(R.mipmap.icon_live);
            }
        }
    }

    /**
     * A single progress dialog is created once and reused for every share and favorite lookup.
     * isMore routes the fetched URL to moreShow, otherwise to setShare. The fetched URL also
     * replaces the shareUrl field.
     */
    public void getShareInfo(String vid, String traceId, final boolean isMore, final ImageView imageView) {
        // The dialog is built lazily with the first tapped view's context and shown again on later
        // lookups.
        if (dialog == null)
            dialog = new MaterialDialog.Builder(imageView.getContext())
                    .progress(true, 0)
                    .content(R.string.livelibs_msg_tip_loading)
                    .show();
        else
            dialog.show();
        mShareInfoGetSubscription = HttpApiHelper.getShortVideoInstance().getShareInfo(vid, traceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(shareInfo -> {
                    // The field is overwritten even when the response URL is empty, so the next
                    // tap triggers a new lookup.
                    shareUrl = shareInfo.url;
                    // An empty URL ends the flow with a retry toast; this also stops setShare and
                    // moreShow from looping back here.
                    if (android.text.TextUtils.isEmpty(shareUrl)) {
                        dialog.dismiss();
                        Toast.makeText(imageView.getContext(), R.string.livelibs_tip_after_redo, Toast.LENGTH_SHORT).show();
                    } else {
                        if (isMore) {
                            dialog.dismiss();
                            moreShow(shareUrl, imageView);
                        } else {
                            dialog.dismiss();
                            setShare(shareUrl, imageView);
                        }
                    }
                }, throwable -> {
                    dialog.dismiss();
                    throwable.printStackTrace();
                    Analytics.INSTANCE.reportError("error_net",throwable);
                });
    }

    /**
     * Toggles the like state on the server and, only after success, updates the model and the
     * view.
     */
    private void setLikeThmbsUp() {
        if (mLikeSubscription != null && !mLikeSubscription.isUnsubscribed())
            return;
        // The current selection decides the call: a selected count sends unlike, an unselected one
        // sends like.
        final boolean isSelected = mTvUpNum.isSelected();
        mLikeSubscription = (isSelected ? HttpApiHelper.getShortVideoInstance().unlike(String.valueOf(mShortVideoItem.mShortVideo.vid), mShortVideoItem.mShortVideo.traceId)
                : HttpApiHelper.getShortVideoInstance().like(String.valueOf(mShortVideoItem.mShortVideo.vid), mShortVideoItem.mShortVideo.traceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    // The bound model is mutated so a later rebind shows the new state, e.g. like
                    // 10 while selected becomes 9 with is_like 0 after a successful unlike.
                    mShortVideoItem.mShortVideo.is_like = isSelected ? 0 : 1;
                    mTvUpNum.setSelected(!isSelected);
                    mShortVideoItem.mShortVideo.like += isSelected ? -1 : 1;
                    mTvUpNum.setText("" + mShortVideoItem.mShortVideo.like);
                }, throwable -> {
                    throwable.printStackTrace();
                    Analytics.INSTANCE.reportError("error_net",throwable);
                    Toast.makeText(mTvUpNum.getContext(), R.string.data_load_error, Toast.LENGTH_LONG).show();
                });
    }

    private void setShare(final String shareUrl, final ImageView imageView) {
        // With no URL, the share info is fetched first and getShareInfo calls back into this
        // method with the fetched URL.
        if (android.text.TextUtils.isEmpty(shareUrl))
            getShareInfo("" + mShortVideoItem.mShortVideo.vid, mShortVideoItem.mShortVideo.traceId, false, imageView);
        else {
            if ((mShortVideoItem == null)) {
            }
        }
    }

    /**
     * True only when both the current user id and the item's uid are non-empty and equal.
     */
    private boolean isMyVideoActivity(ShortVideoItem shortVideoItem,View view) {
        String currUserId = UserManager.INSTANCE.getCurrUserId(view.getContext(), true);
        return !android.text.TextUtils.isEmpty(currUserId) && shortVideoItem.mShortVideo.uid != null && !android.text.TextUtils.isEmpty(shortVideoItem.mShortVideo.uid) && shortVideoItem.mShortVideo.uid.equals(currUserId);
    }

    /**
     * Same fetch-then-retry pattern as setShare; once a URL exists it moves on to the
     * favorite-state lookup.
     */
    private void moreShow(final String shareUrl, final ImageView imageView) {
        if (android.text.TextUtils.isEmpty(shareUrl)) {
            getShareInfo("" + mShortVideoItem.mShortVideo.vid, mShortVideoItem.mShortVideo.traceId, true, imageView);
        } else
            isFavorite(imageView);
    }

    /**
     * Ads go straight to moreDetail with the download URL and the flag set to true.
     */
    private void setAdvertisingShare(String download_url,View view) {
        moreDetail(download_url,view,true);
    }

    private void isFavorite(final ImageView imageView) {
        final String vid = "" + mShortVideoItem.mShortVideo.vid;
        if ("".equals(vid))
            return;
        if (dialog == null)
            dialog = new MaterialDialog.Builder(imageView.getContext())
                    .progress(true, 0)
                    .content(R.string.livelibs_msg_tip_loading)
                    .show();
        else
            dialog.show();
        // The favorite state is stored in isCollection before moreDetail runs. Null data only
        // dismisses the dialog, and this subscription is not kept, so setData does not cancel it.
        HttpApiHelper.getShortVideoInstance().favoriteState(vid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    if (resp.data != null) {
                        isCollection = resp.data.isFavorate();
                        dialog.dismiss();
                        moreDetail(shareUrl, imageView, false);
                    } else {
                        dialog.dismiss();
                    }
                }, throwable -> {
                    dialog.dismiss();
                    throwable.printStackTrace();
                });
    }

    private void moreDetail(String shareUrl, View view, boolean isMyVideoActivity) {
    }

    /**
     * The order matters: the shared player is stopped before it is attached to this row's
     * mLlExoPlayer with this holder's callback, and only then is the media started. Three
     * analytics events record the play.
     */
    public void play(long vid, String url, String traceId) {
        ShortVideoPlayMananger.getInstance().enableController(true);
        ShortVideoPlayMananger.getInstance().stopPlayer();
        ShortVideoPlayMananger.getInstance().setCurrPlayer(mLlExoPlayer, vid, controllerCallback);
        ShortVideoPlayMananger.getInstance().playMedia(itemView.getContext(),url, traceId);
        Analytics.INSTANCE.event("shortvideo_play");
        Analytics.INSTANCE.onFirebaseEvent("shortvideo_play");
        Analytics.INSTANCE.onKochavaEvent("kochava_list_play");
    }




    /**
     * Starts from startPosition instead of the beginning, and sends no analytics events.
     */
    public void play(long vid, String url, long startPosition, String traceId) {
        ShortVideoPlayMananger.getInstance().enableController(true);
        ShortVideoPlayMananger.getInstance().stopPlayer();
        ShortVideoPlayMananger.getInstance().setCurrPlayer(mLlExoPlayer, vid, controllerCallback);
        ShortVideoPlayMananger.getInstance().playMedia(url, startPosition, traceId);
    }

    public void stopPlay(long vid) {
        // getCurrPlayingVid returns -1 when nothing is playing; the player is stopped only when
        // this vid is the one playing, so one row cannot stop another row's video.
        if (ShortVideoPlayMananger.getInstance().getCurrPlayingVid() == -1 || vid != ShortVideoPlayMananger.getInstance().getCurrPlayingVid()) {
            return;
        }
        ShortVideoPlayMananger.getInstance().stopPlayer();
    }

    public void startVideo(ShortVideoItem shortVideoItem, Context context, boolean isComment) {
        // The home entrance code is the default; only the news app uses the item's own entrance
        // code.
        int entranceCode = Constants.ENTRANCE_CODE_HOME;
        if (AppConfig.getInstance().isNewsApp()) {
            entranceCode = shortVideoItem.mShortVideo.entranceCode;
        }
        Analytics.INSTANCE.event("shortvideo_list");
        long position = ShortVideoPlayMananger.getInstance().getCurrentPosition();
        long currVid = ShortVideoPlayMananger.getInstance().getCurrPlayingVid();
        long itemVid = shortVideoItem.mShortVideo.vid;
        // The position shifts by one in the vid's direction, e.g. position 3000 with playing vid 5
        // and item vid 8 becomes 3001, while equal vids leave it unchanged.
        if (currVid < itemVid) {
            position += 1;
        } else if (currVid > itemVid) {
            position -= 1;
        }

    }

    /**
     * 播放视频回调
     */
    private ShortVideoPlayMananger.ControllerCallback controllerCallback = new ShortVideoPlayMananger.ControllerCallback() {
        // Each buffering event overwrites beginPlayTime, so the load time is measured from the
        // last buffering before ready.
        @Override
        public void onBuffering() {
            beginPlayTime = System.currentTimeMillis();
            mProgressbar.setVisibility(View.VISIBLE);
            mLlPlayLiear.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onPlay() {
        }

        // Clears the tap guard, starts the 100 ms position poll, records the ready time and
        // duration, and hides the thumbnail and overlay so the video is visible.
        @Override
        public void onReady(boolean isLiveStreamError) {
            isLoading = false;
            handler.postDelayed(runnable, 100);
            readyPlayTime = System.currentTimeMillis();
            videoDuration = ShortVideoPlayMananger.getInstance().getDuration();
            mIvThumb.setVisibility(View.INVISIBLE);
            mProgressbar.setVisibility(View.INVISIBLE);
            mLlPlayLiear.setVisibility(View.INVISIBLE);
            if (mTvDesc != null) {
                mTvDesc.setVisibility(View.INVISIBLE);
            }
            if (mIvAvatar != null) {
                mIvAvatar.setVisibility(View.INVISIBLE);
            }
            if(see_num != null){
                see_num.setVisibility(View.INVISIBLE);
            }
        }

        // Restores the overlay, but unlike onStop it neither clears isLoading nor uploads stats.
        @Override
        public void onEnd() {
            mProgressbar.setVisibility(View.INVISIBLE);
            mIvThumb.setVisibility(View.VISIBLE);
            mLlPlayLiear.setVisibility(View.VISIBLE);
            if (mTvDesc != null) {
                mTvDesc.setVisibility(View.VISIBLE);
            }
            if (mIvAvatar != null) {
                mIvAvatar.setVisibility(View.VISIBLE);
            }
            if(see_num != null){
                see_num.setVisibility(View.VISIBLE);
            }
        }

        // Clears the tap guard, records the stop time, uploads the play stats, and restores the
        // thumbnail and overlay views.
        @Override
        public void onStop() {
            isLoading = false;
            stopPlayTime = System.currentTimeMillis();

            ShortVideoXiGuaItemHolder.this.uploadPlay();
            if (mProgressbar != null) {
                mProgressbar.setVisibility(View.INVISIBLE);
            }
            if (mIvThumb != null) {
                mIvThumb.setVisibility(View.VISIBLE);
            }
            if (mTvDesc != null) {
                mTvDesc.setVisibility(View.VISIBLE);
            }
            if (mIvAvatar != null) {
                mIvAvatar.setVisibility(View.VISIBLE);
            }
            if(see_num != null){
                see_num.setVisibility(View.VISIBLE);
            }
            if (mLlPlayLiear != null) {
                mLlPlayLiear.setVisibility(View.VISIBLE);
            }
        }

        // Posts an EventMessage with code 1 on the default EventBus; the full-screen switch is
        // left to its subscribers.
        @Override
        public void onFullScreen() {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setCode(1);
            EventBus.getDefault().post(eventMessage);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the holder.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself every 100 ms while the player position is non-zero and stops rescheduling at
     * position 0; uploadPlay also removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (ShortVideoPlayMananger.getInstance().getCurrentPosition() != 0) {
                handler.postDelayed(runnable, 100);
            }
        }
    };

    public void uploadPlay() {
        if (handler != null) {
            // Stops the position poll before reporting, since the playback being reported has
            // ended.
            handler.removeCallbacks(runnable);
        }
        DataShortVideo param = new DataShortVideo();
        param.setEntranceCode(Constants.ENTRANCE_HOME_PLAY);
        int type = ShortVideoPlayMananger.getInstance().getVideoPlayerType();
        param.setPlayerType(type);
        // The trace id is sent only when the item has a non-empty one, and the vid is narrowed
        // from long to int.
        if(mShortVideoItem != null && mShortVideoItem.mShortVideo != null
                && !android.text.TextUtils.isEmpty(mShortVideoItem.mShortVideo.traceId)) {
            param.setTraceId(mShortVideoItem.mShortVideo.traceId);
        }
        if(mShortVideoItem != null && mShortVideoItem.mShortVideo != null) {
            param.setvId((int) mShortVideoItem.mShortVideo.vid);
        }
        // The duration is sent in seconds, e.g. 45000 ms becomes 45.0.
        if(videoDuration > 0) {
            param.setDuration(videoDuration / 1000f);
        } else {
            param.setDuration(0);
        }
        param.setPlayTimes(1);
        // Load time is the gap from buffering to ready in seconds, e.g. begin 1000 and ready 1800
        // give 0.8.
        float loadtime = (float)(readyPlayTime - beginPlayTime) / 1000f;
        if (readyPlayTime == 0 || loadtime <= 0) {
            loadtime = 0;
        }
        // With no ready time, the whole buffering-to-stop span is reported as load time with a
        // play time of 0, e.g. begin 1000 and stop 4000 give a load time and stay of 3.0 each.
        if(loadtime > 0) {
            param.setLoadTime(loadtime);
            param.setPlayTime(ShortVideoPlayMananger.getInstance().getCurrentPosition());
            param.duration_stay = (stopPlayTime - beginPlayTime) / 1000f;
        } else {
            param.setLoadTime((stopPlayTime - beginPlayTime) / 1000f);
            param.setPlayTime(0);
            param.duration_stay = (stopPlayTime - beginPlayTime) / 1000f;
        }
        // The report is sent without waiting for its result; no observeOn is used because neither
        // callback touches a view, and errors are only printed.
        HttpApiHelper.getDataStatInstance().play(param).subscribeOn(Schedulers.io()).subscribe(response -> {
        }, e -> {
            e.printStackTrace();
        });
    }
}
