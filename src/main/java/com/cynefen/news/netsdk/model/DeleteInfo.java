package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a short video deletion.
 */
public class DeleteInfo {

    @Expose
    @SerializedName("vid")
    private String vid;

    /**
     * The id of the deleted video; null or empty when nothing was deleted.
     */
    public String getVid() {
        return vid;
    }
}
