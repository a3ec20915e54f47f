/*
 * Footer row view holder for a loading spinner; setData shows or hides the whole row from the
 * model's enable flag.
 */
package com.cynefen.news.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.model.LoadingModel;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingItemHolder extends RecyclerView.ViewHolder {
    public final AVLoadingIndicatorView mAVLoadingIndicatorView;

    public LoadingItemHolder(View itemView) {
        super(itemView);
        mAVLoadingIndicatorView= ((AVLoadingIndicatorView)itemView.findViewById(R.id.loading));
    }

    public void setData(LoadingModel model) {
        // GONE is used rather than INVISIBLE so a disabled row takes up no space.
        itemView.setVisibility(model.enable?View.VISIBLE:View.GONE);
    }
}
