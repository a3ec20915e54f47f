/*
 * Variant of the short-video detail screen with its own layout. It toggles full-screen mode by
 * making the detail view fill or wrap its parent and hiding or showing the title and the video
 * detail panel. The download button asks for download permission for the current video's id.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.cynefen.news.R;

public class ShortVideoDetailTwoActivity extends ShortVideoDetailActivity {

    @Override
    public void initView() {
        // The unneeded parts of the detail view are hidden before the shared setup in
        // super.initView runs.
        mShortVideoDetailView.hideNoNeed();
        super.initView();
    }

    @Override
    public void fullScreen() {
        // fullScreen and closeFullScreen mirror each other, and the isFullScreen field records
        // which of them ran last.
        isFullScreen = true;
        ViewGroup.LayoutParams lp = mShortVideoDetailView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mShortVideoDetailView.setLayoutParams(lp);
        title.setVisibility(View.GONE);
        mShortVideoDetailView.hideVideoDetail();
    }


    @Override
    public void closeFullScreen() {
        isFullScreen = false;
        ViewGroup.LayoutParams lp = mShortVideoDetailView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mShortVideoDetailView.setLayoutParams(lp);
        title.setVisibility(View.VISIBLE);
        mShortVideoDetailView.showVideoDetail();
        // A zero-delay post queues the scroll as a later message on the handler rather than
        // running it inside this call.
        handler.postDelayed(() -> {
            mRvShortVideoDetail.scrollToPosition(0);
        },0);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_shortvideo_two_detail;
    }

    /**
     * Unlike the isFullScreen field, this method always answers true, whatever mode the screen is
     * in.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @OnClick(R.id.btnDownLoad)
    public void onDownLoadClick() {
        if (!isContinue()) return;
        if (mShortVideoItem == null) return;
        // Appending an empty string turns the video id into the text that checkDownPermission
        // takes.
        checkDownPermission(mShortVideoItem.mShortVideo.vid + "");
    }
}
