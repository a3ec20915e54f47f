/*
 * Event giving a user id and whether that user is now followed (true) or not (false).
 */
package com.cynefen.news.event;

public class RefreshFollow {

    public String mFollowUserId;
    public boolean mIsFollow;

    public RefreshFollow(String followUserId, boolean isFollow) {
        mFollowUserId = followUserId;
        mIsFollow = isFollow;
    }
}
