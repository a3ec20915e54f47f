/*
 * Detail screen variant with its own layout and an extra others view, switching between a
 * full-screen player and the normal detail view. fullScreen sets the fullscreen window flag,
 * stretches the player and the content container to MATCH_PARENT, and hides others and the title;
 * closeFullScreen reverses each step, sizes both back to WRAP_CONTENT and scrolls the scroll view
 * to the top. isFullScreen records which of the two ran last.
 */
package com.cynefen.news.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.cynefen.news.R;

public class ShortVideoDetailOneActivity extends ShortVideoDetailActivity {

    @BindView(R.id.shortVideoDetail_others)
    View others;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_shortvideo_one_detail;
    }



    @Override
    public void fullScreen() {
        isFullScreen = true;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams layoutParams = mShortVideoDetailView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mShortVideoDetailView.setLayoutParams(layoutParams);

        // content is bound with findViewById and may be null in a layout without it, hence the
        // check; closeFullScreen checks it the same way.
        if(content!=null){
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            content.setLayoutParams(lp);
        }

        others.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        mShortVideoDetailView.hideVideoDetail();
    }

    @Override
    public void closeFullScreen() {
        isFullScreen = false;

        mShortVideoDetailView.showVideoDetail();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The fullscreen flag is removed by masking it out of the current attributes and writing
        // them back.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ViewGroup.LayoutParams lp = mShortVideoDetailView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mShortVideoDetailView.setLayoutParams(lp);
        mShortVideoDetailView.requestLayout();

        if(content!=null){
            ViewGroup.LayoutParams lpc = content.getLayoutParams();
            lpc.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            content.setLayoutParams(lpc);
            content.requestLayout();
        }
        others.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);

        if(scrollView!=null) {
            // The scroll is posted rather than run here, so it happens after this method returns.
            handler.postDelayed(() -> scrollView.scrollTo(0, 0), 0);
        }

    }
}
