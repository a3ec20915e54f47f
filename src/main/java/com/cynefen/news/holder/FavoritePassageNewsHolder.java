/*
 * Wraps a PassageNewsHolder row for the favorites list and exposes both the edit-mode action view
 * and the wrapped row's container.
 */
package com.cynefen.news.holder;

import android.view.View;

public class FavoritePassageNewsHolder extends BaseFavoriteNewsHolder<PassageNewsHolder> implements CollectableContainerHolder {

    public FavoritePassageNewsHolder(View itemView, PassageNewsHolder newsHolder) {
        super(itemView, newsHolder);
    }

    @Override
    public View getActionContainer() {
        return actionContainer;
    }

    @Override
    public View getContainer() {
        // Returns the wrapped holder's container, not a view owned by this wrapper.
        return mNewsHolder.getContainer();
    }
}
