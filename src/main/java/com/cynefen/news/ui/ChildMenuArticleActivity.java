/*
 * Shows articles for a list of child menus, with one tab and one pager page each. The list and the
 * starting position come from Intent extras written by start. Each page is an ArticleListFragment
 * built from the child menu's url and name, and the toolbar title follows the selected page.
 * Titles and pages are read by index, so the list must be non-empty and the position within its
 * range.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.menus.ChildMenuData;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.ui.base.IMainCallback;
import com.cynefen.news.widget.FontableSmartTabLayout;
import com.cynefen.ui.news.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChildMenuArticleActivity extends BaseActivity implements IMainCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    FontableSmartTabLayout mTabs;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.container)
    ViewPager mViewPager;
    /**
     * Extra keys; start and initView use the same literal strings.
     */
    private static final String PARAM_CHILDMENU = "childmenu";
    private static final String PARAM_POSITION = "position";
    private List<ChildMenuData> mChildMenuData;

    public ChildMenuArticleActivity() {
    }

    public static void start(Context context, ArrayList<ChildMenuData> dataList, int position) {
        Intent intent = new Intent(context, ChildMenuArticleActivity.class);
        intent.putExtra("childmenu", dataList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    protected int getLayoutResID() {
        return R.layout.activity_child_menu_article_list;
    }

    protected void initView() {
        this.setSupportActionBar(this.mToolbar);
        // Read before the adapter is set, because getCount and getItem read this list.
        this.mChildMenuData = (List) this.getIntent().getSerializableExtra("childmenu");
        this.mViewPager.setAdapter(new ChildPagerAdapter(this.getSupportFragmentManager()));
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Keeps the toolbar title in step with swipes and tab taps.
                mToolbar.setTitle(ChildMenuArticleActivity.this.mChildMenuData.get(position).name);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        this.mTabs.setViewPager(this.mViewPager);
        // Runs on a later main-loop pass, after initView returns. The title is also set here
        // because setCurrentItem on the page that is already current, such as 0, fires no
        // onPageSelected.
        this.mViewPager.post(new Runnable() {
            public void run() {
                // Falls back to the first page when the extra is absent.
                int position = ChildMenuArticleActivity.this.getIntent().getIntExtra("position", 0);
                mViewPager.setCurrentItem(position);
                mToolbar.setTitle(mChildMenuData.get(position).name);
            }
        });
    }

    /**
     * The toolbar's up arrow acts like Back.
     */
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    public void setRefreshListener(View.OnClickListener listener) {
    }

    /**
     * FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
     * position, so each page is built once.
     */
    private class ChildPagerAdapter extends FragmentPagerAdapter {
        public ChildPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CharSequence getPageTitle(int position) {
            return ChildMenuArticleActivity.this.mChildMenuData.get(position).name;
        }

        public Fragment getItem(int position) {
            ChildMenuData childMenuData = ChildMenuArticleActivity.this.mChildMenuData.get(position);
            // Only url and name are copied into a new Menu; its other fields keep their defaults.
            Menu menu = new Menu();
            menu.url = childMenuData.url;
            menu.name = childMenuData.name;
            return ArticleListFragment.newInstance(menu);

        }

        public int getCount() {
            return ChildMenuArticleActivity.this.mChildMenuData.size();
        }
    }
}
