/*
 * Gson model for the payload of a news-list response. It holds scalar fields such as name,
 * placeid, typeid, showtype, callback and count. It also holds item lists in list and newtoplist,
 * ad placements in plist and an optional liveInfo.
 */
package com.cynefen.news.netsdk.model.newslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    /**
     * List here is the sibling model class in this package, not java.util.List, which is why the
     * collection fields spell java.util.List in full.
     */
    @SerializedName("istoplist")
    @Expose
    public List istoplist;

    @SerializedName("index")
    @Expose
    public int index;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("placeid")
    @Expose
    public int placeid;

    @SerializedName("typeid")
    @Expose
    public int typeid;

    @SerializedName("showtype")
    @Expose
    public int showtype;

    @SerializedName("callback")
    @Expose
    public String callback;

    @SerializedName("count")
    @Expose
    public int count;

    /**
     * list and newtoplist hold the same item type, and items compare by articleId, so contains or
     * remove across them matches any item with an equal id.
     */
    @SerializedName("list")
    @Expose
    public java.util.List<List> list = new ArrayList<>();
    @SerializedName("newtoplist")
    @Expose
    public java.util.List<List> newtoplist = new ArrayList<>();
    @SerializedName("plist")
    @Expose
    public java.util.List<Plist> plist = new ArrayList<>();
    @SerializedName("liveInfo")
    @Expose
    public LiveInfo liveInfo;
}
