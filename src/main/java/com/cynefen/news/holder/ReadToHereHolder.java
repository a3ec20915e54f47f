/*
 * Row holder that only wraps its view and binds no data or listeners.
 */
package com.cynefen.news.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ReadToHereHolder extends RecyclerView.ViewHolder {

    public ReadToHereHolder(View view) {
        super(view);
    }
}
