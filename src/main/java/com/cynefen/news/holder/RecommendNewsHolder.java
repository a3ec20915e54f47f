/*
 * Binds one recommended news entry into a row showing its title, author and first image. A tap
 * opens a detail screen chosen by the entry's type and by SupportBiz checks, then finishes the
 * hosting activity. The constructor binds views and sets fonts once. setRecommendNews is called on
 * each bind to refresh the content and replace the click listener.
 */
package com.cynefen.news.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.model.News;
import com.cynefen.news.model.RecommendNews;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.NewsPictureDetailActivity;
import com.cynefen.news.ui.YoutubeVideoPlayActivity;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

/**
 * 推荐新闻
 */

public class RecommendNewsHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.ivThumb)
    ImageView mIvThumb;
    @BindView(R.id.tvNewsTitle)
    TextView mTvNewsTitle;
    @BindView(R.id.tvSource)
    TextView mTvSource;

    public RecommendNewsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvNewsTitle, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvSource, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    public void setRecommendNews(RecommendNews recommendNews) {
        final List news = recommendNews.getList();
        mTvNewsTitle.setText(news.title);
        mTvSource.setText(news.author);
        java.util.List<String> imgs = news.imgs;
        if (!CommonUtils.isEmpty(imgs)) {
            ImageLoader.load(itemView.getContext(), imgs.get(0), mIvThumb);
        } else {
            // With no images, the drawable is cleared so a recycled row does not keep the previous
            // item's thumbnail.
            mIvThumb.setImageDrawable(null);
        }

        // The listener captures this bind's news entry, so rebinding replaces it with one for the
        // new entry.
        itemView.setOnClickListener(v -> {
            final Context context = itemView.getContext();
            News mNews = new News(news);
            mNews.setFromClick(1);
            // Type 1 goes to the article screen, type 3 to the video player, anything else to the
            // picture viewer, each only if its support check passes. If none matches, nothing
            // opens, but the posted finish below still closes the current activity.
            if (news.type == 1 && SupportBiz.isNewsSupport(news)) {
                NewsDetailActivity.start(context, mNews);
            } else if (news.type == 3 && SupportBiz.isVideoSupport(news)) {
                YoutubeVideoPlayActivity.start(context, new VideoNews(news));
            } else if (SupportBiz.isImageSupport(news)) {
                NewsPictureDetailActivity.start(context, news.imgs, 0, news.title, null, mNews);
            }
            //延迟关闭当前页
            itemView.post(() -> UIUtils.getActivityFromContextWrapper(context).finish());
        });
    }
}
