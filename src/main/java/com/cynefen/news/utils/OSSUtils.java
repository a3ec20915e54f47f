/*
 * Turns a stored media path into a full URL. Values starting with "http", which includes "https",
 * are returned unchanged. Other values are appended after the video domain from App's video
 * settings, or after a built-in default host when that domain is empty.
 */
package com.cynefen.news.utils;

import com.cynefen.news.App;

public class OSSUtils {
    public static final int WIDTH = 360;

    public static  String COMPLETE_URL = "http";

    public static String getUrl(String url) {
        if (TextUtils.isNotBlank(url) && url.startsWith(COMPLETE_URL)) {
            return url;
        }
        if (android.text.TextUtils.isEmpty(App.getInstance().getVideoSetting().getDomainVideo())) {
            return String.format("http://media.cdn.example/%s", url);
        } else {
            return App.getInstance().getVideoSetting().getDomainVideo() + "/" + url;
        }
    }

    /**
     * Follows the same rule as getUrl, then appends a fixed image-processing style query to the
     * built URL.
     */
    public static String getThumbUrl(String url) {
        if (TextUtils.isNotBlank(url) && url.startsWith(COMPLETE_URL)) {
            return url;
        }
        if (android.text.TextUtils.isEmpty(App.getInstance().getVideoSetting().getDomainVideo())) {
            return String.format("http://media.cdn.example/%s?x-oss-process=style/480", url);
        } else {
            return App.getInstance().getVideoSetting().getDomainVideo() + "/" + url + "?x-oss-process=style/480";
        }
    }
}
