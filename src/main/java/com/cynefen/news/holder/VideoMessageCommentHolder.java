/*
 * Binds a comment-reply message row. ButterKnife fills the avatar, name and content views;
 * loadData shows the replier's avatar, nickname and comment, and a tap opens the commented short
 * video. The comment text is Base64-decoded for display, and the raw text stays when decoding
 * fails.
 */
package com.cynefen.news.holder;

import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.news.R;
import com.cynefen.news.model.VideoMessageComment;
import com.cynefen.news.netsdk.model.commentmsg.MsgComment;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;

public class VideoMessageCommentHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    public VideoMessageCommentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void loadData(final VideoMessageComment message) {
        final MsgComment comment = message.msgComent;
        String avater = comment.replyavator;
        ImageLoader.load(itemView.getContext(), avater, mIvAvatar, R.drawable.ic_avater);
        mTvTitle.setText(comment.replynickname);
        // The raw text is set first, so the row still shows something if decode throws below, for
        // example IllegalArgumentException on bad Base64 input, which the empty catch swallows.
        mTvContent.setText(comment.replycomment);
        try {
            mTvContent.setText(decode(comment.replycomment));
        } catch (Exception e) {

        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the video id is copied into a fresh List; its traceId is passed on as the
                // new object holds it.
                List shortVideo = new List();
                shortVideo.shortvideoId = comment.vid;

                // A null or empty vid makes the tap do nothing.
                if (shortVideo.shortvideoId == null || shortVideo.shortvideoId.equals("")) return;
                ShortVideoDetailActivity.start(itemView.getContext(), shortVideo.shortvideoId, shortVideo.traceId, Constants.ENTRANCE_CODE_MY_MSG);
            }
        });
    }

    /**
     * Returns the UTF-8 text of the decoded bytes. The decoder's own exceptions are not caught
     * here and reach the caller.
     */
    private String decode(String str) {
        String decode = str;
        try {
            byte[] bytes = Base64.decode(str, Base64.DEFAULT);
            String trim = new String(bytes, "UTF-8");
            decode = trim;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decode;
    }
}
