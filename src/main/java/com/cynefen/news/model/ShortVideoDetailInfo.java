/*
 * Row holding preformatted text for a short video: a spannable description plus upload-time and
 * view-count strings, stored as given.
 */
package com.cynefen.news.model;

import android.text.SpannableString;

import me.drakeet.multitype.ItemContent;

public class ShortVideoDetailInfo implements ItemContent{

    /**
     * 上传时间
     */
    public String upLoadTimeString;

    /**
     * 观看次数
     */
    public String viewCountString;

    /**
     * 描述信息
     */
    public SpannableString desc;

    /**
     * Argument order is description, upload time, view count.
     */
    public ShortVideoDetailInfo(SpannableString desc,String upLoadTime,String viewCount){
        this.desc = desc;
        this.upLoadTimeString = upLoadTime;
        this.viewCountString = viewCount;
    }
}
