/*
 * Plain holder of two ints, pg and count.
 */
package com.cynefen.news.netsdk.model;

public class PageInfoBean {

    public int pg;
    public int count;

}
