/*
 * Request body for paging the follow list; callback and redfollow default to empty strings, so
 * Gson serializes them instead of dropping them as nulls.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowDataRequest {

    @Expose
    @SerializedName("callback")
    public String callback = "";
    @Expose
    @SerializedName("redfollow")
    public String redfollow = "";
    @Expose
    @SerializedName("count")
    public int count;//每页数量

}
