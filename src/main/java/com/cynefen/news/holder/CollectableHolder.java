/*
 * Used by holders that own a News item: they return it, expose their item container, and bind a
 * given item into their views.
 */
package com.cynefen.news.holder;

import android.view.View;

import com.cynefen.news.model.News;

public interface CollectableHolder {
    /**
     * *
     * 返回对应的的News
     *
     * */
    News getNews();

    /**
     * 返回RecyclerView Item的容器控件
     *
     * */
    View getContainer();

    /**
     * 绑定数据进入视图
     *
     * */
    void initView(News item);
}
