/*
 * Shows a short video thumbnail in a row and opens that video's detail screen on tap, passing the
 * personal entrance code. The thumbnail view is found once in the constructor. setData redoes the
 * image and the click listener for each item bound to the row.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.model.MyShortVideoItem;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.cynefen.news.ui.ShortVideoDetailActivity;
import com.cynefen.news.utils.OSSUtils;
import com.cynefen.utils.Constants;
import com.cynefen.utils.image.ImageLoader;

public class MyShortVideoItemHolder extends RecyclerView.ViewHolder {
    private final ImageView mIvThumb;
    private ShortVideoItem mShortVideoItem;
    public MyShortVideoItemHolder(View itemView) {
        super(itemView);
        mIvThumb =  itemView.findViewById(R.id.ivThumb);

    }

    public void setData(MyShortVideoItem vitem) {
        ShortVideo mShortVideo =  vitem.mShortVideo;
        // The stored thumb value is turned into a loadable url by OSSUtils before the image is
        // requested.
        ImageLoader.load(itemView.getContext(), OSSUtils.getThumbUrl(mShortVideo.thumb), mIvThumb);
        // The listener captures this bind's item, so a recycled row opens its latest video. vid is
        // passed to the detail screen as a string.
        itemView.setOnClickListener(v -> {
           ShortVideoDetailActivity.start(v.getContext(),
                    String.valueOf( vitem.mShortVideo.vid),  vitem.mShortVideo.traceId, Constants.ENTRANCE_CODE_PERSONAL);
        });
    }
}
