/*
 * Gson model for an ad block: an integer type plus a list of AdData entries, which stays an empty
 * list when the JSON has no data key.
 */
package com.cynefen.news.netsdk.model.newslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Ad implements Serializable {

    @SerializedName("type")
    @Expose
    public int type;

    @SerializedName("data")
    @Expose
    public java.util.List<AdData> data = new ArrayList<>();
}
