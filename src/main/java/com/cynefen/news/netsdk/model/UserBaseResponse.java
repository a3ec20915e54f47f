package com.cynefen.news.netsdk.model;

/**
 * data is typed by the caller. meta and pagination are null when absent.
 */
public class UserBaseResponse<T> {
    public T data;
    public Meta meta;
    public Pagination pagination;
}
