/*
 * Holds a total count and one batch of ShortVideo entries, both mapped by field name.
 */
package com.cynefen.news.netsdk.model;

import java.util.ArrayList;

public class FanShortVideo {

    public int total;
    public ArrayList<ShortVideo> data;


}
