/*
 * Generic envelope pairing an int code with a payload of type T.
 */
package com.cynefen.news.netsdk.model;

public class DataResponse<T> {

    public int code;
    public T data;


}
