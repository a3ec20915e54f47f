/*
 * Shows a two-pane news screen: a menu list built from the cached navigation menus, and a
 * pull-to-refresh list of website items for the selected menu that loads more pages as the user
 * scrolls. initView wires both lists and then calls initTabContainer, which loads the menus, drops
 * ignored place ids and selects the first row through updateContent. updateContent logs in
 * anonymously and fetches the first page for the menu's placeid, storing paging cursors in
 * rwebsite that loadMore then reuses to append pages. checkNoData runs on adapter changes and when
 * loads end, and decides whether the empty-state text is shown. FocusChanged events update one
 * item's focused flag in place.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.minolia.richrecyclerview.RichRecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.adapter.FocusMenusAdapter;
import com.cynefen.news.cache.NavMenuCache;
import com.cynefen.news.event.FocusChanged;
import com.cynefen.news.model.WebsiteItem;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.netsdk.model.menus.Menus;
import com.cynefen.news.netsdk.model.request.RWebsite;
import com.cynefen.news.netsdk.model.website.Website;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.news.widget.IDestoryableHolder;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.cynefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;
import me.drakeet.multitype.TypeItem;
import me.drakeet.multitype.TypeItemFactory;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FocusFragment extends BaseFragment {

  @BindView(R.id.menus_rl)
  RecyclerView menusRl;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.container_rv)
  RichRecyclerView containerRv;
  @BindView(R.id.tvNoData)
  TextView tvNoData;
  @BindView(R.id.error)
  TextView error;

  private LinearLayoutManager mLayoutManager;
  private MultiTypeAdapter mAdapter;
  private FocusMenusAdapter mMenusAdapter;
  private TypeItemFactory mTypeItemFactory;
  /**
   * Holds the current menu or first-page load; checkNoData treats a live one as loading in
   * progress, and updateContent replaces it.
   */
  private Subscription mLoadDataSubscription;
  /**
   * Holds the append started by loadMore; while it is live, further loadMore calls are ignored.
   */
  private Subscription mLoaMoredDataSubscription;
  /**
   * Backing list shared with mAdapter, so every change to it must be followed by a notify call.
   */
  private ArrayList mTypeItems;
  /**
   * Request body reused across calls; lastId and maxId act as paging cursors, reset to 0 for a
   * fresh load and copied from each response.
   */
  private RWebsite rwebsite;
  private VerticalItemDecoration mNormalDecoration;
  /**
   * placeid of the selected menu, also used by loadMore so that appended pages come from the same
   * menu.
   */
  private String mCurrentPlaceid;
  private Menus mMenus;
  private ArrayList<Menu> menuList;

  /**
   * Index in menuList of the row that is checked, used to uncheck it when another row is tapped.
   */
  private int mLastPostion = 0;
  /**
   * Last menu position whose load was started; swipe-to-refresh reloads it. It is not updated when
   * the chosen menu has no placeid.
   */
  private int lastItemId = 0;

  private final NewsApiManager mNewsApiManager = NewsApiManager.getInstance();
  /**
   * Menus whose url carries one of these placeid values are removed before the menu list is shown.
   */
  private final Set<String> ignorePlaceIds = new HashSet<>(5);

  {
    ignorePlaceIds.add("1600");
    ignorePlaceIds.add("6200");
    ignorePlaceIds.add("10000");
    ignorePlaceIds.add("5700");
    ignorePlaceIds.add("5900");
  }

  public FocusFragment() {
  }

  public static FocusFragment newInstance() {
    FocusFragment fragment = new FocusFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.fragment_focus;
  }

  @Override
  protected boolean isOnEventBus() {
    return true;
  }

  @Override
  protected void initView(View view) {
    mTypeItemFactory = new TypeItemFactory.Builder().build();
    mLayoutManager = new LinearLayoutManagerEx(getContext(), LinearLayoutManager.VERTICAL, false);
    mTypeItems = new ArrayList();
    mAdapter = new MultiTypeAdapter(mTypeItems);
    containerRv.setAdapter(mAdapter);
    containerRv.setLayoutManager(mLayoutManager);
    // The divider is drawn only for item views whose type index matches WebsiteItem's position in
    // the MultiTypePool registry.
    mNormalDecoration = ItemDecorations.vertical(getContext())
        .type(MultiTypePool.getContents().indexOf(WebsiteItem.class), R.drawable.divider)
        .create();
    containerRv.addItemDecoration(mNormalDecoration);
    // Pull-to-refresh reloads the first page of the last loaded menu.
    mSwipeRefreshLayout.setOnRefreshListener(() -> updateContent(lastItemId));
    mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    // Reaching the end of the list requests the next page.
    containerRv.setOnEndListener(() -> loadMore());
    // notifyDataSetChanged and removals reach checkNoData through this observer; single-item
    // changes, such as those from onEvent, do not.
    mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        super.onChanged();
        checkNoData();
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        checkNoData();
      }
    });
    initTabContainer();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops pending loads so that their callbacks do not touch views after destruction.
    if (mLoadDataSubscription != null && !mLoadDataSubscription.isUnsubscribed()) {
      mLoadDataSubscription.unsubscribe();
      mLoadDataSubscription = null;
    }

    if (mLoaMoredDataSubscription != null && !mLoaMoredDataSubscription.isUnsubscribed()) {
      mLoaMoredDataSubscription.unsubscribe();
      mLoaMoredDataSubscription = null;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Lets visible holders that own resources release them; only the children currently attached
    // are visited.
    for (int idx = 0; idx < containerRv.getChildCount(); idx++) {
      View childAt = containerRv.getChildAt(idx);
      RecyclerView.ViewHolder childViewHolder = containerRv.getChildViewHolder(childAt);
      if (childViewHolder instanceof IDestoryableHolder) {
        ((IDestoryableHolder) childViewHolder).destroy();
      }
    }
  }

  private void initTabContainer() {
    // Menus are fetched on an io thread and handled on the main thread; if both menus and
    // recomments are empty, nothing is shown and no content loads.
    mLoadDataSubscription = NavMenuCache.INSTANCE.getNavMenu()
        .doOnNext(it -> {
          Menus mMenus = new Menus();
          mMenus.checked = true;
          mMenus.app_ad = it.app_ad;
          mMenus.menus = it.menus;
          mMenus.recomments = it.recomments;
          mMenus.ver = it.ver;
          mMenus.clientMenu = it.clientMenu;
          mMenus.isnew = it.isnew;
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe((mMenus) -> {
          if ((mMenus.menus == null || mMenus.menus.size() == 0)
              && (mMenus.recomments == null || mMenus.recomments.size() == 0)) {
            return;
          }
          this.mMenus = mMenus;

          // Main menus come first and recommended ones follow, so positions index the combined
          // list.
          menuList = new ArrayList<>();
          if (this.mMenus.menus != null) {
            menuList.addAll(this.mMenus.menus);
          }
          if (this.mMenus.recomments != null) {
            menuList.addAll(this.mMenus.recomments);
          }

          removeIgnores();

          // Tapping row 3 while row 0 is checked unchecks and redraws row 0, sets mLastPostion to
          // 3, then checks and redraws row 3 and loads its content; tapping the checked row just
          // reloads it.
          mMenusAdapter = new FocusMenusAdapter(getContext(), menuList, position -> {
            if (mLastPostion != position) {
              menuList.get(mLastPostion).checked = false;
              mMenusAdapter.notifyItemChanged(mLastPostion);
              mLastPostion = position;
            }
            menuList.get(position).checked = true;
            mMenusAdapter.notifyItemChanged(position);
            updateContent(position);
          });
          menusRl.setLayoutManager(new LinearLayoutManagerEx(getContext()));
          menusRl.setAdapter(mMenusAdapter);
          // The first remaining row starts checked and its content loads; removeIgnores has
          // already cleared every checked flag.
          menuList.get(0).checked = true;
          mMenusAdapter.notifyItemChanged(0);
          updateContent(0);

        }, Throwable::printStackTrace);
  }

  /**
   * Clears every menu's checked flag and removes, in place, the menus whose url placeid is
   * ignored. Decrementing idx after a removal rechecks the same index: with [A ignored, B], A is
   * removed at 0, idx goes to -1 and then back to 0, so B is checked rather than skipped.
   */
  private void removeIgnores() {
    Menu mMenu = null;
    for (int idx = 0; idx < menuList.size(); idx++) {
      mMenu = menuList.get(idx);
      mMenu.checked = false;
      String placeId = CommonUtils.urlSplit(mMenu.url).get("placeid");
      if (ignorePlaceIds.contains(placeId)) {
        menuList.remove(idx);
        idx--;
      }
    }
  }

  private void updateContent(int position) {
    // Cancels any append and any earlier load, so that a late response for the previous menu
    // cannot mix into the new list.
    if (mLoaMoredDataSubscription != null) {
      mLoaMoredDataSubscription.unsubscribe();
    }
    // When mLoadDataSubscription still holds the menu subscription, this unsubscribe ends that
    // subscription too.
    if (mLoadDataSubscription != null) {
      mLoadDataSubscription.unsubscribe();
    }
    // Queued through the view's message queue rather than set directly.
    mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));

    if (rwebsite == null) {
      rwebsite = new RWebsite();
    }
    // Zero cursors ask for the first page.
    rwebsite.lastId = 0;
    rwebsite.maxId = 0;
    mCurrentPlaceid = CommonUtils.urlSplit(menuList.get(position).url).get("placeid");
    // A menu with no placeid shows an empty list and stops the spinner without sending a request.
    if (TextUtils.isEmpty(mCurrentPlaceid)) {
      mTypeItems.clear();
      mAdapter.notifyDataSetChanged();
      mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
      return;
    }
    lastItemId = position;
    // An anonymous login supplies the account for the request; the website call runs only after
    // the login emits.
    mLoadDataSubscription = AnymousUserManager.INSTANCE.login(getContext())
        .flatMap((user) -> {
          rwebsite.account = user.account;
          return mNewsApiManager.getNewsApi().getWebsite(mCurrentPlaceid, rwebsite);
        })
        .compose(RxUtils.errorTransform(getContext()))
        .doOnUnsubscribe(() -> {
          // Runs when the load ends or is cancelled, so the empty state is checked again.
          checkNoData();
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe((websiteResponse) -> {
          mSwipeRefreshLayout.setRefreshing(false);
          error.setVisibility(View.GONE);
          // A successful first page replaces the whole list and stores the cursors that loadMore
          // needs.
          mTypeItems.clear();
          rwebsite.lastId = websiteResponse.lastId;
          rwebsite.maxId = websiteResponse.maxId;
          for (Website website : websiteResponse.data) {
            WebsiteItem mWebsiteItem = new WebsiteItem(website);
            mTypeItems.add(mTypeItemFactory.newItem(mWebsiteItem));
          }
          mAdapter.notifyDataSetChanged();
        }, (e) -> {
          mSwipeRefreshLayout.setRefreshing(false);
          e.printStackTrace();
          String errorMsg = e.getMessage();
          if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getString(R.string.unknown_error);
          }
          // With items already shown, the error only appears as a toast; with an empty list the
          // inline error text is shown, which also keeps the empty-state text hidden.
          if (mAdapter.getItemCount() > 0) {
            error.setVisibility(View.GONE);
            CommonUtils.showToast(getContext(), errorMsg);
          } else {
            error.setVisibility(View.VISIBLE);
            error.setText(getString(R.string.format_reload_on_error, errorMsg));
          }
        });
  }

  private void loadMore() {
    // A lastId of -1 from the server means there are no more pages.
    if (rwebsite != null && rwebsite.lastId == -1) {
      return;
    }
    // Only one append runs at a time.
    if (mLoaMoredDataSubscription != null && !mLoaMoredDataSubscription.isUnsubscribed()) {
      return;
    }
    // Uses the cursors from the last response, so it continues the menu that updateContent last
    // loaded.
    mLoaMoredDataSubscription = mNewsApiManager.getNewsApi().getWebsite(mCurrentPlaceid, rwebsite)
        .compose(RxUtils.errorTransform(getContext()))
        .doOnUnsubscribe(() -> {
          checkNoData();
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe((websiteResponse) -> {
          // Pages are appended and never replace existing items.
          List<Website> mData = websiteResponse.data;
          rwebsite.lastId = websiteResponse.lastId;
          rwebsite.maxId = websiteResponse.maxId;
          for (Website website : mData) {
            WebsiteItem mWebsiteItem = new WebsiteItem(website);
            mTypeItems.add(mTypeItemFactory.newItem(mWebsiteItem));
          }
          mAdapter.notifyDataSetChanged();
        }, (e) -> {
          mSwipeRefreshLayout.setRefreshing(false);
          e.printStackTrace();
          String errorMsg = e.getMessage();
          if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getString(R.string.unknown_error);
          }
          if (mAdapter.getItemCount() > 0) {
            error.setVisibility(View.GONE);
            CommonUtils.showToast(getContext(), errorMsg);
          } else {
            error.setVisibility(View.VISIBLE);
            error.setText(getString(R.string.format_reload_on_error, errorMsg));
          }
        });
  }

  private void checkNoData() {
    // The empty-state text shows only when the list is empty, no main load is live and no error
    // text is visible, so an error takes precedence.
    if (mAdapter.getItemCount() == 0
            && ((mLoadDataSubscription == null || mLoadDataSubscription.isUnsubscribed()) && error.getVisibility() == View.GONE)) {
      tvNoData.setVisibility(View.VISIBLE);
    } else {
      tvNoData.setVisibility(View.GONE);
    }
  }

  @Subscribe
  public void onEvent(FocusChanged event) {
    int pos = 0;
    // Every entry in mTypeItems wraps a WebsiteItem, which is what lets this cast hold.
    for (TypeItem item : (ArrayList<TypeItem>) mTypeItems) {
      WebsiteItem websiteItem = (WebsiteItem) item.content;
      if (websiteItem.website.ArticleSecondType == event.articleSecondType
          && websiteItem.website.SiteId == event.siteId) {
        websiteItem.focused = (event.siteflag == 1);
        mAdapter.notifyItemChanged(pos);
        break;
      }
      pos++;
    }
  }


}
