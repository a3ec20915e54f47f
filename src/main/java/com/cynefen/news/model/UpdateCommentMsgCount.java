/*
 * Carries a boxed Integer count as passed; null is accepted.
 */
package com.cynefen.news.model;

public class UpdateCommentMsgCount {

    public Integer mCount;

    public UpdateCommentMsgCount(Integer count){
        this.mCount = count;
    }
}
