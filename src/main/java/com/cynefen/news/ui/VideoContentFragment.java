/*
 * Shows a tabbed pager of video categories whose tabs come from downloaded menu data. loadData
 * joins an anonymous login with the cached menu set and a following network fetch, and hands each
 * menu set to onSuccess. onSuccess rebuilds mMenus, a fresh pager adapter and the tab strip; a
 * VideoRefreshMenu event from the event bus takes the same path. The adapter and the page listener
 * share mMenus and mFragmentCache, and both mirror positions when CommonUtils.isRtl is set, so
 * menu 0 sits at the right end. Selecting a page refreshes that page's list, and refreshCurrent
 * forwards to whichever page is primary.
 */
package com.cynefen.news.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynefen.net.NewsApiManager;
import com.cynefen.net.utils.INewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.cache.VideoMenuCache;
import com.cynefen.news.event.VideoRefreshMenu;
import com.cynefen.news.model.IVideoMenu;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.menus.VideoMenu;
import com.cynefen.news.netsdk.model.menus.VideoMenus;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.utils.CommonUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class VideoContentFragment extends BaseFragment {

    private INewsApiManager mNewsApiManager = NewsApiManager.getInstance ();
    private List<IVideoMenu> mMenus;
    /**
     * Fragments are keyed by menu entry. Because the map holds its keys weakly, an entry can
     * vanish once its menu object is no longer referenced, for example after onSuccess replaces
     * mMenus.
     */
    private WeakHashMap<IVideoMenu, Fragment> mFragmentCache = new WeakHashMap<> ();
    private Subscription mDataSubscription;
    /**
     * The menu set shown last. onSuccess compares each incoming set against it with equals, so an
     * unchanged set does not rebuild the pager.
     */
    private VideoMenus mLastMenus;
    private FragmentStatePagerAdapter mPagerAdapter;

    @BindView(R.id.content) ViewPager content;
    @BindView(R.id.tabs) SmartTabLayout tabs;
    @BindView(R.id.loading) View loading;
    @BindView(R.id.error) TextView error;

    /**
     * Set by the adapter's setPrimaryItem. It is the page the pager shows now, and it is null
     * until the pager has shown a page.
     */
    private Fragment mCurrentFragment;

    /**
     * The adapter is created before loading, so onError can call mPagerAdapter.getCount() even
     * when the first load fails before onSuccess has run.
     */
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPagerAdapter();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mMenus stays null until the first onSuccess that has recommended menus, so there
                // is no entry yet to map the position to.
                if (mMenus == null) return;
                if (CommonUtils.isRtl) {
                    // This is the same mirroring as the adapter's convert. With 4 menus in RTL,
                    // pager position 0 maps to menu 3.
                    position = mMenus.size() - position - 1;
                }
                // Only fragments that getItem has already built are in the cache. A miss gives
                // null, and the instanceof check then skips the refresh.
                Fragment fragment = mFragmentCache.get (mMenus.get (position));
                if (fragment instanceof VideoListFragment) {
                    ((VideoListFragment) fragment).refresh();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPagerAdapter() {
        mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Remembers the shown page so refreshCurrent can reach it without a lookup.
                mCurrentFragment = (Fragment) object;
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public Fragment getItem(int position) {
                // convert turns the pager position into a menu index, so the title and the
                // fragment come from the same entry.
                IVideoMenu menuEntity = mMenus.get (convert (position));
                // Reuses the fragment built earlier for this entry instead of calling getFragment
                // again.
                if (mFragmentCache.get (menuEntity) != null) return mFragmentCache.get (menuEntity);
                Fragment fragment = menuEntity.getFragment ();
                mFragmentCache.put (menuEntity, fragment);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                final IVideoMenu menu = mMenus.get (convert (position));
                return menu.getTitle ();
            }

            @Override
            public int getCount() {
                // The count is 0 before any menus load, and onError relies on that to decide
                // whether to show the error text.
                return mMenus != null ? mMenus.size () : 0;
            }

            // In RTL the positions are mirrored: with getCount() 5, position 0 becomes 4 and
            // position 4 becomes 0.
            private int convert(int position) {
                if (CommonUtils.isRtl) {
                    position = getCount() - position - 1;
                }
                return position;
            }
        };
    }

    @OnClick(R.id.error)
    void loadData() {
        Observable<VideoMenus> dataFromDb =
                VideoMenuCache.INSTANCE.getVideoMenu ()
                        .flatMap(new Func1<VideoMenus, Observable<VideoMenus>>() {
                            @Override
                            public Observable<VideoMenus> call(VideoMenus menus) {
                                // concat emits the cached menus first and then whatever the
                                // network call emits, so onSuccess can run twice, once with the
                                // cache and once with fresh data. The network call gets the cached
                                // ver as text, or "1" when ver is null.
                                return Observable.concat(
                                        Observable.just(menus),
                                        VideoMenuCache.INSTANCE.getMenusFromNetWork(
                                                getContext(),
                                                String.valueOf(menus.ver == null ? "1" : (Object) menus.ver),
                                                menus,
                                                true
                                        )
                                );
                            }
                        });
        // Drops any load still in progress, so a retry tap does not leave two streams delivering
        // menus.
        if (this.mDataSubscription != null) this.mDataSubscription.unsubscribe();
        // combineLatest emits only after login and the menu stream have each emitted once. After
        // that, every new menu set passes through paired with the latest user, and the combiner
        // discards the user.
        this.mDataSubscription = Observable.combineLatest(
                AnymousUserManager.INSTANCE.login(getContext()),
                dataFromDb,
                new Func2<AnymousUser, VideoMenus, VideoMenus>() {
                    @Override
                    public VideoMenus call(AnymousUser user, VideoMenus menus) {
                        return menus;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<VideoMenus>() {
                    @Override
                    public void call(VideoMenus menus) {
                        onSuccess (menus);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        onError (e);
                    }
                });
    }

    private void onError(Throwable e) {
        // The spinner is hidden on any failure, even when the error text stays hidden.
        loading.setVisibility (View.GONE);
        e.printStackTrace();

        // A null or empty message falls back to the unknown_error string.
        String errorText = e.getMessage ();
        if (TextUtils.isEmpty (errorText)) {
            errorText = getString (R.string.unknown_error);
        }
        // The error text appears only when no pages exist. If cached menus are already showing and
        // the network refresh fails, the count is above 0 and the tabs stay as they are.
        if (mPagerAdapter.getCount () == 0) {
            error.setVisibility (View.VISIBLE);
            error.setText (getString(R.string.format_reload_on_error, errorText));
        }
    }

    private void onSuccess(VideoMenus menus) {
        // A repeated set, such as a network result equal to the cache, returns here and keeps the
        // current pager and its fragments.
        if (mLastMenus != null && mLastMenus.equals (menus)) {
            // 数据没有更新
            return;
        }
        // The set is stored before the recomments check, so a later equal set without menus also
        // stops at the equality check.
        mLastMenus = menus;
        error.setVisibility (View.GONE);
        loading.setVisibility (View.GONE);

        mMenus = new ArrayList<> ();
        // Clearing the adapter drops the old pages before an adapter for the new list is attached.
        content.setAdapter (null);
        if (!CommonUtils.isEmpty(menus.recomments)) {
            for (VideoMenu videoMenu : menus.recomments) mMenus.add (new IVideoMenu.NewsMenu (videoMenu));
        } else {
            // With no recommended menus the pager keeps no adapter and the tabs are not rebound.
            return;
        }
        initPagerAdapter ();
        content.setAdapter (mPagerAdapter);
        // A limit of size − 1 keeps every other page loaded. With one menu the limit is 0, which
        // ViewPager raises to its minimum of 1.
        content.setOffscreenPageLimit (mMenus.size () - 1);
        tabs.setViewPager(content);
        // In RTL the last pager position maps through convert to menu 0, so the first menu is
        // selected in either direction.
        if (CommonUtils.isRtl) {
            content.setCurrentItem(mMenus.size () - 1, false);
        } else {
            content.setCurrentItem(0);
        }
    }

    @Override
    public void onDetach() {
        // Stops the menu load so its callbacks do not touch views after detach.
        if (this.mDataSubscription != null) this.mDataSubscription.unsubscribe();
        super.onDetach();
    }

    public void refreshCurrent() {
        // Only list pages take the refreshCurrent call; other page types ignore it.
        if (this.mCurrentFragment != null
                && this.mCurrentFragment instanceof VideoListFragment) {
            ((VideoListFragment) this.mCurrentFragment).refreshCurrent();
        }
    }

    /**
     * Menus pushed through the event bus go through the same equality check and rebuild as loaded
     * ones.
     */
    @Subscribe
    public void onRefreshMenu (VideoRefreshMenu event){
        onSuccess (event.videoMenus);
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_video_content;
    }
}
