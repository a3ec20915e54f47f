/*
 * Gson wrapper mapping the videoList key to ShortVideo entries, left null when that key is absent.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CollectShortVideo {

    @SerializedName("videoList")
    public ArrayList<ShortVideo> shortVideoList;

}
