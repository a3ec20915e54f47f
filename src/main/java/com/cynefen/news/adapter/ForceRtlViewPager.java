/*
 * Extends RtlViewPager and overrides isRtl to always return true, so paging behaves as
 * right-to-left whatever the system's layout direction.
 */
package com.cynefen.news.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.booking.rtlviewpager.RtlViewPager;

/**
 * 无论系统语言方向如何，始终按从右到左翻页
 */
public class ForceRtlViewPager extends RtlViewPager {

    public ForceRtlViewPager(Context context) {
        super(context);
    }

    public ForceRtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isRtl() {
        return true;
    }
}
