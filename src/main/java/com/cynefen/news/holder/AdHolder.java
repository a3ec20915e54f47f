/*
 * Binds an AdInNewsList entry into a feed row. It loads the first icon URL as the thumbnail, sets
 * the titles and video badge, and sizes the image to a 16:9 box based on the screen width. Tapping
 * the thumbnail opens the ad's download_url in WebActivity with an appType=news query parameter;
 * tapping the more button opens a share dialog with a report option. The thumbnail height is one
 * static value, computed on the first bind and shared by every AdHolder.
 */
package com.cynefen.news.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.minolia.common.tool.AntiShake;

import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.google.gson.Gson;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.news.R;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.model.AdInNewsList;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.ui.widget.CommonDialog;
import com.cynefen.ui.widget.CommonDialogInterface;
import com.cynefen.utils.image.ImageLoader;

import me.nereo.multi_image_selector.utils.ScreenUtils;

import org.json.JSONObject;

public class AdHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView mIvThumb;
    private ImageView more;
    private JSONObject jsonObject;
    private TextView subTitle;
    private TextView adTitle;
    private ImageView mVideoLogo;
    /**
     * Computed from the screen width on the first loadData and reused by every instance; 0 means
     * it has not been computed yet.
     */
    private static int height;
    private TextView lookDetail;
    private Gson gson = new Gson();
    private SharepreferenceUtils sp;


    public AdHolder(View itemView) {
        super(itemView);
        mIvThumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        more = (ImageView) itemView.findViewById(R.id.more);
        mVideoLogo = (ImageView) itemView.findViewById(R.id.video_logo);
        subTitle = (TextView) itemView.findViewById(R.id.sub_title);
        adTitle = (TextView) itemView.findViewById(R.id.ad_title);
        lookDetail = (TextView) itemView.findViewById(R.id.look_detail);
        // The context comes from the item view and is cast to Activity in moreDetail, so the row
        // must be inflated with an Activity context.
        context = itemView.getContext();
    }

    public void loadData(final AdInNewsList data) {
        // icon_url must hold at least one entry; get(0) throws on an empty list.
        ImageLoader.load(context, data.adData.icon_url.get(0), mIvThumb);
        lookDetail.setText(context.getString(R.string.look_detail));
        // Both branches set the visibility because holders are recycled and would otherwise keep
        // the badge from an earlier ad.
        if (data.adData.type == 3 || data.adData.type == 7) {
            mVideoLogo.setVisibility(View.VISIBLE);
        } else {
            mVideoLogo.setVisibility(View.GONE);
        }
        adTitle.setText(data.adData.sub_title);
        subTitle.setText(data.adData.title);

        more.setOnClickListener(v -> {
            moreDetail(data);
        });
        // On a screen 1080 pixels wide, 1080 * 9 / 16 = 607.5, which is truncated to 607.
        if (height == 0) {
            double screenWidth = ScreenUtils.getScreenSize(context).x * 1.0;
            height = (int) (screenWidth * 9 / 16);
        }
        mIvThumb.getLayoutParams().height = height;
        mIvThumb.setOnClickListener(v -> {
            // When AntiShake reports the click for this view id, the click is ignored.
            if (new AntiShake().check(v.getId()))
                return;
            // A null or empty download_url makes the tap do nothing.
            if (!TextUtils.isEmpty(data.adData.download_url)) {
                // A URL that already has a query gets "&appType=news" and one without gets
                // "?appType=news", so the parameter is always joined with the right separator.
                if (data.adData.download_url.contains("?")) {
                    WebActivity.start(context, data.adData.download_url + "&appType=news", data.adData.title, false, false, data.adData.orgin_ad_id, LiveLibsConstants.MessageGD);
                } else {
                    WebActivity.start(context, data.adData.download_url + "?appType=news", data.adData.title, false, false, data.adData.orgin_ad_id, LiveLibsConstants.MessageGD);
                }
            }
        });
    }

    private void moreDetail(AdInNewsList data) {
        // Reuses the first icon URL, the title and download_url as the share content, and passes
        // the current login state to the dialog.
        LiveLibsShareDialog shareDialog = new LiveLibsShareDialog((Activity) context, data.adData.icon_url.get(0), data.adData.title, data.adData.download_url, "11", UserManager.INSTANCE.isLogin());
        shareDialog.showMore(true, false);
        shareDialog.showAd(true);
        shareDialog.setMoreListener(view -> {
            switch (view.getId()) {
                case R.id.btn_Report:
                    CommonDialog.showDialogWhitBtnName(context, context.getString(R.string.sure_to_report), context.getString(R.string.report), context.getString(R.string.btn_cancel), new CommonDialogInterface() {
                        @Override
                        public void agree() {

                        }

                        @Override
                        public void reject() {

                        }
                    });
                    break;
            }
        });
        shareDialog.show();
    }

}
