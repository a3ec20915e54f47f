/*
 * Wraps a generic NewsHolder for the favorites list and exposes the inherited action container and
 * the wrapped holder's container.
 */
package com.cynefen.news.holder;

import android.view.View;

/**
 *
 * 我的收藏ViewHolder
 *
 */
public class FavoriteNewsHolder extends BaseFavoriteNewsHolder<NewsHolder> implements CollectableContainerHolder {

    public FavoriteNewsHolder(View itemView, NewsHolder newsHolder) {
        super(itemView, newsHolder);
    }

    @Override
    public View getActionContainer() {
        return actionContainer;
    }

    @Override
    public View getContainer() {
        // Delegates to the wrapped holder, so the container is the one its own layout defines.
        return mNewsHolder.getContainer();
    }

}
