package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.newslist.LiveInfo;
import com.cynefen.utils.image.ImageLoader;

/**
 * A live's cover picture, title and host's nickname.
 */
public class LiveinfoHolder extends RecyclerView.ViewHolder {
    private final ImageView ivCover;
    private final TextView tvTitle;
    private final TextView tvNickname;

    public LiveinfoHolder(View itemView) {
        super(itemView);
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvNickname = itemView.findViewById(R.id.tv_nickname);
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        ImageLoader.load(itemView.getContext(), liveInfo.frontcover, ivCover, R.color.grey_200);
        tvTitle.setText(liveInfo.groupid_title);
        tvNickname.setText(liveInfo.nickname);
    }
}
