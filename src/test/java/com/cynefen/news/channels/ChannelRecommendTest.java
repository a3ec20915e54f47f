/*
 * Starts the app from LauncherActivity, agreeing to its consent dialog if it is showing, and
 * follows the first-start channel picker it opens. Picking chips and tapping done must finish the
 * picker, start MainActivity, mark StartRecommedBiz done and store the device's channel order.
 * Back must mark the picker done without storing an order. A picker whose server is stopped must
 * go on to the main screen without being marked done. The tests share the store from one
 * StandIn.fresh call, and the stopped-server test calls it again in its finally block.
 */
package com.cynefen.news.channels;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.StartRecommedBiz;
import com.cynefen.news.ui.ChannelRecommendActivity;
import com.cynefen.news.ui.LauncherActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.standin.Store;
import com.cynefen.utils.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import st.lowlevel.storo.Storo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The onboarding channel picker between the launcher and the main screen on a first start. */
@RunWith(AppTestRunner.class)
public class ChannelRecommendTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void theFirstStartPicksChannelsThatTheMainScreenShows() {
        // picker() has already asserted that the onboarding is not yet done.
        ChannelRecommendActivity picker = picker(launch());
        RecyclerView rv = picker.findViewById(R.id.rv);
        chip(rv, "Tech").performClick();
        chip(rv, "Health").performClick();
        picker.findViewById(R.id.btn_done).performClick();

        StandIn.waitFor("the main screen", picker::isFinishing);
        Intent main = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(StartRecommedBiz.isDone());
        // The saved order is looked up by this device's id.
        JsonObject order = savedOrder();
        // Four ids go under menus, matching the four tabs expected below, and four go under
        // recomments.
        assertEquals("[\"2\",\"3\",\"4\",\"1\"]", order.get("menus").toString());
        assertEquals("[\"80\",\"20\",\"6\",\"5\"]", order.get("recomments").toString());

        // two days on, the cached channels are gone: the portal answers with this device's own
        Storo.delete("http_main_menu_v3");
        // The main screen is built from the intent the picker started.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        List<String> picked = Arrays.asList("Top", "Sports", "Tech", "Health");
        // Waits, because the menu answer arrives on another thread; tabs reverses the strip into
        // menu order.
        StandIn.waitFor("the picked channels on the tabs", () -> picked.equals(tabs(screen.get())));
    }

    @Test
    public void backSkipsThePickerForGood() {
        ChannelRecommendActivity picker = picker(launch());
        // Back finishes the picker and starts the main screen, but stores no order.
        picker.onBackPressed();

        assertTrue(picker.isFinishing());
        Intent main = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(StartRecommedBiz.isDone());
        assertNull(savedOrder());
    }

    @Test
    public void aPickerThatCannotLoadGoesOnToTheMainScreenNotDone() {
        // Stopping the server before launch makes the picker's load fail, though launch still
        // leads to the picker.
        StandIn.server().stop();
        try {
            Intent next = launch();
            assertEquals(ChannelRecommendActivity.class.getName(), next.getComponent().getClassName());
            ChannelRecommendActivity picker = Robolectric.buildActivity(ChannelRecommendActivity.class, next).setup().get();
            StandIn.waitFor("the main screen", picker::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
            // No progressDialog fragment may be left behind after the failed load.
            assertNull(picker.getSupportFragmentManager().findFragmentByTag("progressDialog"));
            assertFalse(StartRecommedBiz.isDone());
        } finally {
            // Sets the store up again, so the other tests in the class find it ready.
            StandIn.fresh();
        }
    }

    /** The launcher, with its consent agreed to: the screen it starts. */
    private static Intent launch() {
        // The consent dialog may be absent or closed, so it is tapped only when showing. Idling
        // then lets the launcher start its next screen.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The intent the launcher started, read from the application's list of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ChannelRecommendActivity picker(Intent next) {
        assertEquals(ChannelRecommendActivity.class.getName(), next.getComponent().getClassName());
        // The picker is built from the launcher's intent; its chips load later, so the test waits
        // for rows.
        ChannelRecommendActivity picker = Robolectric.buildActivity(ChannelRecommendActivity.class, next).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv);
        StandIn.waitFor("the channel chips", () -> rv.getChildCount() > 0);
        assertFalse(StartRecommedBiz.isDone());
        return picker;
    }

    /**
     * Searches only the laid-out chips; when nothing matches, the error lists every text in the
     * list.
     */
    private static View chip(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppStart.texts(rv.getChildAt(i)).contains(name)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + name + " in " + AppStart.texts(rv));
    }

    /** The tab titles in menu order (the app lays them out right to left). */
    private static List<String> tabs(MainActivity main) {
        // The strip's texts come out right to left, so reversing them gives menu order.
        List<String> tabs = AppStart.texts(main.findViewById(R.id.tabs));
        Collections.reverse(tabs);
        return tabs;
    }

    private static JsonObject savedOrder() {
        Store store = StandIn.server().store();
        // Reads under the store's lock; the result is null when no order has been saved for the
        // device.
        synchronized (store) {
            return store.find("channelOrders", "devid", CommonUtils.getDeviceId(RuntimeEnvironment.getApplication()));
        }
    }
}
