/*
 * Feeds a RecyclerView with short-video items, optionally preceded by one ad-carousel header row.
 * When a header view has been set, adapter position 0 is the header and every data row shifts down
 * by one; getItemCount, getItemViewType, onBindViewHolder and getRealPosition all apply that same
 * offset. setHeaderView supplies the ad list, banner size and turn time that the header holder
 * receives when it is bound. startTurning and stopTurning reach the carousel through the header
 * holder most recently created or bound. Detaching a ShortVideoXiGuaItemHolder whose vid is the
 * one now playing stops playback through ShortVideoPlayMananger.
 */
package com.cynefen.news.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cynefen.news.R;
import com.cynefen.news.biz.ShortVideoPlayMananger;
import com.cynefen.news.holder.HeaderItemHolder;
import com.cynefen.news.holder.ShortVideoItemHolder;
import com.cynefen.news.holder.ShortVideoXiGuaItemHolder;
import com.cynefen.news.netsdk.model.AdItem;
import com.cynefen.news.netsdk.model.ShortVideoItem;

import java.util.ArrayList;

public class ShortVideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this list with the caller's list reference, so the adapter and the
     * caller share one list.
     */
    private ArrayList<ShortVideoItem> datas = new ArrayList<ShortVideoItem>();
    /**
     * Only TYPE_HEADER changes which holder is created; TYPE_NORMAL and TYPE_LIVE rows get the
     * same layout, chosen by getIsShowOne.
     */
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;
    public final int TYPE_LIVE = 2;
    private View headerView;
    /**
     * Banner width and height parsed by setHeaderView from a "w/h" string; they stay 0 if it never
     * parses.
     */
    int width;
    int height;
    /**
     * Turn time handed to the header's initAdList; 5 until setHeaderView replaces it.
     */
    int time= 5;
    private ArrayList<AdItem> adItems;
    HeaderItemHolder.OnAdItemClickListener listener;
    private Activity activity;

    public ShortVideoRecyclerAdapter(ArrayList<ShortVideoItem> datas,Activity activity) {
        this.datas = datas;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_HEADER only when headerView is set, so without a header
        // every row takes one of the item branches below.
        if (headerView != null && viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_header, parent, false);
             headerHolder = new HeaderItemHolder(view);
            return headerHolder;
        }
        // The base class returns false and builds ShortVideoXiGuaItemHolder, which also gets the
        // activity; the One subclass returns true and builds ShortVideoItemHolder.
        if(getIsShowOne()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_grid, parent, false);
            return new ShortVideoItemHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_grid_xigua, parent, false);
            return new ShortVideoXiGuaItemHolder(view,activity);
        }
    }
    /**
     * Last header holder created or bound; stays null until the header row is created, which makes
     * startTurning and stopTurning do nothing.
     */
    private HeaderItemHolder headerHolder;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If adItems is null, the header holder matches neither item branch below and is left
        // unbound.
        if (headerView != null && adItems != null && (position == 0) && holder instanceof HeaderItemHolder) {
            headerHolder = (HeaderItemHolder) holder;
            headerHolder.initAdList(adItems,width,height,time);
            // The lambda reads the adapter-level listener at click time, so
            // setOnAdItemClickListener still takes effect after the header is bound.
            headerHolder.setAdItemClickListener(adItem -> {
                if (listener != null) {
                    listener.onAdItemClicked(adItem);
                }
            });
            return;
        }
            if(holder instanceof ShortVideoXiGuaItemHolder){
                ShortVideoXiGuaItemHolder shortVideoItemHolder = ((ShortVideoXiGuaItemHolder) holder);
                // With a header, bind position 3 binds datas.get(2); without one it binds
                // datas.get(3).
                final int realPosition = headerView == null ? position : position - 1;
                shortVideoItemHolder.setData(datas.get(realPosition));
            }else if(holder instanceof ShortVideoItemHolder){//只展示一个
                if(getIsShowOne()){
                    ShortVideoItemHolder shortVideoItemHolder = ((ShortVideoItemHolder) holder);
                    final int realPosition = headerView == null ? position : position - 1;
                    shortVideoItemHolder.setData(datas.get(realPosition));
                }
            }
    }


    public void startTurning() {
        if (headerHolder != null){
            headerHolder.startTurning();
        }
    }

    public void stopTurning() {
        if (headerHolder != null){
            headerHolder.stopTurning();
        }
    }

     @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Under a staggered grid, the header row at layout position 0 is made full span so it
        // stretches across every column instead of taking one cell.
        if (lp != null
                && headerView != null
                && adItems != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager manager = ((StaggeredGridLayoutManager) layoutManager);

        }
    }

    /**
     * Maps a holder back to its index in datas; with a header the header holder itself maps to -1.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }


    @Override
    public int getItemViewType(int position) {
        final int realPosition;
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        realPosition = headerView == null ? position : position - 1;
        // mShortVideo.type 1 gives TYPE_NORMAL and 2 gives TYPE_LIVE; any other value also falls
        // back to TYPE_NORMAL.
        if(datas.get(realPosition).mShortVideo.type ==1){
            return TYPE_NORMAL;
        }else if(datas.get(realPosition).mShortVideo.type ==2){
            return TYPE_LIVE;
        }
        return TYPE_NORMAL;
    }

    /**
     * The inflated headerView acts as the presence flag and is returned by getHeaderView, while
     * onCreateViewHolder inflates its own header view. Nothing is notified here, so rows already
     * laid out shift only after the caller refreshes the list.
     */
    public void setHeaderView(RecyclerView parent, ArrayList<AdItem> adItems,String sizes,int time) {
        this.adItems = adItems;
        this.time =time;
        headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_header, parent, false);
        try {
            // For "720/360", width becomes 720 and height 360. A string that splits into any other
            // number of parts keeps the old size. A non-numeric part, or a null string, throws,
            // and the exception is caught and printed.
            String[] split = sizes.split("/");
            if(split.length ==2){
                width = Integer.parseInt(split[0]);
                height = Integer.parseInt(split[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public View getHeaderView() {
        return headerView;
    }


    @Override
    public int getItemCount() {
        // Ten items plus a header give 11 rows.
        return headerView == null ? datas.size() : datas.size() + 1;
    }


    public boolean getIsShowOne(){
        return false;
    }

    public void setOnAdItemClickListener(HeaderItemHolder.OnAdItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // -1 means nothing is playing. Playback stops only when the detached row's vid equals the
        // playing vid, so scrolling other rows away leaves the video running.
        if(holder instanceof ShortVideoXiGuaItemHolder && ShortVideoPlayMananger.getInstance().getCurrPlayingVid()!=-1 && ((ShortVideoXiGuaItemHolder)holder).getVid()==ShortVideoPlayMananger.getInstance().getCurrPlayingVid()){
            ShortVideoPlayMananger.getInstance().stopPlay();
        }
    }
}
