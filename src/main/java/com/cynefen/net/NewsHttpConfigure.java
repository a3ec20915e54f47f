/*
 * Holds one mutable public URL for fetching the latest news.
 */
package com.cynefen.net;

public class NewsHttpConfigure {

    public static String LAST_NEWS = "http://portal-api.example/service_v3?act=3307&placeid=1800";
}
