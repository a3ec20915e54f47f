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

}
