/*
 * One video category with an id and name from JSON. The client-only fields position, tabPos and
 * banner lack @Expose, so a Gson that requires it skips them.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoCategoryInfoDetail {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;
    //父view 的position
    public String position;
    //在滑动的那个tab
    public int tabPos;

    public int banner = 0;
}
