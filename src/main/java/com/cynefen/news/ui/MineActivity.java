package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.common.utils.SharePreferencesUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.CommonBiz;
import com.cynefen.news.biz.GetUnReadMessageManager;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.event.ChangeAvaterFromGoogle;
import com.cynefen.news.event.RefreshChatFollow;
import com.cynefen.news.event.RefreshFollow;
import com.cynefen.news.model.MyShortVideoItem;
import com.cynefen.news.netsdk.model.FollowRequest;
import com.cynefen.news.netsdk.model.ImageSource;
import com.cynefen.news.netsdk.model.MyShortVideoList;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.UnReadMessageBean;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.netsdk.model.UserInfo;
import com.cynefen.news.ui.dlg.MyVideoFragment;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.widget.CommonDialog;
import com.cynefen.ui.widget.CommonDialogInterface;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MineActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    private Subscription mSubscription;
    private static final String PARAM_UID = "uid";
    private static final String PARAM_CLIENT_ID = "ClientId";
    private MyVideoFragment mVideoFragment;
    private String mUid;
    @BindView(R.id.ibSWT)
    RelativeLayout ibSWT;
    @BindView(R.id.ibMessage)
    ImageButton mIbMessage;
    @BindView(R.id.settting_tools)
    View mSetttingTools;
    @BindView(R.id.tv_following_layout)
    LinearLayout tvFollowingLayout;
    private MaterialDialog dialog;
    private int mPostsNumber = 0;
    @BindView(R.id.tv_follower_layout)
    LinearLayout tvFollowerLayout;
    @BindView(R.id.ll_operating)
    LinearLayout llOperating;
    @BindView(R.id.tvFollowAction)
    TextView tvFollowAction;
    @BindView(R.id.tv_follower)
    TextView mTvFollower;
    @BindView(R.id.tv_following)
    TextView mTvFollowing;
    @BindView(R.id.btnShare)
    ImageButton btnShare;
    @BindView(R.id.ibSetting)
    View mIbSetting;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ivPhoto)
    ImageView mIvPhoto;
    @BindView(R.id.tv_focus_number)
    TextView tv_focus_number;
    @BindView(R.id.ivUserProfilePhoto)
    ImageView mIvUserProfilePhoto;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_nicknamed)
    TextView tvNicknamed;
    private boolean mIsFollow = false;
    @BindView(R.id.ibBack)
    ImageButton mIbBack;
    private Subscription mLoadUserDataSubscription;
    private String mPhotoUrl = "";
    @BindView(R.id.my_video_fragment)
    FrameLayout myVideoFragment;
    private Subscription mStationLetterSubscription;
    private long fansNumber = 0l;//粉丝数
    private final static String FANS_NUMBER = "FANS_NUMBER_";
    private String keyFans;
    private boolean isMe;
    private String userIdMsg = "";
    private String userAvaterMsg = "";
    private String userNicknameMsg = "";
    private int countService = 0;
    private String systemAvatar = "";
    private String systemName = "";
    private String systemCount = "0";
    private UserInfo mUserInfo;
    private int mCount = 0;
    private Subscription mFollowSubscription;
    private Subscription mCancelFollowSubscription;
    private GetUnReadMessageManager mGetUnReadMessageManager;

    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // get() blocks until Glide has decoded the full-size bitmap, which is why this
                // runs off the main thread.
                Bitmap bitmap = Glide.with(MineActivity.this.getApplication()).load(UserManager.INSTANCE.getUser().avatar).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                saveImageToGallery(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MineActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                dismissWaitingDialog();
            }
        }
    };

    public static void start(Context context, String uid, int count) {
        start(context, uid, count, false);
    }

    /**
     * count and isNews are not put into the intent; only the uid reaches the activity.
     */
    public static void start(Context context, String uid, int count, boolean isNews) {
        boolean noContext = context == null;
        // With no caller context the application context is used. It is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity.
        if (noContext) {
            context = App.getApplication().getApplicationContext();
        }
        Intent intent = new Intent(context, MineActivity.class);
        if (noContext) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PARAM_UID, uid);
        context.startActivity(intent);

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mUid = intent.getStringExtra(PARAM_UID);
        mAppBarLayout.addOnOffsetChangedListener(this);
        String uid = UserManager.INSTANCE.getCurrUserId(this, true);
        // The profile counts as the viewer's own only when both ids are non-empty and the
        // requested uid matches either the logged-in user id or this device's id.
        if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(uid) && (mUid.equals(uid) || mUid.equals(CommonUtils.getDeviceId(this)))) {
            isMe = true;
        } else {
            isMe = false;
        }

        if (isMe && App.getInstance().getVideoSetting().isUploadEvent()) {
            ibSWT.setVisibility(View.VISIBLE);
        } else {
            ibSWT.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mUid)) {
            // The key holds the current user's id, not the viewed uid, so each account on the
            // device keeps its own fan baseline.
            keyFans = FANS_NUMBER + UserManager.INSTANCE.getCurrUserId(this, true);
            checkCurrUser(isMe);
        }
    }

    public void loadOtherUser(String uid) {
        mVideoFragment = new MyVideoFragment(this, mUid, false);
        getSupportFragmentManager().beginTransaction().add(R.id.my_video_fragment, mVideoFragment).commit();
        getData();
    }


    private void checkDot() {
        if (mCount > 0) {
            mIbMessage.setImageResource(R.drawable.video_notify_red_shadow);
        } else {
            mIbMessage.setImageResource(R.drawable.video_notify_shadow);
        }
    }

    /**
     * Fetches the user's info once per video page and attaches the same UserInfo to every item. As
     * a side effect it replaces mUserInfo and mPostsNumber off the main thread.
     */
    private Func1<MyShortVideoList, Observable<ArrayList<MyShortVideoItem>>> toShortVideoItem() {
        return list -> {
            String[] uids = {mUid};
            return HttpApiHelper.getShortVideoInstance().getUserInfo(uids).map(users -> {
                if (users.isEmpty()) {
                    mUserInfo = null;
                } else {
                    mUserInfo = users.get(0);
                    // videoTotal from the user info overrides the page total set earlier in
                    // getOtherInfo.
                    mPostsNumber = mUserInfo.videoTotal;
                }
                final ArrayList<MyShortVideoItem> videoItems = new ArrayList<MyShortVideoItem>();
                for (ShortVideo shortVideo : list.data) {
                    videoItems.add(new MyShortVideoItem(shortVideo, mUserInfo));
                }
                return videoItems;
            });
        };
    }

    private void refreshUserInfo() {
        String[] uids = {mUid};
        unsubscribe(mSubscription);
        mSubscription = HttpApiHelper.getShortVideoInstance().getUserInfo(uids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(users -> {
                    if (users.isEmpty()) {
                        mUserInfo = null;
                    } else {
                        mUserInfo = users.get(0);
                        mPostsNumber = mUserInfo.videoTotal;
                    }
                    initUserInfo();
                }, Throwable::printStackTrace);
    }

    private void getData() {
        // Cancel any previous load so an older response cannot overwrite the profile after a newer
        // one; onResume calls this on every resume.
        if (mLoadUserDataSubscription != null) {
            mLoadUserDataSubscription.unsubscribe();
        }
        if (isMe) {
            String[] uids = {mUid};
            mLoadUserDataSubscription = HttpApiHelper.getShortVideoInstance().getUserInfo(uids)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(users -> {
                        if (users.isEmpty()) {
                            mUserInfo = null;
                        } else {
                            mUserInfo = users.get(0);
                            // Own profile: mirror the server nickname and avatar into the locally
                            // stored User, creating one when none is stored yet.
                            User user = UserManager.INSTANCE.getUser();
                            if (user != null) {
                                user.nickname = mUserInfo.nickname;
                                user.avatar = mUserInfo.avatar;
                                UserManager.INSTANCE.updateUser(user);
                                mPostsNumber = mUserInfo.videoTotal;
                            } else {
                                user = new User();
                                user.nickname = mUserInfo.nickname;
                                user.avatar = mUserInfo.avatar;
                                UserManager.INSTANCE.updateUser(user);
                                mPostsNumber = mUserInfo.videoTotal;
                            }
                        }
                        initUserInfo();
                    }, e -> {
                        e.printStackTrace();
                    });
        } else {
            // Other user's profile: the video list fragment is added here unless loadOtherUser
            // already added it, and the header is filled from getOtherInfo.
            if (mVideoFragment == null) {
                mVideoFragment = new MyVideoFragment(this, mUid, false);
                getSupportFragmentManager().beginTransaction().add(R.id.my_video_fragment, mVideoFragment).commit();
            }
            getOtherInfo();
        }
    }

    private void getOtherInfo() {
        // Loads the first page of 10 videos to get the total and the user info; the mapped items
        // are not used by the subscriber.
        mLoadUserDataSubscription = HttpApiHelper.getShortVideoInstance().getUserShortVideos(mUid, 10, 0L, 0L)
                .doOnNext(myShortVideoList -> {
                    mPostsNumber = myShortVideoList.total;
                })
                .flatMap(toShortVideoItem())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(myShortVideoItems -> {
                    initUserInfo();
                }, e -> {
                    e.printStackTrace();
                });
    }

    private void initUserInfo() {

        long fans = 0;
        long follows = 0;
        boolean isFollow = false;
        // With no user info the header falls back to the anonymous nickname, zero counts and the
        // not-followed state.
        if (mUserInfo == null) {
            mTvNickname.setText(R.string.anymous_user_nickname);
        } else {
            fans = mUserInfo.fans;
            follows = mUserInfo.follow;
            isFollow = mUserInfo.isFollow == 1;
            if (isMe) {
                // The fan badge compares the server count with a baseline stored per account under
                // keyFans; -1 means no baseline has been stored yet for this account.
                int num = SharePreferencesUtils.getInt(this, keyFans, -1);
                fansNumber = fans;
                if (num == -1) {
                    tv_focus_number.setVisibility(View.GONE);
                    // First visit for this account: store the current count as the baseline and
                    // show no badge, so fans that already existed are never reported as new.
                    SharePreferencesUtils.saveInt(this, keyFans, (int) fansNumber);
                } else {
                    // For example, a stored baseline of 40 and 45 fans from the server shows "5".
                    // The baseline stays put until the follower list is opened, so the badge
                    // persists across visits.
                    long newFans = fans - num;
                    if (newFans > 0) {
                        tv_focus_number.setText("" + newFans);
                        tv_focus_number.setVisibility(View.VISIBLE);
                    } else {
                        // When the count did not grow, the baseline is reset to the current count
                        // so later growth is measured from here. The count is stored as an int, so
                        // values above Integer.MAX_VALUE would wrap.
                        SharePreferencesUtils.saveInt(this, keyFans, (int) fans);
                        tv_focus_number.setVisibility(View.GONE);
                    }
                }
                setUserNameAndHeaderUrl(mUserInfo.nickname, mUserInfo.avatar);
            } else {
                setUserNameAndHeaderUrl(mUserInfo.nickname, mUserInfo.avatar);
                tv_focus_number.setVisibility(View.GONE);
            }

        }
        refreshFollowStatus(isFollow);
        // Counts are formatted through getNumFormat and shown with a leading space.
        mTvFollower.setText(" " + com.cynefen.news.utils.TextUtils.getNumFormat(fans));
        mTvFollowing.setText(" " + com.cynefen.news.utils.TextUtils.getNumFormat(follows));
        if (mUserInfo != null) {
            tvNicknamed.setText("ID:" + mUserInfo.id);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_fala_mine;
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @OnClick(R.id.ibBack)
    void onIbBack() {
        finish();
    }

    @OnClick(R.id.ibMessage)
    void openMessageActivity() {
        if (isContinue()) {
            Analytics.INSTANCE.event("message_enter_system");
            // Opening the messages clears the red dot locally; the unread count is fetched again
            // on the next resume.
            mCount = 0;
            checkDot();
            Intent intent2 = new Intent();
            intent2.putExtra("AVATOR_URL", systemAvatar);
            intent2.putExtra("NICKNAME_SYSTEM", systemName);
            intent2.setClass(this, SystemMessageActivity.class);
            startActivity(intent2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume because the logged-in account may have changed while this screen
        // was in the background.
        keyFans = FANS_NUMBER + UserManager.INSTANCE.getCurrUserId(this, true);
        if (isMe) {
            if (UserManager.INSTANCE.isLogin()) {
                // Re-derive the own uid from the login state, using the user id when logged in and
                // the device id otherwise, so a login or logout elsewhere shows the matching
                // profile on return.
                mUid = UserManager.INSTANCE.getUser().id + "";
            } else {
                mUid = CommonUtils.getDeviceId(this);
            }
            // Unread system messages are only fetched for a logged-in user; otherwise mCount keeps
            // its last value.
            if (UserManager.INSTANCE.isLogin()) {
                getSystemMessage();
            }
            getData();
        } else {
            refreshUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadUserDataSubscription != null) {
            unsubscribe(mLoadUserDataSubscription);
        }
        if (mStationLetterSubscription != null) {
            unsubscribe(mStationLetterSubscription);
        }
        if (mGetUnReadMessageManager != null) {
            unsubscribe(mGetUnReadMessageManager.getSubscription());
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The helper ignores null, so subscriptions that were never started are skipped.
        unsubscribe(mFollowSubscription);
        unsubscribe(mCancelFollowSubscription);
    }

    private void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    private void checkCurrUser(boolean b) {
        if (b) {
            llOperating.setVisibility(View.GONE);
            mIbSetting.setVisibility(View.VISIBLE);
            mIbMessage.setVisibility(View.VISIBLE);
            tvFollowAction.setVisibility(View.INVISIBLE);
            myVideoFragment.setVisibility(View.GONE);
            mSetttingTools.setVisibility(View.VISIBLE);
        } else {
            mIbSetting.setVisibility(View.GONE);
            mIbMessage.setVisibility(View.GONE);
            tvFollowAction.setVisibility(View.VISIBLE);
            myVideoFragment.setVisibility(View.VISIBLE);
            mSetttingTools.setVisibility(View.GONE);
            llOperating.setVisibility(View.VISIBLE);
            loadOtherUser(mUid);
        }

    }

    @OnClick(R.id.tv_follower_layout)
    void onClickfollower() {
        if (isMe) {
            if (isContinue()) {
                MyFansActivity.start(this, true);
                Analytics.INSTANCE.event("user_fans");
                tv_focus_number.setVisibility(View.GONE);
                // Opening the follower list treats all new fans as seen: hide the badge and make
                // the last loaded count the new baseline.
                SharePreferencesUtils.saveInt(this, keyFans, (int) fansNumber);
            }
        }
    }

    @OnClick(R.id.tv_following_layout)
    void onClickFollowing() {
        if (isMe) {
            if (isContinue()) {
                MyFansActivity.start(this, false);
                Analytics.INSTANCE.event("user_follow");
            }

        }

    }

    @OnClick(R.id.ibSWT)
    void onClickAWT() {
        if (isMe) {
            if (isContinue()) {
                AWTActivity.start(this);
            }
        }
    }

    @OnClick(R.id.tvFollowAction)
    void onClickFollowAction() {
        if (isContinue()) {
            if (!mIsFollow) {
                startFollow();
                Analytics.INSTANCE.event("user_follow_add");
            } else {
                // Unfollowing asks for confirmation with the nickname in the prompt, while
                // following starts at once.
                CommonDialog.showDialog(this, getString(R.string.livelibs_msg_tip_you_sure_cancel_focus) + mTvNickname.getText().toString() + "؟", new CommonDialogInterface() {
                    @Override
                    public void agree() {
                        cancelFollow();
                    }

                    @Override
                    public void reject() {

                    }
                });
                Analytics.INSTANCE.event("user_follow_cancel");
            }
        }
    }

    @OnClick(R.id.ibHistory)
    void onClickHistory() {
        HistoricalRecordsActivity.start(this);
        Analytics.INSTANCE.event("center_history");
    }

    @OnClick(R.id.ibSetting)
    void onClickSettingAction() {
        MeActivity.start(this, new int[]{0, 0});
        Analytics.INSTANCE.event("user_setting");
    }

    private void cancelFollow() {
        if (!com.cynefen.news.utils.TextUtils.isNotBlank(mUid)) {
            Toast.makeText(this, R.string.follow_cancel_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCancelFollowSubscription != null) {
            mCancelFollowSubscription.unsubscribe();
        }

        FollowRequest followRequest = new FollowRequest();
        followRequest.followUserId = mUid;
        mCancelFollowSubscription = HttpApiHelper.getFollowInstance().cancel(followRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(followResult -> {
                    // Shows the fan count the server returned after cancelling, without
                    // getNumFormat formatting.
                    mTvFollower.setText(" " + followResult.fansNum);
                    refreshFollowStatus(false);
                    // Listeners of RefreshFollow reload their counts; this screen does so only
                    // when showing the own profile.
                    EventBus.getDefault().post(new RefreshFollow(mUid, false));
                }, e -> {
                    Toast.makeText(this, R.string.follow_cancel_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                });
    }

    private void startFollow() {
        if (!com.cynefen.news.utils.TextUtils.isNotBlank(mUid)) {
            Toast.makeText(this, R.string.follow_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mFollowSubscription != null) {
            mFollowSubscription.unsubscribe();
        }

        FollowRequest followRequest = new FollowRequest();
        followRequest.followUserId = mUid;
        followRequest.followSource = 3;
        mFollowSubscription = HttpApiHelper.getFollowInstance().add(followRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(followResult -> {
                    mTvFollower.setText(" " + followResult.fansNum);
                    refreshFollowStatus(true);
                    EventBus.getDefault().post(new RefreshFollow(mUid, true));
                }, e -> {
                    Toast.makeText(this, R.string.follow_fail, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                });
    }

    /**
     * Keeps mIsFollow, the button label and the button icon in step; the click handler reads
     * mIsFollow to choose between follow and unfollow.
     */
    private void refreshFollowStatus(boolean b) {
        mIsFollow = b;
        Drawable drawable = null;
        if (b) {
            tvFollowAction.setText(R.string.video_user_follower);
            drawable = getResources().getDrawable(R.drawable.icon_focused);
        } else {
            tvFollowAction.setText(R.string.livelibs_title_focus);
            drawable = getResources().getDrawable(R.drawable.icon_add_focus);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set or
        // the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFollowAction.setCompoundDrawables(null, null, drawable, null);
    }

    @Subscribe
    public void onEvent(RefreshFollow event) {
        // Only the own profile reloads, since following or unfollowing someone changes this user's
        // own counts.
        if (isMe) {
            refreshUserInfo();
        }
    }

    @Subscribe
    public void onEvent(RefreshChatFollow event) {
        // A follow made from chat marks the viewed user as followed without asking the server.
        if (!isMe) {
            refreshFollowStatus(true);
        }
    }

    /**
     * Returns true only when logged in; otherwise it opens the login screen and the caller stops.
     */
    private boolean isContinue() {
        if (UserManager.INSTANCE.isLogin()) {
            return true;
        } else {
            login();
        }
        return false;
    }

    private void login() {
        startActivity(new Intent(this, LoginExActivity.class));
    }

    private void setUserNameAndHeaderUrl(String nickname, String avaterUrl) {
        mPhotoUrl = avaterUrl;
        // The blurred header background is loaded only once the circular avatar load calls back.
        ImageLoader.loadCircle(getApplicationContext(), avaterUrl, mIvUserProfilePhoto, R.drawable.ic_avater, () -> ImageLoader.loadBlur(getApplicationContext(), avaterUrl, mIvPhoto, R.color.primary));
        mTvNickname.setText(nickname);
        mIvPhoto.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @OnClick(R.id.ivPhoto)
    void clickPhoto() {
        if (isMe) {
            Analytics.INSTANCE.event("user_detail");
            if (UserManager.INSTANCE.isLogin()) {
                UserEditActivity.start(this, mTvNickname.getText().toString(), mPhotoUrl);
            } else {
                login();
            }
        }
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when fully expanded and minus the total scroll range when fully
        // collapsed, so comparing the absolute value detects the collapsed state.
        if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
            //toolbar完全折叠
            btnShare.setImageResource(R.drawable.icon_share_scroll);
            mIbBack.setImageResource(R.drawable.icon_return);
            // The message icon is the same in both states; only mCount decides whether the red dot
            // shows.
            if (mCount > 0) {
                mIbMessage.setImageResource(R.drawable.video_notify_red_shadow);
            } else {
                mIbMessage.setImageResource(R.drawable.video_notify_shadow);
            }
        } else {
            //toolbar未完全折叠
            btnShare.setImageResource(R.drawable.icon_mine_share);
            mIbBack.setImageResource(R.drawable.icon_return_shadow);
            if (mCount > 0) {
                mIbMessage.setImageResource(R.drawable.video_notify_red_shadow);
            } else {
                mIbMessage.setImageResource(R.drawable.video_notify_shadow);
            }
        }
    }

    @OnClick(R.id.btnShare)
    public void onShareClicked() {
        if (isContinue()) {
            LiveLibsShareDialog dialog = new LiveLibsShareDialog(this, mUid, UserManager.INSTANCE.isLogin(), UserManager.INSTANCE.getUser().avatar);
            dialog.showMore(false, false);
            dialog.show();
        }

    }

    public void getSystemMessage() {
        if (mStationLetterSubscription != null) {
            mStationLetterSubscription.unsubscribe();
        }
        mStationLetterSubscription = HttpApiHelper.getUserInstance().getUnReadMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    UnReadMessageBean data = result.data;
                    systemAvatar = data.avatar;
                    systemName = data.username;
                    systemCount = data.unread;
                    int count = 0;
                    // A null or non-numeric unread value counts as zero, because parseInt throws
                    // and the count falls back to 0.
                    try {
                        count = Integer.parseInt(systemCount);
                    } catch (Exception e) {
                        count = 0;
                    }
                    mCount = count;
                    checkDot();
                }, e -> {
                    e.printStackTrace();
                });
    }

    @Subscribe
    public void onEvent(ChangeAvaterFromGoogle message) {
        UserManager.INSTANCE.getUser();
    }

    /**
     * An avatar hosted on googleusercontent.com is downloaded, saved locally and uploaded as the
     * user's own avatar; any other avatar just redraws the header.
     */
    private void setChangeAvater() {
        if (!TextUtils.isEmpty(UserManager.INSTANCE.getUser().avatar)) {
            if (UserManager.INSTANCE.getUser().avatar.contains("googleusercontent.com")) {
                showWaitingDialog(R.string.loading);
                // The download blocks, so it runs on a separate thread while the waiting dialog is
                // shown.
                new Thread(saveFileRunnable).start();
            } else {
                initUserInfo();
            }
        } else {
            initUserInfo();
        }
    }

    public void saveImageToGallery(Bitmap bitmap) {
        File fileFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File appDir = new File(fileFolder, "newFile");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The current time in milliseconds names the file, so repeated saves do not overwrite each
        // other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            // The upload starts after flush, so the file already holds the whole JPEG even though
            // the stream is only closed in finally.
            uploadImage(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            dismissWaitingDialog();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissWaitingDialog();
                }
            }
        }
    }

    private void uploadImage(String filePath) {
        call(CommonBiz.uploadImage(this, filePath, false), source -> onUploadImageSuccess(source));
    }

    private void onUploadImageSuccess(ImageSource source) {
        // A null upload result changes nothing.
        if (source != null) {
            // Only the avatar and nickname are set on the User sent to saveMe.
            User user = new User();
            user.avatar = source.url;
            user.nickname = UserManager.INSTANCE.getUser().nickname;
            saveUser(user);
        }
    }

    private void saveUser(User user) {
        call1(HttpApiHelper.getUserInstance().saveMe(user), o -> {
            UserManager.INSTANCE.getUser().avatar = user.avatar;
            UserManager.INSTANCE.updateUser(UserManager.INSTANCE.getUser());
            // Expects mUserInfo to have been loaded by an earlier profile request.
            mUserInfo.avatar = user.avatar;
            initUserInfo();
            dismissWaitingDialog();
        }, e -> {
            // On failure the waiting dialog is dismissed.
            e.printStackTrace();
            dismissWaitingDialog();
        });
    }
}
