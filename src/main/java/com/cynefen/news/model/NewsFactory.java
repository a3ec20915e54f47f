/*
 * Turns a news-list entry into the row model a list adapter shows, by testing SupportBiz
 * predicates in a fixed order and returning the first match. buildItem serves the main feed and
 * falls back to UnsupportModel. buildFavoriteItem serves the favorites list with its own order of
 * checks and returns null when nothing matches. checkRepeat scans existing rows for a News whose
 * entry equals the given one.
 */
package com.cynefen.news.model;

import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.netsdk.model.newslist.AdData;
import com.cynefen.news.netsdk.model.newslist.List;

import me.drakeet.multitype.ItemContent;
import me.drakeet.multitype.TypeItem;

public class NewsFactory {


    public static ItemContent buildItem(List list) {
        // Ad entries never reach the later checks: they become an ad row or UnsupportModel.
        if (list.showtype == List.SHOW_TYPE_AD) {
            AdData adData = SupportBiz.isNewsListAdSupport(list);
            if (adData != null) {
                return new AdInNewsList(adData);
            }else{
                return new UnsupportModel();
            }
        } else if (SupportBiz.isImageSupport(list)) {
            return new ImageNews(list);
        } else if (SupportBiz.isPassageSupport(list)) {
            return new PassageNews(list);
        } else if (SupportBiz.isLiveSupport(list)) {
            return new LiveinfoModel(list);
        } else if(SupportBiz.isShortVideoSupport(list)){
            // Short videos get the big-picture layout only when SupportBiz allows it; otherwise
            // they fall back to the plain row.
            if(SupportBiz.isShortVideoSupportBigPic(list)==true) {
                return new BigPictureNews(list);
            }else{
                return new BasicNews(list);
            }
        }else if (SupportBiz.isBigPicNews(list)) {
            return new BigPictureNews(list);
        } else if (SupportBiz.isNewsSupport(list)) {
            // Exactly three images select the multi-picture row; any other count, such as 1 or 4,
            // gives BasicNews.
            if (list.imgs.size() == 3) {
                return new MultiPictureNews(list);
            } else {
                return new BasicNews(list);
            }
        } else {
            return new UnsupportModel();
        }
    }


    public static ItemContent buildFavoriteItem(List list) {
        if (SupportBiz.isNewsSupport(list)) {
            if (list.imgs.size() == 3) {
                return new FavoriteMultiPicNews(list);
            } else {
                return new FavoriteBasicNews(list);
            }
        } else if (SupportBiz.isVideoSupport(list)) {
            return new FavoriteVideoNews(list);
        } else if (SupportBiz.isImageSupport(list)) {
            return new FavoriteImageNews(list);
        } else if (SupportBiz.isPassageSupport(list)) {
            return new FavoritePassageNews(list);
        } else if(SupportBiz.isShortVideoSupport(list)){
            return new FavoriteBasicNews(list);
        }
        // Callers must handle null here, unlike buildItem, which always returns a model.
        return null;
    }

    private static boolean checkRepeat(List list, java.util.List<TypeItem> data) {
        for (TypeItem item : data) {
            if (item.content instanceof News) {
                if (((News) item.content).getList().equals(list)) {
                    return true;
                }
            }
        }
        return false;
    }

}
