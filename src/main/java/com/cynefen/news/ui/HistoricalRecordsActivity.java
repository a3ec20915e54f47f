/*
 * Hosts the history-records screen: start opens it from any context, getLayoutResID supplies its
 * layout, and initView makes the bound toolbar the action bar.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;

public class HistoricalRecordsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoricalRecordsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    @Override
    protected void initView() {
        // With mToolbar as the support action bar, its up navigation reaches onSupportNavigateUp.
        setSupportActionBar(mToolbar);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like the back key; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_historicalrecords;
    }
}
