package com.cynefen.news.netsdk.model.newsdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the article detail request; data is null when the key is absent.
 */
public class NewsDetail {

    @SerializedName("data")
    @Expose
    public Data data;
}
