/*
 * Gson mapping of a Facebook ad entry holding only its id.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

public class FacebookAdArticle {

    @SerializedName("id")
    public String id;
}
