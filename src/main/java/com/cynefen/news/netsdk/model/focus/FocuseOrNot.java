/*
 * Gson result of a follow request; its boxed code is null when the JSON omits it.
 */
package com.cynefen.news.netsdk.model.focus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 关注与否对象
 */

public class FocuseOrNot {

    @SerializedName("code")
    @Expose
    public Integer code;
}
