/*
 * Hosts the screen where the user selects and reorders news channels, then saves the choice.
 * initView loads the menu set from NavMenuCache, caches a copy, and shows it in a ChannelAdapter
 * wrapped by a drag-and-drop manager. The FAB toggles edit mode through changeEditMode; pressing
 * it again after changes morphs it into a scroll view, where startSet sends the new order to the
 * server while addResultMenu replays the chosen channels one by one. The save result is zipped
 * with the replay's end signal on mAnimationSubject, so the success Snackbar waits for the replay,
 * or a two-second timeout, before the activity finishes.
 */
package com.cynefen.news.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.konifar.fab_transformation.FabTransformation;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.adapter.ChannelAdapter;
import com.cynefen.news.cache.NavMenuCache;
import com.cynefen.news.constant.Keys;
import com.cynefen.news.event.CheckedMenu;
import com.cynefen.news.event.RefreshMenu;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.netsdk.model.menus.Menus;
import com.cynefen.news.netsdk.model.request.RSetMenus;
import com.cynefen.news.netsdk.model.setmenus.SetMenu;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.cynefen.utils.CommonUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.LineSpinFadeLoaderIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

import st.lowlevel.storo.Storo;

/**
 * Implements the drag listener only to hide the FAB while a row is dragged and show it again
 * afterwards; the other two callbacks are empty.
 */
