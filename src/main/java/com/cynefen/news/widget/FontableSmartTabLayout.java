package com.cynefen.news.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cynefen.common.utils.UIUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * A SmartTabLayout whose tab titles use the app's title font, in bold like the default tabs.
 */
public class FontableSmartTabLayout extends SmartTabLayout {

    private static final String TAB_FONT = "fonts/DroidSansArabic.ttf";

    public FontableSmartTabLayout(Context context) {
        super(context);
    }

    public FontableSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one tab per page, then sets the font on each tab that is a TextView.
     */
    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        for (int index = 0; index < count; index++) {
            View tab = getTabAt(index);
            if (tab instanceof TextView) {
                UIUtils.setTitleTypeFace(getContext(), (TextView) tab, TAB_FONT, Typeface.BOLD);
            }
        }
    }
}
