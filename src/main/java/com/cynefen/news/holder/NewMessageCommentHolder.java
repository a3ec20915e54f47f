/*
 * Shows a reply notification: the replier's avatar, name, date and text, plus the thumbnail of the
 * item that was replied on. For items whose is_video is not 1, it also shows the original
 * comment's author, date and text. Both texts are Base64-decoded as UTF-8. Both times are parsed
 * as yyyy-MM-dd HH:mm, shifted by the device zone offset and shown as dd-MM-yyyy HH:mm. A tap
 * fills a new List with the vid and opens either the news detail screen or the short video detail
 * screen.
 */
package com.cynefen.news.holder;

import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.common.utils.DateUtils;
import com.cynefen.news.R;
import com.cynefen.news.model.News;
import com.cynefen.news.model.NewsComment;
import com.cynefen.news.model.ShortVideoComment;
import com.cynefen.news.netsdk.model.NewCommentBean;
import com.cynefen.news.netsdk.model.commentlist.Comment;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.utils.OSSUtils;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.TimeZone;

public class NewMessageCommentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_reply_avatar)
    ImageView mIvReplyAvatar;
    @BindView(R.id.tv_reply_name)
    TextView mTvReplyName;
    @BindView(R.id.tv_reply_date)
    TextView mTvReplyDate;
    @BindView(R.id.tv_reply_content)
    TextView mTvReplyContent;
    @BindView(R.id.iv_reply_cover)
    ImageView mIvReplyCover;
    @BindView(R.id.layout_origin_content)
    View mLayoutOriginContent;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    public NewMessageCommentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void loadData(NewCommentBean newCommentBean) {
        ImageLoader.loadCircle(itemView.getContext(), newCommentBean.replyavator, mIvReplyAvatar,R.drawable.ic_avater);
        mTvReplyName.setText(newCommentBean.replynickname);
        // The device zone's offset at each time, daylight saving included. At UTC+8 it is
        // 28,800,000 ms, added to both parsed times before they are shown as day-month-year.
        TimeZone tz = TimeZone.getDefault();
        long replyTime = DateUtils.stringToLong(newCommentBean.replytime, "yyyy-MM-dd HH:mm");
        mTvReplyDate.setText(DateUtils.longToString(replyTime + tz.getOffset(replyTime),
                "dd-MM-yyyy HH:mm"));
        mTvReplyContent.setText(decode(newCommentBean.replycomment));
        // When is_video is 1, the original-comment block is only hidden, so its old text stays in
        // the views. Any other value shows the block and refills every field in it.
        if (newCommentBean.is_video == 1){
            mLayoutOriginContent.setVisibility(View.GONE);
        }else {
            mLayoutOriginContent.setVisibility(View.VISIBLE);
            mTvNickname.setText(newCommentBean.nickname);
            long time = DateUtils.stringToLong(newCommentBean.time, "yyyy-MM-dd HH:mm");
            mTvDate.setText(DateUtils.longToString(time + tz.getOffset(time),
                    "dd-MM-yyyy HH:mm"));
            mTvContent.setText(decode(newCommentBean.comment));
        }

        // The cover thumbnail is loaded in both branches, whatever is_video holds.
        ImageLoader.load(itemView.getContext(), OSSUtils.getThumbUrl(newCommentBean.thumb), mIvReplyCover);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh List is made on every tap, and only shortvideoId is copied into it from
                // the message.
                List mList = new List();
                mList.shortvideoId = newCommentBean.vid;
                // The news branch needs a non-empty articleId on this new List. Otherwise the
                // video branch is tried with the vid copied above, and if both are empty the tap
                // does nothing.
                if (mList.articleId!=null && !mList.articleId.equals("")) {
                    News news = new News(mList);
                    Comment comment = new Comment();
                    comment.articleid = mList.articleId;
                    comment.commentid = newCommentBean.replycommentid;
                    comment.nickname = newCommentBean.replynickname;
                    NewsComment newsComment = new NewsComment(comment,news);
                    // trace_id is turned into a string by concatenation here, but passed unchanged
                    // to the video screen.
                    NewsDetailActivity.start(itemView.getContext(),news,newsComment,newCommentBean.trace_id+"");
                }else if (mList.shortvideoId !=null && !mList.shortvideoId.equals("")){
                    com.cynefen.news.netsdk.model.Comment comment = new com.cynefen.news.netsdk.model.Comment();
                    comment.vid = mList.shortvideoId;
                    // The reply comment id is stored as a string on the video comment, while the
                    // news Comment takes it as it is.
                    comment.commentId = newCommentBean.replycommentid+"";
                    comment.nickName = newCommentBean.replynickname;
                    ShortVideoComment mShortVideoComment = new ShortVideoComment(comment);
                    ShortVideoDetailActivity.start(itemView.getContext(),mList.shortvideoId,newCommentBean.trace_id, Constants.ENTRANCE_CODE_MY_MSG);
                }
            }
        });
    }

    /**
     * Base64解码
     */
    private String decode(String encodeStr){
        String decodeStr = null;
        try {
            // Base64.DEFAULT tolerates line breaks in the input. Malformed Base64 makes decode
            // throw IllegalArgumentException, and a null encodeStr fails as well; neither is
            // caught here, so both reach loadData's caller.
            byte[] bytes = Base64.decode(encodeStr, Base64.DEFAULT);
            decodeStr = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Java requires every platform to support UTF-8, so this branch, which returns the
            // still-encoded text, is not expected to run.
            decodeStr = encodeStr;
        }
        return decodeStr;
    }
}
