/*
 * Maps a page of websites: result code, the id bounds lastId and maxId, and the entries in data,
 * which stays null when absent.
 */
package com.cynefen.news.netsdk.model.website;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseWebsite {

    @SerializedName("code")
    public int code;
    @SerializedName("lastId")
    public int lastId;
    @SerializedName("maxId")
    public int maxId;
    @SerializedName("data")
    public List<Website> data ;


}