public class ChannelEditActivity extends BaseActivity implements RecyclerViewDragDropManager.OnItemDragEventListener {
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.sl_progresss)
    ScrollView mScrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingActionButton;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.progress_frame)
    LinearLayout mFrameProgress;
    /**
     * Adapter wrapped by the drag-drop manager; it is what mRv holds and what onDestroy releases.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * The two decorations are swapped on mRv by onDone and onBackPressed as edit mode toggles.
     */
    private RecyclerView.ItemDecoration mEditDecoration;
    private VerticalItemDecoration mNormalDecoration;
    private Subscription mGetDataSubscription;
    private ChannelAdapter mChannelAdapter;
    private Menus mMenus;
    /**
     * Besides being cancelled in onDestroy, this save subscription is checked in onDone to ignore
     * taps while a save is still running.
     */
    private Subscription mSetDataSubscription;
    /**
     * Carries the end-of-replay signal from addResultMenu to the zip in startSet; being a
     * ReplaySubject, it hands an already emitted true to a subscriber that arrives later.
     */
    private ReplaySubject<Boolean> mAnimationSubject = ReplaySubject.create();

    public static void start(Context context) {
        Intent intent = new Intent(context, ChannelEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_chanel;
    }

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);
        mFloatingActionButton.hide();
        // The FAB starts hidden and appears 500 ms after the view is set up.
        mFloatingActionButton.postDelayed(() -> mFloatingActionButton.show(), 500);
        mRv.setLayoutManager(new LinearLayoutManagerEx(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.attachRecyclerView(mRv);
        // Makes the manager ask the adapter whether an item may be dropped at a given position.
        mRecyclerViewDragDropManager.setCheckCanDropEnabled(true);
        mRecyclerViewDragDropManager.setOnItemDragEventListener(this);
        // Both decorations draw the same divider for view type -1 and differ only for type 0.
        mEditDecoration = ItemDecorations.vertical(this)
                .type(0, R.drawable.divider_in_edit_channel)
                .type(-1, R.drawable.divider_in_edit_channel_2)
                .create();
        mNormalDecoration = ItemDecorations.vertical(this)
                .type(0, R.drawable.divider)
                .type(-1, R.drawable.divider_in_edit_channel_2)
                .create();
        mRv.addItemDecoration(mNormalDecoration);
        // Loading runs on the IO scheduler, so the cache write in doOnNext also happens there,
        // before the result reaches the main thread.
        mGetDataSubscription = NavMenuCache.INSTANCE.getNavMenu()
                .doOnNext(menus -> {
                    // Copies the loaded menus into a new object marked checked and stores it under
                    // the cache key for two days; the write is asynchronous and its result is only
                    // logged.
                    Menus menus1 = new Menus();
                    menus1.checked = true;
                    menus1.app_ad = menus.app_ad;
                    menus1.menus = menus.menus;
                    menus1.recomments = menus.recomments;
                    menus1.ver = menus.ver;
                    menus1.clientMenu = menus.clientMenu;
                    menus1.isnew = menus.isnew;
                    Storo
                            .put("http_main_menu_v3", menus1)
                            .setExpiry(2L, TimeUnit.DAYS)
                            .async(b -> {
                                Log.d("Cache TEST", "http_main_menu_v3 Cache Result:" + b);
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(menus -> {
                    mMenus = menus;
                    // Other components receive the loaded menus through the CheckedMenu event
                    // before the list is built.
                    EventBus.getDefault().post(new CheckedMenu(mMenus));
                    mChannelAdapter = new ChannelAdapter(mMenus);
                    mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mChannelAdapter);      // wrap for dragging
                    DraggableItemAnimator animator = new DraggableItemAnimator();
                    mRv.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
                    mRv.setItemAnimator(animator);
                }, e -> {
                    // On failure only a toast appears; mChannelAdapter stays null, so onDone does
                    // nothing and back closes the screen normally.
                    e.printStackTrace();
                    Toast.makeText(this, R.string.data_load_error, Toast.LENGTH_SHORT).show();
                });

    }

    @Override
    protected void onDestroy() {
        // Releases the drag manager, detaches the animator and adapter from mRv, then releases the
        // wrapper chain; both subscriptions are cancelled so their callbacks no longer run, and
        // the animation subject is completed.
        super.onDestroy();
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }
        if (mRv != null) {
            mRv.setItemAnimator(null);
            mRv.setAdapter(null);
            mRv = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        if (mGetDataSubscription != null) {
            mGetDataSubscription.unsubscribe();
        }
        if (mSetDataSubscription != null) {
            mSetDataSubscription.unsubscribe();
        }
        mAnimationSubject.onCompleted();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow follows the same path as back, so it also leaves edit mode first.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Before the menus load there is no adapter, and back just closes the screen.
        if (mChannelAdapter == null) {
            super.onBackPressed();
            return;
        }
        // In edit mode, back undoes what onDone did on entering it: edit icon, normal dividers,
        // FAB slid back to x 0, and the preview hint, without sending anything to the server.
        if (mChannelAdapter.isEdit()) {
            mFloatingActionButton.setImageResource(R.drawable.ic_mode_edit_white_24dp);
            mRv.removeItemDecoration(mEditDecoration);
            mRv.addItemDecoration(mNormalDecoration);
            mFloatingActionButton.animate().translationX(0).setInterpolator(new LinearOutSlowInInterpolator()).start();
            changeEditMode(false);
            mTvHint.setText(R.string.channel_preview_hint);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemDragStarted(int position) {
        mFloatingActionButton.hide();
    }

    @Override
    public void onItemDragPositionChanged(int fromPosition, int toPosition) {
    }

    @Override
    public void onItemDragMoveDistanceUpdated(int offsetX, int offsetY) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        mFloatingActionButton.show();
    }

    @OnClick(R.id.fab)
    void onDone(View view) {
        // menus not loaded yet
        if (mChannelAdapter == null) {
            return;
        }

        FloatingActionButton fab = (FloatingActionButton) view;
        // Entering edit mode: done icon, edit dividers, and the FAB slides right by the screen
        // width minus 108 dp.
        if (!mChannelAdapter.isEdit()) {
            fab.setImageResource(R.drawable.ic_done_white_24dp);
            mRv.removeItemDecoration(mNormalDecoration);
            mRv.addItemDecoration(mEditDecoration);
            // For example, on a 1080 px wide screen where dp2px gives 324 for 108 dp, the FAB
            // moves 756 px.
            int translateX = getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(this, 108);
            mFloatingActionButton.animate().translationX(translateX).setDuration(300).setInterpolator(new LinearOutSlowInInterpolator()).start();
            changeEditMode(true);
            mTvHint.setText(R.string.channel_drag_hint);
        } else {
            // Saving happens only if the adapter reports edits; otherwise the tap routes through
            // onBackPressed, which just leaves edit mode.
            if (mChannelAdapter.isEdited()) {
                // A save that is still running ignores further taps.
                if (mSetDataSubscription != null && !mSetDataSubscription.isUnsubscribed()) {
                    return;
                }
                // The previous subject is completed and replaced, so this save waits for a fresh
                // end-of-replay signal rather than one replayed from an earlier attempt.
                mAnimationSubject.onCompleted();
                mAnimationSubject = ReplaySubject.create();
                // The FAB morphs into mScrollView over 500 ms; only when that ends does the
                // request start and the replay begin in the emptied progress frame.
                FabTransformation.with(mFloatingActionButton).duration(500).setListener(new FabTransformation.OnTransformListener() {
                    @Override
                    public void onStartTransform() {
                    }

                    @Override
                    public void onEndTransform() {
                        // Because the subject replays its value, it does not matter whether the
                        // replay finishes before or after startSet's zip subscribes to it.
                        startSet();
                        mFrameProgress.removeAllViews();
                        ChannelEditActivity.this.generateMenus(mChannelAdapter.getMenus());
                    }
                }).transformTo(mScrollView);
            } else {
                onBackPressed();
            }
        }
    }

    private void startSet() {
        // first holds the channel list and second the recommended list as the adapter reports
        // them; both go to the server unchanged.
        Pair<ArrayList<String>, ArrayList<String>> result = mChannelAdapter.getResult();
        final ArrayList<String> menu = result.first;
        final ArrayList<String> recomments = result.second;
        // The chain runs an anonymous login, then the setMenu request with account and device id,
        // then a cache write, then a zip with mAnimationSubject. The result passes on only once
        // the replay has emitted true; if that takes over two seconds, the timeout error is
        // replaced by true. With 5 channels the replay signals after about 6 × 100 ms = 600 ms;
        // with 20 or more, the 100 ms steps alone reach 2.1 s and the timeout releases it.
        mSetDataSubscription = AnymousUserManager.INSTANCE.login(this)
                .flatMap(new Func1<AnymousUser, Observable<SetMenu>>() {
                    @Override
                    public Observable<SetMenu> call(AnymousUser user) {
                        RSetMenus mRSetMenus = new RSetMenus();
                        mRSetMenus.account = user.account;
                        mRSetMenus.devid = CommonUtils.getDeviceId(ChannelEditActivity.this);
                        mRSetMenus.menus = menu;
                        mRSetMenus.recomments = recomments;
                        return NewsApiManager
                                .getInstance()
                                .getNewsApi()
                                .setMenu(mRSetMenus);
                    }
                })
                .map(setMenu -> {
                    // The server response itself is unused. The new cache entry combines the
                    // adapter's lists with the ad, version and clientMenu of the loaded mMenus,
                    // clears isnew, and is written synchronously on the IO thread.
                    Menus menus = new Menus();
                    menus.checked = true;
                    menus.app_ad = mMenus.app_ad;
                    menus.menus = mChannelAdapter.getMenus();
                    menus.recomments = mChannelAdapter.getRecomments();
                    menus.ver = mMenus.ver;
                    menus.clientMenu = mMenus.clientMenu;
                    menus.isnew = false;
                    Log.d("falla", "startSet: " + Storo
                            .put("http_main_menu_v3", menus)
                            .setExpiry(2L, TimeUnit.DAYS)
                            .execute());
                    return menus;
                })
                .zipWith(mAnimationSubject
                                .timeout(2, TimeUnit.SECONDS)
                                .onErrorResumeNext(e -> Observable.just(true)),
                        (menus, b) -> menus
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(menus -> {
                    menus.isnew = false;
                    menus.checked = true;
                    // Other components receive the saved menus through RefreshMenu; the scroll
                    // view then morphs back into the FAB, and the activity finishes when the
                    // success Snackbar is dismissed.
                    EventBus.getDefault().post(new RefreshMenu(menus));
                    FabTransformation.with(mFloatingActionButton)
                            .setListener(new FabTransformation.OnTransformListener() {
                                @Override
                                public void onStartTransform() {

                                }

                                @Override
                                public void onEndTransform() {
                                    Snackbar.make(mRv, R.string.channel_edit_success, Snackbar.LENGTH_SHORT)
                                            .setCallback(new Snackbar.Callback() {
                                                @Override
                                                public void onDismissed(Snackbar snackbar, int event) {
                                                    super.onDismissed(snackbar, event);
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                            })
                            .transformFrom(mScrollView);
                }, e -> {
                    // On failure the progress view turns back into the FAB. The adapter is still
                    // in edit mode, so 350 ms later the FAB is put back at the edit-mode offset,
                    // computed as in onDone.
                    e.printStackTrace();
                    Toast.makeText(this, R.string.data_load_error, Toast.LENGTH_SHORT).show();
                    FabTransformation.with(mFloatingActionButton).transformFrom(mScrollView);
                    int translateX = getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(this, 108);
                    mFloatingActionButton.postDelayed(() -> {
                        mFloatingActionButton.setTranslationX(translateX);
                    }, 350);
                });


    }

    private void changeEditMode(boolean isEdit) {
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animate = new ArrayList<>(mRv.getChildCount());
        // Only the rows currently attached to mRv are animated; dividers are skipped.
        for (int i = 0; i < mRv.getChildCount(); i++) {
            ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) mRv.getChildViewHolder(mRv.getChildAt(i));
            if (holder == null || holder.isDivider) {
                continue;
            }
            // Unselected rows hide their checkmark; selected rows show it and, unless special, the
            // drag handle.
            if (holder.isNotSelected) {
                holder.mIvChecked.setVisibility(View.INVISIBLE);
            } else {
                if (!holder.isSpecial) {
                    holder.mDragHandle.setVisibility(View.VISIBLE);
                }
                holder.mIvChecked.setVisibility(View.VISIBLE);
            }
            // Entering slides the checkmark, title, icon and new-badge in from 48 dp to 0 and
            // fades the handle in; leaving reverses both.
            if (isEdit) {
                animate.add(ObjectAnimator.ofFloat(holder.mIvChecked, View.TRANSLATION_X, UIUtils.dp2px(this, 48), 0));
                animate.add(ObjectAnimator.ofFloat(holder.mTextView, View.TRANSLATION_X, UIUtils.dp2px(this, 48), 0));
                animate.add(ObjectAnimator.ofFloat(holder.mIvIcon, View.TRANSLATION_X, UIUtils.dp2px(this, 48), 0));
                animate.add(ObjectAnimator.ofFloat(holder.mTvNewMask, View.TRANSLATION_X, UIUtils.dp2px(this, 48), 0));
                if (!holder.isNotSelected) {
                    animate.add(ObjectAnimator.ofFloat(holder.mDragHandle, View.ALPHA, 0f, 1f));
                }
            } else {
                animate.add(ObjectAnimator.ofFloat(holder.mIvChecked, View.TRANSLATION_X, 0, UIUtils.dp2px(this, 48)));
                animate.add(ObjectAnimator.ofFloat(holder.mTextView, View.TRANSLATION_X, 0, UIUtils.dp2px(this, 48)));
                animate.add(ObjectAnimator.ofFloat(holder.mIvIcon, View.TRANSLATION_X, 0, UIUtils.dp2px(this, 48)));
                animate.add(ObjectAnimator.ofFloat(holder.mTvNewMask, View.TRANSLATION_X, 0, UIUtils.dp2px(this, 48)));
                if (!holder.isNotSelected) {
                    animate.add(ObjectAnimator.ofFloat(holder.mDragHandle, View.ALPHA, 1f, 0));
                }
            }
        }
        animatorSet.playTogether(animate);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearOutSlowInInterpolator());
        animatorSet.start();
        // The adapter's edit flag changes only when the 300 ms animation ends, so isEdit() reports
        // the old mode until then.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mChannelAdapter.setEdit(isEdit);
            }
        });
    }

    private void generateMenus(List<Menu> menus) {
        // Starts the one-by-one replay at the first channel.
        addResultMenu(0, menus);
    }

    /**
     * Adds one row per call and schedules the next call 100 ms later, so n channels take about n ×
     * 100 ms before the spinner appears; each call scrolls to the bottom to keep the newest row in
     * view.
     */
    private void addResultMenu(int index, List<Menu> menus) {

        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        // Past the last channel, or at once for an empty list, a 24 dp white spinner with 16 dp
        // margins is added, and 100 ms later true is sent to mAnimationSubject.
        if (index == menus.size()) {
            AVLoadingIndicatorView progressBar = new AVLoadingIndicatorView(this);
            progressBar.setIndicatorColor(Color.WHITE);
            progressBar.setIndicator(new LineSpinFadeLoaderIndicator());
            LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(this, 24), UIUtils.dp2px(this, 24));
            progressLayoutParams.topMargin = progressLayoutParams.bottomMargin = UIUtils.dp2px(this, 16);
            progressLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mFrameProgress.addView(progressBar, progressLayoutParams);
            progressBar.show();
            mScrollView.postDelayed(() -> {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                mAnimationSubject.onNext(true);
            }, 100);
        } else {
            Menu menu = menus.get(index);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_channel_2, mFrameProgress, false);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTitle.setText(menu.name);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            AppCompatImageView ivIcon = (AppCompatImageView) itemView.findViewById(R.id.ivIcon);
            // Channels with no entry in Keys.MENU_RES fall back to the for_you drawable.
            Integer integer = Keys.MENU_RES.get(menu.id);
            ivIcon.setImageResource(integer == null ? R.drawable.for_you : integer);
            mFrameProgress.addView(itemView);
            // Each row starts transparent and fades in over 200 ms.
            itemView.setAlpha(0.f);
            itemView.animate()
                    .alpha(1.f)
                    .setDuration(200)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .start();
            mScrollView.postDelayed(() -> {
                addResultMenu(index + 1, menus);
            }, 100);
        }
    }
}
