/*
 * Shows one news item from the `News` passed in the arguments: the article detail, a few
 * recommended items and ads, and a paged comment list, all in one RecyclerView, with a bottom bar
 * for writing comments, collecting and sharing. `onViewCreated` reads the arguments and starts
 * `loadData`. `loadData` logs in anonymously, streams the detail, share info and recommendations
 * in a fixed order, and on completion loads the first comment page through `loadCommentList`.
 * Later comment pages come from the scroll listener, which is attached only while the server
 * returns a paging callback. Every loader mutates the shared `mTypeItems` list on the main thread
 * and then notifies `mAdapter`. Each request's `Subscription` doubles as a busy flag, and all of
 * them are released in `onDestroy`.
 */
package com.cynefen.news.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.dd.CircularProgressButton;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.google.gson.Gson;
import com.cynefen.common.config.AppConfig;
import com.cynefen.common.config.AppFlavor;
import com.cynefen.common.utils.AWTUtils;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.common.utils.Utils;
import com.cynefen.net.NewsApiManager;
import com.cynefen.net.utils.INewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.event.CollectEvent;
import com.cynefen.news.event.UnCollectEvent;
import com.cynefen.news.model.AdInNewsList;
import com.cynefen.news.model.CommentTitleModel;
import com.cynefen.news.model.FacebookADModel;
import com.cynefen.news.model.HistoryRecords;
import com.cynefen.news.model.News;
import com.cynefen.news.model.NewsComment;
import com.cynefen.news.model.NewsDetailContent;
import com.cynefen.news.model.NewsFactory;
import com.cynefen.news.model.NoCommentModel;
import com.cynefen.news.model.RecommendNews;
import com.cynefen.news.model.WebViewLoadComplete;
import com.cynefen.news.model.base.ImageAdRecommendModel;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.AdClickInfo;
import com.cynefen.news.netsdk.model.CollectResult;
import com.cynefen.news.netsdk.model.Share;
import com.cynefen.news.netsdk.model.comment.PostComment;
import com.cynefen.news.netsdk.model.commentlist.Comment;
import com.cynefen.news.netsdk.model.commentlist.NewsCommentList;
import com.cynefen.news.netsdk.model.goldsystem.GetGold;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newslist.Ad;
import com.cynefen.news.netsdk.model.request.RCollect;
import com.cynefen.news.netsdk.model.request.RNewsCommentList;
import com.cynefen.news.netsdk.model.request.RNewsDetail;
import com.cynefen.news.netsdk.model.request.RPostComment;
import com.cynefen.news.netsdk.model.request.RRecommendNewsList;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.news.widget.EndlessRecyclerOnScrollListener;
import com.cynefen.news.widget.IDestoryableHolder;
import com.cynefen.news.widget.LinearLayoutManagerWithSmoothScroller;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.utils.CommonUtils;
import com.tumblr.remember.Remember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.ItemContent;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;
import me.nereo.multi_image_selector.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

/**
 * Registers on the EventBus, because `isOnEventBus` returns true, so it receives
 * `WebViewLoadComplete` to reveal the list and can post collect events itself.
 */
public class NewsDetailFragment extends BaseFragment {
    public static final String PARAM_NEWS = "news";
    public static final String PARAM_REPLY_COMMENT = "comment";
    /**
     * When this argument is true, the list scrolls to the comments title once the first comment
     * page has loaded. `Bundle.getBoolean` yields false when the key is absent, as with the
     * one-argument factory.
     */
    private static final String PARAM_TO_COMMENT = "to_comment";
    @BindView(R.id.rvDetail)
    RecyclerView mRvDetail;

    @BindView(R.id.etComment)
    EditText mEtComment;
    @BindView(R.id.flToComment)
    FrameLayout mFlToComment;
    /**
     * Sent as the "resType" entry of the header map for the recommendation request. `setData`
     * replaces it from the arguments.
     */
    private String resType = RRecommendNewsList.TYPE_NEWS;

    @BindView(R.id.btnPostComment)
    CircularProgressButton mBtnPostComment;

    @BindView(R.id.tvError)
    TextView mTvError;

    @BindView(R.id.shimmer)
    FrameLayout mShimmer;

    @BindView(R.id.btnCollect)
    View mBtnFavorite;

    @BindView(R.id.btnShare)
    View mBtnShare;

    @BindView(R.id.tvCommentCount)
    TextView mTvCommentCount;

    @BindView(R.id.edit_bottom)
    View mBottom;
   @BindView(R.id.shadow_bottom)
    View mShadowBottom;

    /**
     * Created in `initView` but only attached by `getNewsComment`, and only when a response
     * carries a non-empty paging callback. An empty callback detaches it, which ends paging.
     */
    private EndlessRecyclerOnScrollListener mRecyclerOnScrollListener;

    /**
     * Read from the arguments in `setData`. Every loader below dereferences `mNews.getList()`, so
     * both must be non-null once loading starts.
     */
    private News mNews;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration mDecoration;
    private MultiTypeAdapter mAdapter;
    private TypeItemFactory mTypeItemFactory;
    /**
     * Backing list of `mAdapter`, which wraps this same instance, so every change must be followed
     * by `notifyDataSetChanged`. Intended order: detail, recommendations and ads, the comments
     * title, then comments or a `NoCommentModel` placeholder.
     */
    private ArrayList<TypeItem> mTypeItems;

