/*
 * Renders saved BasicNews entries with item_favorite_news. A favorites holder wraps a
 * BasicNewsHolder built on the same view. Taps open ShortVideoDetailActivity, with the
 * play-history entrance code, when the item supports short video. Every other item opens
 * NewsDetailActivity.
 */
package com.cynefen.news.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.holder.BasicNewsHolder;
import com.cynefen.news.holder.FavoriteNewsHolder;
import com.cynefen.news.model.FavoriteBasicNews;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.utils.Constants;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.TypeItem;

public class FavoriteBasicNewsItemProvider extends ItemViewProvider<FavoriteBasicNews, FavoriteNewsHolder> {
    @NonNull
    @Override
    protected FavoriteNewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_favorite_news, parent, false);
        // Both holders wrap the same inflated view, so the inner BasicNewsHolder draws into this
        // same row.
        return new FavoriteNewsHolder(view, new BasicNewsHolder(view));
    }

    @Override
    protected void onBindViewHolder(@NonNull FavoriteNewsHolder holder, @NonNull FavoriteBasicNews item, @NonNull TypeItem items) {
        holder.initView(item);
        // The branch is re-chosen on every bind, so a recycled row never keeps the other kind of
        // listener.
        if(SupportBiz.isShortVideoSupport(item.getList())){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is passed as text and the trace id is left empty.
                    ShortVideoDetailActivity.start(holder.itemView.getContext(),item.getList().shortvideoId+"", "", Constants.ENTRANCE_CODE_PLAY_HISTORY);
                }
            });
        }else {
            holder.itemView.setOnClickListener(v -> NewsDetailActivity.start(holder.itemView.getContext(), item));
        }
    }

}
