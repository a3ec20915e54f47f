/*
 * List item that carries a click listener fixed at construction and a country name that can be set
 * later. The name stays null until setCountryName is called.
 */
package com.cynefen.news.model;

import android.view.View;

import me.drakeet.multitype.ItemContent;

public class LocationSwitch implements ItemContent {
    private String mCountryName;
    private View.OnClickListener mOnClickListener;

    public LocationSwitch(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
