package com.cynefen.news.widget;

/**
 * A view holder that holds work (requests, ads, listeners) to be released when its list is torn
 * down.
 */
public interface IDestoryableHolder {

    void destroy();
}
