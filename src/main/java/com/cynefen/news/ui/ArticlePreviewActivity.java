/*
 * Opens a read-only article list for one channel. start packs the Menu into the Intent. initView
 * reads it back, sets the toolbar title from it, and places an ArticleListFragment built from a
 * trimmed copy into R.id.content.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cynefen.news.R;
import com.cynefen.news.model.IMenu;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.ui.news.base.BaseActivity;

/**
 * Preview of one channel from the channel editor: its articles under a hint bar, with back in the
 * toolbar.
 */
public class ArticlePreviewActivity extends BaseActivity {

    private static final String PARAM_MENU = "menu";

    /**
     * Menu is Serializable, so the whole object, including its sub-channels, goes into the extra.
     */
    public static void start(Context context, Menu menu) {
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra(PARAM_MENU, menu);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_article_preview;
    }

    @Override
    protected void initView() {
        // This expects the extra that start puts in; the lines below read menu's fields.
        Menu menu = (Menu) getIntent().getSerializableExtra(PARAM_MENU);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is checked for null because setSupportActionBar may leave none.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(new IMenu.NewsMenu(menu).getTitle());
        }
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.channel_preview_hint);

        // As in ChildMenuArticleActivity, the list gets a Menu carrying only the url and name.
        Menu preview = new Menu();
        preview.url = menu.url;
        preview.name = menu.name;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, ArticleListFragment.newInstance(preview))
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back key; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}
