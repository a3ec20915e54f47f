/*
 * Hosts the article list fragment with no site or place id, under a toolbar whose default title is
 * blanked and replaced by a custom title view in a bold asset font. Three toolbar buttons open
 * channel editing, go back, or open the user's focus page.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;

public class FocuseArticleListActivity extends BaseActivity {

    @Override
    protected void initView() {
        initActionBar();
        // Passes null for both ids, where FocusSubArticleListActivity passes a site id and a place
        // id.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, FocuseArticleListFragment.newInstance(null, null))
                .commit();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, FocuseArticleListActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.btnEditChannel)
    public void onEdit() {
        FocusActivity.start(this);
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnUser)
    public void onUser() {
        MineFocusActivity.start(this);
    }

    /**
     * Expects the layout to contain R.id.toolbar with a toolbar_title child; the action bar title
     * is emptied so that only the custom TextView shows.
     */
    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        UIUtils.setTitleTypeFace(this, textView, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_focus_article_list;
    }

}
