// Stand-in for MultiType 1.x (me.drakeet.multitype, not served): creates and binds the rows of one content class.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the rows of one content class. Register it with
 * {@link MultiTypePool#register(Class, ItemViewProvider)}.
 *
 * @param <C> the content class it shows
 * @param <V> its view holder
 */
public abstract class ItemViewProvider<C extends ItemContent, V extends RecyclerView.ViewHolder> {

    protected abstract V onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * @param content the row's content
     * @param typeItem the list entry that holds it
     */
    protected abstract void onBindViewHolder(V holder, C content, TypeItem typeItem);
}
