/*
 * Shows a mixed history list in which ShortVideoItem entries become video grid cells and String
 * entries become centred date headers. getItemViewType picks the type by the element's class. In
 * delete mode each video cell shows a checkbox, any tap on the cell toggles it, and picks are kept
 * in mSparseArr by video id and reported via handlerDelete. Outside delete mode, taps open the
 * video detail or the uploader's page and log an analytics event. setNeedDelete takes effect only
 * at the next bind, so callers must notify the adapter after changing it.
 */
package com.cynefen.news.adapter;

import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.holder.HistoryShortVideoHolder;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.ui.ShortVideoHistoryFragment;
import com.cynefen.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史
 */
public class ShortVideoHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_NORMAL = 1;//正常类型
    private final int TYPE_TIMELINE = 2;//日期
    private boolean needDelete; // 是否需要处理删除选中状态
    /**
     * The constructor replaces this initial list with the caller's list, which is kept by
     * reference.
     */
    private List<Object> mDataList = new ArrayList<>();
    private ShortVideoHistoryFragment mFragment;
    /**
     * Maps video id to selected state. It outlives recycled holders, so the checkbox state is
     * restored from it on each bind.
     */
    private SparseBooleanArray mSparseArr = new SparseBooleanArray();

    public void setNeedDelete(boolean needDelete) {
        this.needDelete = needDelete;
    }

    public ShortVideoHistoryListAdapter(ShortVideoHistoryFragment fragment, ArrayList<Object> dataList) {
        this.mFragment = fragment;
        this.mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // List elements are expected to be only ShortVideoItem or String, since only these two
        // view types get a holder.
        if (viewType == TYPE_NORMAL) {
            View rootView = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.item_short_video_grid, parent, false);
            return new HistoryShortVideoHolder(rootView);
        } else if (viewType == TYPE_TIMELINE) {
            // The header view is built in code, and TimeLineHolder styles it.
            TextView view = new TextView(mFragment.getActivity());
            return new TimeLineHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = mDataList.get(position);
        if (holder instanceof HistoryShortVideoHolder && data instanceof ShortVideoItem) {
            HistoryShortVideoHolder holder1 = (HistoryShortVideoHolder) holder;
            ShortVideoItem item = (ShortVideoItem) data;
            holder1.bindData(item);
            // SparseBooleanArray keys are ints, so the id is narrowed. Ids outside the int range
            // do not get a distinct key.
            int vid = (int) item.mShortVideo.vid;
            if (needDelete) {
                // The listener is attached before the state is restored below. So a restore that
                // changes a recycled checkbox's state fires it too.
                holder1.mSellectCK.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // check and deliver
                    if (isChecked) {
                        // The map guard keeps an already-selected item from being reported again.
                        // For example, if vid 42 is already true, nothing is sent.
                        if (!mSparseArr.get(vid)) {
                            mSparseArr.put(vid, true);
                            mFragment.handlerDelete(item, true);
                            holder1.mMaskView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Unchecking always reports the removal, even when the map already held
                        // false.
                        mSparseArr.put(vid, false);
                        mFragment.handlerDelete(item, false);
                        holder1.mMaskView.setVisibility(View.GONE);
                    }
                });
                holder1.mSellectCK.setVisibility(View.VISIBLE);
                if (mSparseArr.get(vid)) {
                    holder1.mSellectCK.setChecked(true);
                    holder1.mMaskView.setVisibility(View.VISIBLE);
                } else {
                    holder1.mSellectCK.setChecked(false);
                    holder1.mMaskView.setVisibility(View.GONE);
                }
                // The whole cell, the avatar and the description all forward to performClick,
                // which toggles the box and runs the listener above.
                holder1.itemView.setOnClickListener(v -> holder1.mSellectCK.performClick());
                holder1.mIvAvatar.setOnClickListener(v -> holder1.mSellectCK.performClick());
                holder1.mTvDesc.setOnClickListener(v -> holder1.mSellectCK.performClick());
            } else {
                // Clearing the listener keeps a delete-mode listener from staying on a holder
                // recycled into normal mode.
                holder1.mSellectCK.setOnCheckedChangeListener(null);
                holder1.mSellectCK.setVisibility(View.GONE);
                holder1.mMaskView.setVisibility(View.GONE);
                holder1.itemView.setOnClickListener(v -> {
                    // Items opened from a push use the notification-history entrance code; all
                    // others use play history.
                    int entrance = Constants.ENTRANCE_CODE_PLAY_HISTORY;
                    if (mFragment.isPush) {
                        entrance = Constants.ENTRANCE_CODE_NOTIF_HISTORY;
                    }
                    ShortVideoDetailActivity.start(v.getContext(),
                            String.valueOf(item.mShortVideo.vid), item.mShortVideo.traceId,
                            entrance, -1L);
                    Analytics.INSTANCE.event("shortvideo_detail");
                });
                holder1.mIvAvatar.setOnClickListener(v -> {
                    // Opens the uploader's page by uid.
                    MineActivity.start(v.getContext(), item.mShortVideo.uid, 1);
                    Analytics.INSTANCE.event("shortvideo_mine");
                });
                holder1.mTvDesc.setOnClickListener(v -> {
                    int entrance = Constants.ENTRANCE_CODE_PLAY_HISTORY;
                    if (mFragment.isPush) {
                        entrance = Constants.ENTRANCE_CODE_NOTIF_HISTORY;
                    }
                    ShortVideoDetailActivity.start(v.getContext(),
                            String.valueOf(item.mShortVideo.vid), item.mShortVideo.traceId,
                            entrance, -1L);
                    // The description tap opens the same detail screen as the cell tap but logs a
                    // different event name.
                    Analytics.INSTANCE.event("shortvideo_list");
                });
            }
        } else if (holder instanceof TimeLineHolder && data instanceof String) {
            ((TimeLineHolder) holder).bindTime((String) data);
        }

    }

    @Override
    public int getItemViewType(int position) {
        Object object = mDataList.get(position);
        if (object instanceof ShortVideoItem) {
            return TYPE_NORMAL;
        } else if (object instanceof String) {
            return TYPE_TIMELINE;
        }
        // Any other element gets the default view type 0.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void clearSelected() {
        // Only the map is emptied. The fragment is not told and nothing is redrawn, so visible
        // checkboxes keep their state until the next bind.
        mSparseArr.clear();
    }

    /**
     * Date header row showing the String element as-is.
     */
    public class TimeLineHolder extends RecyclerView.ViewHolder {
        TextView timeTV;

        public TimeLineHolder(View itemView) {
            super(itemView);
            timeTV = (TextView) itemView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeTV.setLayoutParams(params);
            // The padding is in pixels and the text size is in sp, because setTextSize(float) uses
            // sp.
            timeTV.setPadding(0, 15, 0, 15);
            timeTV.setGravity(Gravity.CENTER);
            timeTV.setTextSize(14);
            timeTV.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
        }

        public void bindTime(String time) {
            timeTV.setText(time);
        }
    }

}
