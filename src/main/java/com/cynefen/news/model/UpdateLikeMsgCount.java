/*
 * Same shape as UpdateCommentMsgCount: one boxed Integer count, possibly null.
 */
package com.cynefen.news.model;

public class UpdateLikeMsgCount {

    public Integer mCount;

    public UpdateLikeMsgCount(Integer count){
        this.mCount = count;
    }
}
