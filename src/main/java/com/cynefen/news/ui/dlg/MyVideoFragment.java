/*
 * Shows one user's short videos in a three-column grid under a profile header with nickname,
 * avatar, blurred cover, follower, following and post counts. getData loads the first page of ten
 * and records the total for the post count. toShortVideoItem then fetches the user's profile and
 * wraps each video with it, and on the main thread the list is rebuilt, the header filled and a
 * loading footer appended. Later pages come through initScrollListener, which pages by the last
 * shown video's vid and appends. Both paths share mLoadDataSubscription, which a fresh load
 * cancels and a page load waits on, and mShortVideoItems, the list the adapter shows.
 */
package com.cynefen.news.ui.dlg;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.MyFirstVideoItem;
import com.cynefen.news.model.MyShortVideoItem;
import com.cynefen.news.netsdk.model.MyShortVideoList;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.netsdk.model.UserInfo;
import com.cynefen.news.shortvideo.event.RefreshMyVideo;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.news.widget.EndlessRecyclerOnScrollListener;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.GridLayoutManagerEx;
import com.cynefen.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyVideoFragment extends BaseFragment {
    @BindView(R.id.rvVideo)
    RecyclerView rvVideo;
    @BindView(R.id.srVideo)
    SwipeRefreshLayout srVideo;
    /**
     * Displays mShortVideoItems directly, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Row order: an optional MyFirstVideoItem at the top when isMyVideo, then the videos in server
     * order, then mLoadingContent as the footer while more pages may exist.
     */
    private ArrayList<TypeItem> mShortVideoItems;
    private TypeItemFactory mTypeItemFactory;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The one request in flight, first page or next page; a new first-page load cancels it, and
     * onLoadMore does nothing while it is still subscribed.
     */
    private Subscription mLoadDataSubscription;
    /**
     * The footer row, kept so it can be found, removed and re-added at the end of the list around
     * each appended page.
     */
    private TypeItem mLoadingContent;
    private LoadingModel mLoadingModel;
    /**
     * Profile from the latest page load, or null when the lookup returned no entry; shared by the
     * header and by every item built on that load.
     */
    private UserInfo mUserInfo;
    /**
     * Set only by refreshFollowStatus, from the profile's isFollow flag.
     */
    private boolean mIsFollow = false;
    /**
     * Server-reported total of the user's videos, taken from the first page only; it is not a
     * count of loaded rows.
     */
    private int mPostsNumber;

    private String mUid;
    private Context context;
    /**
     * When true, a MyFirstVideoItem row is placed before the videos.
     */
    private boolean isMyVideo = false;
    @BindView(R.id.tvPosts)
    TextView tvPosts;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_follower)
    TextView tvFollower;
    @BindView(R.id.tv_following)
    TextView tvFollowing;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.ivUserProfilePhoto)
    ImageView ivUserProfilePhoto;
    @BindView(R.id.tvFollowAction)
    TextView tvFollowAction;

    /**
     * Recreated on every first-page load and placed at position 0 only when isMyVideo.
     */
    private MyFirstVideoItem mfistVideo;

    /**
     * Argument keys shared by the constructor that writes them and initView that reads them.
     */
    private static final String ARG_UID = "uid";
    private static final String ARG_MINE = "is_mine";

    public MyVideoFragment() {
    }

    /**
     * context is used for the grid layout manager and the blurred header load. uid and isMine are
     * also kept as arguments, which a fragment the system recreates gets back; initView reads them
     * and the fragment's own context.
     */
    public MyVideoFragment(Context context, String uid, boolean isMine) {
        this.context = context;
        mUid = uid;
        isMyVideo = isMine;
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        args.putBoolean(ARG_MINE, isMine);
        setArguments(args);
    }

    /**
     * Reloads from the first page whenever a RefreshMyVideo event is posted on the event bus.
     */
    @Subscribe
    public void onEvent(RefreshMyVideo event) {
        refreshData();
    }

    @Override
    protected void initView(View view) {
        // The arguments, not the constructor fields, are the source here, since the no-argument
        // constructor leaves those fields unset.
        context = getContext();
        mUid = getArguments().getString(ARG_UID);
        isMyVideo = getArguments().getBoolean(ARG_MINE);
        initType(tvPosts);
        initType(tvNickname);
        initType(tvFollower);
        initType(tvFollowing);
        initType(tvFollowAction);

        // GridLayoutManagerEx is assignable to LinearLayoutManager, which lets the same
        // three-column manager be handed to EndlessRecyclerOnScrollListener later.
        GridLayoutManagerEx gridLayoutManagerEx = new GridLayoutManagerEx(context, 3);
        mLinearLayoutManager = gridLayoutManagerEx;
        rvVideo.setLayoutManager(gridLayoutManagerEx);
        // Wraps model objects into TypeItem rows for the adapter; every row added below is made
        // through it.
        mTypeItemFactory = new TypeItemFactory.Builder()
                .build();
        mShortVideoItems = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mShortVideoItems);
        rvVideo.setAdapter(mAdapter);
        srVideo.setColorSchemeResources(R.color.colorPrimary);
        srVideo.setOnRefreshListener(() -> refreshData());
        getData();
    }

    private void initType(TextView tv) {
        UIUtils.setTitleTypeFace(tv.getContext(), tv, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    /**
     * Cancels any running request so its result cannot overwrite the list after the new one
     * arrives, then reloads the first page.
     */
    private void refreshData() {
        if (mLoadDataSubscription != null)
            mLoadDataSubscription.unsubscribe();
        getData();

    }

    /**
     * Second step of each load: for a page of videos it requests the profile of mUid, stores it in
     * mUserInfo and pairs every video on the page with it, so each page costs two network calls.
     * An empty page yields an empty list.
     */
    private Func1<MyShortVideoList, Observable<ArrayList<MyShortVideoItem>>> toShortVideoItem() {
        return myShortVideoList -> {
            String[] uids = {mUid};
            return HttpApiHelper.getShortVideoInstance().getUserInfo(uids).map(userInfoList -> {
                // An empty result leaves mUserInfo null, which initUserInfo shows as the anonymous
                // nickname with zero counts.
                if (userInfoList.isEmpty()) {
                    mUserInfo = null;
                } else {
                    mUserInfo = userInfoList.get(0);
                }
                ArrayList<MyShortVideoItem> items = new ArrayList<>();
                for (ShortVideo shortVideo : myShortVideoList.data) {
                    items.add(new MyShortVideoItem(shortVideo, mUserInfo));
                }
                return items;
            });
        };
    }

    private void getData() {
        // Resets the post count to 0 until the new total arrives; it stays 0 if the load fails.
        tvPosts.setText(getString(R.string.video_post) +" 0");

        srVideo.post(() -> srVideo.setRefreshing(true));

        if (mLoadDataSubscription != null)
            mLoadDataSubscription.unsubscribe();

        // The first page is requested with a cursor of 0 and a size of ten. Network work runs on
        // the IO scheduler and the result is delivered on the main thread, where views may be
        // touched.
        mLoadDataSubscription = HttpApiHelper.getShortVideoInstance()
                .getUserShortVideos(mUid, 10, 0L, 0L)
                .doOnNext(myShortVideoList -> mPostsNumber = myShortVideoList.total)
                .flatMap(toShortVideoItem())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(shortVideoItems -> {
                    // The whole list, footer included, is rebuilt from this page, so any pages
                    // loaded earlier are dropped.
                    mShortVideoItems.clear();
                    initUserInfo();
                    // Reversing and then inserting each item at index 0 restores server order: [a,
                    // b, c] becomes [c, b, a], and inserting c, b, a at the front gives [a, b, c].
                    // The reverse also reorders the received list itself.
                    Collections.reverse(shortVideoItems);
                    mfistVideo = new MyFirstVideoItem();
                    for (ShortVideoItem videoItem : shortVideoItems) {
                        mShortVideoItems.add(0, mTypeItemFactory.newItem(videoItem));
                    }
                    // Inserted at the front after the videos, so it ends up first.
                    if(isMyVideo) {
                        mShortVideoItems.add(0, mTypeItemFactory.newItem(mfistVideo));
                    }
                    mLoadingModel = new LoadingModel();
                    // A page shorter than ten is treated as the last one. The footer is disabled
                    // and no scroll listener is attached; the one an earlier load attached goes.
                    rvVideo.clearOnScrollListeners();
                    if (shortVideoItems.size() < 10) {
                        mLoadingModel.enable = false;
                    }else {
                        initScrollListener();
                    }
                    // The footer row is added in both cases; only its enable flag differs.
                    mLoadingContent = mTypeItemFactory.newItem(mLoadingModel);
                    mShortVideoItems.add(mLoadingContent);
                    mAdapter.notifyDataSetChanged();
                    srVideo.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable runs later, by which time unbind may have set srVideo
                            // to null.
                            if(srVideo!=null) {
                                srVideo.setRefreshing(false);
                            }
                        }
                    });
                    // Shows the total captured in doOnNext, formatted by TextUtils.getNumFormat,
                    // not the number of rows.
                    tvPosts.setText(getString(R.string.video_post) + " " + TextUtils.getNumFormat(mPostsNumber));
                }, e -> {
                    e.printStackTrace();
                    srVideo.post(new Runnable() {
                        @Override
                        public void run() {
                            if(srVideo!=null) {
                                srVideo.setRefreshing(false);
                            }
                        }
                    });
                });
    }

    private void initUserInfo() {
        long mFansNum = 0;
        long mFollowmNum = 0;
        boolean isFollow = false;
        // Without a profile the counts stay 0 and the follow label shows the not-followed text.
        if (mUserInfo == null) {
            tvNickname.setText(R.string.anymous_user_nickname);
        } else {
            setUserNameAndHeaderUrl(mUserInfo.nickname, mUserInfo.avatar);
            mFansNum = mUserInfo.fans;
            mFollowmNum = mUserInfo.follow;
            // The server flag counts as following only when it equals 1; any other value means not
            // followed.
            isFollow = mUserInfo.isFollow == 1;
        }
        refreshFollowStatus(isFollow);
        tvFollower.setText(getString(R.string.follower) + " " + TextUtils.getNumFormat(mFansNum));
        tvFollowing.setText(getString(R.string.following) + " " + TextUtils.getNumFormat(mFollowmNum));
    }

    private void setUserNameAndHeaderUrl(String name, String headerUrl) {
        // The avatar goes into the profile photo with ic_avater as placeholder; the same URL,
        // blurred, fills the header image, using the context stored at creation.
        ImageLoader.load(getContext(),headerUrl, ivUserProfilePhoto, R.drawable.ic_avater);
        ImageLoader.loadBlur(context, headerUrl, ivPhoto, R.color.primary);
        tvNickname.setText(name);
        ivPhoto.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void refreshFollowStatus(boolean isFollow) {
        // Kept in mIsFollow as well as shown on the button label.
        mIsFollow = isFollow;
        if (isFollow) {
            tvFollowAction.setText(R.string.video_user_follower);
        } else {
            tvFollowAction.setText(R.string.video_user_follow);
        }
    }
    /**
     * Attached only after a full first page and removed by clearOnScrollListeners on the next
     * first-page load, so at most one such listener is live.
     */
    private void initScrollListener() {
        rvVideo.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Skips while the previous request's subscription is still live, so scrolling
                // during a request does not start overlapping page loads.
                if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
                    return;
                }
                long vid = 0;
                if (mShortVideoItems != null && !mShortVideoItems.isEmpty()) {
                    // the last video sits just before the loading item, or last once an empty page
                    // has taken the loading item away
                    int size = mShortVideoItems.size();
                    // The cast assumes that entry is a video. Its vid becomes the paging cursor,
                    // and 0 is used when the list is empty.
                    ShortVideoItem item = (ShortVideoItem) mShortVideoItems.get(mShortVideoItems.contains(mLoadingContent) ? size - 2 : size - 1).content;
                    vid = item.mShortVideo.vid;
                }
                // Requests the ten videos after vid; unlike getData, this does not re-read the
                // total.
                mLoadDataSubscription = HttpApiHelper.getShortVideoInstance()
                        .getUserShortVideos(mUid, 10, 0L, vid)
                        .flatMap(toShortVideoItem())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<ArrayList<MyShortVideoItem>>() {
                            @Override
                            public void call(ArrayList<MyShortVideoItem> shortVideoItems) {
                                // The footer is taken off first and put back after the new videos
                                // so it stays last; an empty page leaves it off, which ends
                                // paging.
                                mShortVideoItems.remove(mLoadingContent);
                                if (!shortVideoItems.isEmpty()) {
                                    for (ShortVideoItem videoItem : shortVideoItems) {
                                        mShortVideoItems.add(mTypeItemFactory.newItem(videoItem));
                                    }
                                    mShortVideoItems.add(mLoadingContent);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }, Throwable::printStackTrace);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of any running request so no callback touches the views after the
        // fragment is gone.
        unsubscribe(mLoadDataSubscription);
    }

    private void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_video;
    }
    @Override
    public boolean isOnEventBus() {
        // Answers true, marking this fragment as one that takes event-bus events for onEvent.
        return true;
    }
}
