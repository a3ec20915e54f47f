package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of the short video header banner.
 */
public class AdItem {

    @SerializedName("icon_url")
    @Expose
    private String iconUrl;

    /**
     * The banner image; null when the key is missing.
     */
    public String getIconUrl() {
        return iconUrl;
    }
}
