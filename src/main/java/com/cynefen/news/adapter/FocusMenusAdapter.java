/*
 * Renders a Menu list as rows whose background and selected state follow each Menu's checked flag.
 * Taps are only forwarded to OnItemClick with the row position; the adapter never changes the flag
 * itself. The caller must update the model and notify the adapter for the look to change.
 */
package com.cynefen.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.menus.Menu;

import java.util.List;

public class FocusMenusAdapter extends RecyclerView.Adapter<FocusMenusAdapter.ViewHolder> {

    private Context mContext;
    private List<Menu> mMenus;
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public FocusMenusAdapter(Context context, List<Menu> menus, OnItemClick onItemClick) {
        this.mContext = context;
        this.mMenus = menus;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_focus_menu, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A checked row gets a white background and the others get bg_main. The same flag drives
        // the text view's selected state.
        holder.itemView.setBackgroundResource(mMenus.get(position).checked ? R.color.white : R.color.bg_main);
        holder.tvContent.setSelected(mMenus.get(position).checked);
        holder.tvContent.setText(mMenus.get(position).name);
        holder.itemView.setOnClickListener(v -> {
            // The lambda captures the bind-time position, so it stays correct only if the adapter
            // is rebound after inserts or removals.
            onItemClick.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mMenus == null ? 0 : mMenus.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. Stable ids are not enabled in this adapter, so RecyclerView does
        // not rely on this value.
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvContent;

        /**
         * The holder applies the font to the text once at creation.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.content);
            UIUtils.setTitleTypeFace(itemView.getContext(), tvContent, "fonts/DroidSansArabic.ttf"
                    , Typeface.NORMAL);
        }
    }
}
