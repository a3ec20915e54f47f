/*
 * Binds a recommendation row that shows either one large short-video card or two side-by-side
 * cards, depending on the item's count. setData picks the layout and passes each slot's video to
 * initView. initView sends ads to setAdType and normal videos to setVideo, which also wires a tap
 * that opens the detail screen. Titles pass through setTitle, and ad subtitles are also run
 * through getTitle, which Base64-decodes text that looks encoded. The view-count label is one
 * shared view that every slot writes to.
 */
package com.cynefen.news.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.minolia.common.tool.AntiShake;

import com.google.gson.Gson;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.model.ShortVideoRecommendItem;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.utils.OSSUtils;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class ShortVideoRecommendItemHolder extends RecyclerView.ViewHolder {
    private final int TYPE_SHORT_VIDEO = 1;
    private final int TYPE_AD = 2;
    private Context mContext;
    private final TextView mTvDesc1;
    private final TextView mTvDesc2;
    private final ImageView mIvThumb1;
    private final ImageView mLogoPlay1;
    private final TextView mAdLogo1;
    private final ImageView mIvThumb2;
    private final ImageView mLogoPlay2;
    private final TextView mAdLogo2;
    private final View mLlGroup1;
    private final View mLlGroup2;

    /**
     * Views of the single-card layout; the fields above belong to the two-card layout.
     */
    private View oneGroup;
    private ImageView videoBg;
    private ImageView onePalyLogo;
    private TextView videoTitle;
    private TextView mAdLogo3;
    private TextView lookNum;
    private SharepreferenceUtils sp;
    private JSONObject jsonObject;
    private String titles;
    private String titleStr;
    private Gson gson = new Gson();
    /**
     * Looks up both layouts' views once per holder. Only the two small description views get the
     * Arabic font here; the single-card title keeps the font from its layout.
     */
    public ShortVideoRecommendItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mTvDesc1 = (TextView) itemView.findViewById(R.id.tvDesc1);
        mTvDesc2 = (TextView) itemView.findViewById(R.id.tvDesc2);
        mIvThumb1 = (ImageView) itemView.findViewById(R.id.ivThumb1);
        mLogoPlay1 = (ImageView) itemView.findViewById(R.id.play_logo1);
        mAdLogo1 = (TextView) itemView.findViewById(R.id.ad_red_logo1);
        mIvThumb2 = (ImageView) itemView.findViewById(R.id.ivThumb2);
        mLogoPlay2 = (ImageView) itemView.findViewById(R.id.play_logo2);
        mAdLogo2 = (TextView) itemView.findViewById(R.id.ad_red_logo2);
        mLlGroup1 = itemView.findViewById(R.id.llGroup1);
        mLlGroup2 = itemView.findViewById(R.id.llGroup2);

        oneGroup = itemView.findViewById(R.id.one_group);
        videoBg = (ImageView) itemView.findViewById(R.id.video_bg);
        onePalyLogo = (ImageView) itemView.findViewById(R.id.one_paly_logo);
        videoTitle = (TextView) itemView.findViewById(R.id.video_title);
        mAdLogo3 = (TextView) itemView.findViewById(R.id.ad_red_logo3);
        lookNum = (TextView) itemView.findViewById(R.id.look_num);
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvDesc1, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvDesc2, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    /**
     * A count of exactly 1 shows the single card and hides both small slots. Any other count,
     * including 0, shows both slots, and a null second video then leaves slot two invisible but
     * still taking space.
     */
    public void setData(ShortVideoRecommendItem item) {
        if (item.mCount == 1) {
            mLlGroup1.setVisibility(View.GONE);
            mLlGroup2.setVisibility(View.GONE);
            lookNum.setVisibility(View.VISIBLE);
            oneGroup.setVisibility(View.VISIBLE);
            initView(item.mShortVideo1, videoBg, videoTitle, oneGroup, onePalyLogo, mAdLogo3);
        } else {
            mLlGroup1.setVisibility(View.VISIBLE);
            mLlGroup2.setVisibility(View.VISIBLE);
            oneGroup.setVisibility(View.GONE);
            lookNum.setVisibility(View.GONE);
            initView(item.mShortVideo1, mIvThumb1, mTvDesc1, mLlGroup1, mLogoPlay1, mAdLogo1);
            initView(item.mShortVideo2, mIvThumb2, mTvDesc2, mLlGroup2, mLogoPlay2, mAdLogo2);
        }
    }

    /**
     * A null video makes the slot INVISIBLE rather than GONE, so the layout keeps its space. Both
     * branches also set the shared lookNum view, so in the two-slot layout the second call decides
     * its final visibility. For a normal video, the label text becomes the look-count string, a
     * space and see_num.
     */
    private void initView(ShortVideo shortVideo, ImageView ivThumb, TextView mTvDesc, View llGroup, ImageView onePalyLogo, TextView mAdLogo3) {
        if (shortVideo == null) {
            llGroup.setVisibility(View.INVISIBLE);
            return;
        }
        llGroup.setVisibility(View.VISIBLE);
        // Type 3 takes the ad path, which shows the ad badge and hides the view count.
        if (shortVideo.type == 3) {
            lookNum.setVisibility(View.GONE);
            mAdLogo3.setVisibility(View.VISIBLE);
            setAdType(shortVideo, ivThumb, mTvDesc, llGroup, onePalyLogo);
        } else {
            setVideo(shortVideo, ivThumb, mTvDesc, llGroup);
            mAdLogo3.setVisibility(View.GONE);
            lookNum.setVisibility(View.VISIBLE);
            lookNum.setText(mContext.getString(R.string.msg_look_num) + " " + shortVideo.see_num);
        }
    }

    /**
     * Ads use icon_url as the thumbnail and pass false as the loader flag, while videos pass true.
     * A blank sub_title leaves the previous text of a recycled view in place.
     */
    private void setAdType(final ShortVideo shortVideo, ImageView ivThumb, final TextView mTvDesc, View llGroup, final ImageView onePalyLogo) {
        // A new AntiShake is made on each bind and captured by this slot's listener, so repeat
        // taps are checked only against this instance.
        final AntiShake antiShake = new AntiShake();
        final int ad_type = shortVideo.ad_type;
        if (!TextUtils.isEmpty(shortVideo.sub_title)) {
            setTitle(shortVideo.sub_title, mTvDesc, 2);
        }
        ImageLoader.load(itemView.getContext(), shortVideo.icon_url, ivThumb, false, -1);
        // Only ad types 3 and 7 show the play icon; other types hide it with INVISIBLE, so the
        // layout does not shift.
        if (ad_type == 3 || ad_type == 7) {
            onePalyLogo.setVisibility(View.VISIBLE);
        } else {
            onePalyLogo.setVisibility(View.INVISIBLE);
        }
        llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(shortVideo.download_url)) {
                    if (antiShake.check(v.getId())) return;
                }
            }
        });
    }

    /**
     * OSSUtils builds the thumbnail URL from thumb. right_desc is shown unchanged through setTitle
     * type 1, and an empty value leaves the old text.
     */
    private void setVideo(final ShortVideo shortVideo, ImageView ivThumb, TextView mTvDesc, View llGroup) {
        String thumUrls = OSSUtils.getThumbUrl(shortVideo.thumb);
        ImageLoader.load(itemView.getContext(), thumUrls, ivThumb, true, -1);
        if (!TextUtils.isEmpty(shortVideo.right_desc)) {
            setTitle(shortVideo.right_desc, mTvDesc, 1);
        }
        // Each bind replaces the slot's click listener, so a recycled holder opens only the video
        // it currently shows.
        llGroup.setOnClickListener(v -> {
            ShortVideoItem mShortVideoItem = new ShortVideoItem(shortVideo);
            Analytics.INSTANCE.event("shortvideo_recommend_play");
            Analytics.INSTANCE.onFirebaseEvent("shortvideo_recommend_play");
            ((Activity) itemView.getContext()).finish();
            ShortVideoDetailActivity.start(itemView.getContext(), String.valueOf(mShortVideoItem.mShortVideo.vid), mShortVideoItem.mShortVideo.traceId, Constants.ENTRANCE_CODE_DETAIL);
        });
    }

    /**
     * Type 1 shows the text as given; any other type first runs it through getTitle.
     */
    private void setTitle(String title, TextView mTvDesc1, int type) {
        if (type ==1){
            UIUtils.setTextToView(title, mTvDesc1);
        }else {
            UIUtils.setTextToView(getTitle(title), mTvDesc1);
        }

    }

    /**
     * Results pass through the fields titles and titleStr, so the holder keeps the last title it
     * handled. Empty or null input gives an empty string.
     */
    private String getTitle(String titles) {
        this.titles = titles;
        if (TextUtils.isEmpty(this.titles)) {
            titleStr = "";
        } else {
            try {
                // The check only looks at which bytes occur, so plain text made only of letters
                // and digits also passes and is decoded.
                if (Base64.isArrayByteBase64(this.titles.getBytes())) {
                    try {
                        byte[] titleBytes = null;
                        // Input the decoder rejects throws IllegalArgumentException, and the outer
                        // catch then returns the original text.
                        titleBytes = android.util.Base64.decode(this.titles,android.util.Base64.DEFAULT);
                        titleStr = new String(titleBytes, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else {
                    titleStr = this.titles;
                }
            } catch (Exception e) {
                // Any other exception makes the input text itself the result.
                titleStr = this.titles;
            }
        }
        return titleStr;
    }

}
