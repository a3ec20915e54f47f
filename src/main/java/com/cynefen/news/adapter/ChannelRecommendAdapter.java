/*
 * Shows Menu channels as toggle chips and collects which ones the user picked. Binding reads and
 * writes each Menu's checked flag directly, so the list given to the constructor is itself the
 * selection state. getResult later splits that same list into selected and unselected ids. The
 * first chip is forced on and cannot be tapped, while taps on any other chip flip its flag and
 * rebind that row.
 */
package com.cynefen.news.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.menus.Menu;

import java.util.ArrayList;
import java.util.List;

public class ChannelRecommendAdapter extends RecyclerView.Adapter<ChannelRecommendAdapter.ChannelViewHolder> {
  private List<Menu> mMenus;

  public ChannelRecommendAdapter(List<Menu> data) {
    this.mMenus = data;
    // Stable ids come from Menu.id, so each id in the list should be unique for RecyclerView to
    // track rows correctly.
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int position) {
    return mMenus.get(position).id;
  }

  @Override
  public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_recommend, parent, false);
    return new ChannelViewHolder(root);
  }

  @Override
  public void onBindViewHolder(ChannelViewHolder holder, int position) {
    Menu channel = mMenus.get(position);
    //local
    if (channel.id == 80) {
      holder.mTextView.setText(R.string.local);
    } else {
      holder.mTextView.setText(channel.name);
    }

    if (position == 0) {
      //first always checked
      channel.checked = true;
      // Holders are recycled, so a holder that last showed another row would otherwise keep that
      // row's toggle listener.
      holder.itemView.setOnClickListener(null);
      holder.mContainer.setBackgroundResource(R.drawable.bg_btn_pressed);
      holder.mTextView.setSelected(true);
    } else {
      holder.itemView.setOnClickListener(v -> {
        channel.checked = !channel.checked;
        // The position is read at click time instead of using the bind-time position, which can be
        // stale after list changes. The rebind redraws background and selected state from the new
        // flag.
        notifyItemChanged(holder.getAdapterPosition());
      });
      // Checked chips get bg_btn_normal and unchecked ones bg_btn_hollow, while the first row
      // always uses bg_btn_pressed.
      holder.mContainer.setBackgroundResource(channel.checked ? R.drawable.bg_btn_normal : R.drawable.bg_btn_hollow);
      holder.mTextView.setSelected(channel.checked);
    }
  }

  @Override
  public int getItemCount() {
    return mMenus.size();
  }

  /**
   * Each Menu lands in exactly one of the two lists, in list order. For example, ids 5 (checked)
   * and 9 (unchecked) give (["5"], ["9"]).
   */
  public Pair<ArrayList<String>, ArrayList<String>> getResult() {
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<String> unselectedIds = new ArrayList<>();
    for (Menu menu : mMenus) {
      if (menu.checked) {
        selectedIds.add(String.valueOf(menu.id));
      } else {
        unselectedIds.add(String.valueOf(menu.id));
      }
    }
    return new Pair<>(selectedIds, unselectedIds);
  }


  /**
   * The font asset is applied once per holder at creation, not on every bind.
   */
  public static class ChannelViewHolder extends AbstractDraggableItemViewHolder {
    public TextView mTextView;
    LinearLayout mContainer;
    ChannelViewHolder(View v) {
      super(v);
      this.mTextView = v.findViewById(R.id.tv_title);
      this.mContainer = v.findViewById(R.id.container);
      UIUtils.setTitleTypeFace(mTextView.getContext(), mTextView, "fonts/DroidSansArabic.ttf"
              , Typeface.NORMAL);
    }
  }
}
