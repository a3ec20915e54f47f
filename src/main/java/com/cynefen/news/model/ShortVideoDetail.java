/*
 * Row wrapping one ShortVideo, with equality and hashing delegated to that video, so two rows for
 * equal videos compare equal.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.ShortVideo;

import me.drakeet.multitype.ItemContent;

public class ShortVideoDetail implements ItemContent {
    ShortVideo mShortVideo;


    public ShortVideoDetail(ShortVideo shortVideo){
        mShortVideo = shortVideo;
    }

    public ShortVideo getShortVideo(){
        return mShortVideo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShortVideoDetail that = (ShortVideoDetail) o;

        // Null-safe: two wrappers that both hold null are equal, and the getClass check keeps
        // subclasses from matching.
        return mShortVideo != null ? mShortVideo.equals(that.mShortVideo) : that.mShortVideo == null;

    }

    @Override
    public int hashCode() {
        return mShortVideo != null ? mShortVideo.hashCode() : 0;
    }
}
