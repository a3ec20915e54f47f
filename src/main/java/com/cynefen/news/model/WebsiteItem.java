/*
 * Row that is both a TypeItem and its own ItemContent, wrapping a Website with a focused flag that
 * starts false.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.website.Website;

import me.drakeet.multitype.ItemContent;
import me.drakeet.multitype.TypeItem;

public class WebsiteItem extends TypeItem implements ItemContent {

    public Website website;
    public boolean focused = false;

    public WebsiteItem(Website website) {
        this.website = website;
    }

}
