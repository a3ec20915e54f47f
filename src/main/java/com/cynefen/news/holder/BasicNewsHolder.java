/*
 * Extends NewsHolder to show a list item's main image and play button on top of the base binding.
 * It drops empty image URLs and shows the first image only when one or two remain. That image is
 * loaded through ImageLoader unless BlockableGlide reports image loading is off, in which case a
 * placeholder is shown. getNews and getContainer expose the bound news and its container to a
 * wrapping holder.
 */
package com.cynefen.news.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.utils.BlockableGlide;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import java.util.ArrayList;

public class BasicNewsHolder extends NewsHolder {
    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.flMainImage)
    View flMainImage;
    @BindView(R.id.btnPlay)
    ImageButton mBtnPlay;

    public BasicNewsHolder(View itemView) {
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

    /**
     * Calls super.initView first, then sets the title gravity and the image and play views.
     */
    @Override
    public void initView(News news) {
        super.initView(news);
        try {
            // Any exception while reading the article type is swallowed, and the title gravity is
            // left unchanged.
            boolean bIsRSS = news.getList().articletype == 392 ? true : false;
            // START follows the layout direction, while LEFT stays on the left even in
            // right-to-left layouts; article type 392 gets LEFT.
            if (!bIsRSS) {
                tvTitle.setGravity(Gravity.START);
            } else {
                tvTitle.setGravity(Gravity.LEFT);
            }
        } catch (Exception ignored) {

        }
        List list = news.getList();
        // 有可能imgs会有脏数据
        ArrayList<String> imgs = filterInvalidImgs(list.imgs);
        // With imgs ["", "a.jpg"], filtering leaves one entry, so the image shows. Zero valid
        // entries, or three or more, hide it.
        if (CommonUtils.isEmpty(imgs) || (imgs.size() != 1 && imgs.size() != 2)) {
            flMainImage.setVisibility(View.GONE);
            iv.setVisibility(View.GONE);
        } else {
            // 一到两张图片的情况，只显示第一张
            flMainImage.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);

            if (BlockableGlide.isOpenGlide(itemView.getContext())) {
                // Short video images load unchanged; others go through appendImgSizeUrl.
                String imageUrl = SupportBiz.isShortVideoSupport(list) ? imgs.get(0) : UIUtils.appendImgSizeUrl(imgs.get(0), UIUtils.SIZE_LIST);

                ImageLoader.load(itemView.getContext(), imageUrl, iv, R.drawable.bg_default_pic_h);
            } else {
                iv.setImageResource(R.drawable.bg_default_pic_h);
            }

        }

        if (SupportBiz.isVideoSupport(list) || SupportBiz.isShortVideoSupport(list)) {
            mBtnPlay.setVisibility(View.VISIBLE);
        } else {
            mBtnPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list of the non-empty entries in their original order. imgs must not be null,
     * or the loop throws NullPointerException.
     */
    private ArrayList<String> filterInvalidImgs(java.util.List<String> imgs) {
        ArrayList<String> result = new ArrayList<>();

        for (String img : imgs) {
            if (!TextUtils.isEmpty(img)) {
                result.add(img);
            }
        }

        return result;
    }

}
