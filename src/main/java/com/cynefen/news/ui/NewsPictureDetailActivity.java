package com.cynefen.news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.model.News;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one picture news, full screen, opened on the tapped picture. Opening it counts
 * as reading the news.
 */
public class NewsPictureDetailActivity extends PictureGalleryActivity {

    private static final String PARAM_NEWS = "news";

    /**
     * With an imageView the picture grows from it into the pager; without one the screen just
     * opens.
     */
    public static void start(Context context, List<String> urls, int position, String title, ImageView imageView, News news) {
        Intent starter = new Intent(context, NewsPictureDetailActivity.class);
        starter.putStringArrayListExtra(PARAM_IMAGES, new ArrayList<>(urls));
        starter.putExtra(PARAM_POSITION, position);
        starter.putExtra(PARAM_TITLE, title);
        starter.putExtra(PARAM_NEWS, news);
        if (imageView != null) {
            Activity activity = UIUtils.getActivityFromContextWrapper(context);
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "image").toBundle();
            activity.startActivity(starter, bundle);
        } else {
            context.startActivity(starter);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        News news = (News) getIntent().getSerializableExtra(PARAM_NEWS);
        if (news != null && news.getList() != null) {
            // The same event NewsDetailFragment sends when an article is read.
            Analytics.INSTANCE.newsEvent("read_news")
                    .addParams(Analytics.KEY_NEWS_READ, String.valueOf(news.getList().articletype))
                    .report();
        }
    }
}
