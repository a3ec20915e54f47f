/*
 * Top-level Gson response for the news list: a numeric code plus the Data payload, which stays
 * null when absent.
 */
package com.cynefen.news.netsdk.model.newslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsList {

    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("data")
    @Expose
    public Data data;

}
