package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The ad parameters sent as URL-encoded JSON with list and recommendation requests. Built by
 * common.utils.Utils.getAdClickInfo; Gson leaves out the fields that are null.
 */
public class AdClickInfo {

    @SerializedName("country_code")
    public int countryCode;

    /**
     * The country code stored under "country_code" in the preferences, e.g. "EG".
     */
    @SerializedName("country")
    public String country;

    @SerializedName("session")
    public String session;

    @SerializedName("advertising_id")
    public String advertisingId;

    @SerializedName("sha1_advertising_id")
    public String sha1AdvertisingId;

    @SerializedName("sha1_android_id")
    public String sha1AndroidId;

    /**
     * The counter constant of the calling slot, such as LiveLibsConstants.VideoRecommend.
     */
    @SerializedName("advertising_spam")
    public int advertisingSpam;
}
