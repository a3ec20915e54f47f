/*
 * Implements View.OnClickListener with an empty onClick, so a view given this listener does
 * nothing when clicked.
 */
package com.cynefen.news.ui;

import android.view.View;

public class ShortVideoPostClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
