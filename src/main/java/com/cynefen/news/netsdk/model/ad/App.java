/*
 * Gson model of one app entry: each public field fills from the JSON key in its SerializedName,
 * and download count and size stay strings, so arithmetic on them needs parsing first.
 */
package com.cynefen.news.netsdk.model.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class App {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("icon_url")
    @Expose
    public String iconUrl;
    @SerializedName("download_num")
    @Expose
    public String downloadNum;
    @SerializedName("size")
    @Expose
    public String size;
    @SerializedName("download_url")
    @Expose
    public String downloadUrl;
}
