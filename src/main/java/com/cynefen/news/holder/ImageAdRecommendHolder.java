/*
 * Row view holder for a single recommended ad. loadData shows the first entry of the model's ad
 * list and wires two clicks: one opens the ad's download URL in WebActivity, and the other opens a
 * share dialog with a report action. Views are looked up by id once in the constructor. The
 * context kept from the item view is used for image loading, strings and both dialogs.
 */
package com.cynefen.news.holder;

import android.app.Activity;
import android.content.Context;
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
import com.cynefen.news.model.base.ImageAdRecommendModel;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.ui.widget.CommonDialog;
import com.cynefen.ui.widget.CommonDialogInterface;
import com.cynefen.utils.image.ImageLoader;

import org.json.JSONObject;

public class ImageAdRecommendHolder  extends RecyclerView.ViewHolder {
    private ImageView mIvThumb;
    private ImageView more;
    private ImageView mVideoLogo;
    private TextView subTitle;
    private TextView adTitle;
    private TextView lookDetail;
    private Context context;
    private Gson gson;

    private SharepreferenceUtils sp;
    private JSONObject jsonObject;
    public ImageAdRecommendHolder(View itemView) {
        super(itemView);
        gson = new Gson();
        mIvThumb = itemView.findViewById(R.id.ivThumb);
        more = itemView.findViewById(R.id.more);
        mVideoLogo = itemView.findViewById(R.id.video_logo);
        subTitle = itemView.findViewById(R.id.sub_title);
        adTitle = itemView.findViewById(R.id.ad_title);
        lookDetail = itemView.findViewById(R.id.look_detail);
        // moreDetail casts this context to Activity for the dialog, so the row must be inflated
        // with an Activity context.
        context = itemView.getContext();
    }

    public void loadData(ImageAdRecommendModel model) {
        // Only data.get(0) and its first icon URL are read; an empty data or icon_url list throws
        // IndexOutOfBoundsException.
        ImageLoader.load(context, model.adInfo.data.get(0).icon_url.get(0), mIvThumb);
        lookDetail.setText(context.getString(R.string.look_detail));
        // Types 3 and 7 show the video badge and every other type hides it, which also resets a
        // badge left by a recycled row.
        if (model.adInfo.data.get(0).type == 3 || model.adInfo.data.get(0).type == 7) {
            mVideoLogo.setVisibility(View.VISIBLE);
        } else {
            mVideoLogo.setVisibility(View.GONE);
        }
        adTitle.setText(model.adInfo.data.get(0).sub_title);
        subTitle.setText(model.adInfo.data.get(0).title);
        // Listeners are replaced on every bind, so each one captures the model of the row's
        // current item.
        more.setOnClickListener(v->{
            moreDetail(model);
        });
        mIvThumb.setOnClickListener(v -> {
            // A new AntiShake is built for each click, and when its check returns true the click
            // is dropped before the page opens.
            if(new AntiShake().check(v.getId())) {        //判断是否多次点击
                return;
            }
            WebActivity.start(context, model.adInfo.data.get(0).download_url, model.adInfo.data.get(0).title, false, false, model.adInfo.data.get(0).orgin_ad_id, LiveLibsConstants.VideoRecommend);
        });
    }

    private void moreDetail(ImageAdRecommendModel model) {
        // The dialog gets the same first entry's icon, title and download URL as the row, plus the
        // login state from UserManager.
        LiveLibsShareDialog dialog = new LiveLibsShareDialog((Activity) context, model.adInfo.data.get(0).icon_url.get(0), model.adInfo.data.get(0).title, model.adInfo.data.get(0).download_url, "11", UserManager.INSTANCE.isLogin());
        dialog.showMore(true, false);
        dialog.showAd(true);
        dialog.setMoreListener(v -> {

            // Only the report button is handled, by opening a confirmation dialog; any other id
            // falls through with nothing done.
            switch (v.getId()) {
            case R.id.btn_Report:

                CommonDialog.showDialogWhitBtnName(context, context.getString(R.string.sure_to_report), context.getString(R.string.report), context.getString(R.string.btn_cancel), new CommonDialogInterface() {
                            @Override
                            public void agree() {

                            }

                            @Override
                            public void reject() {

                            }
                        }

                );
                return;
            }

        });
        dialog.show();
    }

}
