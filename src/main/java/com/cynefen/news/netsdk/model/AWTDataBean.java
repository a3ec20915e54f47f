/*
 * Holds one Gson-parsed page of AWT records together with its total count and page count.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AWTDataBean {

    @SerializedName("total_count")
    public String totalCount;

    /**
     * Starts empty, so a response without a list key still yields an empty list.
     */
    @SerializedName("list")
    public List<AWTRecodeBean> list = new ArrayList<>();

    @SerializedName("total_pages")
    public int totalPages;



}
