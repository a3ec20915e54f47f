/*
 * Checks under Robolectric that the generated R, the app's resources and the classes from library
 * archives load, by formatting a time with a library util and inflating the main layout.
 */
package com.cynefen.news;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import cn.minolia.common.tool.DateTimeUtils;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** R, the app's resources and the AAR classes load: a first-commit util and a layout. */
@RunWith(AppTestRunner.class)
public class BuildTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void resourcesAndLibraryClassesLoad() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The time is five minutes and 500 ms back, so the few milliseconds that pass before the
        // gap is measured still leave it within the fifth minute.
        assertEquals("5 min ago", DateTimeUtils.formatTime(app, System.currentTimeMillis() - 5 * 60 * 1000 - 500));

        View main = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.activity_main, null);
        assertTrue(main.findViewById(R.id.appbar) instanceof AppBarLayout);
    }
}
