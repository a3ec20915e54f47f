/*
 * Data-free list item that matters only as its own type.
 */
package com.cynefen.news.model;

import me.drakeet.multitype.ItemContent;

public class MyFirstVideoItem implements ItemContent {
    public MyFirstVideoItem()
    {
        super();
    }
}
