package com.cynefen.news.ui;

import android.os.Bundle;

import com.cynefen.news.netsdk.model.menus.Menu;

/**
 * The picture channel (menu id 20): the article list of its menu, whose rows are picture news.
 */
public class ImageListFragment extends ArticleListFragment {

    public static ImageListFragment newImageInstance(Menu menu) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_MENU, menu);
        ImageListFragment fragment = new ImageListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