    /**
     * A non-null subscription that is not yet unsubscribed means that request is still running.
     * `onLoadMore`, `onPostComment` and `onCollect` check this to refuse overlapping work.
     */
    private Subscription mCommentSubscription;
    private Subscription mDetailSubscription;
    private Subscription mPostCommentSubscription;
    private Subscription mCollectSubscription;
    private Subscription mAddRecordsSubscription;
    private Subscription mGoldCoinCommentSubscription;
    private Subscription mGoldCoinTenSubscription;

    /**
     * Paging token from the last comment response. It is null for the first page and is only
     * overwritten when a response carries a non-empty callback.
     */
    private String mCallBack;
    /**
     * Stays null until share info arrives. `onShare` needs its url to be non-empty.
     */
    private Share mShare;
    /**
     * Filled as a side effect of building the detail request, then handed to the share dialog. It
     * is still null if sharing happens before the detail request was built.
     */
    private String articleid;
    private int articletype;
    private Gson gson = new Gson();
    private INewsApiManager mNewsApiManager = NewsApiManager.getInstance();
    /**
     * Created lazily on the first `adClickInfo` call.
     */
    private SharepreferenceUtils sp;


    /**
     * Always stores `TYPE_VIDEO` as resType. No reply comment is stored, so `setReplyToComment`
     * does nothing, and `PARAM_TO_COMMENT` is absent, so it reads as false.
     */
    public static NewsDetailFragment newInstance(final News news) {

        Bundle args = new Bundle();
        args.putSerializable(PARAM_NEWS, news);
        args.putString("resType",RRecommendNewsList.TYPE_VIDEO);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * `comment` is optional and only stored when non-null. A null `resType` still falls back to
     * `TYPE_NEWS` in `setData`, because `Bundle.getString` with a default returns the default for
     * a null mapping.
     */
    public static NewsDetailFragment newInstance(
            final News news,
            final NewsComment comment,
            boolean toComment,String resType) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_NEWS, news);
        if (comment != null) {
            args.putSerializable(PARAM_REPLY_COMMENT, comment);
        }
        args.putBoolean(PARAM_TO_COMMENT, toComment);
        args.putString("resType",resType);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_news_detail;
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    /**
     * Builds the empty list and its adapter. `setData` and `loadData` then fill it, and views
     * bound here are used by them.
     */
    @Override
    protected void initView(final View view) {
        initType(mTvError);
        initType(mTvCommentCount);
        mBtnPostComment.setIndeterminateProgressMode(true);

        mLayoutManager = new LinearLayoutManagerWithSmoothScroller(getContext(), LinearLayoutManager.VERTICAL, false);

        mRvDetail.setLayoutManager(mLayoutManager);

        mTypeItems = new ArrayList<>();
        mTypeItemFactory = new TypeItemFactory.Builder().build();
        mAdapter = new MultiTypeAdapter(mTypeItems);
        mRvDetail.setAdapter(mAdapter);

        // `currentPage` is ignored. The next page is chosen by the `mCallBack` token instead, and
        // the result is appended through `addCommentData`.
        mRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(final int currentPage) {
                // Scrolling can fire this repeatedly, so a page request that is still running
                // suppresses new ones.
                if (mCommentSubscription != null && !mCommentSubscription.isUnsubscribed()) {
                    return;
                }
                Integer index = mNews.getList().index;
                mCommentSubscription = getNewsComment(index, mCallBack, String.valueOf(mNews.getList().placeid))
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(comments -> addCommentData(comments), Throwable::printStackTrace);
            }
        };

