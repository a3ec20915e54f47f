/*
 * Binds one news item to a row with a single large picture, and marks video items with a play
 * button. initView first lets the NewsHolder parent bind the shared fields, then keeps the item
 * and sets the title. It drops blank image URLs and loads the first one left at list size. Video
 * and short-video items get a video placeholder and a passive play button, and every other item
 * gets the default picture with the button hidden.
 */
package com.cynefen.news.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import java.util.ArrayList;

public class BigPicNewsHolder extends NewsHolder {
    @BindView(R.id.big_image)
    ImageView iv;
    @BindView(R.id.btnPlay)
    ImageButton mBtnPlay;
    @BindView(R.id.pb)
    ProgressBar mProgressbar;
    @BindView(R.id.llExoPlayer)
    LinearLayout mLlExoPlayer;

    public BigPicNewsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public News getNews() {
        return mNews;
    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    public void initView(News news) {
        // The parent binds its shared views first, so the fields set below are only the ones this
        // layout adds.
        super.initView(news);
        // Keeping the item here is what getNews later returns to callers.
        this.mNews = news;
        final List data = news.getList();
        tvTitle.setText(data.title);
        ArrayList<String> imgs = filterInvalidImgs(data.imgs);

        // The branch is chosen by SupportBiz, so an item counts as video if either the video check
        // or the short-video check accepts it.
        if (SupportBiz.isVideoSupport(data) || SupportBiz.isShortVideoSupport(data)) {
            // The filtered list is never null, so this branch runs only when at least one
            // non-empty URL remains, and only the first one is loaded.
            if (!CommonUtils.isEmpty(imgs) && imgs.size() > 0) {
                ImageLoader.load(itemView.getContext(), UIUtils.appendImgSizeUrl(imgs.get(0),UIUtils.SIZE_LIST), iv,
                        R.mipmap.icon_fala_video);
            } else {
                iv.setImageResource(R.mipmap.icon_fala_video);
            }
            mBtnPlay.setVisibility(View.VISIBLE);
            // With the button disabled and not clickable it does not consume taps, so it only
            // marks the row as a video.
            mBtnPlay.setEnabled(false);
            mBtnPlay.setClickable(false);

        } else {
            if (!CommonUtils.isEmpty(imgs) && imgs.size() > 0) {
                ImageLoader.load(itemView.getContext(), UIUtils.appendImgSizeUrl(imgs.get(0),UIUtils.SIZE_LIST), iv,
                        R.drawable.bg_default_pic_h);
            } else {
                iv.setImageResource(R.drawable.bg_default_pic_h);
            }
            // A recycled holder may have shown a video before, so the button must be hidden again
            // here.
            mBtnPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the non-empty URLs in their original order, so index 0 is the first usable picture;
     * the input list must not be null because it is iterated directly.
     */
    private ArrayList<String> filterInvalidImgs(java.util.List<String> imgs) {
        ArrayList<String> adjustedImgs = new ArrayList<>();
        for (String img : imgs) {
            if (!TextUtils.isEmpty(img)) {
                adjustedImgs.add(img);
            }
        }

        return adjustedImgs;
    }
}
