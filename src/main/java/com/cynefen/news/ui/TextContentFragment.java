/*
 * Shows the news channels as tabs over a ViewPager, with one child fragment per channel menu.
 * loadData emits the cached menus and then a network refresh. For each emission that differs from
 * the last one, onSuccess rebuilds the menu list, the pager adapter and the tabs. onError shows a
 * tappable reload message only while no pages exist. Pager positions are mirrored when
 * CommonUtils.isRtl is set, so every lookup between a pager position and mMenus goes through that
 * reversal. Event bus events can replace the menus, clear the host's new-menu flag or rename one
 * channel's tab.
 */
package com.cynefen.news.ui;

import android.content.Context;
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
import com.cynefen.news.cache.NavMenuCache;
import com.cynefen.news.event.ChangeLocation;
import com.cynefen.news.event.CheckedMenu;
import com.cynefen.news.event.RefreshMenu;
import com.cynefen.news.model.IMenu;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.netsdk.model.menus.Menus;
import com.cynefen.news.perf.TraceEx;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.utils.CommonUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tourguide.tourguide.TourGuide;

public class TextContentFragment extends BaseFragment {

    @BindView(R.id.content)
    ViewPager content;
    @BindView(R.id.tabs)
    SmartTabLayout tabs;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.error)
    TextView error;
    private FragmentStatePagerAdapter mPagerAdapter;
    /**
     * Menus last shown; onSuccess compares each emission against it with equals, so an unchanged
     * network result does not rebuild the pager.
     */
    private Menus mLastMenus;
    /**
     * Menu load in flight; cancelled before each new load and on detach so only one stream feeds
     * onSuccess.
     */
    private Subscription mDataSubscription;
    /**
     * Channels in server order; null until the first successful load, which the page listener and
     * onChangeLocation check for.
     */
    private List<IMenu> mMenus;
    /**
     * Child fragments keyed by menu so getItem reuses a fragment it already created; weak keys let
     * an entry go once its menu is no longer referenced elsewhere.
     */
    private WeakHashMap<IMenu, Fragment> mFragmentCache = new WeakHashMap<>();
    private INewsApiManager mNewsApiManager = NewsApiManager.getInstance();
    /**
     * Host activity, set in onAttach only when the host implements the callback interface.
     */
    private TextContentFragmentCallback mContentFragmentCallback;
    private TourGuide mTourGuideHandler;
    @BindView(R.id.appbar)
    View appbar;
    /**
     * Page the adapter last marked primary; read by refreshCurrent.
     */
    private Fragment mCurrentFragment;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPagerAdapter();
        loadData();
        hideChannel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mMenus == null) {
                    return;
                }

                // Maps the pager position back to a menu index; with 5 menus in RTL, position 0 is
                // menu 4 and position 4 is menu 0.
                int pos = CommonUtils.isRtl ? mMenus.size() - 1 - position : position;
                Fragment fragment = mFragmentCache.get(mMenus.get(pos));
                if (fragment instanceof ArticleListFragment) {
                    ArticleListFragment fr = (ArticleListFragment) fragment;
                    // A newly selected article list is asked to refresh itself.
                    fr.refreshOutside();
                }
            }
        });
    }

    private void initPagerAdapter() {
        // A fresh adapter is built on every menu change; its methods read mMenus live, so mMenus
        // must be filled before the adapter is attached.
        mPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Tracks the visible page so refreshCurrent can target it.
                mCurrentFragment = (Fragment) object;
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public Fragment getItem(int position) {
                IMenu menu = mMenus.get(convert(position));
                // Returns the cached fragment when one exists; otherwise asks the menu to create
                // one and caches it under that menu.
                if (mFragmentCache.get(menu) != null) {
                    return mFragmentCache.get(menu);
                }
                Fragment fragment = menu.getFragment();
                mFragmentCache.put(menu, fragment);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mMenus.get(convert(position)).getTitle();
            }

            @Override
            public int getCount() {
                // Zero pages while no menus are loaded, which onError uses to decide whether to
                // show the reload message.
                return mMenus != null ? mMenus.size() : 0;
            }

            // RTL layouts show the tabs in reverse order
            private int convert(int position){
                if(CommonUtils.isRtl){
                    return getCount()-1-position;
                }
                return position;
            }
        };
    }

    @OnClick(R.id.error)
    void loadData() {
        // Times the tab load, tagging the outcome as success or failure before stopping the trace.
        TraceEx ex = new TraceEx("get_news_tab");
        ex.startTrace();
        // Cancels any earlier load, so tapping the error text during a load does not start a
        // second stream.
        if (mDataSubscription != null) mDataSubscription.unsubscribe();
        mDataSubscription = NavMenuCache.INSTANCE.getNavMenu()
                .flatMap(new Func1<Menus, Observable<Menus>>() {
                    @Override
                    public Observable<Menus> call(Menus menus) {
                        // Emits the cached menus first, then the emissions of getMenusFromNetWork,
                        // which is given the cached version as a string and is sent "0" when ver
                        // is null; cached tabs can therefore show before the network answers.
                        return Observable.concat(Observable.just(menus), NavMenuCache.INSTANCE.getMenusFromNetWork(getContext(), menus.ver == null ? "0" : menus.ver + "", menus, true));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(menus -> {
                    ex.event("_success");
                    ex.stopTrace();
                    // Runs for both the cached and the network emission; onSuccess drops an
                    // emission equal to the last one.
                    onSuccess(menus);
                }, e -> {
                    ex.event("_failure");
                    ex.stopTrace();
                    onError(e);
                });
    }

    private void onError(Throwable e) {
        loading.setVisibility(View.GONE);
        e.printStackTrace();
        String msg = e.getMessage();
        if (TextUtils.isEmpty(msg)) {
            // Falls back to a generic message when the throwable carries none.
            msg = getString(R.string.unknown_error);
        }
        // If cached tabs are already shown, a failed refresh leaves them in place and shows no
        // error text.
        if (mPagerAdapter.getCount() == 0) {
            error.setVisibility(View.VISIBLE);
            error.setText(getString(R.string.format_reload_on_error, msg));
        }
    }

    private void onSuccess(Menus menus) {
        // An emission equal to the last one is ignored, so the pager is not rebuilt.
        if (mLastMenus != null && mLastMenus.equals(menus)) {
            return;
        }
        // The first menus loaded never count as new; later ones pass the server's isnew flag to
        // the host.
        if (mLastMenus != null) {
            mContentFragmentCallback.onMenuIsNew(menus.isnew);
        } else {
            mContentFragmentCallback.onMenuIsNew(false);
        }
        mLastMenus = menus;
        error.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        mMenus = new ArrayList<>();
        // Detaches the old adapter so its pages are dropped before a fresh adapter is attached.
        content.setAdapter(null);
        if (!CommonUtils.isEmpty(menus.menus)) {
            for (Menu menu : menus.menus) {
                mMenus.add(new IMenu.NewsMenu(menu));
            }
            initPagerAdapter();
            content.setAdapter(mPagerAdapter);
            // Keeps every other page alive; with 5 menus the limit is 4. A single menu gives 0,
            // which ViewPager raises to its minimum of 1.
            content.setOffscreenPageLimit(mMenus.size() - 1);
            tabs.setViewPager(content);
            // In RTL the first channel sits at the last pager position, so selection starts there.
            if (CommonUtils.isRtl) {
                content.setCurrentItem(mMenus.size() - 1, false);
            } else {
                content.setCurrentItem(0);
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_text_content;
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Override
    public void onDetach() {
        // Stops the menu stream so no callback touches views after the fragment leaves its host.
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TextContentFragmentCallback) {
            mContentFragmentCallback = (TextContentFragmentCallback) context;
        }
    }

    public void refreshCurrent() {
        // Only article lists support the tab-click refresh; other page types are ignored.
        if (mCurrentFragment != null && mCurrentFragment instanceof ArticleListFragment) {
            ((ArticleListFragment) mCurrentFragment).refreshWhenTabClick();
        }
    }

    @Subscribe
    public void onRefreshMenu(RefreshMenu menu) {
        // Menus pushed over the event bus take the same path, including the equality check.
        onSuccess(menu.menus);
    }

    @Subscribe
    public void onCheckedMenu(CheckedMenu menu) {
        // Clears the host's new-menu indicator once a menu has been checked.
        mContentFragmentCallback.onMenuIsNew(false);
    }

    interface TextContentFragmentCallback {
        /**
         * Tells the host whether the menu set is new.
         */
        boolean onMenuIsNew(boolean isNew);
    }

    @Subscribe
    public void onChangeLocation(ChangeLocation location) {
        // Does nothing unless the stored locate_result flag is true and menus are loaded.
        if (!Remember.getBoolean("locate_result", false)) {
            return;
        }

        if (mMenus == null) {
            return;
        }

        int size = mMenus.size();
        for (int i = 0; i < size; i++) {
            IMenu menu = mMenus.get(i);
            IMenu.NewsMenu newsMenu = menu instanceof IMenu.NewsMenu ? ((IMenu.NewsMenu) menu) : null;
            if (newsMenu == null) {
                continue;
            }
            // Finds the menu whose id equals 80 and writes the country name into its tab,
            // mirroring the index for RTL; only the first such menu is renamed.
            if (newsMenu.getMenu().id.equals(80)) {
                int index = !CommonUtils.isRtl ? i : size - 1 - i;
                TextView childAt = (TextView) tabs.getTabAt(index);
                childAt.setText(location.mCountryName);
                break;
            }
        }
    }

    private void hideChannel() {
    }
}
