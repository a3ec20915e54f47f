/*
 * Gson model for one ad entry that can also go through Java serialization. Each field is bound to
 * a JSON key by its annotation. icon_url starts as an empty list, so iterating it needs no null
 * check when the key is absent.
 */
package com.cynefen.news.netsdk.model.newslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdData implements Serializable{

    public static final int TYPE_FACEBOOK = 1;

    @SerializedName("type")
    @Expose
    public int type;

    @SerializedName("index")
    @Expose
    public int index;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("sub_title")
    @Expose
    public String sub_title;

    @SerializedName("icon_url")
    @Expose
    public java.util.List<String> icon_url = new ArrayList<>();

    @SerializedName("download_url")
    @Expose
    public String download_url;

    @SerializedName("width")
    @Expose
    public int width;

    @SerializedName("height")
    @Expose
    public int height;

    @SerializedName("source_type")
    @Expose
    public String source_type;

    @SerializedName("adsource")
    @Expose
    public int adsource;

    @SerializedName("adtype")
    @Expose
    public int adtype;

    /**
     * ad_id and adid are separate JSON keys bound to separate fields, and Gson fills each one only
     * from its own key.
     */
    @SerializedName("ad_id")
    @Expose
    public String ad_id;

    /**
     * The annotation fixes the JSON key, so the field can be renamed freely, but the key string
     * must keep the server's spelling or the value stays null.
     */
    @SerializedName("orgin_ad_id")
    @Expose
    public String orgin_ad_id;

    @SerializedName("data_type")
    @Expose
    public int data_type;

    @SerializedName("adid")
    @Expose
    public String adid;
}
