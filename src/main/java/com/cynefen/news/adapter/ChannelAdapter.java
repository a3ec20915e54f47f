/*
 * Backs a channel editor list in which the selected channels come first, then a header row, then
 * the recommended channels. Outside edit mode, a tap opens a preview of the channel. In edit mode,
 * a tap moves a channel between the two lists, and the drag handle reorders selected channels,
 * with position 0 pinned. Copies of both lists taken at construction let isEdited detect changes
 * and let setEdit(false) restore them; getResult reports the current ids.
 */
package com.cynefen.news.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.constant.Keys;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.netsdk.model.menus.Menus;
import com.cynefen.news.ui.ArticlePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * For n selected and r recommended channels, positions 0 to n-1 are selected, n is the header, and
 * n+1 to n+r are recommended. For example, n=3 and r=2 give 6 rows with the header at 3.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> implements DraggableItemAdapter<ChannelAdapter.ChannelViewHolder> {

    /**
     * When true, the new badge is hidden on every row.
     */
    private final boolean mChecked;
    /**
     * Same list object as menus.menus, so edits here change the Menus passed in until
     * setEdit(false) swaps in copies.
     */
    private List<Menu> mMenus;
    /**
     * Snapshots taken in the constructor; they are read, never modified.
     */
    private List<Menu> mOriginalMenus;
    private List<Menu> mOriginalRecoments;
    private List<Menu> mRecomments;
    private boolean isEdit;
    private boolean mEdited;

    public ChannelAdapter(Menus menus) {
        mChecked = menus.checked;
        mMenus=menus.menus;
        mRecomments=menus.recomments;
        mOriginalMenus=new ArrayList<>(mMenus);
        mOriginalRecoments=new ArrayList<>(mRecomments);
        setHasStableIds(true);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isEdited() {
        // List.equals compares element by element in order, so a reorder alone counts as an edit.
        return !mOriginalMenus.equals(mMenus) || !mOriginalRecoments.equals(mRecomments);
    }

    @Override
    public int getItemViewType(int position) {
        int mMenuCount = mMenus.size();
        // The header row has view type -1; every other row has 0.
        return (position == mMenuCount) ? -1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are -1 for the header and the menu id otherwise, so menu ids must be unique
        // across both lists. With n=3, position 5 reads mRecomments index 5-3-1=1.
        int mMenuCount = mMenus.size();
        if (position == mMenuCount){
            return -1;
        }
        if (position > mMenuCount) {
            return mRecomments.get(position - mMenuCount - 1).id;
        }
        return mMenus.get(position).id;
    }

    @Override
    public ChannelAdapter.ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, final int position) {
        // Reset so a recycled holder starts untranslated and fully opaque, whatever last moved it.
        holder.mIvChecked.setTranslationX(0);
        holder.mIvIcon.setTranslationX(0);
        holder.mTextView.setTranslationX(0);
        holder.mTvNewMask.setTranslationX(0);
        holder.mDragHandle.setAlpha(1);

        holder.isSpecial = position == 0;
        holder.isDivider = position == mMenus.size();
        holder.isNotSelected = position > mMenus.size();

        int mMenuCount = mMenus.size();
        if (position == mMenuCount) {
            //添加标题
            holder.mTextView.setPaddingRelative(UIUtils.dp2px(holder.itemView.getContext(), 24),0,0,0);
            holder.mTextView.setText(R.string.channel_to_add);
            holder.mIvChecked.setVisibility(View.GONE);
            holder.mDragHandle.setVisibility(View.INVISIBLE);
            if (mRecomments.size() == 0){
                holder.itemView.setVisibility(View.GONE);
            }else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            holder.mIvIcon.setVisibility(View.GONE);
            return;
        }
        // Restored because this holder may last have shown a hidden header.
        holder.mIvIcon.setVisibility(View.VISIBLE);
        holder.itemView.setVisibility(View.VISIBLE);
        // The header case returned above, so this is true only for selected rows.
        boolean hasSelected = position <= mMenuCount;
        final Menu menu = hasSelected ? mMenus.get(position) : mRecomments.get(position - mMenuCount - 1);

        // Ids missing from the maps fall back to the for_you icon and the light_blue_500 tint.
        Integer menuRes = Keys.MENU_RES.get(menu.id);
        holder.mIvIcon.setImageResource(menuRes == null ? R.drawable.for_you : menuRes);

        Integer colorRes = Keys.MENU_RES_COLOR.get(menu.id);
        holder.mIvIcon.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(),colorRes == null ? R.color.light_blue_500 : colorRes));

        if (isEdit) {
            holder.mIvChecked.setVisibility(View.VISIBLE);
        } else {
            holder.mIvChecked.setVisibility(View.GONE);
        }
        // Position 0 shows a pin, other selected rows a tick, and recommendations an add sign.
        if (position == 0 ) {
            holder.mIvChecked.setImageResource(R.drawable.ic_pin);
        } else {
            holder.mIvChecked.setImageResource(hasSelected
                    ? R.drawable.ic_channel_tick
                    : R.drawable.ic_add_channel);
        }
        // The pinned row and recommendations get no handle. INVISIBLE keeps its space, while GONE
        // outside edit mode frees it.
        if (position == 0 || position > mMenus.size() - 1) {
            holder.mDragHandle.setVisibility(View.INVISIBLE);
        } else {
            holder.mDragHandle.setVisibility(isEdit?View.VISIBLE:View.GONE);
        }
        // Id 80 takes its label from R.string.local instead of the menu name.
        if (menu.id == 80) {
            holder.mTextView.setText(R.string.local);
        } else {
            holder.mTextView.setText(menu.name);
        }

        holder.mTvNewMask.setVisibility(!mChecked && menu.isnew ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because moves and inserts shift rows after binding;
            // a negative value means the holder is no longer laid out.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }
            if (!isEdit) {
                ArticlePreviewActivity.start(holder.itemView.getContext(), menu);
                return;
            }
            // The pinned first channel can't be moved out.
            if (adapterPosition == 0) {
                return;
            }
            if (adapterPosition > mMenus.size()) {
                // A recommendation moves to the end of the selected list. With n=3 and r=2,
                // tapping position 4 removes recommendation 0, n becomes 4, and the row reappears
                // at 3, just above the header.
                Menu menu1 = mRecomments.remove(adapterPosition - mMenus.size() - 1);
                notifyItemRemoved(adapterPosition);
                mMenus.add(menu1);
                notifyItemInserted(mMenus.size() - 1);
                notifyItemChanged(mMenus.size() - 1);
            } else {
                // A selected channel moves to the end of the recommendations. With n=3 and r=2,
                // tapping 2 gives n=2 and r=3, and the row reappears at the last position, 5.
                Menu remove = mMenus.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                mRecomments.add(remove);
                notifyItemInserted(mMenus.size() + mRecomments.size());
                notifyItemChanged(mMenus.size() + mRecomments.size());
            }
            // A count of 1 or 0 means the recommendations just left or reached empty, so the
            // header is rebound to update its visibility.
            if (mRecomments.size() == 1 || mRecomments.size() == 0) {
                notifyItemChanged(mMenus.size());
            }
        });
    }

    /**
     * Slides the view in from 48dp to the right over 200 ms.
     */
    private void showIvChecked(Context context, View ivChecked) {
        ivChecked.setTranslationX(UIUtils.dp2px(context,48));
        ivChecked.animate()
                .translationX(0)
                .setDuration(200)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .start();
    }

    /**
     * Slides the view 48dp to the right over 200 ms. When it ends, the view gets the given
     * visibility unless that is -1, and its translation snaps back to 0.
     */
    private void goneIvChecked(Context context, final View ivChecked, final int visibility) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivChecked, View.TRANSLATION_X, 0, UIUtils.dp2px(context,48));
        objectAnimator.setDuration(200);
        objectAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (visibility != -1) {
                    ivChecked.setVisibility(visibility);
                }
                ivChecked.setTranslationX(0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, which is counted even when hidden.
        return mMenus.size() + mRecomments.size() + 1;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        final Menu menu = mMenus.remove(fromPosition);
        mMenus.add(toPosition, menu);
        notifyItemChanged(toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(ChannelViewHolder holder, int position, int x, int y) {
        // A drag starts only in edit mode, on a selected row other than the first, and only from
        // its handle.
        if (position == 0|| !isEdit || position >= mMenus.size()){
            return false;
        }
        return hitTest(holder.mDragHandle, x, y);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ChannelViewHolder holder, int position) {
        // null sets no range here; onCheckCanDrop enforces the bounds.
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Drops are allowed only on positions 1 to n-1.
        return dropPosition != 0 && dropPosition < mMenus.size();
    }

    @Override
    public void onItemDragStarted(int position) {
        // Every row is rebound at the start and end of a drag.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    public static boolean hitTest(View v, int x, int y) {
        // Translation is rounded by adding 0.5 and truncating, so 3.6 becomes 4. x and y must be
        // in the handle's parent coordinates, and touches on the edges count as hits.
        final int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return ((x >= left) && (x <= right) && (y >= top) && (y <= bottom));
    }

    public Pair<ArrayList<String>, ArrayList<String>> getResult() {
        // Ids are returned as strings in the current display order.
        ArrayList<String> checked = new ArrayList<>();
        ArrayList<String> unchecked = new ArrayList<>();
        for (Menu menu : mMenus) {
            checked.add(String.valueOf(menu.id));
        }
        for (Menu menu : mRecomments) {
            unchecked.add(String.valueOf(menu.id));
        }
        return new Pair<>(checked, unchecked);
    }

    /**
     * Returns the live lists, which the adapter keeps mutating.
     */
    public List<Menu> getMenus() {
        return mMenus;
    }

    public List<Menu> getRecomments() {
        return mRecomments;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Leaving edit mode discards changes by restoring copies of the snapshots; entering it
        // keeps the current lists.
        if (!edit) {
            mMenus = new ArrayList<>(mOriginalMenus);
            mRecomments = new ArrayList<>(mOriginalRecoments);
        }
        notifyDataSetChanged();
    }

    public static class ChannelViewHolder extends AbstractDraggableItemViewHolder {

        public View mContainer;
        public View mDragHandle;
        public ImageView mIvChecked;
        public ImageView mIvIcon;
        public  TextView mTextView;
        public TextView mTvNewMask;

        /**
         * Set on each bind: isSpecial for position 0, isDivider for the header, and isNotSelected
         * for recommendation rows.
         */
        public boolean isSpecial = false;
        public boolean isDivider = false;
        public boolean isNotSelected = false;

        /**
         * Looks each view up once per holder, so binds reuse the references.
         */
        ChannelViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.container);
            mDragHandle = itemView.findViewById(R.id.drag_handle);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            mIvIcon = itemView.findViewById(R.id.ivIcon);
            mTextView = itemView.findViewById(R.id.tv_title);
            mTvNewMask = itemView.findViewById(R.id.tv_new_mask);
            // set the title font
            UIUtils.setTitleTypeFace(mTextView.getContext(),  mTextView,"fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        }
    }
}
