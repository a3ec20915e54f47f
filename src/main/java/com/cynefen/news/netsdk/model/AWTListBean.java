/*
 * Gson envelope pairing a String status code with an AWTDataBean page.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

public class AWTListBean {

    @SerializedName("code")
    public String code;

    @SerializedName("data")
    public AWTDataBean data;
}
