package com.cynefen.news.netsdk.model.newsdetail;

import com.cynefen.news.netsdk.model.website.Website;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The body and counters of one article.
 */
public class Data {

    @SerializedName("title")
    @Expose
    public String title;

    /**
     * The article HTML.
     */
    @SerializedName("content")
    @Expose
    public String content;

    @SerializedName("time")
    @Expose
    public String time;

    /**
     * The original page; for videos, the embed URL whose second path segment is the video id.
     */
    @SerializedName("linkurl")
    @Expose
    public String linkurl;

    @SerializedName("up")
    @Expose
    public int up;

    @SerializedName("down")
    @Expose
    public int down;

    /**
     * 1 when the user voted up, 2 when down.
     */
    @SerializedName("upordown")
    @Expose
    public int upordown;

    /**
     * 6 when the user has the article in the favourites. Null when the key is missing.
     */
    @SerializedName("collection")
    @Expose
    public Integer collection;

    /**
     * Null when the key is missing.
     */
    @SerializedName("commentcount")
    @Expose
    public Integer commentcount;

    /**
     * Starts as an empty string, like the news list's trace_id.
     */
    @SerializedName("trace_id")
    @Expose
    public String traceId = "";

    /**
     * The sites the article comes from; empty, not null, when the key is missing.
     */
    @SerializedName("siteInfo")
    @Expose
    public List<SiteInfo> siteInfo = new ArrayList<>();

    /**
     * A source site, with the user's follow state of it.
     */
    public static class SiteInfo extends Website {

        /**
         * 1 when the user follows the site, 2 when not.
         */
        @SerializedName("siteflag")
        @Expose
        public int siteflag;
    }
}
