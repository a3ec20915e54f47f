/*
 * Gson and Serializable model for one feed item as the server sends it, with ad, liveInfo and
 * showtag nested as their own models. Equality and hashing rest only on articleId, so sets and
 * maps treat two items with the same id as duplicates whatever their other fields hold. The class
 * name shadows java.util.List inside this package, so collection fields use the fully qualified
 * name.
 */
package com.cynefen.news.netsdk.model.newslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class List  implements Serializable {

    public static final int SHOW_TYPE_AD = 5;

    @SerializedName("articleId")
    @Expose
    public String articleId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("imgs")
    @Expose
    public java.util.List<String> imgs = new ArrayList<>();
    @SerializedName("tagcolor")
    @Expose
    public String tagcolor;
    @SerializedName("tag")
    @Expose
    public String tag;
    @SerializedName("type")
    @Expose
    public int type;
    @SerializedName("index")
    @Expose
    public int index;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("author")
    @Expose
    public String author;
    @SerializedName("comments")
    @Expose
    public int comments;
    @SerializedName("videourl")
    @Expose
    public String videourl;
    @SerializedName("commenturl")
    @Expose
    public String commenturl;
    @SerializedName("recommendurl")
    @Expose
    public String recommendurl;
    @SerializedName("detailurl")
    @Expose
    public String detailurl;
    @SerializedName("openurltype")
    @Expose
    public int openurltype;
    /**
     * imgHight is both the field name and the JSON key, so the annotation must keep that spelling
     * for the value to bind.
     */
    @SerializedName("imgHight")
    @Expose
    public int imgHight;
    @SerializedName("istop")
    @Expose
    public int istop;
    @SerializedName("flag")
    @Expose
    public int flag;
    @SerializedName("up")
    @Expose
    public int up;
    @SerializedName("down")
    @Expose
    public int down;
    @SerializedName("upordown")
    @Expose
    public int upordown;
    @SerializedName("detailurlType")
    @Expose
    public int detailurlType;
    @SerializedName("tags")
    @Expose
    public java.util.List<Tag> tags = new ArrayList<>();
    @SerializedName("showtype")
    @Expose
    public int showtype;
    @SerializedName("collection")
    @Expose
    public int collection;
    @SerializedName("articletype")
    @Expose
    public int articletype;
    @SerializedName("articlesummary")
    @Expose
    public String articlesummary;
    @SerializedName("shortvideoId")
    @Expose
    public String shortvideoId;
    @SerializedName("placeid")
    @Expose
    public int placeid;
    @SerializedName("gallerynumber")
    @Expose
    public int gallerynumber;
    @SerializedName("imgWidth")
    @Expose
    public int imgWidth;
    public LiveInfo liveInfo;
    @SerializedName("ad")
    @Expose
    public Ad ad;

    /**
     * Defaults to an empty string rather than null when the key is missing, but an explicit JSON
     * null still sets it to null.
     */
    @SerializedName("trace_id")
    @Expose
    public String traceId = "";

    @SerializedName("showtag")
    @Expose
    public Showtag showtag;

    /**
     * Equal only for the same class with a matching non-null articleId. For example, two items
     * that both have articleId "42" are equal even when their titles and indexes differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass rather than using instanceof keeps a subclass instance from equalling
        // a List, so equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) return false;

        List data = (List) obj;

        // items without an articleId are only equal to themselves
        if (articleId != null && articleId.equals(data.articleId)) return true;
        else return false;

    }

    @Override
    public int hashCode() {
        // Matches equals: equal items share articleId and so hash the same. Every item with a null
        // id hashes to 0, which only adds bucket collisions.
        return articleId != null ? articleId.hashCode() : 0;
    }
}
