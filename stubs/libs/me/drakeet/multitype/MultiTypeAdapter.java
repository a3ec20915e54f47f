// Stand-in for MultiType 1.x (me.drakeet.multitype, not served): a RecyclerView adapter over a list of TypeItems.
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a list of {@link TypeItem}s, each through the {@link ItemViewProvider} that
 * {@link MultiTypePool} holds for the class of its content. The list is used as given (not copied),
 * so the caller edits it and then calls the notify methods.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<? extends TypeItem> mItems;

    public MultiTypeAdapter(List<? extends TypeItem> items) {
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemContent content = mItems.get(position).content;
        if (content == null) {
            throw new IllegalStateException("TypeItem at position " + position + " has no content");
        }
        return MultiTypePool.indexOf(content.getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MultiTypePool.getProvider(viewType)
                .onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeItem item = mItems.get(position);
        // The pool pairs each provider with its content class, and the holder came from that provider.
        ItemViewProvider provider = MultiTypePool.getProvider(holder.getItemViewType());
        provider.onBindViewHolder(holder, item.content, item);
    }
}
