/*
 * Binds one user row from either a fan record or a follow record, and lets the user open that
 * person's profile or follow them. setData reads the avatar, nickname, id and follow state from
 * whichever record is present, fills the row with fallbacks, and wires two taps. The follow button
 * calls startFollow, which sends the request on an io thread and reports success through EventBus.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.event.RefreshFollow;
import com.cynefen.news.model.ShortVideoUserItem;
import com.cynefen.news.netsdk.model.FansInfo;
import com.cynefen.news.netsdk.model.FollowInfo;
import com.cynefen.news.netsdk.model.FollowRequest;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoUserHolder extends RecyclerView.ViewHolder {
    private final ImageView mIvAvatar;
    private final TextView mTvNickname;
    private final TextView mTvFollow;
    private final ImageView mIvGo;

    public ShortVideoUserHolder(View itemView) {
        super(itemView);
        mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        mTvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        mTvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
        mIvGo = (ImageView) itemView.findViewById(R.id.iv_go);
    }

    public void setData(ShortVideoUserItem item) {
        FansInfo fansInfo = item.mFansInfo;
        FollowInfo mFollowInfo = item.mFollowInfo;
        String avatar;
        String nickname;
        String currUid;
        boolean followed;
        // The fan record wins when both are set, and a follow record always counts as followed.
        // With neither record, the method returns early, so the row keeps whatever views and
        // listeners a previous bind left.
        if (fansInfo != null) {
            avatar = fansInfo.avatar;
            nickname = fansInfo.nickname;
            currUid = fansInfo.userId;
            followed = fansInfo.isFollow == 1;
        } else if (mFollowInfo != null) {
            avatar = mFollowInfo.avatar;
            nickname = mFollowInfo.nickname;
            currUid = mFollowInfo.userId;
            followed = true;
        } else {
            return;
        }

        // A null or empty avatar shows the default drawable, which the loader also uses as its
        // placeholder.
        if (avatar == null || "".equals(avatar)) {
            mIvAvatar.setImageResource(R.drawable.ic_avater);
        } else {
            ImageLoader.loadCircle(itemView.getContext(), avatar, mIvAvatar, R.drawable.ic_avater);
        }
        if (nickname == null || "".equals(nickname)) {
            mTvNickname.setText(R.string.anymous_user_nickname);
        } else {
            mTvNickname.setText(nickname);
        }

        // Followed users get the arrow icon in place of the follow button; INVISIBLE keeps the
        // row's width stable.
        if (followed) {
            mTvFollow.setVisibility(View.INVISIBLE);
            mIvGo.setVisibility(View.VISIBLE);
        } else {
            mTvFollow.setVisibility(View.VISIBLE);
            mIvGo.setVisibility(View.INVISIBLE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row opens the profile for currUid, passing 1 as the
                // third argument.
                MineActivity.start(itemView.getContext(), currUid, 1);
            }
        });
        final String finalCurrUid = currUid;
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFollow(finalCurrUid, fansInfo);
            }
        });
    }

    /**
     * Builds the request with follow source 3 and sends it on an io thread; the result is handled
     * on the main thread.
     */
    private void startFollow(String uid, FansInfo fansInfo) {
        FollowRequest request = new FollowRequest();
        request.followUserId = uid;
        request.followSource = 3;
        HttpApiHelper.getFollowInstance()
                .add(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(followResult -> {
                    // Marks the fan record as followed, so the next bind of the same item shows
                    // the arrow. This holder's views are not changed here; listeners of
                    // RefreshFollow receive the uid and true.
                    if (fansInfo != null) {
                        fansInfo.isFollow = 1;
                    }
                    EventBus.getDefault().post(new RefreshFollow(uid, true));
                }, throwable -> {
                    // On failure, the toast uses the application context, and fansInfo stays
                    // unchanged.
                    Toast.makeText(App.getApplication().getApplicationContext(), R.string.follow_fail, Toast.LENGTH_SHORT).show();
                    throwable.printStackTrace();
                });
    }
}
