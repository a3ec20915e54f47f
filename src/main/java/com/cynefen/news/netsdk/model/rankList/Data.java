/*
 * Gson payload of a ranking response: a total count, a read count and a float percentage, taken as
 * sent and not computed here.
 */
package com.cynefen.news.netsdk.model.rankList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("totalnumber")
    @Expose
    public int totalnumber;
    @SerializedName("readnumber")
    @Expose
    public int readnumber;
    @SerializedName("percentage")
    @Expose
    public float percentage;

}
