/*
 * Gson and Serializable model for a feed item's display tags: text strings, plus img, icon and
 * link lists typed as Object, so Gson fills them with generic JSON values.
 */
package com.cynefen.news.netsdk.model.newslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Showtag implements Serializable{
    /**
     * 标题
     */
    @Expose
    @SerializedName("txt")
    public java.util.List<String> txt = new java.util.ArrayList<>();

    /**
     * 图片标签
     */
    @Expose
    @SerializedName("img")
    public java.util.List<Object> img = new java.util.ArrayList<>();

    /**
     * Elements of these Object lists come back from Gson as maps, strings, doubles or lists, so
     * readers must check the runtime type before casting.
     */
    @Expose
    @SerializedName("icon")
    public java.util.List<Object> icon = new java.util.ArrayList<>();

    @Expose
    @SerializedName("link")
    public java.util.List<Object> link = new java.util.ArrayList<>();
}
