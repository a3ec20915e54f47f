/*
 * Gson wrapper mapping the pushList key to ShortVideo entries, left null when that key is absent.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryShortVideo {

    @SerializedName("pushList")
    public ArrayList<ShortVideo> shortVideoList;

}
