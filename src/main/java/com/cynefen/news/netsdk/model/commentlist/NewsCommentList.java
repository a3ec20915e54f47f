/*
 * Gson result of a comment list request; code is a primitive that reads 0 when absent, and
 * comments starts empty so a missing key gives an empty list.
 */
package com.cynefen.news.netsdk.model.commentlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentList {

    @SerializedName("callback")
    @Expose
    public String callback;
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("comments")
    @Expose
    public List<Comment> comments = new ArrayList<Comment>();

}
