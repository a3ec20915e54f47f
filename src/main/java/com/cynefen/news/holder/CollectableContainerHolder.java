/*
 * Used by holders in edit mode to expose the item container and the view that ends editing when
 * tapped.
 */
package com.cynefen.news.holder;

import android.view.View;

public interface CollectableContainerHolder {
    /**
     * 返回RecyclerView Item的容器控件
     *
     * */
    View getContainer();
    /**
     * * 返回具有响应点击结束编辑模式事件的控件
     *
     * */
    View getActionContainer();
}
