/*
 * Gson-parsed ad slot holding optional Google and Facebook ad entries plus an int position, usable
 * as a multitype list item.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

import me.drakeet.multitype.ItemContent;

public class AdModel implements ItemContent {

    @SerializedName("google")
    public AdmobArticle google;

    @SerializedName("facebook")
    public FacebookAdArticle facebook;

    @SerializedName("position")
    public int position;
}
