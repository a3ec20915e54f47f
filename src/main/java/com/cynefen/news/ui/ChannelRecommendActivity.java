/*
 * Shows a start-up channel picker. It loads the menu list, using the cached copy under
 * "http_main_menu_v3" as the request baseline, splits it into fixed menus and selectable ones, and
 * shows the selectable ones as chips. On Done it logs in through AnymousUserManager, uploads the
 * chosen menus plus the fixed ones, rebuilds and caches a new menu list, marks the start-up
 * recommendation done and opens MainActivity. Cancel and Back skip the upload but still mark it
 * done. Both network chains subscribe on the io scheduler and deliver on the main thread, and
 * onDestroy releases their subscriptions.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.adapter.ChannelRecommendAdapter;
import com.cynefen.news.biz.StartRecommedBiz;
import com.cynefen.news.cache.NavMenuCache;
import com.cynefen.news.event.CheckedMenu;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.netsdk.model.menus.Menus;
import com.cynefen.news.netsdk.model.request.RSetMenus;
import com.cynefen.news.netsdk.model.setmenus.SetMenu;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import st.lowlevel.storo.Storo;

public class ChannelRecommendActivity extends BaseActivity {

    @BindView((R.id.toolbar))
    Toolbar mToolbar;
    @BindView((R.id.appbar))
    AppBarLayout mAppbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Set only after the menu load succeeds; startSet reads the user's selection from it.
     */
    private ChannelRecommendAdapter mChannelAdapter;
    private Subscription mGetDataSubscription;
    private SpacingItemDecoration mNormalDecoration;
    /**
     * Menus delivered by the load; startSet copies app_ad, ver and clientMenu from it into the
     * list it caches.
     */
    private Menus mMenus;
    private Subscription mSetDataSubscription;
    /**
     * Menus whose edit flag is false; startSet appends the checked editable menus to this same
     * list before caching it.
     */
    private List<Menu> mDefaultMenus = new ArrayList<>();
    /**
     * Editable menus followed by the server's recommended ones, in that order; this list backs the
     * adapter.
     */
    private List<Menu> mEditMenus = new ArrayList<>();
    /**
     * Ids of the fixed menus as strings; startSet appends them to the user's choice so fixed menus
     * are always uploaded.
     */
    private List<String> mMenusList = new ArrayList<>();

    public ChannelRecommendActivity() {
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChannelRecommendActivity.class));
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_recommend_chanel;
    }

    @Override
    protected void initView() {
        this.setSupportActionBar(this.mToolbar);
        this.setCustomActionBar();
        this.mRv.setLayoutManager(this.createLayoutManager());
        // The same small margin is used for both the horizontal and the vertical gap between
        // chips.
        this.mNormalDecoration = new SpacingItemDecoration(this.getResources().getDimensionPixelOffset(R.dimen.margin_small), this.getResources().getDimensionPixelOffset(R.dimen.margin_small));
        this.mRv.addItemDecoration(mNormalDecoration);
        this.showWaitingDialog(R.string.loading);
        // With a cached list its version is sent, for example ver 12 becomes "12"; with no cache
        // "0" is sent and null is passed as the local menus.
        Menus localMenus = Storo.get("http_main_menu_v3", Menus.class).execute();
        this.mGetDataSubscription = NavMenuCache.INSTANCE.getMenusFromNetWork(this,localMenus == null ? "0" : String.valueOf(localMenus.ver),localMenus, false).doOnNext(new Action1<Menus>() {
            public void call(Menus menus) {
                // Copies the fetched menus into a new object with checked forced to true before
                // caching them.
                Menus requestMenus = new Menus();
                requestMenus.checked = true;
                requestMenus.menus = menus.menus;
                requestMenus.app_ad = menus.app_ad;
                requestMenus.recomments = menus.recomments;
                requestMenus.ver = menus.ver;
                requestMenus.clientMenu = menus.clientMenu;
                requestMenus.isnew = menus.isnew;
                // Cached for two days without blocking; the write result is only logged, so a
                // failed write does not stop the screen.
                Storo.put("http_main_menu_v3", requestMenus).setExpiry(2L, TimeUnit.DAYS).
                        async(result -> Log.d("Cache TEST", "http_main_menu_v3 Cache Result:" + result));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Menus>() {
            public void call(Menus menus) {
                ChannelRecommendActivity.this.dismissWaitingDialog();
                ChannelRecommendActivity.this.mMenus = menus;
                // Broadcasts the loaded menus on EventBus before the local lists are built.
                EventBus.getDefault().post(new CheckedMenu(mMenus));
                // Fixed menus are always kept; editable ones are offered for selection
                for (Menu menu : menus.menus) {
                    // Example: A (edit false, id 3) and B (edit true) give mMenusList ["3"],
                    // mDefaultMenus [A] and mEditMenus [B].
                    if (!menu.edit) {
                        mMenusList.add(menu.id + "");
                        mDefaultMenus.add(menu);
                    } else {
                        ChannelRecommendActivity.this.mEditMenus.add(menu);
                    }
                }

                // Recommended menus go after the editable ones; a null recomments list simply adds
                // nothing.
                if (mMenus.recomments != null) {
                    ChannelRecommendActivity.this.mEditMenus.addAll(ChannelRecommendActivity.this.mMenus.recomments);
                }

                ChannelRecommendActivity.this.mChannelAdapter = new ChannelRecommendAdapter(ChannelRecommendActivity.this.mEditMenus);
                ChannelRecommendActivity.this.mRv.setAdapter(ChannelRecommendActivity.this.mChannelAdapter);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ChannelRecommendActivity.this.dismissWaitingDialog();
                throwable.printStackTrace();
                // Not marked done, so the picker comes again at the next start.
                startActivity(new Intent(ChannelRecommendActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Detaching the animator and adapter lets the list drop its items, and unsubscribing keeps
     * pending results from reaching a finished activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.mRv != null) {
            this.mRv.setItemAnimator(null);
            this.mRv.setAdapter(null);
            this.mRv = null;
        }

        if (this.mGetDataSubscription != null) {
            this.mGetDataSubscription.unsubscribe();
        }

        if (this.mSetDataSubscription != null) {
            this.mSetDataSubscription.unsubscribe();
        }

    }

    /**
     * Back behaves like Cancel: it marks the recommendation done and opens MainActivity instead of
     * just closing.
     */
    public void onBackPressed() {
        this.onCancel(null);
    }

    @OnClick({R.id.btn_done})
    void onDone(View view) {
        this.startSet();
    }

    @OnClick({R.id.btn_cancel})
    void onCancel(View view) {
        // Marks the start-up recommendation done even though no choice is uploaded.
        StartRecommedBiz.done();
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    private void startSet() {
        this.showWaitingDialog(R.string.loading);
        // first is sent as the menus and second as the recommendations.
        Pair<ArrayList<String>, ArrayList<String>> result = this.mChannelAdapter.getResult();
        final ArrayList<String> menu = result.first;
        final ArrayList<String> recomments = result.second;
        // The login result feeds the upload, and flatMap builds the request from its account and
        // the device id.
        this.mSetDataSubscription = AnymousUserManager.INSTANCE.login(this, false).flatMap(new Func1<AnymousUser, Observable<SetMenu>>() {
            public Observable<SetMenu> call(AnymousUser anymousUser) {
                RSetMenus menus = new RSetMenus();
                menus.account = anymousUser.account;
                menus.devid = CommonUtils.getDeviceId(ChannelRecommendActivity.this);
                // Fixed ids go after the chosen ones; chosen ["7"] and fixed ["3"] give ["7",
                // "3"].
                if (menu != null) {
                    menu.addAll(mMenusList);
                }

                menus.menus = menu;
                menus.recomments = recomments;
                return NewsApiManager.getInstance().getNewsApi().setMenu(menus);
            }
        }).map(new Func1<SetMenu, Menus>() {
            // Builds the cached list from local state, not from the SetMenu reply. Checked
            // editable menus join mDefaultMenus and unchecked ones become recomments. Example:
            // fixed [A], B checked and C unchecked give menus [A, B] and recomments [C].
            public Menus call(SetMenu setMenu) {
                Menus curMenus = new Menus();
                curMenus.checked = true;
                curMenus.app_ad = ChannelRecommendActivity.this.mMenus.app_ad;
                List<Menu> recomments = new ArrayList();
                for (Menu menu1 : ChannelRecommendActivity.this.mEditMenus) {

                    if (menu1.checked) {
                        mDefaultMenus.add(menu1);
                    } else {
                        recomments.add(menu1);
                    }
                }

                curMenus.menus = mDefaultMenus;
                curMenus.recomments = recomments;
                curMenus.ver = mMenus.ver;
                curMenus.clientMenu = ChannelRecommendActivity.this.mMenus.clientMenu;
                curMenus.isnew = false;
                // The write runs synchronously, so it finishes before the subscriber opens
                // MainActivity; its result is only logged.
                Log.d("falla", "startSet: " + Storo.put("http_main_menu_v3", curMenus).setExpiry(2L, TimeUnit.DAYS).execute());
                return curMenus;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Menus>() {
            public void call(Menus menus) {
                // Only a successful upload and cache write marks the recommendation done and
                // leaves the screen.
                StartRecommedBiz.done();
                dismissWaitingDialog();
                Intent intent = new Intent(ChannelRecommendActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, new Action1<Throwable>() {
            // On failure the dialog closes and the user stays on the picker, able to press Done
            // again.
            public void call(Throwable throwable) {
                ChannelRecommendActivity.this.dismissWaitingDialog();
                throwable.printStackTrace();
            }
        });
    }

    private ChipsLayoutManager createLayoutManager() {
        // Chips flow left to right in rows of at most three, aligned to the top, and each row is
        // stretched to fill the width; withLastRow(true) applies that fill to the last row as
        // well.
        return ChipsLayoutManager.newBuilder(this).setChildGravity(Gravity.TOP).setScrollingEnabled(true).setMaxViewsInRow(3).setGravityResolver(new IChildGravityResolver() {
            public int getItemGravity(int position) {
                return Gravity.LEFT;
            }
        }).setOrientation(ChipsLayoutManager.HORIZONTAL).setRowStrategy(ChipsLayoutManager.STRATEGY_FILL_VIEW).withLastRow(true).build();
    }

    private void setCustomActionBar() {
        // The custom title view fills the action bar and is centered.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mActionBarView = LayoutInflater.from(this).inflate(R.layout.customer_title_actionbar, null);
        ActionBar mActionBar = this.getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setCustomView(mActionBarView, lp);
            // Only the custom title view is shown.
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
        }

    }
}
