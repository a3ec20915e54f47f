/*
 * Binds one AWTRecodeBean to a row that shows its rule name, its quantity with a "+" in front, and
 * its update time as year-month-day hour:minute.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.AWTRecodeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AWTRecodeHolder extends RecyclerView.ViewHolder {

    private final TextView tvType, tvTime, tvNumber;

    public AWTRecodeHolder(View itemView) {
        super(itemView);
        tvType = itemView.findViewById(R.id.tvType);
        tvTime = itemView.findViewById(R.id.tvTime);
        tvNumber = itemView.findViewById(R.id.tvNumber);
    }

    public void setData(AWTRecodeBean awtRecodeBean) {
        // A null ruleName leaves tvType with whatever text it already had, including text from a
        // row bound earlier.
        if (awtRecodeBean.ruleName != null) {
            tvType.setText(awtRecodeBean.ruleName);
        }
        // A quantity of 5 shows as "+5".
        tvNumber.setText("+" + awtRecodeBean.changeQuantity);
        // Forcing left-to-right keeps the leading "+" and the order of the date parts intact in
        // right-to-left layouts.
        tvNumber.setTextDirection(View.TEXT_DIRECTION_LTR);
        tvTime.setTextDirection(View.TEXT_DIRECTION_LTR);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // updateDateTime is read as milliseconds since the epoch and formatted in the device's
        // default time zone.
        Date date = new Date(awtRecodeBean.updateDateTime);
        String updateDateTime = String.valueOf(sdf.format(date));
        tvTime.setText(updateDateTime);
    }
}
