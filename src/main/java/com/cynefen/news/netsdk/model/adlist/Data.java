/*
 * Holds the app_list array of AppAd entries.
 */
package com.cynefen.news.netsdk.model.adlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * Starts as an empty list, so a response that omits app_list gives an empty list, not null.
     */
    @SerializedName("app_list")
    @Expose
    public List<AppAd> appList = new ArrayList<AppAd>();

}
