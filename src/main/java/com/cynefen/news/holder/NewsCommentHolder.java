/*
 * Renders one news comment row in a RecyclerView: nickname, time, upvote count, text, avatar and a
 * floor view of nested replies, and lets the user upvote the comment once. setComment must run
 * before onUp, because onUp reads the stored comment and its news list. An upvote first logs in an
 * anonymous user, then builds an up request from the news list and comment fields and sends it. On
 * a zero response code it raises the count on the model and, if the row still shows that comment,
 * updates the views.
 */
package com.cynefen.news.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.model.NewsComment;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.commentlist.Comment;
import com.cynefen.news.netsdk.model.request.RUpOrDownComment;
import com.cynefen.news.widget.floor.FloorView;
import com.cynefen.news.widget.floor.SubComments;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsCommentHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tvUp)
    TextView mTvUp;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvNewsComment)
    TextView mTvComment;
    @BindView(R.id.sub_floors)
    FloorView mFloorView;
    private NewsComment mComment;

    public NewsCommentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // FloorView uses this drawable to draw the borders around nested replies.
        mFloorView.setBoundDrawer(ContextCompat.getDrawable(itemView.getContext(), R.drawable.floor_shape));
        initType(mTvNickname);
        initType(mTvUp);
        initType(mTvTime);
        initType(mTvComment);
    }

    private void initType(TextView view) {
        UIUtils.setTitleTypeFace(view.getContext(), view,
                "fonts/DroidSansArabic.ttf", Typeface.BOLD);
    }

    public void setComment(NewsComment comment) {
        mComment = comment;
        Comment commentInfo = comment.getComment();
        mTvNickname.setText(commentInfo.nickname);
        mTvTime.setText(commentInfo.time);
        mTvUp.setText(String.valueOf(commentInfo.up));
        mTvComment.setText(commentInfo.comment);
        ImageLoader.load(itemView.getContext(), commentInfo.profile, mIvAvatar, R.color.grey_200);
        // An upordown of 1 marks the comment as already upvoted, and the selected state is what
        // stops onUp from voting again.
        mTvUp.setSelected(mComment.getComment().upordown == 1);
        List<Comment> sub = commentInfo.replies;
        // With an empty reply list the floor view is GONE, so it takes no space in the row.
        if (sub.size() > 0) {
            mFloorView.setVisibility(View.VISIBLE);
            SubComments subComments = new SubComments(sub);
            mFloorView.init(subComments);
        } else {
            mFloorView.setVisibility(View.GONE);
        }
        // The listener comes from the model, so each bind replaces the one left by the comment
        // this recycled holder showed before.
        itemView.setOnClickListener(comment.getOnClickListener());
    }

    private Subscription mUpSubscription;

    @OnClick(R.id.tvUp)
    void onUp() {
        // An already upvoted comment sends no second request.
        if (mTvUp.isSelected()) {
            return;
        }
        // While a request is still running, further taps are ignored.
        if (mUpSubscription != null && !mUpSubscription.isUnsubscribed()) {
            return;
        }
        // The list and comment are captured now, so the response updates the comment that was
        // tapped even if the holder is rebound to another one meanwhile.
        final com.cynefen.news.netsdk.model.newslist.List list = mComment.news.getList();
        final NewsComment voted = mComment;
        mUpSubscription = AnymousUserManager.INSTANCE.login(itemView.getContext())
                .flatMap(anymousUser -> {
                    RUpOrDownComment comment = new RUpOrDownComment();
                    comment.account = anymousUser.account;
                    comment.articleid = String.valueOf(list.articleId);
                    comment.devid = CommonUtils.getDeviceId(itemView.getContext());
                    comment.placeid = String.valueOf(list.placeid);
                    comment.index = String.valueOf(list.index);
                    Comment commentInfo = voted.getComment();
                    comment.userid = String.valueOf(commentInfo.userid);
                    comment.commentid = String.valueOf(commentInfo.commentid);
                    comment.type = String.valueOf(RUpOrDownComment.TYPE_UP);
                    return App.getInstance().getApiManager().getNewsApi().upOrDownComment(comment, list.traceId);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(up -> {
                    // A nonzero code leaves the count and selection unchanged, so the user can tap
                    // again.
                    if (up.code != 0) {
                        return;
                    }
                    // For example, an up count of 4 becomes 5, and upordown becomes 1 so later
                    // binds show the comment as selected.
                    voted.getComment().up = voted.getComment().up + 1;
                    voted.getComment().upordown = 1;
                    // The views change only if the holder still shows the voted comment, so a
                    // recycled row keeps its new content.
                    if (mComment == voted) {
                        mTvUp.setText(String.valueOf(voted.getComment().up));
                        mTvUp.setSelected(true);
                    }
                }, Throwable::printStackTrace);
    }

}
