/*
 * Launched through start, the screen makes the toolbar its action bar with an up arrow and title,
 * then places a new MineFocusFragment in the content container. The up arrow is routed to back
 * handling.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;

/**
 * The sites the user follows (MineFocusFragment) under a toolbar with back.
 */
public class MineFocusActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineFocusActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_mine_focus;
    }

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);
        // The check keeps the up arrow and title calls from running when no action bar is
        // available.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_mine_focus);
        }
        // Replace leaves only this fragment in the content container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, MineFocusFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, returning to whichever screen started this one; true marks the
        // event handled.
        onBackPressed();
        return true;
    }
}