        // Sets the initial bar state: share visible, favorite hidden or shown by app flavor.
        hideFavorite();
        // Swaps the bottom bar between writing mode and normal mode. With focus, the field is
        // anchored left of the post button, the post button shows, and favorite and share go
        // INVISIBLE so they keep their space. Without focus, the field is anchored left of the
        // to-comment button again.
        mEtComment.setOnFocusChangeListener((v, hasFocus) -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtComment.getLayoutParams();
            layoutParams.addRule(
                    RelativeLayout.START_OF,
                    hasFocus ? R.id.btnPostComment : R.id.flToComment
            );
            mEtComment.requestLayout();
            mBtnPostComment.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            mFlToComment.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            hideFavorite();
            mBtnFavorite.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
            mBtnShare.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
            // The line above made favorite VISIBLE on focus loss, so the flavor rule is applied
            // again here to keep it hidden for FALLA and HABIBI.
            if (!hasFocus) {
                hideFavorite();
            }
        });
        // Dividers are keyed by each content class's position in `MultiTypePool`, which is its
        // view type. A class that is not registered gives -1 from `indexOf`.
        // `ImageAdRecommendModel` items get no divider here.
        mDecoration = ItemDecorations.vertical(getContext())
                .type(MultiTypePool.getContents().indexOf(RecommendNews.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(NewsComment.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(NewsDetailContent.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(NoCommentModel.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(CommentTitleModel.class), R.drawable.divider)
                .type(MultiTypePool.getContents().indexOf(FacebookADModel.class), R.drawable.divider)
                .create();
        mRvDetail.addItemDecoration(mDecoration);
    }

    /**
     * Always shows share. Favorite is GONE for the FALLA and HABIBI flavors and VISIBLE for any
     * other.
     */
    private void hideFavorite() {
        mBtnShare.setVisibility(View.VISIBLE);
        if (AppConfig.getInstance().getAppFlavor().equals(AppFlavor.FALLA) || AppConfig.getInstance().getAppFlavor().equals(AppFlavor.HABIBI)) {
            mBtnFavorite.setVisibility(View.GONE);
        } else {
            mBtnFavorite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the bundled typeface to a text view in normal style.
     */
    private void initType(TextView textview) {
        UIUtils.setTitleTypeFace(textview.getContext(), textview, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `setData` must run first so that `mNews` is set before `addHistoricalRecords` reads it
        // on a background thread.
        setData();
        addHistoricalRecords();
    }

    /**
     * Reads the arguments, sets the initial comment count, starts loading and reports a read
     * event.
     */
    private void setData() {
        if (getArguments() != null) {
            mNews = (News) getArguments().getSerializable(PARAM_NEWS);
            resType = getArguments().getString("resType", RRecommendNewsList.TYPE_NEWS);
        }
        // Without a news item or its list nothing can be requested, so the host activity is closed
        // instead.
        if (mNews == null && getActivity() != null) {
            getActivity().finish();
            return;
        }
        com.cynefen.news.netsdk.model.newslist.List itemData = mNews.getList();
        if (itemData == null && getActivity() != null) {
            getActivity().finish();
            return;
        }
        // This is the count from the list item. The detail response later overwrites the text with
        // its own count.
        if (itemData != null && itemData.comments > 0) {
            mTvCommentCount.setText(String.valueOf(itemData.comments));
        } else {
            mTvCommentCount.setVisibility(View.GONE);
        }
        // Starts the detail load and applies any reply target. It runs no animation itself.
        startAnimation();
        // The article type is reported as the parameter of the "read_news" analytics event.
        articletype = mNews.getList().articletype;
        Analytics.INSTANCE.newsEvent("read_news")
                .addParams(Analytics.KEY_NEWS_READ, String.valueOf(articletype))
                .report();
    }

    private void startAnimation() {
        loadData();
        setReplyToComment();
    }

    /**
     * After `start` milliseconds, slides the view up into place. The spring goes from 0 to 1, so
     * translationY = 48 - 48 × value: 48 at 0, 24 at 0.5 and 0 at rest.
     */
    private void springAnimation(final View view, long start) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can fire after the fragment is detached, so it stops then.
                if (isDetached()) {
                    return;
                }
                Spring spring = SpringSystem.create().createSpring();
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        super.onSpringUpdate(spring);

                        view.setTranslationY((float) (48.0 - (48.0) * spring.getCurrentValue()));
                    }
                });
                spring.setEndValue(1);
            }
        }, start);
    }

    /**
     * When the fragment was opened to reply to a comment, shows who is being replied to and opens
     * the keyboard.
     */
    private void setReplyToComment() {
        Serializable comment = null;
        if (getArguments() != null) {
            comment = getArguments().getSerializable(PARAM_REPLY_COMMENT);
        }
        if (comment != null) {
            NewsComment newsComment = (NewsComment) comment;
            Comment realComment = newsComment.getComment();
            mEtComment.setHint(getString(R.string.reply_comment_hint, realComment.nickname));
            // `onPostComment` reads this tag to get the reply target, and `resetEditText` clears
            // it.
            mEtComment.setTag(R.id.comment_reply, newsComment);

            // Delayed by 200 ms, presumably so the field is laid out before the keyboard request.
            mEtComment.postDelayed(() -> UIUtils.showKeyBoard(mEtComment), 200L);
        }
    }

    /**
     * Shows the shimmer placeholder while loading. The list stays INVISIBLE until
     * `onEvent(WebViewLoadComplete)` reveals it.
     */
    private void loadData() {
        mTvError.setVisibility(View.GONE);
        mShimmer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the list keeps its layout while hidden.
        mRvDetail.setVisibility(View.INVISIBLE);
        final String id = mNews.getList().articleId;
        // concat keeps the order fixed: detail first (placed at the top of the list), then share
        // info, then recommendations, and finally the comments title. A detail failure ends the
        // stream and shows the error text. A share failure becomes an empty Share, so onShare does
        // nothing. A recommendation failure yields an empty list. Comments are loaded only after all
        // three complete, so they land below the title.
        mDetailSubscription = AnymousUserManager.INSTANCE.login(getContext())
                .flatMap(new Func1<AnymousUser, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(final AnymousUser anymousUser) {
                        return Observable.concat(
                                getDetailObservable(),
                                mNewsApiManager.getNewsApiNoEncrypt()
                                        .getShareInfo(String.valueOf(id))
                                        .onErrorResumeNext(throwable -> Observable.just(new Share())),
                                getRecommendNewsListObservable(anymousUser)
                                        .onErrorResumeNext(throwable -> Observable.just(new ArrayList<com.cynefen.news.netsdk.model.newslist.List>()))
                        );
                    }
                })
                .doOnCompleted(() -> loadCommentList())
                .compose(RxUtils.errorTransform(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                            // Items arrive one at a time on the main thread and are told apart by
                            // runtime type.
                            if (o instanceof Share) {
                                mShare = (Share) o;
                            } else if (o instanceof NewsDetailContent) {
                                NewsDetailContent detailContent = (NewsDetailContent) o;
                                Integer collect = detailContent.newsDetail.collection;
                                // collection is unboxed here, so the response must contain it.
                                mBtnFavorite.setSelected(collect == RCollect.COLLECT);
                                // The detail is the first entry added, so it sits at the top of
                                // the list.
                                mTypeItems.add(mTypeItemFactory.newItem(detailContent));
                                Integer commentcount = detailContent.newsDetail.commentcount;
                                // Caps the badge text: a count of 150 shows "99 +", and 7 shows
                                // "7". A zero count leaves visibility as `setData` left it.
                                mTvCommentCount.setText(commentcount > 99 ? "99 +" : String.valueOf(commentcount));
                                if (commentcount > 0) {
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Anything that is neither `Share` nor `NewsDetailContent` is
                                // taken to be the recommendation list.
                                List<com.cynefen.news.netsdk.model.newslist.List> itemContents =
                                        (List<com.cynefen.news.netsdk.model.newslist.List>) o;
                                for (com.cynefen.news.netsdk.model.newslist.List itemContent : itemContents) {
                                    ItemContent content = NewsFactory.buildItem(itemContent);

                                    // Only `News` and `AdInNewsList` results are shown. Any other
                                    // content built by `NewsFactory` is dropped.
                                    if(content instanceof  News){
                                        mTypeItems.add(mTypeItemFactory.newItem(content));
                                    }
                                    // The ad model is chosen by the `data_type` of the first ad
                                    // entry: 1 gives `ImageAdRecommendModel`, and any other value
                                    // gives `FacebookADModel`.
                                    if(content instanceof AdInNewsList){
                                        Ad adData = itemContent.ad;
                                        if(adData.data.get(0).data_type==1){//图文类型
                                            mTypeItems.add(mTypeItemFactory.newItem(new ImageAdRecommendModel(adData)));
                                        }else {
                                            mTypeItems.add(mTypeItemFactory.newItem(new FacebookADModel(adData))) ;
                                        }

                                    }

                                }

                                // Added after the recommendations. `onToComment` scrolls to this
                                // title, and comment items are appended below it.
                                mTypeItems.add(mTypeItemFactory.newItem(new CommentTitleModel()));
                                mAdapter.notifyDataSetChanged();

                            }
                        },
                        error -> {
                            // On failure the shimmer and the list are both removed from view.
                            error.printStackTrace();
                            mShimmer.setVisibility(View.GONE);
                            mRvDetail.setVisibility(View.GONE);
                            // The reload text appears only when the error has a message. With an
                            // empty message the screen stays blank, with no retry target.
                            if (!TextUtils.isEmpty(error.getMessage())) {
                                mTvError.setVisibility(View.VISIBLE);
                                mTvError.setText(getString(R.string.format_reload_on_error, error.getMessage()));
                            }
                        },
                        () -> {
                            Log.d(TAG, "data complete");
                            mTvError.setVisibility(View.GONE);
                        }
                );
    }

    /**
     * Tapping the error text reruns the whole login, detail, share and recommendation chain.
     */
    @OnClick(R.id.tvError)
    void onError() {
        loadData();
    }

    /**
     * Loads the first comment page with the current token. `refreshData` replaces any earlier
     * comment items rather than appending.
     */
    private void loadCommentList() {
        mCommentSubscription = getNewsComment(mNews.getList().index, mCallBack, String.valueOf(mNews.getList().placeid))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        news -> refreshData(news),
                        Throwable::printStackTrace,
                        () -> {
                            // Scrolling waits until the comments exist, so the jump lands on a
                            // filled section.
                            if (getArguments() != null && getArguments().getBoolean(PARAM_TO_COMMENT)) {
                                onToComment();
                            }
                        }
                );
    }

    /**
     * Keeps a stored reading history under "historicalrecords_list" and fetches gold only for an
     * article that is not already in it.
     */
    private void addHistoricalRecords() {
        mAddRecordsSubscription = Observable.create((Subscriber<? super Boolean> subscriber) -> {
            HistoryRecords historyRecordsList = Storo.get("historicalrecords_list", HistoryRecords.class).execute();
            ArrayList<com.cynefen.news.netsdk.model.newslist.List> historyRecords = null;
            boolean isSame = false;
            if (historyRecordsList != null) {
                historyRecords = historyRecordsList.historyRecords;
                // Caps the history at 50 by dropping the oldest entry before adding. For example,
                // 50 stored entries that do not include this article become 49 and then 50 after
                // the append. If the article is stored, its old copy is also removed, leaving 49.
                if (historyRecords.size() >= 50) {
                    historyRecords.remove(0);
                }
                // Duplicates are found with `List.equals`, and at most one match is removed.
                for (int i = 0; i < historyRecords.size(); i++) {
                    com.cynefen.news.netsdk.model.newslist.List historyRecord = historyRecords.get(i);
                    if (historyRecord.equals(mNews.getList())) {
                        isSame = true;
                        historyRecords.remove(i);
                        break;
                    }
                }
            } else {
                historyRecordsList = new HistoryRecords(new ArrayList<>());
                historyRecords = new ArrayList<>();
            }
            // The current article always goes to the end, so the newest read is last.
            historyRecords.add(mNews.getList());
            historyRecordsList.setHistoryRecords(historyRecords);
            // The write runs asynchronously, and its result is only logged.
            Storo.put("historicalrecords_list", historyRecordsList).async(aBoolean -> Log.d("historicalrecords_list", "Result:" + String.valueOf(aBoolean)));
            // Emits true when the article was already in the history.
            subscriber.onNext(isSame);
            subscriber.onCompleted();

        }).subscribeOn(Schedulers.io())
                .subscribe(
                        isSame -> {
                            // Only a first read of this article counts toward the daily gold
                            // request.
                            if (!isSame) {
                                fetchGoldDetail();
                            }
                        }, e -> {
                            e.printStackTrace();
                        }
                );
    }
