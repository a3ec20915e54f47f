/*
 * Lists comment notifications. Each row inflates item_msg_newcomment and hands its NewCommentBean
 * to NewMessageCommentHolder.loadData.
 */
package com.cynefen.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.holder.NewMessageCommentHolder;
import com.cynefen.news.netsdk.model.NewCommentBean;

import java.util.List;

/**
 * 评论消息列表适配器
 */

public class MessageCommentAdapter extends RecyclerView.Adapter<NewMessageCommentHolder> {

    private Context mContext;
    private List<NewCommentBean> mDataList;


    public MessageCommentAdapter(Context context, List<NewCommentBean> shortVideoCommentBeans){
        this.mContext = context;
        this.mDataList = shortVideoCommentBeans;
    }

    @Override
    public NewMessageCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null root means the layout params of the item XML's root are not built
        // against the RecyclerView.
        View rootView = View.inflate(mContext, R.layout.item_msg_newcomment, null);

        NewMessageCommentHolder holder = new NewMessageCommentHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewMessageCommentHolder holder, int position) {
        holder.loadData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, as there is no null guard here.
        return mDataList.size();
    }
}
