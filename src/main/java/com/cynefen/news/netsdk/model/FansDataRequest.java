/*
 * Gson request body for a page of fans; both String fields default to empty so they are serialized
 * rather than omitted as nulls.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansDataRequest {
    @Expose
    @SerializedName("callback")
    public String callback = "";
    /**
     * The field is named redfans but serializes under the redfollow key.
     */
    @Expose
    @SerializedName("redfollow")
    public String redfans = "";
    @Expose
    @SerializedName("count")
    public int count;//每页数量
}