/**
 * Counts reads per day under "cahenews_year_month_year" as comma-joined millisecond timestamps and
 * asks for gold once on the tenth read of a day. A user who is not logged in completes with
 * nothing emitted or stored.
 */
private void fetchGoldDetail(){
    Observable.create(new Observable.OnSubscribe<String[]>() {
        @Override
        public void call(Subscriber<? super String[]> subscriber) {
            if (!UserManager.INSTANCE.isLogin()) {

                subscriber.onCompleted();
                return;
            }
            // The stored value is a comma-separated list of `currentTimeMillis` values, and
            // `Long.parseLong` throws on anything else.
            String year_month_year = com.tumblr.remember.Remember.getString("cahenews_year_month_year", "");
            List<String> list;
            if (!TextUtils.isEmpty(year_month_year)) {
                String[] split = year_month_year.split(",");
                // set when a stored timestamp is from another day, which clears the history
                boolean isSameDay = false;
                for (String s : split) {
                    long time = Long.parseLong(s);
                    if (!TimeUtils.isSameDay(time, System.currentTimeMillis())) {
                        isSameDay = true;
                        com.tumblr.remember.Remember.remove("cahenews_year_month_year");
                        break;
                    }
                }
                if (!isSameDay) {
                    // Emission happens before this read is appended. So nine stored timestamps,
                    // all from today, mean this is the tenth read. Later reads find ten or more
                    // and do not emit again.
                    if (split != null && split.length == 9) {
                        subscriber.onNext(split);
                    }
                }
                list = new ArrayList<>(Arrays.asList(split));
            } else {
                list = new ArrayList<>();
            }
            // Every logged-in call records the current time, whether or not anything was emitted.
            list.add(String.valueOf(System.currentTimeMillis()));
            String joinStr = com.cynefen.news.utils.TextUtils.joinStr(list, ",");
            com.tumblr.remember.Remember.putString("cahenews_year_month_year", joinStr);
            subscriber.onCompleted();
        }
    }).flatMap(new Func1<String[], Observable<GetGold>>() {
        @Override
        public Observable<GetGold> call(String[] history) {
            return NewsApiManager.getInstance()
                    .getUserApi()
                            .getGold(6);
        }
    }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(getGold -> {
            }, Throwable::printStackTrace);
}

    /**
     * Builds the detail request from the list item and the anonymous account, then wraps the
     * response data together with `mNews` as `NewsDetailContent`.
     */
    private Observable<NewsDetailContent> getDetailObservable() {
        return AnymousUserManager.INSTANCE.login(getContext())
                .flatMap(anymousUser -> {
                    RNewsDetail newsDetail = new RNewsDetail();
                    com.cynefen.news.netsdk.model.newslist.List list = mNews.getList();
                    //placeid,devid,index,articleid,account;
                    newsDetail.placeid = String.valueOf(list.placeid);
                    newsDetail.devid = CommonUtils.getDeviceId(getContext());
                    newsDetail.index = String.valueOf(list.index);
                    newsDetail.articleid = String.valueOf(list.articleId);
                    // Saved here because `onShare` needs the article id and only this request
                    // converts it.
                    articleid = newsDetail.articleid;
                    newsDetail.account = anymousUser.account;
                    // Header values for the detail call. `click_from` comes from how the item was
                    // opened.
                    HashMap<String, String> maps = new HashMap<>(3);
                    maps.put("placeid", String.valueOf(list.placeid));
                    maps.put("articleId", list.articleId);
                    maps.put("click_from", String.valueOf(mNews.getFromClick()));
                    return mNewsApiManager.getNewsApi(maps)
                            .getNewsDetail(newsDetail, list.traceId);
                })
                .map(modelNewsDetail -> {
                    return new NewsDetailContent(mNews, modelNewsDetail.data);
                })
                .compose(RxUtils.errorTransform(getContext()));
    }

    /**
     * Fetches one page of comments, up to 10 per page by `count`. `callback` is the paging token,
     * and null requests the first page. Each comment is emitted as a `NewsComment` tied to
     * `mNews`.
     */
    private Observable<NewsComment> getNewsComment(int index, String callback, String placeid) {
        RNewsCommentList newsComments = new RNewsCommentList();

        newsComments.articleid = String.valueOf(mNews.getList().articleId);
        newsComments.devid = CommonUtils.getDeviceId(getContext());
        newsComments.index = index;
        newsComments.callback = callback;
        newsComments.placeid = placeid;
        newsComments.count = 10;

        // note: no anymous
        return mNewsApiManager.getNewsApi()
                .getNewsCommentList(newsComments)
                .compose(RxUtils.errorTransform(getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(commentsModel -> {
                    // Runs on the main thread because it changes the RecyclerView's listeners. An
                    // empty callback means no further pages, so paging stops.
                    if (TextUtils.isEmpty(commentsModel.callback)) {
                        mRvDetail.removeOnScrollListener(mRecyclerOnScrollListener);
                    } else {
                        mCallBack = commentsModel.callback;
                        // Removing before adding keeps the listener registered once, even though
                        // every page response passes through here.
                        mRvDetail.removeOnScrollListener(mRecyclerOnScrollListener);
                        mRvDetail.addOnScrollListener(mRecyclerOnScrollListener);
                    }

                })
                .observeOn(Schedulers.io())
                .flatMapIterable(new Func1<NewsCommentList, Iterable<Comment>>() {
                    // The response is flattened into single comments on the io thread, and
                    // `toList()` in the callers collects them back into one page.
                    @Override
                    public Iterable<Comment> call(NewsCommentList commentsModel) {
                        return commentsModel.comments;
                    }
                })
                .map(comment -> new NewsComment(comment, mNews))
                .compose(RxUtils.errorTransform(getContext()));

    }


    /**
     * Requests up to three recommended items for the same article and place. The resType header
     * distinguishes news and video requests.
     */
    private Observable<List<com.cynefen.news.netsdk.model.newslist.List>> getRecommendNewsListObservable(AnymousUser anymousUser) {
        RRecommendNewsList newsList = new RRecommendNewsList();
        com.cynefen.news.netsdk.model.newslist.List list = mNews.getList();
        newsList.articleid = list.articleId;
        newsList.placeid = list.placeid;
        newsList.articletype = String.valueOf(list.articletype);
        newsList.deviceid = CommonUtils.getDeviceId(getContext());
        newsList.getcount = 3;
        newsList.account = anymousUser.account;

        HashMap<String, String> maps = new HashMap<>();
        maps.put("resType",resType);
        // This event is reported when the observable is built, not when the request actually runs.
        Analytics.INSTANCE.newsEvent("get_news_list")
                .addParams(Analytics.KEY_NEWS_CLASS, String.valueOf(list.placeid))
                .report();
        return mNewsApiManager.getNewsApi(maps)
                .getRecommendNewsList(newsList)
                .map(recommendNewsListModel -> recommendNewsListModel.data.list)
                .compose(RxUtils.errorTransform(getContext()));

    }
    /**
     * Builds the ad-click payload from the given values, the stored "country_code" and the
     * advertising ids held in `LiveLibsConstants`. It is serialized to JSON with Gson and
     * URL-encoded for use as a single parameter.
     */
    public String adClickInfo(int country_code,String session,int advertising_spam) {
        if (sp==null){
            sp=new SharepreferenceUtils(getContext());
        }
        AdClickInfo adClickInfo = Utils.getAdClickInfo(getContext(), country_code, sp.getString("country_code", ""), session, LiveLibsConstants.advertising_id, LiveLibsConstants.sha1_advertising_id, LiveLibsConstants.sha1_android_id,advertising_spam);
        String encode = Utils.toURLEncoded(gson.toJson(adClickInfo));
        return encode;
    }



    @Override
    public void onDestroy() {
        // Only holders of the children currently attached to the RecyclerView are destroyed.
        // Recycled holders are not reached by this loop.
        for (int index = 0; index < mRvDetail.getChildCount(); index++) {
            View childAt = mRvDetail.getChildAt(index);
            RecyclerView.ViewHolder viewHolder = mRvDetail.getChildViewHolder(childAt);
            if (viewHolder instanceof IDestoryableHolder) {
                ((IDestoryableHolder) viewHolder).destroy();
            }
        }
        // Pending requests are dropped so their callbacks no longer update views of a destroyed
        // fragment.
        super.onDestroy();
        if (mCommentSubscription != null) {
            mCommentSubscription.unsubscribe();
        }
        if (mDetailSubscription != null) {
            mDetailSubscription.unsubscribe();
        }
        if (mPostCommentSubscription != null) {
            mPostCommentSubscription.unsubscribe();
        }
        if (mCollectSubscription != null) {
            mCollectSubscription.unsubscribe();
        }
        if (mAddRecordsSubscription != null && !mAddRecordsSubscription.isUnsubscribed()) {
            mAddRecordsSubscription.unsubscribe();
        }
        if (mGoldCoinCommentSubscription != null && mGoldCoinCommentSubscription.isUnsubscribed()) {
            mGoldCoinCommentSubscription.unsubscribe();
        }
        if (mGoldCoinTenSubscription != null && mGoldCoinTenSubscription.isUnsubscribed()) {
            mGoldCoinTenSubscription.unsubscribe();
        }
        // Stops any running view animations on the bottom bar and placeholder.
        mShimmer.clearAnimation();
        mBtnFavorite.clearAnimation();
        mFlToComment.clearAnimation();
        mBottom.clearAnimation();
        mBtnShare.clearAnimation();
    }

    /**
     * Posts the typed text as a new comment, or as a reply when a reply target is tagged on the
     * field. It then reloads the first comment page and bumps the count badge.
     */
    @OnClick(R.id.btnPostComment)
    public void onPostComment() {
        Analytics.INSTANCE.event("news_comment");
        // Posting is refused while a post, the detail load or any comment page is still running.
        // This keeps the comment list from being rebuilt by two requests at once.
        if (mPostCommentSubscription != null && !mPostCommentSubscription.isUnsubscribed()) {
            return;
        }

        if (mDetailSubscription != null && !mDetailSubscription.isUnsubscribed()) {
            return;
        }

        if (mCommentSubscription != null && !mCommentSubscription.isUnsubscribed()) {
            return;
        }

        // Progress 0 is the button's idle state. Any other value means a previous post is still
        // showing its spinner, success or error state.
        if (mBtnPostComment.getProgress() != 0) {
            return;
        }

        if (TextUtils.isEmpty(mEtComment.getText().toString())) {
            return;
        }

        // 50 shows the spinner, since indeterminate mode was enabled in `initView`.
        mBtnPostComment.setProgress(50);
        NewsComment replyComment = null;
        // Set either by `setReplyToComment` or by tapping a comment in `setCommentListener`.
        if (mEtComment.getTag(R.id.comment_reply) != null) {
            replyComment = (NewsComment) mEtComment.getTag(R.id.comment_reply);

        }
        final NewsComment finalReplayComment = replyComment;

        mPostCommentSubscription = AnymousUserManager.INSTANCE.login(getContext())
                .flatMap(new Func1<AnymousUser, Observable<PostComment>>() {
                    @Override
                    public Observable<PostComment> call(AnymousUser anymousUser) {
                        com.cynefen.news.netsdk.model.newslist.List list = mNews.getList();

                        RPostComment postComment = new RPostComment();
                        //account,articleid,comment,devid,placeid;
                        postComment.account = anymousUser.account;
                        postComment.articleid = list.articleId;
                        postComment.comment = mEtComment.getText().toString();
                        postComment.devid = CommonUtils.getDeviceId(getContext());
                        postComment.placeid = String.valueOf(list.placeid);
                        // `commentid` is only filled for replies. Leaving it unset posts a
                        // top-level comment.
                        if (finalReplayComment != null) {
                            Comment realComment = finalReplayComment.getComment();
                            if (realComment != null) {
                                postComment.commentid = String.valueOf(realComment.commentid);
                            }
                        }
                        // Passes an empty traceId when the news or its list is missing.
                        String traceId=mNews!=null&&mNews.getList()!=null?mNews.getList().traceId:"";
                        return mNewsApiManager.getNewsApi()
                                .postComment(postComment,traceId);
                    }

                }).flatMap(new Func1<PostComment, Observable<List<NewsComment>>>() {
                    @Override
                    public Observable<List<NewsComment>> call(PostComment postComment) {
                        Integer index = mNews.getList().index;
                        Integer placeid = mNews.getList().placeid;
                        return getNewsComment(index, null, String.valueOf(placeid)).toList();
                    }
                })
                .compose(RxUtils.errorTransform(getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        commentList -> refreshData(commentList),
                        error -> {
                            error.printStackTrace();
                            // -1 is the error state. It is shown for one second, then the button
                            // returns to idle so the user can retry.
                            mBtnPostComment.setProgress(-1);
                            mBtnPostComment.postDelayed(() -> mBtnPostComment.setProgress(0), 1000L);
                        },
                        () -> {
                            if (UserManager.INSTANCE.isLogin())
                                AWTUtils.getInstance().uploadEvent("s_comment", UserManager.INSTANCE.getUserId(), 1);
                            try {
                                // Adds one to the badge text: "" becomes 1 and "7" becomes 8. A
                                // capped "99 +" fails to parse, and the exception is caught,
                                // leaving the badge unchanged.
                                String pre = mTvCommentCount.getText().toString();
                                int commentCount = TextUtils.isEmpty(pre) ? 0 : Integer.parseInt(pre);
                                mTvCommentCount.setText(String.valueOf(commentCount + 1));
                                mTvCommentCount.setVisibility(View.VISIBLE);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // 100 is the success state. After one second the field is reset, and
                            // 200 ms later the to-comment button is clicked through its bound
                            // handler, scrolling to the comments title.
                            mBtnPostComment.setProgress(100);
                            mBtnPostComment.postDelayed(() -> {
                                mBtnPostComment.setProgress(0);
                                resetEditText();
                                mFlToComment.postDelayed(() -> {
                                    mFlToComment.performClick();
                                }, 200L);
                            }, 1000L);
                            fetchGoldComment();
                        }
                );

    }

    private void fetchGoldComment() {
    }


    /**
     * Leaves writing mode and drops any reply target.
     */
    private void resetEditText() {
        // Clearing focus first lets the focus listener restore the normal bottom bar.
        mEtComment.clearFocus();
        mEtComment.setText(null);
        mEtComment.setTag(R.id.comment_reply, null);
        mEtComment.setHint(getString(R.string.write_comment_hint));
        // Focus moves to the list so the field does not take it back.
        mRvDetail.requestFocus();
        UIUtils.hideSoftInput(getContext(), mEtComment);
    }

    /**
     * Replaces every comment and placeholder item with this page. The detail, recommendations and
     * title stay in place.
     */
    private void refreshData(List<NewsComment> commentList) {
        Iterator<TypeItem> iterator = mTypeItems.iterator();
        while (iterator.hasNext()) {
            TypeItem next = iterator.next();
            if (next.content instanceof NewsComment) {
                iterator.remove();
            }

            if (next.content instanceof NoCommentModel) {
                iterator.remove();
            }
        }
        // An empty page shows a single `NoCommentModel` placeholder instead of comments.
        if (commentList.isEmpty()) {
            mTypeItems.add(mTypeItemFactory.newItem(new NoCommentModel()));
        } else {
            for (NewsComment newsComment : commentList) {
                setCommentListener(newsComment);
                TypeItem typeItem = mTypeItemFactory.newItem(newsComment);
                mTypeItems.add(typeItem);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a further page below the existing comments, removing the placeholder first. A null
     * page changes nothing.
     */
    private void addCommentData(List<NewsComment> commentList) {
        if (commentList == null) {
            return;
        }
        Iterator<TypeItem> iterator = mTypeItems.iterator();
        while (iterator.hasNext()) {
            TypeItem next = iterator.next();
            if (next.content instanceof NoCommentModel) {
                iterator.remove();
            }
        }
        // Each comment gets the reply click handler before it is shown.
        for (NewsComment newsComment : commentList) {
            setCommentListener(newsComment);
            TypeItem typeItem = mTypeItemFactory.newItem(newsComment);
            mTypeItems.add(typeItem);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping a comment makes it the reply target, using the same tag that `onPostComment` reads,
     * and opens the keyboard.
     */
    private void setCommentListener(NewsComment newsComment) {
        newsComment.setOnClickListener(v -> {
            UIUtils.showKeyBoard(mEtComment);

            Comment realComment = newsComment.getComment();
            mEtComment.setHint(getString(R.string.reply_comment_hint, realComment.nickname));
            mEtComment.setTag(R.id.comment_reply, newsComment);

        });
    }

    /**
     * Scrolls to the first comments title. If the title is not in the list yet, for example before
     * recommendations arrive, nothing happens.
     */
    @OnClick(R.id.flToComment)
    void onToComment() {
        final int size = mTypeItems.size();
        for (int index = 0; index < size; index++) {
            ItemContent itemContent = mTypeItems.get(index).content;
            if (itemContent instanceof CommentTitleModel) {
                mRvDetail.smoothScrollToPosition(index);
                break;
            }
        }
    }


    /**
     * Returns true when the press was used to leave writing mode. The host must call this itself
     * and handle the press only on false.
     */
    public boolean onBackPressed() {
        if (mEtComment.hasFocus()) {
            resetEditText();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the share dialog with the title, image and url from the share response, plus the login
     * state and article id.
     */
    @OnClick(R.id.btnShare)
    void onShare() {

        // A null `mShare`, or one without a url, leaves the button with no effect.
        if (mShare != null && !TextUtils.isEmpty(mShare.url)) {

            LiveLibsShareDialog shareDialog = new LiveLibsShareDialog(getActivity(), mShare.img, mShare.title, mShare.url, UserManager.INSTANCE.isLogin(), articleid);
            shareDialog.showMore(false, false);
            shareDialog.show();
        }

    }

    /**
     * Toggles the article's collected state on the server and announces the new state over the
     * EventBus.
     */
    @OnClick(R.id.btnCollect)
    void onCollect() {
        Analytics.INSTANCE.event("news_far");
        if (mCollectSubscription != null && !mCollectSubscription.isUnsubscribed()) {
            return;
        }
        if (mNews == null) {
            return;

        }
        mCollectSubscription = AnymousUserManager.INSTANCE.login(getContext())
                .flatMap(new Func1<AnymousUser, Observable<CollectResult>>() {
                    @Override
                    public Observable<CollectResult> call(AnymousUser anymousUser) {
                        RCollect collect = new RCollect();
                        //type,account,articleid,devid;
                        collect.type = mBtnFavorite.isSelected() ? RCollect.UN_COLLECT : RCollect.COLLECT;
                        collect.account = anymousUser.account;
                        collect.articleid = mNews.getList().articleId;
                        collect.devid = CommonUtils.getDeviceId(getContext());
                        String traceId=mNews!=null&&mNews.getList()!=null?mNews.getList().traceId:"";
                        return mNewsApiManager.getNewsApi()
                                .collect(collect,traceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        result -> {
                            // The button flips only when the server returns code 0. Any other code
                            // leaves it as it was, without a message.
                            if (result.code == 0) {
                                mBtnFavorite.setSelected(!mBtnFavorite.isSelected());
                                if (mBtnFavorite.isSelected()) {
                                    // The event matches the state after the flip, so listeners see
                                    // a collect right after a successful collect.
                                    EventBus.getDefault().post(new CollectEvent(mNews, null));
                                } else {
                                    EventBus.getDefault().post(new UnCollectEvent(mNews, null));
                                }
                            }
                        },
                        error -> {
                            error.printStackTrace();
                            Toast.makeText(getActivity(), R.string.error_collect, Toast.LENGTH_SHORT).show();
                        }
                );
    }

    /**
     * Lets the host redraw the list after changing items it shares with this fragment.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fades out the loading placeholder and shows the list once the article web view reports it
     * has loaded.
     */
    @Subscribe
    public void onEvent(WebViewLoadComplete complete) {
        // Events from other screens are ignored. Only the web view built with this fragment's
        // context counts.
        if (complete.mContext == getContext()) {
            mShimmer.animate().alpha(0F).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mShimmer.setVisibility(View.GONE);
                    // The placeholder is removed from its parent after the 300 ms fade, so it
                    // cannot cover the list afterwards.
                    if (mShimmer.getParent() != null) {
                        ((ViewGroup) mShimmer.getParent()).removeView(mShimmer);
                    }
                    mRvDetail.setVisibility(View.VISIBLE);
                }
            }).start();
            // The list fades in over 300 ms after a 300 ms delay, which starts it as the
            // placeholder fade ends.
            mRvDetail.animate().alpha(1F).setStartDelay(300).setDuration(300).start();

        }
    }
}
