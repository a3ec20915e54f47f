/*
 * List item pairing a Website with a focused flag that starts false; it is both a TypeItem and an
 * ItemContent.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.website.Website;

import me.drakeet.multitype.ItemContent;
import me.drakeet.multitype.TypeItem;

public class MineWebsiteItem extends TypeItem implements ItemContent {

    public Website website;

    public boolean focused = false;

    public MineWebsiteItem(Website w){
        website = w;
    }

}
