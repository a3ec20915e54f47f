package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Favourite state of a short video, as the collection endpoints return it.
 */
public class FavoriteInfo {

    @Expose
    @SerializedName("is_favorite")
    private boolean favorite;

    /**
     * False when the key is missing.
     */
    public boolean isFavorate() {
        return favorite;
    }
}
