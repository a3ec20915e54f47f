/*
 * Tests the short-video history screen for the signed-in user with id 7. Its pager holds a
 * pushed-videos page at index 0 and a watched page at index 1, and each page has a history_rv
 * list. The first test reads the watched list, where video rows and day rows share one list. It
 * then deletes one selected video and then all of them through confirm dialogs, comparing the
 * screen with the server's videoViews entries for that user, and finally opens a pushed video. The
 * second test shows the clear-all question, recreates the activity, and expects no fragment tagged
 * alertDialog to return.
 */
package com.cynefen.news.shortvideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.ShortVideoHistoryActivity;
import com.google.gson.JsonElement;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShortVideoHistoryTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    /**
     * Both tests sign in, and the user state outlives each test method, so sign-out runs after
     * each one.
     */
    @After
    public void signOut() {
        UserManager.INSTANCE.logout();
    }

    /** The watched videos by day; one is deleted, then all; the pushed videos open. */
    @Test
    public void watchedVideosAreListedByDayAndDeletedAndPushedOnesOpen() {
        MainActivity main = AppStart.main().get();
        ShortVideos.signIn();
        // start only asks the main activity to launch the screen; the test builds the activity
        // from the intent it recorded.
        ShortVideoHistoryActivity.start(main, "7", "");
        ShortVideoHistoryActivity history = Robolectric.buildActivity(ShortVideoHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView watched = list(history, 1);
        // Five rows: three videos and two day rows.
        StandIn.waitFor("the watched videos", () -> watched.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("Old town walk", "Falcon training", "2025-12-16", "Camel race finish", "2025-12-14"),
                Arrays.asList(title(watched, 0), title(watched, 1), title(watched, 2), title(watched, 3), title(watched, 4)));

        // ibOption is tapped first so that the row tap selects the row and delete_tv becomes
        // enabled.
        history.findViewById(R.id.ibOption).performClick();
        AppStart.row(watched, 0).performClick();
        TextView delete = history.findViewById(R.id.delete_tv);
        StandIn.waitFor("the selection", delete::isEnabled);
        confirm(delete);
        // One deleted video leaves four rows; the server keeps the other two ids, listed as
        // watchedOnServer orders them.
        StandIn.waitFor("the deletion", () -> watched.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("604", "603"), watchedOnServer());

        // Clear-all must empty both the user's server entries and the list.
        confirm(history.findViewById(R.id.onekey_clear_tv));
        StandIn.waitFor("the clearing", () -> watchedOnServer().isEmpty()
                && watched.getAdapter().getItemCount() == 0);

        RecyclerView pushed = list(history, 0);
        StandIn.waitFor("the pushed videos", () -> pushed.getAdapter().getItemCount() == 4);
        assertEquals("Camel race finish", title(pushed, 0));
        // The first pushed row opens the detail screen with that video's id.
        AppStart.row(pushed, 0).performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals("603", opened.getSerializableExtra("short_video"));
    }

    /** Turning the screen while the question shows does not bring it back empty. */
    @Test
    public void aTurnedScreenBringsBackNoEmptyDialog() {
        MainActivity main = AppStart.main().get();
        ShortVideos.signIn();
        ShortVideoHistoryActivity.start(main, "7", "");
        ActivityController<ShortVideoHistoryActivity> screen = Robolectric.buildActivity(ShortVideoHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The clear-all tap shows its question as a dialog fragment tagged alertDialog.
        screen.get().findViewById(R.id.onekey_clear_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("alertDialog"));
        // recreate tears down and rebuilds the activity as a screen turn does; afterwards the tag
        // must be gone, so no empty question comes back.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("alertDialog"));
    }

    /**
     * Finds a pager page's list; the page fragment must already have its view, or getView returns
     * null.
     */
    private static RecyclerView list(ShortVideoHistoryActivity history, int page) {
        ViewPager pager = history.findViewById(R.id.vp_content);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView().findViewById(R.id.history_rv);
    }

    /** A video row's description, or a day row's text. */
    private static String title(RecyclerView list, int position) {
        View row = AppStart.row(list, position);
        // Day rows are TextViews themselves; video rows hold their title in tvDesc.
        return row instanceof TextView ? ((TextView) row).getText().toString()
                : ((TextView) row.findViewById(R.id.tvDesc)).getText().toString();
    }

    /** Taps the button and answers OK. */
    private static void confirm(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ids the server holds as watched by user 7, in reverse store order because each match is
     * inserted at the front: stored 603 then 604 gives [604, 603].
     */
    private static java.util.List<String> watchedOnServer() {
        java.util.List<String> vids = new java.util.ArrayList<>();
        for (JsonElement view : StandIn.server().store().array("videoViews")) {
            if ("7".equals(view.getAsJsonObject().get("who").getAsString())) {
                vids.add(0, view.getAsJsonObject().get("vid").getAsString());
            }
        }
        return vids;
    }
}
