/*
 * Gson model of one coin award: a type string and a primitive goldnumber that reads 0 when absent.
 */
package com.cynefen.news.netsdk.model.goldsystem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 宝币系统
 */

public class Data {
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("goldnumber")
    @Expose
    public int goldnumber;

}
