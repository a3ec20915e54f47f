/*
 * Wraps a single JSON result code, which stays null when the response omits the key.
 */
package com.cynefen.news.netsdk.model.updown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpOrDown {

    @Expose
    @SerializedName("code")
    public Integer code;
}
