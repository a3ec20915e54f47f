/*
 * Generic envelope that pairs a server error code and message with a typed data payload.
 */
package com.cynefen.news.netsdk.model;

public class Response<T> {
    public int errcode;
    public String errmsg;
    public T data;
}
