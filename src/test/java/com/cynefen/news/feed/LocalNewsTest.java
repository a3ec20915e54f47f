/*
 * Tests the Local channel with a simulated device position and GeocoderStandIn. A device in Cairo
 * gets Egypt's news and an "Egypt" tab. A bottom sheet, opened from a marker row, lets another
 * country be picked, and the locate button then moves to Riyadh. A device in Paris gets Saudi news
 * under a tab still titled "Local", and locating from there ends in a failure toast. deviceAt sets
 * the position before the app starts or the locate button is tapped.
 */
package com.cynefen.news.feed;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The local channel's country, found from the device's position or picked from the list. */
@RunWith(AppTestRunner.class)
@Config(shadows = GeocoderStandIn.class)
public class LocalNewsTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void finish() {
        Feed.finish();
    }

    @Test
    public void theDeviceCountryIsFoundAndAnotherCanBePickedOrLocated() {
        deviceAt(30.04, 31.24);
        MainActivity main = Feed.start();
        RecyclerView local = Feed.list(Feed.tab(main, "Local"));
        StandIn.waitFor("the Egyptian news", () -> Feed.titles(local).contains("Cairo tram returns"));
        View tabs = main.findViewById(R.id.tabs);
        // The tab's title becomes the found country's name.
        assertNotNull(AppStart.withText(tabs, "Egypt"));

        View sheet = main.findViewById(R.id.sheet_switch_location);
        Feed.row(local, "Local news: Egypt. Tap to switch").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        // Tapping the dim overlay hides the expanded sheet again.
        main.findViewById(R.id.dim_overlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).getState());
        Feed.row(local, "Local news: Egypt. Tap to switch").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is itself a RecyclerView, so Feed.row can find the country row in it.
        Feed.row((RecyclerView) sheet, "United Arab Emirates").performClick();
        StandIn.waitFor("the Emirati news", () -> Feed.titles(local).contains("Dubai art week"));
        assertNotNull(AppStart.withText(tabs, "United Arab Emirates"));

        // The device moves before the locate tap, so the new fix geocodes to Saudi Arabia.
        deviceAt(24.71, 46.68);
        main.findViewById(R.id.fabLocate).performClick();
        // the locate button's progress arc turns until its final animation: frames are run in steps
        framesUntil("the Saudi news", () -> Feed.titles(local).contains("Riyadh season opens"));
        assertNotNull(AppStart.withText(tabs, "Saudi Arabia"));
    }

    @Test
    public void aCountryWithoutNewsFallsBackToSaudiArabiaAndLocatingFails() {
        deviceAt(48.86, 2.35);
        MainActivity main = Feed.start();
        RecyclerView local = Feed.list(Feed.tab(main, "Local"));
        StandIn.waitFor("the Saudi news", () -> Feed.titles(local).contains("Riyadh season opens"));
        // In the fallback case the tab keeps the "Local" title, though the news are Saudi.
        assertNotNull(AppStart.withText(main.findViewById(R.id.tabs), "Local"));

        main.findViewById(R.id.fabLocate).performClick();
        framesUntil("the failure", () -> "Could not find your location".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Polls the condition between 50 ms steps of main-looper time, up to 15 seconds of wall clock,
     * then throws an AssertionError naming what it waited for.
     */
    private static void framesUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        // Paused, the choreographer runs a frame only when the clock reaches it, so the turning
        // arc can't keep one idle going.
        ShadowChoreographer.setPaused(true);
        try {
            while (!condition.getAsBoolean()) {
                // Advancing the clock by 50 ms runs the tasks and frames due in that span.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
            }
        } finally {
            // Unpaused in finally so later code gets the choreographer's usual behaviour even
            // after a timeout.
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * Grants both location permissions, enables the network provider and simulates a fix
     * timestamped now; deviceAt(30.04, 31.24) then geocodes to Egypt through GeocoderStandIn.
     */
    private static void deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }
}
