/*
 * Hosts FavoriteFragment in R.id.content under a titled toolbar whose up arrow works like back.
 * The toolbar and app bar come from the bound fields.
 */
package com.cynefen.news.ui;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;

/**
 * The collected news (FavoriteFragment) under a toolbar with back.
 */
public class FavoriteActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.favorite);
        }
        // replace puts exactly one FavoriteFragment into the container, whatever it held before.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, FavoriteFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the action bar the up press was handled.
        onBackPressed();
        return true;
    }
}
