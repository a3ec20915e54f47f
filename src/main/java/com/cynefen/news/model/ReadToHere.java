/*
 * List row that, when refresh() is called, forwards to the IListRefreshable supplied at
 * construction.
 */
package com.cynefen.news.model;

import me.drakeet.multitype.ItemContent;

public class ReadToHere implements ItemContent{

    IListRefreshable mListRefreshable;
    public ReadToHere(IListRefreshable listRefreshable){
        mListRefreshable = listRefreshable;
    }

    public void refresh(){
        mListRefreshable.refresh();
    }
}
