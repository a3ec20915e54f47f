/*
 * Gson result wrapping a code and one goldsystem Data; data stays null when its key is missing.
 */
package com.cynefen.news.netsdk.model.goldsystem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetGold {
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("data")
    @Expose
    public Data data;
}
