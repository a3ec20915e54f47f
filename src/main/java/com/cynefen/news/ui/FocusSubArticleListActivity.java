/*
 * Shows the article list of one subscription within one channel. Callers launch it through start
 * with a site id, a place id and a title. initView reads those extras back to set the toolbar
 * title and to host a FocuseArticleListFragment built from the two ids.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;

public class FocusSubArticleListActivity extends BaseActivity {

    public static final String PARAM_TITLE = "param_title";
    /**
     * 订阅ID
     */
    public static final String PARAM_SITE_ID = "param_site_id";
    /**
     * 频道ID
     */
    public static final String PARAM_PLACE_ID = "param_place_id";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    private String mSiteID;
    private String mPlaceId;
    private String mTitle;

    /**
     * The three values travel as Intent extras under the PARAM_ keys; a null argument comes back
     * as null from getStringExtra.
     */
    public static void start(Context context, String siteId, String placeId, String title) {
        Intent starter = new Intent(context, FocusSubArticleListActivity.class);
        starter.putExtra(PARAM_SITE_ID, siteId);
        starter.putExtra(PARAM_PLACE_ID, placeId);
        starter.putExtra(PARAM_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        mTitle = getIntent().getStringExtra(PARAM_TITLE);
        mToolbar.setTitle(mTitle);
        setSupportActionBar(mToolbar);

        mSiteID = getIntent().getStringExtra(PARAM_SITE_ID);
        mPlaceId = getIntent().getStringExtra(PARAM_PLACE_ID);

        // replace removes any fragment already in R.id.content before adding the new one, so only
        // one list is hosted.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, FocuseArticleListFragment.newInstance(mSiteID, mPlaceId))
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_focus_sub_articlelist;
    }
}
