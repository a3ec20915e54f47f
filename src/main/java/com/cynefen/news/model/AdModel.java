/*
 * Gson model for an ad slot's position with optional AdMob and Facebook ad payloads, usable
 * directly as a multitype list item.
 */
package com.cynefen.news.model;

import com.google.gson.annotations.SerializedName;
import com.cynefen.news.netsdk.model.AdmobArticle;
import com.cynefen.news.netsdk.model.FacebookAdArticle;

import me.drakeet.multitype.ItemContent;

public class AdModel implements ItemContent {
    @SerializedName("position")
    public int position;

    @SerializedName("google")
    public AdmobArticle google;

    @SerializedName("facebook")
    public FacebookAdArticle facebook;
}
