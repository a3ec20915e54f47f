/*
 * Gson envelope carrying a list of category detail rows with an errcode and an errmsg.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryInfo {

    /**
     * Starts empty, so a response with no data key still yields a list; an explicit JSON null
     * replaces it with null.
     */
    @Expose
    @SerializedName("data")
    public List<AllCategoryInfoDetail> AllCategoryInfoDetails = new ArrayList<>();
    @Expose
    @SerializedName("errcode")
    public int errcode;
    @Expose
    @SerializedName("errmsg")
    public String errmsg;

}
