/*
 * Fills a horizontal row with one text view per child menu entry. Tapping an entry opens the
 * article screen with the whole list and that entry's index.
 */
package com.cynefen.news.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.model.ChildMenuModel;
import com.cynefen.news.netsdk.model.menus.ChildMenuData;
import com.cynefen.news.ui.ChildMenuArticleActivity;

import java.util.ArrayList;

public class ChildMenuHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mLinearLayout;

    public ChildMenuHolder(View itemView) {
        super(itemView);
        mLinearLayout = itemView.findViewById(R.id.llChildMenu);
    }

    public void setData(ChildMenuModel data) {
        // A recycled holder still has the last item's views, so they are cleared before the new
        // ones are added.
        mLinearLayout.removeAllViews();
        // The cast works only if the model holds an ArrayList; any other List type throws
        // ClassCastException.
        final ArrayList<ChildMenuData> childMenuData = (ArrayList<ChildMenuData>) data.mChildMenuData;

        // A null list leaves the row empty, because the old views were already removed.
        if (childMenuData == null) {
            return;
        }

        int size = childMenuData.size();
        for (int i = 0; i < size; i++) {
            final ChildMenuData menuData = childMenuData.get(i);
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_child_menu_item, mLinearLayout, false);
            mLinearLayout.addView(view);
            TextView tv = (TextView) view;
            tv.setText(menuData.name);
            // Each listener keeps its own copy of the loop index, so entry 2 always opens at
            // position 2.
            final int position = i;
            view.setOnClickListener(v -> {
                ChildMenuArticleActivity.start(v.getContext(), childMenuData, position);
            });
        }
    }
}
