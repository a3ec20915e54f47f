package com.cynefen.news.netsdk.model;

import java.io.Serializable;

import me.drakeet.multitype.ItemContent;

/**
 * List row of one short video. Serializable, so it can travel in an Intent; the wrapped
 * ShortVideo is Serializable too.
 */
public class ShortVideoItem implements ItemContent, Serializable {

    public ShortVideo mShortVideo;

    public ShortVideoItem(ShortVideo shortVideo) {
        mShortVideo = shortVideo;
    }
}
