/*
 * Gson result of an app list request: code and message stay strings, and data resolves to the
 * adlist Data holding the entries.
 */
package com.cynefen.news.netsdk.model.adlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppListResult {
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;
}
