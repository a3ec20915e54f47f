/*
 * Classifies a news-list item by its numeric type, showtype, author, image list and live info, so
 * callers can pick the matching row or handler. Every check is a stateless static predicate on one
 * item. Callers must pass items whose ad.data and imgs lists are non-null, since both are read
 * directly.
 */
package com.cynefen.news.biz;

import android.text.TextUtils;

import com.cynefen.news.netsdk.model.newslist.AdData;
import com.cynefen.news.netsdk.model.newslist.List;

import java.util.ArrayList;

public class SupportBiz {

    /**
     * Only the first ad entry is considered. An empty list, or a negative adtype such as -1,
     * yields null.
     */
    public static AdData isNewsListAdSupport(List newsList) {
        java.util.List<AdData> ads = newsList.ad.data;
        if (ads.size() > 0) {
            AdData adData = ads.get(0);
            if (adData.adtype > -1) {
                return adData;
            }
        }
        return null;
    }

    /**
     * The video check runs first, so a type-3 item by that author is supported whatever its
     * showtype. Otherwise only type 1 with showtype at most 4 and detailurlType 2 qualifies; for
     * example, type 1 with showtype 5 returns false.
     */
    public static boolean isNewsSupport(List newsList) {
        if (isVideoSupport(newsList)) return true;

        if (newsList.type != 1) {
            return false;
        }
        if (newsList.showtype > 4) {
            return false;
        }
        return newsList.detailurlType == 2;
    }

    public static boolean isImageSupport(List newsList) {
        if (newsList.type == 2) {
            return true;
        }
        if (newsList.type == 6) {
            return true;
        }
        return false;
    }

    public static boolean isPassageSupport(List newsList) {
        return newsList.type == 4;
    }

    public static boolean isVideoSupport(List newsList) {
        return newsList.type == 3 && "YouTube".equals(newsList.author);
    }

    public static boolean isShortVideoSupport(List newsList) {
        return newsList.type == 10;
    }

    public static boolean isShortVideoSupportBigPic(List newsList) {
        return newsList.type == 10 && newsList.showtype == 2;
    }

    /**
     * An item is big-picture either when it is type 1 with showtype 2, or when it has exactly two
     * non-empty image strings, whatever its type. For example, ["a", "", "b"] filters to two
     * images and matches, while ["a", "b", "c"] does not.
     */
    public static boolean isBigPicNews(List newsList) {
        boolean isBigPic = newsList.type == 1 && newsList.showtype == 2;
        ArrayList<String> validImgs = filterInvalidImgs(newsList.imgs);
        return isBigPic || validImgs.size() == 2;
    }

    /**
     * Drops null and empty strings by TextUtils.isEmpty and keeps the rest in order.
     */
    private static ArrayList<String> filterInvalidImgs(java.util.List<String> imgs) {
        ArrayList<String> validImgs = new ArrayList<>();
        for (String img : imgs) {
            if (!TextUtils.isEmpty(img)) {
                validImgs.add(img);
            }
        }
        return validImgs;
    }

    public static boolean isLiveSupport(List newsList) {
        return newsList.liveInfo != null;
    }
}
