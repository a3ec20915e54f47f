/*
 * Variant of ShortVideoRecyclerAdapter whose getIsShowOne returns true, so every non-header row
 * uses item_short_video_grid and ShortVideoItemHolder.
 */
package com.cynefen.news.adapter;

import android.app.Activity;

import com.cynefen.news.netsdk.model.ShortVideoItem;

import java.util.ArrayList;

public class ShortVideoRecyclerOneAdapter extends ShortVideoRecyclerAdapter {

    public ShortVideoRecyclerOneAdapter(ArrayList<ShortVideoItem> datas,Activity context) {
        super(datas,context);
    }

    @Override
    public boolean getIsShowOne(){
        return true;
    }
}
