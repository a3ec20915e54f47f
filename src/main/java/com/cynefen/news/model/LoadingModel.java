package com.cynefen.news.model;

import me.drakeet.multitype.ItemContent;

/**
 * List item for a loading row; enable starts true, so a new one shows loading.
 */
public class LoadingModel implements ItemContent {
    // false disable 不显示loading
    // true enable 显示loading
    public boolean enable = true;
}
