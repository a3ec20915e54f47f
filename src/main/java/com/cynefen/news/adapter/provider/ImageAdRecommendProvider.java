/*
 * Supplies list rows for image advertisement recommendations. It inflates the picture ad layout
 * for each new holder and hands each bound model to the holder's loadData, which fills the row.
 * This provider attaches no click listener.
 */
package com.cynefen.news.adapter.provider;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.news.R;
import com.cynefen.news.holder.ImageAdRecommendHolder;
import com.cynefen.news.model.base.ImageAdRecommendModel;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class ImageAdRecommendProvider extends ItemViewProvider<ImageAdRecommendModel,ImageAdRecommendHolder>{

    @NonNull
    @Override
    protected ImageAdRecommendHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing false lets the row take its layout parameters from the RecyclerView without
        // being attached, because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.ad_picture_recommend,container, false);
        return new ImageAdRecommendHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ImageAdRecommendHolder holder, @NonNull ImageAdRecommendModel data, @NonNull TypeItem item) {
        holder.loadData(data);
    }
}
