/*
 * Gson model of one country entry; the JSON keys are capitalised, so the SerializedName values
 * must keep that case to match.
 */
package com.cynefen.news.netsdk.model.getcountrycode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("Icon")
    @Expose
    public String icon;
    @SerializedName("CountryCode")
    @Expose
    public String countryCode;

}
