/*
 * One category row as Gson parses it; every field, counts and time included, is kept as a String
 * exactly as sent.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllCategoryInfoDetail {

    @Expose
    @SerializedName("like")
    public String like;
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("see_num")
    public String see_num;
    @Expose
    @SerializedName("thumb")
    public String thumb;
    @Expose
    @SerializedName("created_time")
    public String created_time;
    /**
     * Parsing matches on the SerializedName value, which must keep the server's anymous_user
     * spelling; the field name itself has no effect.
     */
    @Expose
    @SerializedName("anymous_user")
    public String anymous_user;

}
