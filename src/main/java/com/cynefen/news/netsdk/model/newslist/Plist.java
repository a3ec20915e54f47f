/*
 * Gson model for an ad placement inside the news-list payload, with position and count fields and
 * its own AdData entries.
 */
package com.cynefen.news.netsdk.model.newslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Plist {

    @SerializedName("showtype")
    @Expose
    public int showtype;
    @SerializedName("index")
    @Expose
    public int index;

    @SerializedName("placeid")
    @Expose
    public int placeid;

    @SerializedName("typeid")
    @Expose
    public int typeid;
    @SerializedName("count")
    @Expose
    public int count;
    /**
     * The field adList binds to the lowercase JSON key adlist; the annotation, not the field name,
     * decides the key.
     */
    @SerializedName("adlist")
    @Expose
    public java.util.List<AdData> adList = new ArrayList<>();

}
