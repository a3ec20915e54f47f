/*
 * Row view holder for a comment-reply message. loadData shows the replier's avatar, nickname and
 * reply, plus the comment that was replied to, and makes the whole row open the commented content.
 * A non-empty articleid opens NewsDetailActivity with a NewsComment for the reply. Otherwise a
 * non-empty vid opens ShortVideoDetailActivity, and with neither the click does nothing.
 */
package com.cynefen.news.holder;

import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.news.R;
import com.cynefen.news.model.MessageComment;
import com.cynefen.news.model.News;
import com.cynefen.news.model.NewsComment;
import com.cynefen.news.model.ShortVideoComment;
import com.cynefen.news.netsdk.model.commentlist.Comment;
import com.cynefen.news.netsdk.model.commentmsg.MsgComment;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

public class MessageCommentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tvReplyComment)
    TextView mTvReplyComment;

    public MessageCommentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void loadData(MessageComment data) {
        final MsgComment comment = data.msgComent;
        String replyavator = comment.replyavator;
        ImageLoader.load(itemView.getContext(), replyavator, mIvAvatar, R.drawable.ic_avater);
        mTvTitle.setText(comment.replynickname);
        mTvContent.setText(comment.replycomment);
        // The raw texts are set first, so if either decode throws, its view keeps the undecoded
        // text.
        mTvReplyComment.setText(comment.comment);
        // video comments arrive Base64-encoded
        if (data.isVideoComment) {
            try {
                mTvContent.setText(decode(comment.replycomment));
                mTvReplyComment.setText(decode(comment.comment));
            } catch (Exception e) {
            }
        }
        // The listener captures this bind's comment and data and is replaced on each bind, so a
        // recycled row opens its current message.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List list = new List();
                list.articleId = comment.articleid;
                list.shortvideoId = comment.vid;
                // An article id wins over a video id, and both null and the empty string count as
                // absent.
                if (list.articleId != null && !list.articleId.equals("")) {
                    News news = new News(list);
                    Comment mComment = new Comment();
                    mComment.articleid = list.articleId;
                    // The Comment passed to the news detail carries only the article id, the reply
                    // comment id and the replier nickname, and resourcetype is passed as a string.
                    mComment.commentid = comment.replycommentid;
                    mComment.nickname = comment.replynickname;
                    NewsComment comment = new NewsComment(mComment, news);
                    NewsDetailActivity.start(itemView.getContext(), news, comment, String.valueOf(data.msgComent.resourcetype));
                } else if (list.shortvideoId != null && !list.shortvideoId.equals("")) {
                    com.cynefen.news.netsdk.model.Comment mComment = new com.cynefen.news.netsdk.model.Comment();
                    mComment.vid = list.shortvideoId;
                    mComment.commentId = comment.replycommentid + "";
                    mComment.nickName = comment.replynickname;
                    ShortVideoComment comment = new ShortVideoComment(mComment);
                    // The video screen is opened with the vid, the built List's traceId and
                    // Constants.ENTRANCE_CODE_MY_MSG.
                    ShortVideoDetailActivity.start(itemView.getContext(), list.shortvideoId, list.traceId, Constants.ENTRANCE_CODE_MY_MSG);
                }

            }
        });
    }

    private String decode(String str) {
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException. Only the
            // encoding exception is caught here, so that error reaches the catch in loadData and
            // the raw text stays shown.
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            String text = new String(data, "UTF-8");
            return text;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When the encoding exception is caught, the undecoded input is returned.
        return str;
    }

}
