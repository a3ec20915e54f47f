/*
 * Holds a total count and a batch of ShortVideo entries, shaped like FanShortVideo.
 */
package com.cynefen.news.netsdk.model;

import java.util.ArrayList;

public class MyShortVideoList {

    public int total;
    public ArrayList<ShortVideo> data;


}
