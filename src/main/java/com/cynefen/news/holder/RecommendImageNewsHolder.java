/*
 * Binds a recommended image item: a bold title and the first image, loaded at 720x720. Tapping the
 * image opens the picture detail screen at the first image. setData runs on every bind and resets
 * the image and click listener, so a recycled row does not keep the previous item's image or tap
 * action.
 */
package com.cynefen.news.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.model.News;
import com.cynefen.news.model.RecommendImageNews;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.NewsPictureDetailActivity;
import com.cynefen.utils.image.ImageLoader;

public class RecommendImageNewsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView        mTvTitle;
    @BindView(R.id.iv)
    ImageView       mIv;
    private RecommendImageNews mNews;

    public RecommendImageNewsHolder(View item) {
        super(item);
        ButterKnife.bind(this, item);
        // Unlike NewsHolder, the title here uses the bold style.
        UIUtils.setTitleTypeFace(item.getContext(), mTvTitle, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
    }

    public void setData(RecommendImageNews news) {
        mNews = news;
        final List item = news.getList();
        // With no images only the title is bound and the previous image and click are cleared,
        // which also guards imgs.get(0) below.
        if (item.imgs.size() == 0) {
            mTvTitle.setText(item.title);
            mIv.setImageResource(R.drawable.bg_black);
            mIv.setOnClickListener(null);
            return;
        }
        String imgUrl = item.imgs.get(0);
        // bg_black is passed along with the 720 by 720 size; it is the same drawable that is shown
        // when the item has no images.
        ImageLoader.loadOverride(itemView.getContext(), imgUrl, mIv, R.drawable.bg_black, 720, 720);
        mTvTitle.setText(item.title);
        mIv.setOnClickListener(v -> {
            // A new News wraps the item on each tap and is marked with setFromClick(1), and the
            // detail screen gets all the image URLs with index 0.
            News n = new News(item);
            n.setFromClick(1);
            NewsPictureDetailActivity.start(itemView.getContext(), item.imgs, 0, item.title, mIv, n);
        });
    }
}
