/*
 * Row view holder that offers a location switch. setData fills the hint with the country name, or
 * with the sa_name string when the name is null or empty, and picks the switch icon or the add
 * icon to match.
 */
package com.cynefen.news.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.model.LocationSwitch;

import tourguide.tourguide.TourGuide;

public class LocationSwitchItemHolder extends RecyclerView.ViewHolder {
    private final ImageView mIvIcon;
    private final View mVHint;
    private TextView mTvHint;
    private TourGuide mTourGuide;

    public LocationSwitchItemHolder(View itemView) {
        super(itemView);
        mTvHint = itemView.findViewById(R.id.tv_hint);
        mIvIcon = itemView.findViewById(R.id.ivIcon);
        mVHint = itemView.findViewById(R.id.vHint);
        // The icon is tinted with the primary color once here, and the filter stays in place when
        // setData swaps the image resource.
        mIvIcon.setColorFilter(itemView.getContext().getResources().getColor(R.color.colorPrimary));
    }

    public void setData(LocationSwitch ls) {
        if (!TextUtils.isEmpty(ls.getCountryName())) {
            mTvHint.setText(itemView.getContext().getString(R.string.switch_location, ls.getCountryName()));
            mIvIcon.setImageResource(R.drawable.ic_switch_location);
        } else {
            mTvHint.setText(itemView.getContext().getString(R.string.switch_location, itemView.getContext().getString(R.string.sa_name)));
            mIvIcon.setImageResource(R.drawable.ic_add_location);
        }
    }
}
