/*
 * Abstract Serializable base exposing a comment's nickname, text and time as Strings for
 * subclasses to supply.
 */
package com.cynefen.news.netsdk.model;

import java.io.Serializable;

public abstract class CommentBase implements Serializable {


    public abstract String getNickName();

    public abstract String getComment();

    public abstract String getTime();


}
