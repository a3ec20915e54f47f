package com.cynefen.news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.newsdetail.AdInfo;
import com.cynefen.ui.news.base.BaseFragment;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * One page of a picture pager: the image at full size with a loading indicator until it is
 * shown. A tap on the page goes to the host's OnPhotoClick, with the ad when the page is
 * clickable.
 */
public class PictureFragment extends BaseFragment {

    private static final String PARAM_URL = "url";
    private static final String PARAM_CLICKABLE = "clickable";
    private static final String PARAM_AD = "ad";

    @BindView(R.id.image)
    ImageView mPhotoView;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mAVLoadingIndicatorView;

    private boolean mLoaded;

    public static PictureFragment newInstance(String url, boolean isClick, AdInfo adInfo) {
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putBoolean(PARAM_CLICKABLE, isClick);
        args.putSerializable(PARAM_AD, adInfo);
        PictureFragment fragment = new PictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_picture;
    }

    @Override
    protected void initView(View contentView) {
        final Bundle args = getArguments();
        mAVLoadingIndicatorView.show();
        Glide.with(getActivity())
                .load(args.getString(PARAM_URL))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        onLoadFinished(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        onLoadFinished(true);
                        return false;
                    }
                })
                .into(mPhotoView);
        mContainer.setOnClickListener(v -> {
            if (getActivity() instanceof OnPhotoClick) {
                AdInfo adInfo = args.getBoolean(PARAM_CLICKABLE) ? (AdInfo) args.getSerializable(PARAM_AD) : null;
                ((OnPhotoClick) getActivity()).onPhotoClick(mLoaded, adInfo);
            }
        });
    }

    /**
     * The host postpones its enter transition until the picture is there (or failed).
     */
    private void onLoadFinished(boolean loaded) {
        mLoaded = loaded;
        mAVLoadingIndicatorView.hide();
        if (getActivity() != null) {
            getActivity().supportStartPostponedEnterTransition();
        }
    }

    public interface OnPhotoClick {
        /**
         * @param isSuccess whether the picture was loaded
         * @param adInfo    the ad of a clickable page, else null
         */
        void onPhotoClick(boolean isSuccess, AdInfo adInfo);
    }
}
