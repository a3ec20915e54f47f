/*
 * Shows one advertisement row with an icon, a title and a video marker. loadAd uses only the first
 * entry in the ad data and sets the click handler on the recommend area. A tap opens the download
 * URL in WebActivity. The view lookups and the context are set in the constructor, so loadAd can
 * be called again for each recycled row.
 */
package com.cynefen.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.minolia.common.tool.AntiShake;

import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.google.gson.Gson;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.news.R;
import com.cynefen.news.model.FacebookADModel;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.news.widget.IDestoryableHolder;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.utils.image.ImageLoader;

import org.json.JSONObject;

public class FacebookAdHolder extends RecyclerView.ViewHolder implements IDestoryableHolder {
    private Gson gson = new Gson();
    private Context context;
    private ImageView mIvThumb,mVideoLogo;
    private TextView adTitle;
    private RelativeLayout adRecommend;
    private LiveLibsShareDialog shareDialog;
    private JSONObject jsonObject;
    private SharepreferenceUtils sp ;
    public FacebookAdHolder(View view) {
        super(view);
        mIvThumb = (ImageView) view.findViewById(R.id.ivThumb);
        mVideoLogo = (ImageView) view.findViewById(R.id.video_logo);
        adTitle = (TextView)view.findViewById(R.id.ad_title);
        adRecommend = (RelativeLayout)view.findViewById(R.id.ad_recommend);

        // The context comes from the item view and is used for both image loading and starting
        // WebActivity.
        this.context = view.getContext();
    }
    /**
     * adInfo.data must have at least one entry with at least one icon URL, because index 0 is read
     * with no checks.
     */
    public void loadAd(final FacebookADModel model){
        ImageLoader.load(context,model.adInfo.data.get(0).icon_url.get(0),mIvThumb);
        // Data types 3 and 7 show the video marker and all others hide it, so a recycled row never
        // keeps a stale marker.
        if(model.adInfo.data.get(0).type == 3 || model.adInfo.data.get(0).type == 7){
            mVideoLogo.setVisibility(View.VISIBLE);
        }else{
            mVideoLogo.setVisibility(View.GONE);
        }
        adTitle.setText(model.adInfo.data.get(0).title);
        // The listener is replaced on every bind and captures this model, so a tap always acts on
        // the ad shown now.
        adRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ad without a download URL ignores taps entirely.
                if (!TextUtils.isEmpty(model.adInfo.data.get(0).download_url)) {
                    if(new AntiShake().check(view.getId())){       //判断是否多次点击
                        return;
                    }
                    ReportAdClick(0,model.adInfo.data.get(0).ad_id,model.adInfo.data.get(0).title ,model.adInfo.data.get(0).download_url,model.adInfo.data.get(0).orgin_ad_id);
                }
            }
        });

    }
    /**
     * Only the URL, title and originId reach WebActivity, together with the video-recommend source
     * constant and two false flags.
     */
    public void ReportAdClick(int position, String adId, String ClickTitle, String URL, String originId) {
        WebActivity.start(context,URL,ClickTitle,false,false,originId,LiveLibsConstants.VideoRecommend);

    }
    /**
     * There is nothing to release, so destroy does nothing.
     */
    @Override
    public void destroy() {
    }
}
