/*
 * Base list item that wraps one newslist List entry and records where a click came from. Equality
 * and hashCode depend only on the wrapped List. Two News objects of different subclasses, or with
 * different fromClick values, are therefore equal when they wrap equal lists.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.List;

import java.io.Serializable;

import me.drakeet.multitype.ItemContent;

public class News implements ItemContent, Serializable {
    public static final int FROM_NORMAL = 0;
    public static final int FROM_DETAILS = 1;
    public static final int FROM_NOTIFICATION = 2;

    private final List mList;
    /**
     * Starts at FROM_NORMAL and changes only through setFromClick.
     */
    private int fromClick = FROM_NORMAL;

    public News(List list) {
        mList = list;
    }

    public List getList() {
        return mList;
    }

    public int getFromClick() {
        return fromClick;
    }

    public void setFromClick(int fromClick) {
        this.fromClick = fromClick;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof News)) {
            return false;
        }

        final News news = (News) o;
        // Null-safe comparison: two News objects that both wrap null are equal.
        return mList != null ? mList.equals(news.mList) : news.mList == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null list hashes to 0, so equal objects share a hash.
        return mList != null ? mList.hashCode() : 0;
    }
}
