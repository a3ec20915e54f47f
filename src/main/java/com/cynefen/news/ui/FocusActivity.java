/*
 * Shows the activity_focus layout with its toolbar installed as the action bar, and treats the
 * toolbar's up button as a back press.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;

public class FocusActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FocusActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);

    }



    @Override
    protected int getLayoutResID() {
        return R.layout.activity_focus;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the up navigation as handled.
        onBackPressed();
        return true;
    }
}
