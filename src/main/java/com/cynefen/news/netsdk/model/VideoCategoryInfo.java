/*
 * Response listing video categories. The JSON data array fills VideoCategoryInfoDetails, which
 * starts as an empty list and so is not null when data is absent.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoCategoryInfo {
    @Expose
    @SerializedName("errcode")
    public int errcode;
    @Expose
    @SerializedName("errmsg")
    public String errmsg;

    @Expose
    @SerializedName("data")
    public ArrayList<VideoCategoryInfoDetail> VideoCategoryInfoDetails = new ArrayList<>();

}
