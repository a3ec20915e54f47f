/*
 * Gson result listing countries; unlike the lists in the other models, data starts null, so check
 * it before iterating.
 */
package com.cynefen.news.netsdk.model.getcountrycode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCountryCode {

    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("code")
    @Expose
    public int code;

}
