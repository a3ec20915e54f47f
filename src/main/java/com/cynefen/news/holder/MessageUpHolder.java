/*
 * Shows one "up" message in a list row: the replier's avatar, nickname and comment, all read from
 * the MsgUpComment inside a MessageUp. Tapping the row opens the article detail screen.
 * ButterKnife fills the views in the constructor, so loadData relies on that having happened.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.news.R;
import com.cynefen.news.model.MessageUp;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.netsdk.model.upmsg.MsgUpComment;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.utils.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageUpHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tvComment)
    TextView mTvComment;
    public MessageUpHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView; without this, loadData would meet null views.
        ButterKnife.bind(this,itemView);
    }

    public void loadData(MessageUp messageUp){
            MsgUpComment msgUpComment = messageUp.msgComent;
            // The value read here is replyavator, and it is used as the avatar image source.
            String nickName = msgUpComment.replyavator;
            ImageLoader.load(itemView.getContext(),nickName,mIvAvatar);
            mTvTitle.setText(msgUpComment.replynickname);
            mTvComment.setText(msgUpComment.comment);
            // The listener is replaced on every loadData, so a recycled row opens the article of
            // its latest data. Only articleId is set on the new List before it is wrapped in News.
            itemView.setOnClickListener(v -> {
                List mList = new List();
                mList.articleId = msgUpComment.articleid;
                News news = new News(mList);
                NewsDetailActivity.start(v.getContext(),news);
            });
    }

}
