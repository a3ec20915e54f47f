/*
 * Gson wrapper whose only field reads the JSON object under app into an App.
 */
package com.cynefen.news.netsdk.model.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("app")
    @Expose
    public App app;

}
