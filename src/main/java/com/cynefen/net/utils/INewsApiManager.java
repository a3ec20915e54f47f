/*
 * Declares accessors for the news, unencrypted news and user API objects; one news variant takes a
 * string parameter map.
 */
package com.cynefen.net.utils;

import com.cynefen.news.netsdk.api.NewsApi;
import com.cynefen.news.netsdk.api.NewsApiNoEncrypt;
import com.cynefen.news.netsdk.api.UserApi;

import java.util.Map;

public interface INewsApiManager {

    NewsApi getNewsApi();

    NewsApi getNewsApi(Map<String, String> params);

    NewsApiNoEncrypt getNewsApiNoEncrypt();

    UserApi getUserApi();
}
