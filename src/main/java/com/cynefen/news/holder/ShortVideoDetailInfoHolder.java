/*
 * Shows a short video's description, upload time and view count strings. Views are looked up once
 * in the constructor. setData reapplies the fonts on every call, makes links in the description
 * tappable and then sets the three texts.
 */
package com.cynefen.news.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.model.ShortVideoDetailInfo;

/**
 * 展示短视频的播放量，上传时间，描述
 */
public class ShortVideoDetailInfoHolder extends RecyclerView.ViewHolder {
    private TextView tv_upload_time;
    private TextView mTvViewNum;//播放次数
    private TextView tv_desc;
    private Context mContext;

    public ShortVideoDetailInfoHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        tv_upload_time = (TextView) itemView.findViewById(R.id.tv_upload_time);
        mTvViewNum = (TextView) itemView.findViewById(R.id.mTvViewNum);


    }

    public void setData(ShortVideoDetailInfo videoDetailInfo) {

        UIUtils.setTitleTypeFace(mContext, tv_desc, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(mContext, tv_upload_time, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(mContext, mTvViewNum, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);

        // LinkMovementMethod lets link spans in the description respond to taps instead of being
        // plain text.
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());//可点击网址链接

        UIUtils.setTextToView(videoDetailInfo.desc, tv_desc);
        UIUtils.setTextToView(videoDetailInfo.upLoadTimeString, tv_upload_time);
        UIUtils.setTextToView(videoDetailInfo.viewCountString, mTvViewNum);
    }

}
