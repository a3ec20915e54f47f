/*
 * Shows one short video with its player, author bar, description row, recommendations and comment
 * thread, and lets the viewer like, favourite, share, follow, comment, report, download or delete
 * it. The intent carries either a full ShortVideoItem or only a vid string. initView branches on
 * which one it got; the vid path fetches the video first, so both paths end in initShortData.
 * initShortData fills the player and header, then starts the recommendation request, whose
 * callback loads the first comment page. mTypeItems backs one MultiTypeAdapter and holds, in
 * order, the info row, the recommendation header and rows, then the comment rows, so positions are
 * worked out from mRecommentCount. Network work runs through RxJava subscriptions kept in fields,
 * which onDestroy cancels, and uploadPlayMsg sends the play statistics for each video.
 */
package com.cynefen.news.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.common.live.xiaozhibo.base.LiveLibsHttpEngine;
import com.dd.CircularProgressButton;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.google.gson.Gson;
import com.cynefen.common.config.AppConfig;
import com.cynefen.common.config.AppFlavor;
import com.cynefen.common.utils.AWTUtils;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.common.utils.Utils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.ShortVideoPlayMananger;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.event.HiddenBackEvent;
import com.cynefen.news.event.RefreshFollow;
import com.cynefen.news.event.RefreshShortVideo;
import com.cynefen.news.model.HistoryRecords;
import com.cynefen.news.model.NoCommentModel;
import com.cynefen.news.model.ShortVideoComment;
import com.cynefen.news.model.ShortVideoDetail;
import com.cynefen.news.model.ShortVideoDetailInfo;
import com.cynefen.news.model.ShortVideoRecommendHeader;
import com.cynefen.news.model.ShortVideoRecommendItem;
import com.cynefen.news.netsdk.model.Comment;
import com.cynefen.news.netsdk.model.FollowRequest;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.netsdk.model.UserInfo;
import com.cynefen.news.netsdk.model.data.DataShortVideo;
import com.cynefen.news.perf.TraceEx;
import com.cynefen.news.shortvideo.event.DeleteVideo;
import com.cynefen.news.shortvideo.utils.RedDotsSpUtils;
import com.cynefen.news.ui.dlg.CancelFollowDialog;
import com.cynefen.news.utils.DownloadVideo;
import com.cynefen.news.utils.OSSUtils;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.news.widget.ShortVideoDetailView;
import com.cynefen.news.widget.WrapContentLinearLayoutManager;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.widget.CommonDialog;
import com.cynefen.ui.widget.CommonDialogInterface;
import com.cynefen.ui.widget.CommonInputTextMsgDialog;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

/**
 * Concrete screens extend this class and implement fullScreen and closeFullScreen, which
 * onConfigurationChanged calls when the orientation turns landscape or portrait; every start()
 * overload targets the subclass held in startClass.
 */
public abstract class ShortVideoDetailActivity extends BaseActivity implements OnLoadmoreListener {
    /**
     * Private and assigned only here, so it stays true for the whole class. It selects the launch
     * target and gates the info row, the comment-count label, the divider scroll listener and the
     * follow-icon swapping further down.
     */
    private static boolean isXiGua = true;
    /**
     * Evaluated once when the class loads; because isXiGua is true, every start() overload and
     * onNextClicked build intents for ShortVideoDetailTwoActivity.
     */
    private static Class startClass = isXiGua ? ShortVideoDetailTwoActivity.class : ShortVideoDetailOneActivity.class;

    /**
     * This extra holds either a ShortVideoItem or a vid String. initView reads it with
     * getSerializableExtra, branches on its runtime type, and finishes the screen when it is
     * neither.
     */
    private static final String PARAM_SHORT_VIDEO = "short_video";
    /**
     * Long start position handed to the detail view as mInintPosition; -1 means none was given,
     * which is also the default when the extra is missing.
     */
    private static final String PLAY_POSITION = "play_position";
    /**
     * Read into enterCode with a default of 1, and sent as the entrance code in every play
     * statistics report.
     */
    private static final String ENTRANCE_CODE = "entrance_code";
    /**
     * Carries a ShortVideoComment; when present, setReplyToComment opens the input dialog already
     * aimed at replying to that comment.
     */
    public static final String PARAM_REPLY_COMMENT = "comment";
    private static final String PARAM_SHORT_VIDEO_SHOW_COMMENT = "param_short_video_show_comment";
    private static final String PARAM_SHORT_VIDEO_TRACE_ID = "short_video_trace_id";

    // 加载进度
    private final int PROGRESS_GET_DATA = 1;
    private final int PROGRESS_LOAD_DATA = 2;
    private final int PROGRESS_LOAD_VIDEO = 3;
    private final int PROGRESS_START_PLAY = 4;
    /**
     * Records how far loading got: PROGRESS_GET_DATA while a vid is fetched, PROGRESS_LOAD_DATA
     * when the item came in the intent, PROGRESS_LOAD_VIDEO once the video reaches the player. It
     * is reset to 0 on every initView.
     */
    private int loadProgress = 0;

    /**
     * Read by onBackPressed: while true, Back only returns the screen to portrait instead of
     * leaving it.
     */
    public boolean isFullScreen;
    private Context mContext = this;
    private SharepreferenceUtils sp;

