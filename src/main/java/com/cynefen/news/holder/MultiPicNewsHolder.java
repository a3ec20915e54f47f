/*
 * Renders a news item with a title and three thumbnails, building on NewsHolder, which supplies
 * tvTitle, container and mNews. initView first lets NewsHolder set up the row. It then drops empty
 * image urls and loads the remaining three at list size. If image loading is switched off, the
 * default picture is shown instead.
 */
package com.cynefen.news.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.utils.BlockableGlide;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import java.util.ArrayList;

/**
 * 三图新闻
 */
public class MultiPicNewsHolder extends NewsHolder {

    @BindView(R.id.three_image_news_img_2)
    ImageView iv2;
    @BindView(R.id.three_image_news_img_1)
    ImageView iv1;
    @BindView(R.id.three_image_news_img_3)
    ImageView iv3;

    public MultiPicNewsHolder(View itemView) {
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
     * Shows the title and three thumbnails. Images load only when exactly three non-empty urls
     * remain after filtering. With any other count, the image views show the default picture.
     */
    @Override
    public void initView(News news) {
        super.initView(news);
        // The item is stored again here so that getNews returns the item last shown.
        this.mNews = news;
        List list = news.getList();
        tvTitle.setText(list.title);

        java.util.List<String> imageList = filterInvalidImgs(list.imgs);
        // For example, urls ["a", "", "b", "c"] filter down to three and load. Urls ["a", "b"]
        // give two, so all three views get the default picture.
        if (!CommonUtils.isEmpty(imageList) && imageList.size() == 3) {

            // The switch is read again for each image. When it is off, the default picture
            // replaces any image left over from a recycled row.
            if (BlockableGlide.isOpenGlide(itemView.getContext())) {
                ImageLoader.load(itemView.getContext(), UIUtils.appendImgSizeUrl(imageList.get(0), UIUtils.SIZE_LIST), iv1, R.drawable.bg_default_pic_h);
            } else {
                iv1.setImageResource(R.drawable.bg_default_pic_h);
            }

            if (BlockableGlide.isOpenGlide(itemView.getContext())) {
                ImageLoader.load(itemView.getContext(), UIUtils.appendImgSizeUrl(imageList.get(1), UIUtils.SIZE_LIST), iv2, R.drawable.bg_default_pic_h);
            } else {
                iv2.setImageResource(R.drawable.bg_default_pic_h);
            }

            if (BlockableGlide.isOpenGlide(itemView.getContext())) {
                ImageLoader.load(itemView.getContext(), UIUtils.appendImgSizeUrl(imageList.get(2), UIUtils.SIZE_LIST), iv3, R.drawable.bg_default_pic_h);
            } else {
                iv3.setImageResource(R.drawable.bg_default_pic_h);
            }

        } else {
            iv1.setImageResource(R.drawable.bg_default_pic_h);
            iv2.setImageResource(R.drawable.bg_default_pic_h);
            iv3.setImageResource(R.drawable.bg_default_pic_h);
        }
    }

    /**
     * Keeps only urls that are neither null nor empty, in their original order. imgs itself must
     * not be null, because the loop iterates it directly.
     */
    private ArrayList<String> filterInvalidImgs(java.util.List<String> imgs) {
        ArrayList<String> ret = new ArrayList<>();
        for (String img : imgs) {
            if (!TextUtils.isEmpty(img)) {
                ret.add(img);
            }
        }
        return ret;
    }
}
