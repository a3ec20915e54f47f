/*
 * Shows a header banner that pages through ad items and sizes itself to the screen width.
 * initAdList sets the pages, the size and the timing in one call. With more than one item it
 * loops, turns pages on a timer and shows dot indicators, and with a single item it stops turning.
 * The turn interval in seconds is kept in a field so that startTurning and its delayed restart use
 * the same value. The inner page holder loads each ad image and passes taps to an optional
 * listener.
 */
package com.cynefen.news.holder;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.minolia.common.tool.AntiShake;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.AdItem;
import com.cynefen.utils.image.ImageLoader;

import java.util.ArrayList;

public class HeaderItemHolder extends RecyclerView.ViewHolder {
    /**
     * One AntiShake is shared by every banner page, so rapid repeated taps are filtered across the
     * whole banner.
     */
    AntiShake util = new AntiShake();
    private ConvenientBanner cBanner;
    private OnAdItemClickListener listener;
    private final String TAG = "HeaderItemHolder";

    /**
     * The page turn interval in seconds; zero or less becomes 10 when turning starts.
     */
    private int time;
    /**
     * Created lazily on the first startTurning; stopTurning clears it only if it exists.
     */
    private Handler restartHandler;

    public HeaderItemHolder(View view) {
        super(view);
        cBanner = (ConvenientBanner) view.findViewById(R.id.header_cb);
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
    }

    /**
     * width and height give the banner's aspect ratio, not its final size, and width must not be
     * zero.
     */
    public void initAdList(ArrayList<AdItem> list, final int width, final int height, int time) {

        this.time = time;

        // The banner library calls createHolder once per page it needs, and each ImageViewHolder
        // then binds one AdItem.
        cBanner.setPages(new CBViewHolderCreator() {
            @Override
            public ImageViewHolder createHolder() {
                return new ImageViewHolder();
            }
        }, list);

        WindowManager wm = (WindowManager) cBanner.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a WindowManager the metrics keep their zero defaults, so the banner gets zero
        // width and height.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }

        ViewGroup.LayoutParams params = cBanner.getLayoutParams();
        params.width = dm.widthPixels;
        // keep the banner's width:height ratio at the screen width
        params.height = dm.widthPixels * height / width;
        // For example a 1080-pixel screen with width 750 and height 300 gives 1080 * 300 / 750 =
        // 432; multiplying before dividing keeps integer precision.
        cBanner.setLayoutParams(params);

        // A single page cannot loop, so timed turning is stopped and no indicator is set.
        if (list.size() > 1) {
            cBanner.setCanLoop(true);
            startTurning();
            cBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            cBanner.setPageIndicator(new int[]{R.drawable.circle_unselected, R.drawable.circle_select});
        } else {
            cBanner.setCanLoop(false);
            stopTurning();
        }
    }

    public void startTurning() {
        // For example a time of 5 gives a 5000 ms interval, and 0 or a negative value becomes 10
        // seconds, or 10000 ms.
        if (time <= 0) time = 10;
        cBanner.startTurning(time * 1000);

        if (restartHandler == null) restartHandler = new Handler();
        // After one interval the posted task stops the banner and starts it again with the same
        // interval; it runs once per startTurning call.
        restartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cBanner.stopTurning();
                cBanner.startTurning(time * 1000);
            }
        }, time * 1000);
    }

    public void stopTurning() {
        // Passing null removes every pending task on the handler, so a restart queued by
        // startTurning cannot turn the banner back on after it is stopped.
        if (restartHandler != null) restartHandler.removeCallbacksAndMessages(null);
        cBanner.stopTurning();
    }


    /**
     * The listener may stay null, and then taps on pages do nothing.
     */
    public void setAdItemClickListener(OnAdItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdItemClickListener {
        void onAdItemClicked(AdItem item);
    }

    /**
     * An inner class, so it reads the holder's shared AntiShake and current listener when a tap
     * happens.
     */
    class ImageViewHolder implements Holder<AdItem> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The banner image is set as the background, so it shows behind or in place of the ad
            // image until that image loads.
            imageView.setBackgroundResource(R.mipmap.banner);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final AdItem data) {

            ImageLoader.load(itemView.getContext(), data.getIconUrl(), imageView, true, -1);
            // The listener is set again on each UpdateUI and captures that call's AdItem, so a
            // reused page view reports the ad it shows now.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否多次点击
                    if (util.check(v.getId())) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAdItemClicked(data);
                    }
                }
            });
        }


    }


}
