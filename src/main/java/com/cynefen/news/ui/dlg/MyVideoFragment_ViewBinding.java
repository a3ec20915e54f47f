/*
 * Connects MyVideoFragment's view fields to the views in an inflated layout and clears them again.
 * The constructor looks up each of the nine ids in source and assigns the cast view to the
 * matching field. unbind sets all those fields back to null, which is why the fragment checks
 * srVideo for null in its delayed callbacks.
 */
package com.cynefen.news.ui.dlg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynefen.news.R;

public class MyVideoFragment_ViewBinding implements Unbinder {
    private MyVideoFragment target;

    public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails at bind time, with
        // the quoted field name in the message.
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'rvVideo'", RecyclerView.class);
        target.srVideo = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'srVideo'", SwipeRefreshLayout.class);
        target.tvPosts = Utils.findRequiredViewAsType(source, R.id.tvPosts, "field 'tvPosts'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvFollower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'tvFollower'", TextView.class);
        target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.ivUserProfilePhoto = Utils.findRequiredViewAsType(source, R.id.ivUserProfilePhoto, "field 'ivUserProfilePhoto'", ImageView.class);
        target.tvFollowAction = Utils.findRequiredViewAsType(source, R.id.tvFollowAction, "field 'tvFollowAction'", TextView.class);
    }

    @Override
    public void unbind() {
        MyVideoFragment target = this.target;
        // unbind works once; a second call throws because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVideo = null;
        target.srVideo = null;
        target.tvPosts = null;
        target.tvNickname = null;
        target.tvFollower = null;
        target.tvFollowing = null;
        target.ivPhoto = null;
        target.ivUserProfilePhoto = null;
        target.tvFollowAction = null;
    }
}
