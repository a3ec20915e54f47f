/*
 * Takes the last path segment of the incoming URI as an article id, wraps it in a news item and
 * opens the article detail screen, then closes itself. With no URI or no path segments it closes
 * without opening anything.
 */
package com.cynefen.news.ui;

import android.net.Uri;
import android.os.Bundle;

import com.cynefen.news.model.News;
import com.cynefen.ui.news.base.BaseActivity;

import java.util.List;

/**
 * 外部分享的文章落地页
 */
public class ShareJumpActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri intentData = getIntent().getData();
        if (intentData == null) {
            finish();
            return;
        }
        List<String> segments = intentData.getPathSegments();
        if (segments == null || segments.size() == 0) {
            finish();
            return;
        }
        // Only the last segment counts: a path of "/a/b/42" gives the id "42".
        String articleId = segments.get(segments.size() - 1);
        com.cynefen.news.netsdk.model.newslist.List item = new com.cynefen.news.netsdk.model.newslist.List();
        item.articleId = articleId;
        NewsDetailActivity.start(this, new News(item));
        finish();
    }

    @Override
    protected int getLayoutResID() {
        return 0;
    }

    @Override
    protected void initView() {

    }

}
