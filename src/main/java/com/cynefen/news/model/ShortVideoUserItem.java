/*
 * Row wrapping either a FollowInfo or a FansInfo; each constructor sets one and leaves the other
 * null, so readers test which field is present.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.FansInfo;
import com.cynefen.news.netsdk.model.FollowInfo;

import java.io.Serializable;

import me.drakeet.multitype.ItemContent;

/**
 * 用户item
 */
public class ShortVideoUserItem implements ItemContent,Serializable{

    //关注列表
    public FollowInfo mFollowInfo;

    //粉丝列表
    public FansInfo mFansInfo;

    public ShortVideoUserItem(FollowInfo followInfo){
        mFollowInfo = followInfo;

    }

    public ShortVideoUserItem(FansInfo fansInfo){
        mFansInfo = fansInfo;

    }
}
