/*
 * Gson envelope whose data field is typed Object, so Gson fills it with a map, list, number or
 * string.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

public class AWTNumberBean {

    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public Object data;
}
