package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdVideo {

    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("name")
    public String name;

    /**
     * The watermark video to download; null or blank when there is none.
     */
    public String getUrl() {
        return url;
    }
}
