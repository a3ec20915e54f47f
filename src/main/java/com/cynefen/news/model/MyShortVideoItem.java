/*
 * ShortVideoItem subtype built by passing the ShortVideo to the parent constructor.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.netsdk.model.UserInfo;

public class MyShortVideoItem extends ShortVideoItem {
    public MyShortVideoItem(ShortVideo shortVideo, UserInfo userInfo) {
        super(shortVideo);
    }
}
