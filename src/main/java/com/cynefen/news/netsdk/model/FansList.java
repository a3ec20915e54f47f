/*
 * Gson response for one page of fans.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FansList {
    /**
     * A boxed Integer, so it reads as null rather than 0 when the key is missing.
     */
    @Expose
    @SerializedName("code")
    public Integer code;
    /**
     * The field named redcomment holds the redfans key.
     */
    @Expose
    @SerializedName("redfans")
    public String redcomment;
    @Expose
    @SerializedName("callback")
    public String callback;
    @Expose
    @SerializedName("fans")
    public List<FansInfo> fansInfos = new ArrayList<>();


}
