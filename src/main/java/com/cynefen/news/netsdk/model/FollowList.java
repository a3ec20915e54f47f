/*
 * Gson response for one page of followed users.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FollowList {
    /**
     * A boxed Integer, so it reads as null when absent.
     */
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("redcomment")
    public String redcomment;
    @Expose
    @SerializedName("callback")
    public String callback;
    /**
     * Starts empty, so a page with no follows key still yields an empty list.
     */
    @Expose
    @SerializedName("follows")
    public List<FollowInfo> followInfos = new ArrayList<>();

}