    @BindView(R.id.shortVideoDetailView)
    ShortVideoDetailView mShortVideoDetailView;
    @BindView(R.id.btnNavigation)
    ImageButton backIco;
    @BindView(R.id.btnFavorite)
    ImageView mBtnFavorite;
    @BindView(R.id.btnShare)
    ImageButton mBtnShare;
    @BindView(R.id.btnComment)
    View btnComment;
    @BindView(R.id.srVideo)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.shadow_bottom)
    View mVShadow;
    @BindView(R.id.edit_bottom)
    View mEditBottom;
    /**
     * Not bound by ButterKnife. initView takes it from the input dialog, so it is null until
     * initView runs and is replaced each time the screen is re-initialised.
     */
    EditText mEtComment;
    @BindView(R.id.rvShortVideoDetail)
    RecyclerView mRvShortVideoDetail;

    private WrapContentLinearLayoutManager mLayoutManager;
    /**
     * Set only by initShortData, whether the item came in the intent or was built from a fetched
     * ShortVideo. onShare, moreDetail, downloads and history records read its mShortVideo.
     */
    protected ShortVideoItem mShortVideoItem;// 从列表点击传过来的item

    private MultiTypeAdapter mMultiTypeAdapter;
    private CommonInputTextMsgDialog mInputTextMsgDialog;
    /**
     * Send button inside the input dialog. onPostComment drives its progress states: 50 while
     * posting, 100 on success, -1 on failure, and 0 to return it to idle.
     */
    CircularProgressButton mBtnPostComment;
    private TypeItemFactory mTypeItemFactory;
    /**
     * Backing list of the adapter. Its order is the info row, the recommendation header and
     * recommendation rows, then comment rows or a single NoCommentModel. initView rebuilds it
     * empty for each video.
     */
    private ArrayList<TypeItem> mTypeItems;
    /**
     * Start position read from PLAY_POSITION and passed to the player in initShortData.
     */
    private long mCurrPosition;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.iv_follow)
    ImageView mIvFollow;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.view_div)
    View view_div;

    @BindView(R.id.btnLike)
    View mBtnLike;
    @BindView(R.id.red)
    ImageView red;

    @BindView(R.id.shortVideoDetail_content)
    View content;
    @BindView(R.id.shortVideoDetail_title)
    View title;
    @BindView(R.id.shortVideoDetail_scrollView)
    View scrollView;

    private int enterCode = 1;
    /**
     * Set to an empty string at the start of initView and then to the current video's id. Like,
     * comment, favourite, report, delete and stats requests all use it.
     */
    private String mVid;
    private ShortVideoDetail mShortVideoDetail;
    private Subscription mAddRecordsSubscription;
    /**
     * Becomes true after the first initView, so re-initialising through onNewIntent does not add a
     * second divider or scroll listener to the same RecyclerView.
     */
    private boolean mListDecorated;

    /**
     * Opens the screen with an item that is already loaded, so no detail request is needed;
     * position is a resume point handed to the player.
     */
    public static void start(Context context, ShortVideoItem shortVideoItem, long position, int entranceCode) {
        final Intent intent = new Intent(context, startClass);
        intent.putExtra(PARAM_SHORT_VIDEO, shortVideoItem);
        intent.putExtra(PLAY_POSITION, position);
        intent.putExtra(ENTRANCE_CODE, entranceCode);

        context.startActivity(intent);
    }

    /**
     * Delegates with -1L, which means no start position.
     */
    public static void start(Context context, ShortVideoItem shortVideoItem, int entranceCode) {
        ShortVideoDetailActivity.start(context, shortVideoItem, -1L, entranceCode);
    }

    /**
     * Passes only the vid, so the screen must fetch the details itself. traceId becomes mTraceId
     * in getDataFromNet and goes with the detail, like, share and stats requests.
     */
    public static void start(Context context, String vid, String traceId, int entranceCode) {
        final Intent intent = new Intent(context, startClass);
        intent.putExtra(PARAM_SHORT_VIDEO, vid);
        intent.putExtra(ENTRANCE_CODE, entranceCode);
        intent.putExtra(PARAM_SHORT_VIDEO_TRACE_ID, traceId);

        context.startActivity(intent);
    }

    public static void start(Context context, String vid, String traceId, int entranceCode, long position) {
        final Intent intent = new Intent(context, startClass);
        intent.putExtra(PARAM_SHORT_VIDEO, vid);
        intent.putExtra(ENTRANCE_CODE, entranceCode);
        intent.putExtra(PLAY_POSITION, position);
        intent.putExtra(PARAM_SHORT_VIDEO_TRACE_ID, traceId);

        context.startActivity(intent);
    }

    /**
     * Same as the vid overload, but the caller can add intent flags. No start position is sent, so
     * the player gets -1.
     */
    public static void start(Context context, String vid, int flags, String traceId, int entranceCode) {
        final Intent intent = new Intent(context, startClass);
        intent.putExtra(PARAM_SHORT_VIDEO, vid);
        intent.putExtra(PARAM_SHORT_VIDEO_TRACE_ID, traceId);
        intent.putExtra(ENTRANCE_CODE, entranceCode);

        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Opens on a vid and, once initView runs, opens the input dialog as a reply to the given
     * comment.
     */
    public static void start(Context context, String vid, ShortVideoComment comment, String traceId, int entranceCode) {
        final Intent intent = new Intent(context, startClass);
        intent.putExtra(PARAM_SHORT_VIDEO, vid);
        intent.putExtra(PARAM_REPLY_COMMENT, comment);
        intent.putExtra(PARAM_SHORT_VIDEO_TRACE_ID, traceId);
        intent.putExtra(ENTRANCE_CODE, entranceCode);

        context.startActivity(intent);
    }

    /**
     * Any touch on the screen cancels the detail view's countdown before the event is dispatched
     * as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mShortVideoDetailView != null) {
            mShortVideoDetailView.cancelCountDown();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reuses this instance for another video. The outgoing video's stats are sent with isVideoEnd
     * forced true, so its play time is reported as its full duration if it had loaded. Then the
     * whole screen is rebuilt from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mNewItent = intent;
        isVideoEnd = true;
        uploadPlayMsg();
        initView();
    }

    /**
     * Holds the latest intent from onNewIntent. getIntent() is not updated here, so every read of
     * extras must go through getCurrIntent.
     */
    private Intent mNewItent;

    public Intent getCurrIntent() {
        return mNewItent != null ? mNewItent : getIntent();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // Reset per video because initView also runs from onNewIntent; a stale shareUrl would make
        // share use the previous video's link.
        loadProgress = 0;
        shareUrl = "";
        isVideoEnd = false;
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //发布输入框点击
        mInputTextMsgDialog = new CommonInputTextMsgDialog(this, R.style.LiveLibsInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(new CommonInputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                //点击发布按钮后，回调此方法，msg为输入的值
                onPostComment();//发布评论
            }
        });
        // The input field and send button live inside the dialog. onPostComment, resetEditText and
        // the reply helpers use these references.
        mEtComment = mInputTextMsgDialog.getEditView();
        mBtnPostComment = mInputTextMsgDialog.getCircularProgressButton();

        ShortVideoPlayMananger.getInstance().enableController(true);
        // Added only once, and only when the divider view exists. The listener hides view_div
        // while row 0 is completely visible and shows it once the list has scrolled past that row.
        if (isXiGua && view_div != null && !mListDecorated) {
            mRvShortVideoDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mLayoutManager != null) {
                        int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (first == 0) {
                            view_div.setVisibility(View.GONE);
                        } else {
                            view_div.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        // moreNew remembers whether the More menu has ever been opened. The red dot stays visible
        // until more() saves true.
        moreNew = new RedDotsSpUtils(ShortVideoDetailActivity.this, LiveLibsConstants.NewMore, LiveLibsConstants.KeyMore, LiveLibsConstants.hasMore);
        activityStartTime = System.currentTimeMillis();
        enterCode = getCurrIntent().getIntExtra(ENTRANCE_CODE, 1);


        if (moreNew != null && moreNew.getNewMoreBoolean()) {
            red.setVisibility(View.GONE);

        } else {

            red.setVisibility(View.VISIBLE);

        }

        // A fresh layout manager, list and adapter on each initView drop every row left from the
        // previous video.
        mLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvShortVideoDetail.setLayoutManager(mLayoutManager);
        mTypeItems = new ArrayList<>();
        mMultiTypeAdapter = new MultiTypeAdapter(mTypeItems);
        mRvShortVideoDetail.setAdapter(mMultiTypeAdapter);
        mTypeItemFactory = new TypeItemFactory.Builder()
                .build();
        // 分割线
        final RecyclerView.ItemDecoration comments_divider = ItemDecorations
                .vertical(ShortVideoDetailActivity.this)
                .type(MultiTypePool.getContents().indexOf(ShortVideoComment.class), R.drawable.divider)
                .create();
        // The decoration is built on every call but attached only the first time; re-attaching it
        // would draw doubled dividers.
        if (!mListDecorated) {
            mRvShortVideoDetail.addItemDecoration(comments_divider);
            mListDecorated = true;
        }

        // When the soft keyboard closes, the bottom edit bar is hidden and the input is reset.
        // This also clears any pending reply target and dismisses the dialog.
        KeyboardVisibilityEvent.setEventListener(
                this,
                isOpen -> {
                    if (!isOpen) {
                        mEditBottom.setVisibility(View.GONE);
                        resetEditText();
                    }
                });

        mCurrPosition = getCurrIntent().getLongExtra(PLAY_POSITION, -1);

        Serializable s = getCurrIntent().getSerializableExtra(PARAM_SHORT_VIDEO);


        mVid = "";
        // For a vid string the details arrive asynchronously, and initShortData runs later from
        // the network callback in getDataFromNet.
        if (null != s && s instanceof String) { // 是String
            loadProgress = PROGRESS_GET_DATA;

            getDataFromNet(String.valueOf(s));
            mVid = String.valueOf(s);

        } else if (null != s && s instanceof ShortVideoItem) {
            loadProgress = PROGRESS_LOAD_DATA;

            ShortVideoItem shortVideoItem = (ShortVideoItem) s;
            // Set before initShortData, whose history record and recommend request read mVid.
            mVid = String.valueOf(shortVideoItem.mShortVideo.vid);
            mTraceId = shortVideoItem.mShortVideo.traceId;
            // Author info is fetched separately on this path; the vid path does it inside
            // getDataFromNet.
            getUserInfo(shortVideoItem.mShortVideo.uid);

            initShortData(shortVideoItem);

        } else {
            // Neither form of extra was present, so the screen closes with a load-error toast.
            finishOrToMain();
            Toast.makeText(getApplicationContext(), R.string.data_load_error, Toast.LENGTH_SHORT).show();
        }

        // Favourite state is fetched right away on both paths, which is why mVid is set before
        // this point.
        getFavorite();


        // 上报，增加浏览数
        HttpApiHelper.getShortVideoInstance()
                .view(mVid, "2", mTraceId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        o -> {
                        },
                        Throwable::printStackTrace);


        // Both helpers read extras from the current intent, and either may open the input dialog;
        // the keyboard then appears after a one second delay.
        setReplyToComment();
        showComment();

        // Records history again when an item is known. addHistoricalRecords removes an existing
        // entry for the same vid before appending, so a repeat moves the entry to the end instead
        // of duplicating it.
        if (mShortVideoItem != null) {
            //保存历史
            addHistoricalRecords();
        }

        Analytics.INSTANCE.event("shortvideo_detail_play");
        Analytics.INSTANCE.onFirebaseEvent("shortvideo_detail_play");
        Analytics.INSTANCE.onKochavaEvent("kochava_detail_play");

        // The player's close-full-screen control returns to portrait; setOrientationPortrait
        // restores sensor rotation three seconds later.
        mShortVideoDetailView.setCloseFullScreenListener(v -> {
            setOrientationPortrait();
        });


        mShortVideoDetailView.setFullScreenListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles by the current configuration: landscape goes back to portrait, portrait
                // requests landscape, and any other value does nothing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setOrientationPortrait();
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ShortVideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        // For a ShortVideoItem extra, initShortData has already run and set SENSOR, so portrait is
        // only requested for a vid extra, where the later network callback sets SENSOR after this
        // call.
        if (!(s instanceof ShortVideoItem)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mShortVideoDetailView.setOnVideoMenuClickListener(new ShortVideoDetailView.OnVideoMenuClickListener() {
            @Override
            public void onFavoriteClicked() {
                ShortVideoDetailActivity.this.onFavorite();
            }

            @Override
            public void onShareClicked() {
                ShortVideoDetailActivity.this.onShare();
            }

            @Override
            public void onNextClicked() {
                // Routes through onNewIntent rather than startActivity, so this instance plays the
                // next video and reports the current one first. nextVideo is the first
                // recommendation with type 1.
                Intent intent = new Intent(mContext, startClass);
                ShortVideoItem item = new ShortVideoItem(nextVideo);
                intent.putExtra(PARAM_SHORT_VIDEO, item);
                intent.putExtra(PLAY_POSITION, -1);
                intent.putExtra(ENTRANCE_CODE, Constants.ENTRANCE_CODE_DETAIL);
                ShortVideoDetailActivity.this.onNewIntent(intent);
            }

            @Override
            public void onVideoEnd() {
                // Marks the video as played to the end; uploadPlayMsg then reports the full
                // duration as the play time.
                isVideoEnd = true;
            }

            @Override
            public void onVideoAgain() {
                // A replay sends another stats report for the run that just finished, as long as
                // Back has not been handled.
                uploadPlayMsg();
            }
        });
    }

    private RedDotsSpUtils moreNew;

    /**
     * Updates the favourite icons only on success with data. A failure shows a load-error toast
     * and leaves isCollection unchanged.
     */
    private void getFavorite() {
        HttpApiHelper.getShortVideoInstance()
                .favoriteState(mVid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(r -> {
                    if (r.data != null) {
                        isCollection = r.data.isFavorate();
                        mBtnFavorite.setSelected(isCollection);
                        mShortVideoDetailView.setCollections(isCollection);
                    }
                }, e -> {
                    Toast.makeText(getApplicationContext(), R.string.data_load_error, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Refreshes the favourite state under the shared progress dialog. On success with data it
     * opens the More sheet, so the sheet shows the current state; an empty vid does nothing.
     */
    private void isFavorite() {
        if (mVid == null || "".equals(mVid)) {
            return;
        }

        // The progress dialog is created on first use and shown again on later calls.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(ShortVideoDetailActivity.this)
                    .progress(true, 0)
                    .content(R.string.livelibs_msg_tip_loading)
                    .show();
        } else {
            dialog.show();
        }

        HttpApiHelper.getShortVideoInstance()
                .favoriteState(mVid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        r -> {
                            dialog.dismiss();
                            if (r.data != null) {
                                isCollection = r.data.isFavorate();//收藏

                                moreDetail();
                            }

                        },
                        e -> {
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.data_load_error, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        });

    }

    /**
     * Common end point for both intent forms. It stores the item, builds mShortVideoDetail, fills
     * the info row and counters, and hands the video to the player. It then sets the avatar and
     * like state and starts the recommendation request.
     */
    private void initShortData(ShortVideoItem shortVideoItem) {
        mShortVideoItem = shortVideoItem;
        if (mShortVideoItem != null) {
            //保存历史
            addHistoricalRecords();
        }

        // Lets the device rotate freely from here on; initView requests portrait first only on the
        // vid path, before this callback runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        mShortVideoDetail = new ShortVideoDetail(shortVideoItem.mShortVideo);

        mShortVideoDetailView.setVisibility(View.VISIBLE);
        // The count is written only when the bound view is a TextView; other view types get no
        // label.
        if (isXiGua && btnComment instanceof TextView) {
            ((TextView) btnComment).setText(String.valueOf(mShortVideoDetail.getShortVideo().comment_num));

        }
        if (mBtnLike instanceof TextView) {
            ((TextView) mBtnLike).setText(String.valueOf(mShortVideoDetail.getShortVideo().like));

        }

        // Builds the single description row. It goes in before the recommendation rows, so it sits
        // at index 0.
        if (isXiGua) {
            String str = mShortVideoDetail.getShortVideo().right_desc;
            if (str == null) {
                str = "";
            }
            SpannableString descText = new SpannableString(str);
            // Each label joins a localised title, a full-width colon and the value, for example
            // the view-count title followed by ：1234.
            String viewCountText = getString(R.string.title_view_count) + "：" + String.valueOf(mShortVideoDetail.getShortVideo().see_num);
            String uploadTimeText = getString(R.string.title_upload_time) + "：" + UIUtils.dateTimeToString(mContext, mShortVideoDetail.getShortVideo().created_time);
            // Only the first theme counts, and only when its name is non-empty. themeTopic must be
            // set before isHasKeyWord runs so the description can highlight it.
            if (mShortVideoDetail.getShortVideo().themes != null && mShortVideoDetail.getShortVideo().themes.size() > 0) {
                if (!TextUtils.isEmpty(mShortVideoDetail.getShortVideo().themes.get(0).theme)) {
                    themeTopic = mShortVideoDetail.getShortVideo().themes.get(0).theme;
                    topicUrl = mShortVideoDetail.getShortVideo().themes.get(0).template;
                }
            }
            if (mShortVideoDetail != null
                    && mShortVideoDetail.getShortVideo() != null
                    && !TextUtils.isEmpty(mShortVideoDetail.getShortVideo().right_desc)) {
                descText = isHasKeyWord(mShortVideoDetail.getShortVideo().right_desc);
            }
            ShortVideoDetailInfo item = new ShortVideoDetailInfo(descText, uploadTimeText, viewCountText);
            mTypeItems.add(mTypeItemFactory.newItem(item));

        }

        // The player takes the detail and the start position. The like and comment counters inside
        // it call the same handlers as the bottom buttons.
        loadProgress = PROGRESS_LOAD_VIDEO;
        mShortVideoDetailView.setData(mShortVideoDetail);
        mShortVideoDetailView.mInintPosition = mCurrPosition;
        mShortVideoDetailView.mTvLikeNum.setOnClickListener(v -> onLike());
        mShortVideoDetailView.mTvCommentCount.setOnClickListener(v -> onComment());
        mMultiTypeAdapter.notifyDataSetChanged();

        if (mShortVideoItem != null && mShortVideoItem.mShortVideo != null) {
            ImageLoader.loadCircle(mContext.getApplicationContext(), mShortVideoItem.mShortVideo.avatar, mIvAvatar, R.drawable.ic_avater);
            if (isXiGua && tv_name != null) {
                tv_name.setText(mShortVideoItem.mShortVideo.nickname);
            }
        }

        if (mShortVideoItem != null && mShortVideoItem.mShortVideo != null) {
            // The like button starts selected only when is_like is 1; any other value, or a
            // missing item, leaves it unselected.
            mBtnLike.setSelected(mShortVideoItem.mShortVideo.is_like == 1);
        } else {
            mBtnLike.setSelected(false);
        }

        // Recommendations are requested with the item's own traceId. Every outcome of that request
        // calls getData, so comments load only after recommendations finish, time out or fail.
        getReCommendData(mShortVideoItem.mShortVideo.traceId);

        // Kept for analytics and sent right away as the category parameter of the play_video
        // event.
        category = mShortVideoItem.mShortVideo.category;

        Analytics.INSTANCE
                .newsEvent("play_video")
                .addParams(Analytics.KEY_PLAY_VIDEO, category)
                .report();
    }

    /**
     * Requests the first page: up to 10 comments from cursor 0. Each comment becomes an adapter
     * row, and the subscriber decides on which threads the request and the result run.
     */
    private Observable<List<TypeItem>> getComment() {
        return HttpApiHelper.getCommentInstance()
                .get(mVid, 10, 0, 0)
                .flatMap(mapWithUserInfo())
                .compose(RxUtils.errorTransform(App.getInstance().getApplicationContext()));
    }

    /**
     * Appends at the end and notifies only the new range. For example, with 6 rows and 10
     * comments, rows 6 to 15 are inserted. An empty page adds a single NoCommentModel row instead,
     * and load-more is switched on only when the page had comments.
     */
    private void getCommentDataSuccess(List<TypeItem> values) {
        final int start = mTypeItems.size();
        if (!values.isEmpty()) {
            mTypeItems.addAll(values);
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.setOnLoadmoreListener(this);
        } else {
            mTypeItems.add(mTypeItemFactory.newItem(new NoCommentModel()));
        }
        mMultiTypeAdapter.notifyItemRangeInserted(start, mTypeItems.size() - start);
    }

    private void getCommentDataFaile(Throwable throwable) {
        throwable.printStackTrace();

    }

    /**
     * Also acts as a busy flag: onPostComment will not post while a comment page load is still
     * subscribed.
     */
    private Subscription mLoadSubscription;

    /**
     * Drops any existing comment rows first, so a reload never doubles them, then traces and loads
     * the first page.
     */
    private void getData() {
        clearDatas();
        TraceEx traceEx = new TraceEx("get_shortvideo_comment_list");
        traceEx.startTrace();
        mLoadSubscription = getComment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(values -> {
                    traceEx.event("_success");
                    traceEx.stopTrace();
                    getCommentDataSuccess(values);
                }, throwable -> {
                    traceEx.event("_failure");
                    traceEx.stopTrace();
                    getCommentDataFaile(throwable);
                    Analytics.INSTANCE.reportError("error_net", throwable);
                });
    }

    /**
     * The reply target is stored as a tag on the input field under R.id.comment_reply.
     * onPostComment turns it into commentReplyId, and resetEditText clears it.
     */
    private void setReplyToComment() {
        if (getCurrIntent() == null) {
            return;
        }
        Serializable s = getCurrIntent().getSerializableExtra(PARAM_REPLY_COMMENT);
        if (null != s) {
            final ShortVideoComment comment = (ShortVideoComment) s;
            final Comment data = comment.mComment;

            mEtComment.setHint(getString(R.string.reply_comment_hint, data.getNickName()));
            mEtComment.setTag(R.id.comment_reply, comment);

            showInputMsgDialog();
            mVShadow.setVisibility(View.VISIBLE);
            // The keyboard is requested one second later rather than at once, after show() has
            // been called on the dialog.
            mEtComment.postDelayed(() -> UIUtils.showKeyBoard(mEtComment), 1000);
        }
    }

    /**
     * When the boolean extra is true, the input dialog opens on entry without a reply target.
     */
    private void showComment() {
        if (getCurrIntent() == null) {
            return;
        }
        boolean b = getCurrIntent().getBooleanExtra(PARAM_SHORT_VIDEO_SHOW_COMMENT, false);

        if (b) {
            showInputMsgDialog();
            mVShadow.setVisibility(View.VISIBLE);
            mEtComment.postDelayed(() -> UIUtils.showKeyBoard(mEtComment), 1000);
        }

    }

    /**
     * Shows the input message dialog
     */
    private void showInputMsgDialog() {

        //获取屏幕的管理器
        Display display = getWindowManager().getDefaultDisplay();
        //dialog.getWindow()获取Window对象，获取Window的LayoutParams对象
        if (null != mInputTextMsgDialog.getWindow()) {
            // Stretches the dialog to the full display width and resizes it when the keyboard
            // appears; when the dialog has no window yet, it is shown with its default layout.
            android.view.WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
            //宽度为屏宽
            lp.width = display.getWidth();
            // 设置参数
            mInputTextMsgDialog.getWindow().setAttributes(lp);
            mInputTextMsgDialog.setCancelable(true);
            //软键盘弹出时调整窗口大小
            mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        //调用dialog的show()方法
        mInputTextMsgDialog.show();
    }

    /**
     * Attached to every comment row: a tap opens the input and makes that comment the reply
     * target, replacing any earlier one.
     */
    private void setCommentListener(final ShortVideoComment comment) {
        comment.setOnClickListener(v -> {
            onComment();
            final Comment data = comment.mComment;
            mEtComment.setHint(getString(R.string.reply_comment_hint, data.getNickName()));
            mEtComment.setTag(R.id.comment_reply, comment);
        });
    }

    /**
     * No user data is fetched here. Each Comment is wrapped in a ShortVideoComment with the reply
     * listener and turned into a TypeItem, in server order.
     */
    private Func1<List<Comment>, Observable<List<TypeItem>>> mapWithUserInfo() {
        return comments -> {
            final List<TypeItem> commentsWithUserInfo = new ArrayList<>();

            int size = comments.size();
            for (int i = 0; i < size; i++) {
                final Comment comment = comments.get(i);
                ShortVideoComment shortVideoComment = new ShortVideoComment(comment);
                setCommentListener(shortVideoComment);
                commentsWithUserInfo.add(mTypeItemFactory.newItem(shortVideoComment));
            }

            return Observable.just(commentsWithUserInfo);
        };
    }

    private Subscription mPostSubscription;

    /**
     * Posts the typed text as a new comment, or as a reply when a target is tagged, then reloads
     * the first comment page. It returns early while a page load or another post is still
     * subscribed, or when the text is empty.
     */
    @SuppressLint("CheckResult")
    void onPostComment() {
        if (mLoadSubscription != null
                && !mLoadSubscription.isUnsubscribed()) {
            return;
        }
        if (mPostSubscription != null
                && !mPostSubscription.isUnsubscribed()) {
            return;
        }
        if (TextUtils.isEmpty(mEtComment.getText().toString())) {
            return;
        }

        mBtnPostComment.setProgress(50);

        final Comment comment = new Comment();

        try {
            String str = mEtComment.getText().toString();
            // The body is the UTF-8 bytes in Base64 with DEFAULT flags, which wrap long output and
            // end with a newline; for example "hi" becomes "aGk=" followed by a newline.
            comment.content = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        comment.vid = mVid;
        ShortVideoComment tempComment = null;

        // A tagged ShortVideoComment turns the post into a reply; without a tag, commentReplyId
        // stays unset.
        if (mEtComment.getTag(R.id.comment_reply) != null) {

            tempComment = (ShortVideoComment) mEtComment.getTag(R.id.comment_reply);

        }
        if (tempComment != null && tempComment.mComment != null) {
            comment.commentReplyId = String.valueOf(tempComment.mComment.commentId);
        }

        // The trace starts inside flatMap, only after the post has succeeded, so it measures just
        // the reload.
        TraceEx traceEx = new TraceEx("get_shortvideo_comment_list");
        mPostSubscription = HttpApiHelper.getCommentInstance()
                .post(comment)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(comment1 -> {
                    // Comment rows are removed once the post succeeds, and the full first page is
                    // reloaded.
                    clearDatas();
                    // Shows the completed state, then after one second returns the button to idle
                    // and resets the input, which also dismisses the dialog.
                    mBtnPostComment.setProgress(100);
                    mBtnPostComment.postDelayed(() -> {
                        mBtnPostComment.setProgress(0);
                        resetEditText();
                    }, 1000);
                    Toast.makeText(getApplicationContext(), R.string.comment_success, Toast.LENGTH_LONG).show();
                    // Logged-in users also get an s_comment event sent with their user id.
                    if (UserManager.INSTANCE.isLogin()) {
                        AWTUtils.getInstance().uploadEvent("s_comment", UserManager.INSTANCE.getUserId(), 1);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Comment, Observable<List<TypeItem>>>() {
                    @Override
                    public Observable<List<TypeItem>> call(Comment comment) {
                        traceEx.startTrace();
                        return getComment();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(comments -> {
                            traceEx.event("_success");
                            traceEx.stopTrace();

                            // Only the comment section was cleared in doOnNext, so the fresh page
                            // is appended after the info and recommendation rows.
                            getCommentDataSuccess(comments);
                            try {
                                // The count comes from the player's label, not from the model.
                                // "12" becomes 13 and an empty label becomes 1; non-numeric text
                                // throws, is caught, and leaves all the counts as they were.
                                int number = 0;
                                String str = mShortVideoDetailView.mTvCommentCount.getText().toString();
                                if (TextUtils.isEmpty(str)) {
                                    number = 0;
                                } else {
                                    number = Integer.parseInt(str);
                                }
                                number = number + 1;
                                mShortVideoDetailView.mTvCommentCount.setText(String.valueOf(number));
                                if (isXiGua && btnComment instanceof TextView) {
                                    ((TextView) btnComment).setText(String.valueOf(number));
                                }
                                mShortVideoDetailView.mTvCommentCount.setVisibility(View.VISIBLE);
                                // 发布评论后，评论数会加1
                                if (mShortVideoItem != null) {
                                    // The changed ShortVideo is posted on EventBus so that
                                    // subscribers elsewhere can show the new comment count.
                                    mShortVideoItem.mShortVideo.comment_num = number;
                                    EventBus.getDefault().post(mShortVideoItem.mShortVideo);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }


                            // Scrolls to the first comment. With the info row at 0 and
                            // mRecommentCount = n + 1 covering the header and n recommendations,
                            // the first comment sits at n + 2; for example, 3 recommendations put
                            // it at 5.
                            mLayoutManager.scrollToPositionWithOffset(mRecommentCount + 1, 0);
                            mVShadow.setVisibility(View.GONE);
                            mEditBottom.setVisibility(View.GONE);
                        },
                        throwable -> {
                            traceEx.event("_failure");
                            traceEx.stopTrace();
                            throwable.printStackTrace();
                            getCommentDataFaile(throwable);
                            Analytics.INSTANCE.reportError("error_net", throwable);
                            // Shows the error state, then returns the button to idle after one
                            // second; the typed text stays in the field.
                            mBtnPostComment.setProgress(-1);
                            mBtnPostComment.postDelayed(() -> mBtnPostComment.setProgress(0), 1000);
                        },
                        () -> {

                        });
    }

    /**
     * Removes comment and empty-comment rows in place through the iterator, keeps the info and
     * recommendation rows, then redraws the whole list.
     */
    private void clearDatas() {
        Iterator<TypeItem> iterator = mTypeItems.iterator();
        while (iterator.hasNext()) {
            TypeItem typeItem = iterator.next();
            if (typeItem.content instanceof ShortVideoComment) {
                iterator.remove();
            }
            if (typeItem.content instanceof NoCommentModel) {
                iterator.remove();
            }
        }
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 发布评论之后
     */
    private void resetEditText() {// 重置
        // Clears the text, the reply target and the custom hint, hides the keyboard and dismisses
        // the dialog. It runs after a successful post and whenever the keyboard closes.
        mEtComment.clearFocus();
        mEtComment.setText(null);
        mEtComment.setTag(R.id.comment_reply, null);
        mEtComment.setHint(getString(R.string.write_comment_hint));
        UIUtils.hideSoftInput(this, mEtComment);
        mInputTextMsgDialog.dismiss();
    }

    @OnClick(R.id.btnNavigation)
    void onBackClick() {
        onBackPressed();
    }

    private Subscription mLikeSubscription;

    /**
     * Toggles the like based on the button's current selected state and ignores taps while a
     * request is running. Only after the server answers does it flip the button and adjust the
     * count on mShortVideoDetail, for example 41 unliked becomes 42 liked, then post the changed
     * ShortVideo.
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.btnLike)
    void onLike() {
        if (mLikeSubscription != null && !mLikeSubscription.isUnsubscribed()) {
            return;
        }
        // 点赞以前的状态
        final boolean isSelected = mBtnLike.isSelected();
        mLikeSubscription = (isSelected ?
                HttpApiHelper.getShortVideoInstance().unlike(mVid, mTraceId)
                : HttpApiHelper.getShortVideoInstance().like(mVid, mTraceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        likeRequest -> {
                            mBtnLike.setSelected(!isSelected);
                            final ShortVideo shortVideo = mShortVideoDetail.getShortVideo();
                            // The count and flag are changed on the shared ShortVideo model, so
                            // the player label and the bottom button read the same number.
                            shortVideo.like += isSelected ? -1 : 1;
                            shortVideo.is_like = isSelected ? 0 : 1;
                            EventBus.getDefault().post(shortVideo);
                            if (null != mShortVideoDetailView) {
                                mShortVideoDetailView.mTvLikeNum.setText(String.valueOf(shortVideo.like));
                            }
                            if (mBtnLike instanceof TextView) {
                                ((TextView) mBtnLike).setText(String.valueOf(shortVideo.like));
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            Analytics.INSTANCE.reportError("error_net", throwable);
                            Toast.makeText(getApplicationContext(), R.string.data_load_error, Toast.LENGTH_LONG).show();
                        });
    }

    /**
     * Requests the opposite of the current isCollection; the icons change only after the server
     * confirms.
     */
    @OnClick(R.id.btnFavorite)
    void onFavorite() {//收藏
        favorite(!isCollection);

    }

    /**
     * Without a share URL it fetches one and returns; getShareInfo calls onShare again once the
     * URL arrives. With a URL but no loaded item, nothing happens.
     */
    @OnClick(R.id.btnShare)
    void onShare() {
        if (TextUtils.isEmpty(shareUrl)) {
            getShareInfo(mVid, false, false);
            return;
        }

        if (mShortVideoItem == null) return;
        final LiveLibsShareDialog shareDialog = new LiveLibsShareDialog(
                this,
                OSSUtils.getThumbUrl(mShortVideoItem.mShortVideo.thumb),
                mShortVideoItem.mShortVideo.right_desc,
                shareUrl,
                mShortVideoItem.mShortVideo.vid + "",
                UserManager.INSTANCE.isLogin()
        );
        shareDialog.showMore(false, isMyVideoActivity());

        shareDialog.setCollectionStatues(isCollection);
        shareDialog.show();
    }

    /**
     * Saves the More red dot as seen in preferences, hides it, then starts the More flow.
     */
    public void more(View v) {
        moreNew.saveNewMoreBoolean(true);
        red.setVisibility(View.GONE);
        moreShow();
    }


    /**
     * One progress dialog shared by the favourite, share-info, download and More flows. It is
     * created lazily and reused.
     */
    private MaterialDialog dialog;

    /**
     * Two steps: without a share URL it fetches one and comes back here through getShareInfo; with
     * a URL it refreshes the favourite state, which then opens moreDetail.
     */
    private void moreShow() {
        if (TextUtils.isEmpty(shareUrl)) {
            getShareInfo(mVid, true, true);
        } else {
            isFavorite();
        }


    }

    /**
     * Builds the share sheet in its extended form, passes it the favourite state and the ownership
     * result from isMyVideoActivity, and handles the extra buttons by view id. Report and delete
     * each ask for confirmation first.
     */
    private void moreDetail() {
        final LiveLibsShareDialog shareDialog = new LiveLibsShareDialog(
                this,
                OSSUtils.getThumbUrl(mShortVideoItem.mShortVideo.thumb),
                mShortVideoItem.mShortVideo.right_desc,
                shareUrl,
                mShortVideoItem.mShortVideo.vid + "",
                UserManager.INSTANCE.isLogin()
        );
        shareDialog.setCollectionStatues(isCollection);
        shareDialog.showMore(true, isMyVideoActivity());
        shareDialog.setMoreListener(view -> {
            switch (view.getId()) {
                case R.id.share_noInterest:
                    setNoInterest();
                    break;
                case R.id.btn_Report:
                    CommonDialog.showDialogWhitBtnName(mContext, getString(R.string.sure_to_report), getString(R.string.report), getString(R.string.btn_cancel), new CommonDialogInterface() {
                        @Override
                        public void agree() {
                            setReport();
                        }

                        @Override
                        public void reject() {
                        }
                    });
                    break;

                case R.id.share_favorite:
                    // Favourite toggles from isCollection, which isFavorite refreshed just before
                    // this sheet was opened.
                    if (isCollection) {
                        favorite(false);
                    } else {
                        favorite(true);
                    }

                    break;
                case R.id.share_delete:
                    CommonDialog.showDialogWhitBtnName(mContext, getString(R.string.sure_delete_shortvideo), getString(R.string.ok)
                            , getString(R.string.btn_cancel), new CommonDialogInterface() {

                                @Override
                                public void agree() {

                                    deleteVideo();
                                }

                                @Override
                                public void reject() {

                                }
                            });

                    break;
                default:
                    break;
            }
        });
        shareDialog.show();
    }

    /**
     * Sends the report in the background. The user sees no result, and errors are only printed and
     * reported to analytics.
     */
    void setReport() {
        HttpApiHelper.getShortVideoInstance().report(mVid)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        o -> {
                        }
                        , throwable -> {
                            throwable.printStackTrace();
                            Analytics.INSTANCE.reportError("error_net", throwable);
                        }
                );
    }


    /**
     * Asks the server whether this video may be downloaded. A download starts when is_vip or
     * is_share is 1, or else when down_num is above zero, after a toast with the remaining count.
     * With down_num 0 the user is asked to share instead. Missing keys read as 0 through optInt.
     */
    @SuppressLint("CheckResult")
    protected void checkDownPermission(String vid) {
        final HashMap<String, Object> apiParams = new HashMap<String, Object>();
        try {
            apiParams.put("vid", vid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(ShortVideoDetailActivity.this)
                    .progress(true, 0)
                    .content(R.string.livelibs_msg_tip_loading)
                    .show();
        } else {
            dialog.show();
        }
        LiveLibsHttpEngine.getInstance().get("http://live.videoapp.example/v1/live/shareDown/userVideoDownLoad", apiParams, new LiveLibsHttpEngine.Listener() {
            @Override
            public boolean onResponse(int errno, String msg, JSONObject data) {
                try {
                    // Dismissal is wrapped so that an exception thrown by it cannot stop the
                    // response from being handled.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errno == 0) {
                    try {
                        int isVip = data.optInt("is_vip");
                        String down_url = data.optString("down_url");
                        int isShare = data.optInt("is_share");
                        int downNum = data.optInt("down_num");
                        if (isVip == 1 || isShare == 1) {
                            new DownloadVideo(mContext).startDownload(down_url, mShortVideoItem.mShortVideo.right_desc, mShortVideoItem.mShortVideo.vid + "");
                        } else {
                            if (downNum > 0) {
                                Toast.makeText(getApplicationContext(), getString(R.string.down_num, downNum), Toast.LENGTH_SHORT).show();
                                new DownloadVideo(mContext).startDownload(down_url, mShortVideoItem.mShortVideo.right_desc, mShortVideoItem.mShortVideo.vid + "");
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.down_share), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-zero errno shows the server message when there is one, otherwise the
                    // same share prompt as an empty quota.
                    if (TextUtils.isEmpty(msg)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.down_share), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }

        });
    }

    /**
     * Reports play stats on every finish. Once Back has been handled, isBackClicked turns this
     * call into a no-op, so the video is not reported twice.
     */
    @Override
    public void finish() {
        super.finish();

        uploadPlayMsg();
    }

    /**
     * Cancels every kept subscription and releases the player view. Requests started without a
     * kept subscription, such as favourite, report or delete, are left to complete.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mLikeSubscription) {
            mLikeSubscription.unsubscribe();
        }

        if (null != mCancelFollowSubscription) {
            mCancelFollowSubscription.unsubscribe();
        }
        if (null != mShareInfoGetSubscription) {
            mShareInfoGetSubscription.unsubscribe();
        }

        if (null != mLoadSubscription) {
            mLoadSubscription.unsubscribe();
        }

        if (null != mPostSubscription) {
            mPostSubscription.unsubscribe();
        }

        // Cleared so that a late share-info callback or share tap finds no URL from this instance.
        shareUrl = null;

        if (null != mFollowSubscription) {
            mFollowSubscription.unsubscribe();
        }

        if (null != mUserSubscription) {
            mUserSubscription.unsubscribe();
        }
        if (null != mShortVideoDetailView) {
            mShortVideoDetailView.release();
        }

        // The history write is cancelled only if it is still running.
        if (mAddRecordsSubscription != null && !mAddRecordsSubscription.isUnsubscribed()) {
            mAddRecordsSubscription.unsubscribe();
        }

        Log.i("falla", "==> destory activity and release");
    }

    /**
     * Called from onConfigurationChanged when the device turns landscape; the subclass switches
     * its layout to full screen.
     */
    public abstract void fullScreen();

    public abstract void closeFullScreen();

    /**
     * Set once Back has been handled, after the last stats report, so uploadPlayMsg sends nothing
     * more for this instance.
     */
    private boolean isBackClicked = false;
    /**
     * Created during construction on the main thread; setOrientationPortrait uses it for the
     * delayed return to sensor orientation.
     */
    public Handler handler = new Handler();
    /**
     * Reset in each initView. Close-time buckets and the stay and load times in play stats are
     * measured from it.
     */
    private long activityStartTime;
    /**
     * True once the player reports the end or onNewIntent leaves a video; uploadPlayMsg then
     * reports the full duration as the play time.
     */
    private boolean isVideoEnd = false;
    /**
     * Counts the recommendation header plus its rows; onPostComment uses it to find the first
     * comment row.
     */
    private int mRecommentCount = 0;

    private String category;

    @Override
    public void onBackPressed() {
        // In full screen, Back only returns to portrait and keeps the screen open.
        if (isFullScreen) {
            setOrientationPortrait();

        } else {
            // Buckets the time since initView. Each test is less-or-equal, so 2500 ms falls in the
            // 3 s bucket and 1000 ms in the 1 s bucket; anything above 5000 ms goes to the generic
            // bucket.
            long shortVideoCloseTime = System.currentTimeMillis() - activityStartTime;
            if (shortVideoCloseTime <= 1000L) {
                Analytics.INSTANCE.event("SHORTVIDEO_CLOSE_1S");
            } else if (shortVideoCloseTime <= 2000L) {
                Analytics.INSTANCE.event("SHORTVIDEO_CLOSE_2S");
            } else if (shortVideoCloseTime <= 3000L) {
                Analytics.INSTANCE.event("SHORTVIDEO_CLOSE_3S");
            } else if (shortVideoCloseTime <= 4000L) {
                Analytics.INSTANCE.event("SHORTVIDEO_CLOSE_4S");
            } else if (shortVideoCloseTime <= 5000L) {
                Analytics.INSTANCE.event("SHORTVIDEO_CLOSE_5S");
            } else {
                Analytics.INSTANCE.event("SHORTVIDEO_CLOSE_S");
            }
            if (!mShortVideoDetailView.isReady()) {
                // Math.rint on the long returns a double, so the event name carries the elapsed
                // milliseconds with ".0"; for example, 1500 ms gives
                // SHORTVIDEO_CLOSE_BEFOR_READY_1500.0S.
                Analytics.INSTANCE.event("SHORTVIDEO_CLOSE_BEFOR_READY_" + Math.rint(shortVideoCloseTime) + "S");//视频资源加载前点击back按钮的次数
            }
            // Stats are sent before isBackClicked is set, so this is the one report; the flag then
            // silences the report in any later finish().
            uploadPlayMsg();
            isBackClicked = true;
            backOrToMain();
            ShortVideoPlayMananger.getInstance().stopPlay();


            Analytics.INSTANCE.event("shortvideo_detail_back");

            if (mShortVideoDetailView.isReady()) {
                long currentTime = System.currentTimeMillis();
                long readyTime = mShortVideoDetailView.getReadyTime();
            } else {
                Analytics.INSTANCE.event("shortvideo_back_before_ready");
            }
        }
    }

    /**
     * Sends one play report for the current video unless Back has already been handled. The report
     * carries the entrance code, player type, trace id, vid, duration, play count, load time, stay
     * time and play time.
     */
    private void uploadPlayMsg() {
        if (!isBackClicked) {

            DataShortVideo dataShortVideo = new DataShortVideo();
            dataShortVideo.setEntranceCode(enterCode);
            dataShortVideo.setPlayerType(ShortVideoPlayMananger.getInstance().getVideoPlayerType());

            // The trace id is sent only when it is non-null and non-empty.
            if (mTraceId != null && !mTraceId.equals("")) {
                dataShortVideo.setTraceId(mTraceId);
            }
            try {
                // A vid that is not an integer is only printed, and the report goes out without a
                // vid.
                dataShortVideo.setvId(Integer.parseInt(mVid));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The duration is divided by 1000 as a float, so 15300 becomes 15.3; zero or a
            // negative value is sent as 0.
            long duration = mShortVideoDetailView.getDuration();//视频总时长
            if (duration > 0) {
                dataShortVideo.setDuration((float) duration / 1000);
            } else {
                dataShortVideo.setDuration(0);
            }

            dataShortVideo.setPlayTimes(mShortVideoDetailView.getPlayTimes());//播放次数
            long preTime = mShortVideoDetailView.getLoadTime();//视频加载时间
            // A positive load time means the video loaded. Stay time then runs from
            // activityStartTime, and play time is the full duration if the video ended, otherwise
            // the player's current position. Without a load time, the whole time on screen is
            // reported as load time and the play time is 0.
            if (preTime > 0) {
                dataShortVideo.setLoadTime((float) preTime / 1000);
                dataShortVideo.duration_stay = (float) (System.currentTimeMillis() - activityStartTime) / 1000;
                if (isVideoEnd) {
                    dataShortVideo.setPlayTime(dataShortVideo.getDuration());//播放时长，进度条的时间
                } else {
                    long currentPlayPosition = ShortVideoPlayMananger.getInstance().getCurrentPosition();
                    dataShortVideo.setPlayTime((float) currentPlayPosition);//播放时长，进度条的时间

                }

            } else {
                dataShortVideo.setLoadTime((float) (System.currentTimeMillis() - activityStartTime) / 1000);
                dataShortVideo.duration_stay = (float) (System.currentTimeMillis() - activityStartTime) / 1000;
                dataShortVideo.setPlayTime(0f);

            }
            HttpApiHelper.getDataStatInstance()
                    .play(dataShortVideo)
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {

                    }, throwable -> {
                        throwable.printStackTrace();
                    });
        }
    }

    /**
     * Remembers that onPause paused a playing video, so onResume resumes playback only in that
     * case.
     */
    private boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (mShortVideoDetailView != null) {
            mShortVideoDetailView.cancelCountDown();
            // A current vid of -1 means nothing is playing, so nothing is paused and onResume will
            // not resume.
            if (ShortVideoPlayMananger.getInstance().getCurrPlayingVid() != -1) {
                isPause = true;
                mShortVideoDetailView.pausePlay();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens the input with the keyboard at once; any earlier reply target stays on the field until
     * resetEditText clears it.
     */
    @OnClick(R.id.btnComment)
    void onComment() {
        showInputMsgDialog();
        mVShadow.setVisibility(View.VISIBLE);
        UIUtils.showKeyBoard(mEtComment);
    }

    @OnClick(R.id.iv_avatar)
    void onUserAvatar() {
        // Opens the author's profile only after getUserInfo or getDataFromNet has filled
        // mUserInfo; before that the tap does nothing.
        if (mUserInfo != null) {
            MineActivity.start(this, mUserInfo.id, 1);
        }
    }

    /**
     * Requires login first. Then it follows or unfollows based on isFollow, which the user-info
     * callbacks and follow events keep in step with the icon.
     */
    @OnClick(R.id.iv_follow)
    void onFollow() {
        if (isContinue()) {
            if (!isFollow) {
                startFollow();
            } else {
                cancelFollow();
            }
        }
    }

    private Subscription mCancelFollowSubscription;

    /**
     * Asks for confirmation in CancelFollowDialog, cancels any earlier unfollow request, and sends
     * a new one. On success the XiGua layout swaps the icon back to the add image, otherwise the
     * icon is hidden, and a RefreshFollow event tells other screens.
     */
    private void cancelFollow() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.id)) {

            new CancelFollowDialog(mContext, () -> {
                if (null != mCancelFollowSubscription) {
                    mCancelFollowSubscription.unsubscribe();
                }
                FollowRequest rq = new FollowRequest();
                rq.followUserId = mUserInfo.id;
                mCancelFollowSubscription = HttpApiHelper.getFollowInstance().cancel(rq)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                userId -> {
                                    isFollow = false;
                                    if (isXiGua) {
                                        mIvFollow.setImageResource(R.mipmap.livelibs_charts_add_focus);

                                    } else {
                                        mIvFollow.setVisibility(View.GONE);
                                    }
                                    EventBus.getDefault().post(new RefreshFollow(mUserInfo.id, false));
                                },
                                throwable -> {
                                    Toast.makeText(getApplicationContext(), R.string.follow_cancel_fail, Toast
                                            .LENGTH_SHORT).show();
                                    throwable.printStackTrace();
                                });
            }).show();
        } else {
            // Without a known author id there is nothing to unfollow, so the failure toast shows
            // at once.
            Toast.makeText(getApplicationContext(), R.string.follow_cancel_fail, Toast
                    .LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true for a logged-in user. Otherwise it opens the login screen and returns false, so
     * the caller stops.
     */
    protected boolean isContinue() {
        final boolean isLogin = UserManager.INSTANCE.isLogin();
        if (!isLogin) {
            startActivity(new Intent(mContext, LoginExActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Unlike setReport, this path confirms success with a toast after the user agrees in the
     * dialog.
     */
    @OnClick(R.id.btnReport)
    void onReport() {
        new MaterialDialog.Builder(this)
                .content(R.string.sure_to_report)
                .positiveText(R.string.report)
                .negativeText(android.R.string.cancel)
                .onPositive((reportDialog, which) -> HttpApiHelper.getShortVideoInstance()
                        .report(mVid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                o -> Toast.makeText(getApplicationContext(), getString(R.string.tip_report_success), Toast.LENGTH_SHORT).show(),
                                throwable -> {
                                    throwable.printStackTrace();
                                    Analytics.INSTANCE.reportError("error_net", throwable);
                                }))
                .show();
    }

    /**
     * Starts empty and is overwritten from the item or from the intent extra. On the vid path it
     * becomes null when the extra is absent, which is why uploadPlayMsg checks for null.
     */
    private String mTraceId = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a video that onPause paused, and clears the flag first so a second resume
        // does nothing.
        if (isPause) {
            if (mShortVideoDetailView != null) {
                isPause = false;
                mShortVideoDetailView.continuePlay();
            }
        }
    }

    /**
     * Fetches the video by vid, adds author info unless the video is anonymous with no uid, and
     * hands the result to initShortData on the main thread. An empty vid leaves at once, and any
     * failure shows a toast and closes the screen.
     */
    private void getDataFromNet(String vid) {
        if (TextUtils.isEmpty(vid)) {
            backOrToMain();
            return;
        }
        mTraceId = getCurrIntent().getStringExtra(PARAM_SHORT_VIDEO_TRACE_ID);
        HttpApiHelper.getShortVideoInstance()
                .getShortVideoDetail(vid, mTraceId)
                .flatMap(new Func1<ShortVideo, Observable<ShortVideoItem>>() {
                    @Override
                    public Observable<ShortVideoItem> call(ShortVideo shortVideo) {
                        loadProgress = PROGRESS_LOAD_VIDEO;
                        // The detail response already carries a short URL, so onShare can skip
                        // getShareInfo when this is non-empty.
                        shareUrl = shortVideo.shortUrl;
                        // 匿名用户没有作者信息
                        if (shortVideo.anymous_user == 1 && TextUtils.isEmpty(shortVideo.uid)) {
                            // Anonymous videos without a uid skip the author request, so mUserInfo
                            // stays as it was and the follow icon is not updated.
                            return Observable.just(new ShortVideoItem(shortVideo));
                        }
                        return HttpApiHelper.getShortVideoInstance()
                                .getUserInfo(new String[]{shortVideo.uid})
                                .map(userInfoList -> {
                                    if (userInfoList.size() > 0) {
                                        // mUserInfo is assigned on the worker thread, but the
                                        // views are only touched inside runOnUiThread.
                                        mUserInfo = userInfoList.get(0);
                                        runOnUiThread(() -> {
                                            // On ShortVideoDetailOneActivity the follow icon shows
                                            // only while the author is not followed and the video
                                            // is not the viewer's own. On other subclasses it is
                                            // hidden for the viewer's own video, otherwise always
                                            // shown, with the image picked by follow state.
                                            if (ShortVideoDetailActivity.this instanceof ShortVideoDetailOneActivity) {
                                                if (mIvFollow != null) {
                                                    if (mUserInfo.isFollow == 0 && !isMyVideoActivity()) {
                                                        mIvFollow.setVisibility(View.VISIBLE);
                                                        isFollow = false;
                                                    } else {
                                                        mIvFollow.setVisibility(View.GONE);
                                                        isFollow = true;
                                                    }
                                                }
                                            } else {
                                                if (isMyVideoActivity()) {
                                                    mIvFollow.setVisibility(View.GONE);
                                                    return;
                                                }
                                                mIvFollow.setVisibility(View.VISIBLE);
                                                if (mIvFollow != null && mUserInfo.isFollow == 0) {
                                                    mIvFollow.setImageResource(R.mipmap.livelibs_charts_add_focus);
                                                    isFollow = false;
                                                } else {
                                                    mIvFollow.setImageResource(R.mipmap.livelibs_charts_concern);
                                                    isFollow = true;
                                                }
                                            }
                                        });
                                    }
                                    // The ShortVideoItem is built from the fetched video whether
                                    // or not any user info came back.
                                    return new ShortVideoItem(shortVideo);
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        shortVideoItem -> initShortData(shortVideoItem),
                        throwable -> {
                            Analytics.INSTANCE.reportError("error_net", throwable);
                            Toast.makeText(getApplicationContext(), R.string.data_load_error, Toast.LENGTH_SHORT).show();
                            throwable.printStackTrace();
                            finishOrToMain();
                        });
    }

    /**
     * Taken from the first theme in initShortData and used when the description is highlighted and
     * tapped.
     */
    private String themeTopic = "";
    private String topicUrl = "";

    /**
     * Highlights only when the text contains themeTopic with exact case; after that, matching is
     * case-insensitive. For the theme "Cats", the text "cats and Cats" highlights both words, but
     * "cats only" highlights nothing.
     */
    private SpannableString isHasKeyWord(String text) {
        SpannableString spanableInfo = new SpannableString(text);
        if (!TextUtils.isEmpty(themeTopic) && text.contains(themeTopic)) {
            spanableInfo = getTextString(spanableInfo, themeTopic);
        }
        return spanableInfo;

    }

    /**
     * The keyword is quoted, so any regex characters in it match literally, and matching ignores
     * case. Each match gets a colour span and a click span over the same range.
     */
    private SpannableString getTextString(SpannableString spanableInfo, String keyWord) {

        // keyWord is matched literally and case-insensitively. Every match gets both a colour
        // span and a click span.
        Matcher mather = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE).matcher(spanableInfo);
        int start = 0, end = 0;
        while (mather.find()) {
            start = mather.start();
            end = mather.end();
            spanableInfo.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.topic_key_word)),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanableInfo.setSpan(new ClickableSpan() {
                                     @Override
                                     public void onClick(View widget) {
                                         // Only two app flavours open the topic page, and only
                                         // when topicUrl is non-empty; in every other case a tap
                                         // does nothing.
                                         final AppFlavor flavor = AppConfig.getInstance().getAppFlavor();
                                         if (flavor.equals(AppFlavor.FALLA) || flavor.equals(AppFlavor.HABIBI)) {
                                             if (TextUtils.isEmpty(topicUrl)) {
                                                 return;
                                             } else {
                                                 Uri uri = Uri.parse(topicUrl);
                                                 WebActivity.start(ShortVideoDetailActivity.this, uri.toString(), keyWord, true);
                                             }
                                         }
                                     }

                                     @Override
                                     public void updateDrawState(TextPaint ds) {
                                         // super is not called, so the span adds no link colour of
                                         // its own; the text keeps the colour from the
                                         // ForegroundColorSpan and draws no underline.
                                         ds.setUnderlineText(false);      //设置隐藏下划线
                                     }

                                     @Override
                                     public CharacterStyle getUnderlying() {
                                         return super.getUnderlying();
                                     }

                                 }
                    , start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanableInfo;
    }

    /**
     * Requests recommendations with URL-encoded ad-click info in JSON and a 3 second timeout.
     * Every outcome continues to getData, so the comment section always loads after this.
     */
    public void getReCommendData(String traceId) {
        Gson gson = new Gson();
        if (sp == null)
            sp = new SharepreferenceUtils(ShortVideoDetailActivity.this);
        // The ad info takes the country code saved in preferences, with "" when none is stored.
        String adJson = gson.toJson(Utils.getAdClickInfo(this, 0, sp.getString("country_code", ""),
                "", LiveLibsConstants.advertising_id, LiveLibsConstants.sha1_advertising_id,
                LiveLibsConstants.sha1_android_id, LiveLibsConstants.VideoRecommend));
        TraceEx traceEx = new TraceEx("get_recommend_list");
        traceEx.startTrace();
        HttpApiHelper.getShortVideoInstance().getReCommend(mVid, Utils.toURLEncoded(adJson), traceId)
                .timeout(3000, TimeUnit.MILLISECONDS)
                .onErrorResumeNext(throwable -> {
                    // A timeout becomes a null item that the success handler treats as "no
                    // recommendations"; any other error goes on to the error handler.
                    if (throwable instanceof TimeoutException) {
                        return Observable.just(null);
                    } else {
                        return Observable.error(throwable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                            traceEx.event("_success");
                            traceEx.stopTrace();

                            // No recommendation rows are added after a timeout; comments are
                            // loaded straight after the info row.
                            if (list == null) {
                                getData();
                                return;
                            }
                            int size = list.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    // The first entry with type 1 becomes the next video. If no
                                    // entry has type 1, nextVideo keeps whatever it held before.
                                    if (list.get(i).type == 1) {
                                        nextVideo = list.get(i);
                                        break;
                                    }
                                }

                                mShortVideoDetailView.setCommentVideo(nextVideo);

                            }
                            // Type 1 gives one recommendation per row, followed by the comment
                            // load.
                            setRecommentList(1, list);
                            getData();

                        },
                        throwable -> {
                            traceEx.event("_failure");
                            traceEx.stopTrace();
                            getData();
                            Analytics.INSTANCE.reportError("error_net", throwable);
                        });
    }

    private ShortVideo nextVideo;

    /**
     * Appends a header and then the recommendation rows. Type 1 puts one video per row, so 3
     * videos give mRecommentCount 4. Any other type pairs two videos per row, so 4 videos give 2
     * rows and a count of 3. An odd last video shares its row with null.
     */
    private void setRecommentList(int type, ArrayList<ShortVideo> list) {
        if (type == 1) {
            final int size = list.size();
            mRecommentCount = size + 1;
            mTypeItems.add(mTypeItemFactory.newItem(new ShortVideoRecommendHeader()));
            for (int i = 0; i < size; i++) {
                ShortVideo shortVideo = list.get(i);
                ShortVideoRecommendItem shortVideoRecommendItem = new ShortVideoRecommendItem(shortVideo, 1);
                mTypeItems.add(mTypeItemFactory.newItem(shortVideoRecommendItem));
            }
        } else {
            final int size = list.size();
            mRecommentCount = size / 2 + 1;// 推荐列表项数
            mTypeItems.add(mTypeItemFactory.newItem(new ShortVideoRecommendHeader()));

            for (int i = 0; i < size; i = i + 2) {
                ShortVideo shortVideo1 = list.get(i);
                ShortVideo shortVideo = null;
                if (i + 1 < size) {
                    shortVideo = list.get(i + 1);
                }
                ShortVideoRecommendItem shortVideoRecommendItem = new ShortVideoRecommendItem(shortVideo1, shortVideo, 2);
                mTypeItems.add(mTypeItemFactory.newItem(shortVideoRecommendItem));

            }
        }
    }

    private Subscription mUserSubscription;
    private UserInfo mUserInfo;

    private boolean isCollection = false;

    /**
     * Loads the author of an item that came in the intent and sets the follow icon with the same
     * rules as getDataFromNet. An empty result leaves mUserInfo and the icon unchanged.
     */
    public void getUserInfo(String id) {
        mUserSubscription = HttpApiHelper.getShortVideoInstance()
                .getUserInfo(new String[]{id})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        userInfoList -> {

                            if (userInfoList.size() > 0) {
                                mUserInfo = userInfoList.get(0);
                                // ShortVideoDetailOneActivity only shows or hides the icon; other
                                // subclasses hide it for the viewer's own video and otherwise swap
                                // its image by follow state.
                                if (this instanceof ShortVideoDetailOneActivity) {
                                    if (mIvFollow != null) {
                                        if (mUserInfo.isFollow == 0 && !isMyVideoActivity()) {
                                            mIvFollow.setVisibility(View.VISIBLE);
                                            isFollow = false;
                                        } else {
                                            mIvFollow.setVisibility(View.GONE);
                                            isFollow = true;
                                        }
                                    }
                                } else {

                                    if (isMyVideoActivity()) {
                                        mIvFollow.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        mIvFollow.setVisibility(View.VISIBLE);
                                    }

                                    if (mIvFollow != null && mUserInfo.isFollow == 0) {
                                        mIvFollow.setImageResource(R.mipmap.livelibs_charts_add_focus);
                                        isFollow = false;

                                    } else {
                                        mIvFollow.setImageResource(R.mipmap.livelibs_charts_concern);
                                        isFollow = true;
                                    }


                                }
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            Analytics.INSTANCE.reportError("error_net", throwable);
                        });

    }

    /**
     * Null or empty until getDataFromNet or getShareInfo fills it. onShare and moreShow fetch it
     * first when it is empty.
     */
    private String shareUrl;

    /**
     * isAfter and isMore choose the follow-up. onShare calls this with false, false: it shows the
     * dialog and then calls onShare again. moreShow calls it with true, true: it shows the dialog
     * and then calls moreShow again. An empty URL from the server shows a retry toast and nothing
     * else.
     */
    public void getShareInfo(String vid, boolean isAfter, boolean isMore) {
        if (!isAfter || isMore) {
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(ShortVideoDetailActivity.this)
                        .progress(true, 0)
                        .content(R.string.livelibs_msg_tip_loading)
                        .show();
            } else {
                dialog.show();
            }
        }
        mShareInfoGetSubscription = HttpApiHelper.getShortVideoInstance()
                .getShareInfo(vid, mTraceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        shareInfo -> {

                            // The field is set even when the URL is empty, so the next tap fetches
                            // again.
                            shareUrl = shareInfo.url;
                            if (TextUtils.isEmpty(shareUrl)) {
                                if (!isAfter || isMore) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(getApplication(), R.string.livelibs_tip_after_redo, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!isAfter) {
                                dialog.dismiss();
                                onShare();
                            }
                            if (isMore) {
                                dialog.dismiss();
                                moreShow();
                            }

                        },
                        throwable -> {
                            if (!isAfter) {
                                dialog.dismiss();
                            }
                            if (isMore) {
                                dialog.dismiss();
                            }
                            throwable.printStackTrace();
                            Analytics.INSTANCE.reportError("error_net", throwable);

                        }
                );
    }


    private Subscription mShareInfoGetSubscription;

    /**
     * True only when both the logged-in user id and the author id are non-empty and equal; before
     * user info arrives it is false.
     */
    private boolean isMyVideoActivity() {
        boolean isMyVideo = false;
        final String uid = UserManager.INSTANCE.getCurrUserId(this, true);
        if (!TextUtils.isEmpty(uid)
                && mUserInfo != null
                && !TextUtils.isEmpty(mUserInfo.id)
                && mUserInfo.id.equals(uid)) {
            isMyVideo = true;
        }
        return isMyVideo;
    }

    /**
     * Mirrors the follow icon state: user-info callbacks set it from isFollow == 0, and follow or
     * unfollow successes and RefreshFollow events update it.
     */
    private boolean isFollow = false;

    /**
     * Hides or shows the back icon with the event. The close-full-screen control changes along
     * with it, but only while the player is in full screen.
     */
    @Subscribe
    public void onEvent(HiddenBackEvent event) {
        if (event != null) {
            if (event.isHidden()) {
                if (mShortVideoDetailView.getCloseFullView() != null
                        && mShortVideoDetailView.getIsFullScreen())
                    mShortVideoDetailView.getCloseFullView().setVisibility(View.INVISIBLE);
                backIco.setVisibility(View.INVISIBLE);
            } else {
                if (mShortVideoDetailView.getCloseFullView() != null
                        && mShortVideoDetailView.getIsFullScreen())
                    mShortVideoDetailView.getCloseFullView().setVisibility(View.VISIBLE);
                backIco.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies follow changes from any screen, matched by the author's user id. The XiGua layout
     * swaps the image; other layouts hide the icon in both cases.
     */
    @Subscribe
    public void onEvent(RefreshFollow event) {
        if (event.mFollowUserId != null && mUserInfo != null && event.mFollowUserId.equals(mUserInfo.id)) {
            if (event.mIsFollow) {
                isFollow = true;
                if (isXiGua) {
                    mIvFollow.setImageResource(R.mipmap.livelibs_charts_concern);
                } else {
                    mIvFollow.setVisibility(View.GONE);
                }
            } else {
                isFollow = false;
                if (isXiGua) {
                    mIvFollow.setImageResource(R.mipmap.livelibs_charts_add_focus);
                } else {
                    mIvFollow.setVisibility(View.GONE);
                }
            }
        }
    }

    private Subscription mFollowSubscription;

    /**
     * Cancels any earlier follow request and sends a new one. On success it updates the icon,
     * shows a toast and posts RefreshFollow, which this screen also receives. Without an author id
     * it only shows the failure toast.
     */
    @SuppressLint("CheckResult")
    private void startFollow() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.id)) {
            if (null != mFollowSubscription) {
                mFollowSubscription.unsubscribe();
            }
            FollowRequest rq = new FollowRequest();
            rq.followUserId = mUserInfo.id;
            rq.followSource = 3;
            mFollowSubscription = HttpApiHelper.getFollowInstance()
                    .add(rq)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            userId -> {
                                isFollow = true;
                                if (isXiGua) {
                                    mIvFollow.setImageResource(R.mipmap.livelibs_charts_concern);
                                } else {
                                    mIvFollow.setVisibility(View.GONE);
                                }
                                Toast.makeText(getApplicationContext(), R.string.follow_success, Toast
                                        .LENGTH_SHORT).show();
                                EventBus.getDefault().post(new RefreshFollow(mUserInfo.id, true));
                            },
                            throwable -> {
                                Toast.makeText(getApplicationContext(), R.string.follow_fail, Toast
                                        .LENGTH_SHORT).show();
                                throwable.printStackTrace();
                                Analytics.INSTANCE.reportError("error_net", throwable);
                            });

        } else {
            Toast.makeText(ShortVideoDetailActivity.this, R.string.follow_fail, Toast
                    .LENGTH_SHORT).show();
        }
    }


    /**
     * Saves this video to the history list kept by Storo, for the news flavours only. The list
     * stays at most 50 long: at 50, the oldest entry at index 0 is dropped, any entry with the
     * same vid is removed, and the new one is appended, so 50 becomes 49 on a repeat and 50
     * otherwise.
     */
    private void addHistoricalRecords() {
        if (mVid == null) {
            return;
        }
        // Every other flavour returns here without writing history.
        if (!(AppConfig.getInstance().getAppFlavor().equals(AppFlavor.NEWS) || AppConfig.getInstance().getAppFlavor().equals(AppFlavor.NEWSSTORY))) {
            return;
        }
        mAddRecordsSubscription = Observable.create(subscriber -> {
            // The read, edit and write run on an io thread, not the main thread.
            HistoryRecords historyRecords = Storo.get("historicalrecords_list", HistoryRecords.class).execute();
            boolean isReapet = false;
            ArrayList<com.cynefen.news.netsdk.model.newslist.List> records;
            if (historyRecords != null) {
                records = historyRecords.historyRecords;
                if (records.size() >= 50) {
                    records.remove(0);//仅默认保留50条历史记录信息
                }
                for (int i = 0; i < records.size(); i++) {
                    com.cynefen.news.netsdk.model.newslist.List ri = records.get(i);
                    String vid = ri.shortvideoId;
                    if (vid != null && vid.equals(mVid)) {
                        records.remove(i);
                        isReapet = true;
                        break;
                    }
                }
            } else {
                historyRecords = new HistoryRecords(new ArrayList<>());
                records = new ArrayList<>();
            }
            com.cynefen.news.netsdk.model.newslist.List ri = new com.cynefen.news.netsdk.model.newslist.List();
            ri.shortvideoId = mVid;
            // Title, thumbnail and type fields are filled only when the item is loaded; otherwise
            // the record holds just the vid.
            if (mShortVideoItem != null && mShortVideoItem.mShortVideo != null) {
                ri.title = mShortVideoItem.mShortVideo.right_desc;
                List<String> Imgs = new ArrayList<>();
                Imgs.add(OSSUtils.getThumbUrl(mShortVideoItem.mShortVideo.thumb));
                ri.imgs = Imgs;
                ri.type = 10;
                ri.showtype = 2;
            }
            records.add(ri);
            historyRecords.setHistoryRecords(records);
            // The save runs asynchronously and its result is only logged; the emitted repeat flag
            // is ignored by the subscriber.
            Storo.put("historicalrecords_list", historyRecords).async(aBoolean -> Log.d("historicalrecords_list", "Result:" + String.valueOf(aBoolean)));
            subscriber.onNext(isReapet);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).subscribe(new Action1() {
            @Override
            public void call(Object o) {

            }
        }, Throwable::printStackTrace);
    }

    /**
     * Maps a landscape configuration to fullScreen and a portrait one to closeFullScreen; any
     * other orientation is ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeFullScreen();
        }
    }

    /**
     * Forces portrait at once, then after 3000 ms goes back to sensor orientation, so turning the
     * device can rotate the screen again.
     */
    private void setOrientationPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        handler.postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR), 3000);

    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    /**
     * Sends favourite or unfavourite under the shared progress dialog. A response with data counts
     * as success: the state, icons and the RefreshShortVideo collect event are updated. A response
     * without data shows the server's errmsg instead.
     */
    private void favorite(boolean isFavorite) {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(ShortVideoDetailActivity.this)
                    .progress(true, 0)
                    .content(R.string.livelibs_msg_tip_loading)
                    .show();
        } else {
            dialog.show();
        }

        if (isFavorite) {
            HttpApiHelper.getShortVideoInstance()
                    .favorite(mVid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            r -> {
                                if (r.data != null) {
                                    isCollection = true;
                                    mBtnFavorite.setSelected(true);
                                    mShortVideoDetailView.setCollections(true);
                                    EventBus.getDefault().post(new RefreshShortVideo(RefreshShortVideo.REFRESH_TYPE_COLLECT));
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), getString(R.string.livelibs_favorite_succ), Toast
                                            .LENGTH_SHORT).show();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), r.errmsg, Toast
                                            .LENGTH_SHORT).show();
                                }

                            },
                            e -> {
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), getString(R.string.livelibs_favorite_fail), Toast
                                        .LENGTH_SHORT).show();
                            });
        } else {
            HttpApiHelper.getShortVideoInstance()
                    .cancelFavorite(mVid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            r -> {
                                if (r.data != null) {
                                    isCollection = false;
                                    mShortVideoDetailView.setCollections(isCollection);
                                    mBtnFavorite.setSelected(isCollection);
                                    EventBus.getDefault().post(new RefreshShortVideo(RefreshShortVideo.REFRESH_TYPE_COLLECT));
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), getString(R.string.livelibs_favorite_cancel_succ), Toast
                                            .LENGTH_SHORT).show();
                                } else {
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), r.errmsg, Toast
                                            .LENGTH_SHORT).show();
                                }
                            },
                            e -> {
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), getString(R.string.livelibs_favorite_cancel_fail), Toast
                                        .LENGTH_SHORT).show();
                            });
        }
    }

    /**
     * Deletion counts as successful only when the response carries a non-empty vid; the screen
     * then closes through backOrToMain.
     */
    void deleteVideo() {//删除视频
        HttpApiHelper.getShortVideoInstance()
                .deleteVideo(mVid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(deleteInfo -> {
                    String vid = null;
                    if (deleteInfo != null) {
                        vid = deleteInfo.getVid();
                    }
                    if (vid != null && !"".equals(vid)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.delete_succ), Toast
                                .LENGTH_SHORT).show();
                        backOrToMain();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.delete_fail), Toast
                                .LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    Toast.makeText(getApplicationContext(), getString(R.string.delete_fail), Toast
                            .LENGTH_SHORT).show();
                })
        ;
    }

    /**
     * Marks the video as not interesting, posts DeleteVideo with its vid so subscribers can drop
     * it, then closes the screen; failures are only printed.
     */
    private void setNoInterest() {
        HttpApiHelper.getShortVideoInstance()
                .uninterested(mVid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        s -> {
                            EventBus.getDefault().post(new DeleteVideo(mVid));
                            finishOrToMain();
                        },
                        e -> {
                            e.printStackTrace();
                        });
    }

    /**
     * Pages older comments from the last comment row's id, as a cursor, in pages of 10. If no
     * comment row exists, nothing is requested.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        String cid = null;
        for (int i = mTypeItems.size() - 1; i >= 0; i--) {
            final TypeItem ti = mTypeItems.get(i);
            if (ti.content instanceof ShortVideoComment) {
                ShortVideoComment comment = ((ShortVideoComment) ti.content);
                // Re-attaches the reply listener to the last comment before it is used as the
                // cursor.
                setCommentListener(comment);
                cid = comment.mComment.commentId;
                break;
            }
        }
        if (null == cid) {
            return;
        }
        TraceEx traceEx = new TraceEx("get_shortvideo_comment_list");
        traceEx.startTrace();
        mLoadSubscription = HttpApiHelper.getCommentInstance()
                .get(mVid, 10, 0, Long.parseLong(cid))
                .flatMap(mapWithUserInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(values -> {
                    traceEx.event("_success");
                    traceEx.stopTrace();

                    final int start = mTypeItems.size();
                    if (!values.isEmpty()) {
                        mTypeItems.addAll(values);
                        mMultiTypeAdapter.notifyItemRangeInserted(start, (mTypeItems.size() - start));
                    }
                    smartRefreshLayout.finishLoadmore(true);
                    // A page shorter than 10 is treated as the last one, so load-more is switched
                    // off; for example, 7 returned comments end paging.
                    if (values.size() < 10) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    }
                }, throwable -> {
                    traceEx.event("_failure");
                    traceEx.stopTrace();
                    smartRefreshLayout.finishLoadmore(false);
                    throwable.printStackTrace();
                    Analytics.INSTANCE.reportError("error_net", throwable);
                });
    }
}
