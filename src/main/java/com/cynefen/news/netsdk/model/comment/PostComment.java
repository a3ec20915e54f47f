/*
 * Gson result of posting a comment; the boxed code is null when the JSON omits it.
 */
package com.cynefen.news.netsdk.model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 返回评论帖子对象
 */

public class PostComment {
    @SerializedName("code")
    @Expose
    public Integer code;
}
