/*
 * Applies the serif typeface to the first count tabs of a SmartTabLayout tab strip, one tab at a
 * time.
 */
package com.cynefen.ui.news;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UIHelper {

    public static void setSmartTabStripTypeface(SmartTabLayout stlTabStrip, int count) {
        for (int index = 0; index < count; index++) {
            View v = stlTabStrip.getTabAt(index);
            // Only tab views that are TextView instances are changed; any other tab view keeps its
            // typeface.
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                textView.setTypeface(Typeface.SERIF);
            }
        }
    }

}
