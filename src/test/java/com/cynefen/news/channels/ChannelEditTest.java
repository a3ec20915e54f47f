/*
 * Drives the channel editor opened from the main screen. Rows are tapped, dragged by their handles
 * with made-up touch events, and saved with the floating button. The main screen's tabs and this
 * device's order record in the server store are then compared against the expected order. Helpers
 * read the list's laid-out children by adapter position and reach the ChannelAdapter through the
 * drag library's wrapper. Time moves only through the main looper's idleFor, so each step idles
 * long enough for the app's animations and delays to end. The failed-save test empties the store's
 * anonymous accounts and restores them in a finally block, because all tests share the store set
 * up once for the class.
 */
package com.cynefen.news.channels;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.adapter.ChannelAdapter;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.ui.ArticlePreviewActivity;
import com.cynefen.news.ui.ChannelEditActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.standin.Store;
import com.cynefen.utils.CommonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's edit-channel button, the channel editor and the channel preview. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ChannelEditTest {

    /**
     * Runs once, so the tests share the store and the saved channel order.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void addRemoveAndDragAreSavedAndShownOnTheTabs() {
        ActivityController<MainActivity> main = AppStart.main();
        ChannelEditActivity edit = openEditor(main);
        RecyclerView rv = edit.findViewById(R.id.rv);
        editMode(edit);

        // In edit mode a tap toggles a channel: Health is added at the end and Tech is removed.
        row(rv, "Health").performClick();
        row(rv, "Tech").performClick();
        drag(rv, "Offers", 2);
        // From Top, Sports, Tech, Local, Pictures, Offers: removing Tech and adding Health gives
        // Top, Sports, Local, Pictures, Offers, Health. Dragging Offers to 2 then gives the list
        // shown.
        assertEquals(Arrays.asList("Top", "Sports", "Offers", local(edit), "Pictures", "Health"), names(rv, 6));

        edit.findViewById(R.id.fab).performClick();
        // the button turns into the summary, which lists the channels a row per 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits, because the save answer arrives on another thread before the tabs change.
        StandIn.waitFor("the saved channels on the tabs",
                () -> tabs(main).equals(Arrays.asList("Top", "Sports", "Offers", local(edit), "Pictures", "Health")));
        JsonObject order = savedOrder(main.get());
        // The record keeps six ids under menus, one for each tab in the new order, and two under
        // recomments.
        assertEquals("[\"1\",\"2\",\"6\",\"80\",\"20\",\"4\"]", order.get("menus").toString());
        assertEquals("[\"5\",\"3\"]", order.get("recomments").toString());
        // Three more seconds cover the snackbar, after which the editor finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the editor closes after the snackbar", edit.isFinishing());
    }

    @Test
    public void aTapOutsideEditModePreviewsTheChannel() {
        ActivityController<MainActivity> main = AppStart.main();
        ChannelEditActivity edit = openEditor(main);
        // Outside edit mode a row tap starts ArticlePreviewActivity instead of toggling the
        // channel; the preview is built from that intent.
        row(edit.findViewById(R.id.rv), "Sports").performClick();

        Intent preview = shadowOf(edit).getNextStartedActivity();
        assertEquals(ArticlePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArticlePreviewActivity activity = Robolectric.buildActivity(ArticlePreviewActivity.class, preview).setup().get();
        assertEquals("Sports", activity.getSupportActionBar().getTitle().toString());
        StandIn.waitFor("the channel's articles", () -> AppStart.texts(activity.findViewById(R.id.content)).size() > 3);
    }

    @Test
    public void theFirstChannelStaysAndBackLeavesEditModeWithoutSaving() {
        ActivityController<MainActivity> main = AppStart.main();
        ChannelEditActivity edit = openEditor(main);
        RecyclerView rv = edit.findViewById(R.id.rv);
        editMode(edit);
        ChannelAdapter adapter = adapter(rv);

        // Top is fixed in first place: the tap leaves it, and dragging it toward 2 leaves the
        // first three rows unchanged.
        row(rv, "Top").performClick();
        drag(rv, "Top", 2);
        assertEquals(Arrays.asList("Top", "Sports", "Tech"), names(rv, 3));
        // Dragging Tech to the top cannot push Top out of first place.
        drag(rv, "Tech", 0);
        assertEquals("Top", names(rv, 1).get(0));
        // Adding Travel is a real edit, so isEdited turns true before back discards it.
        row(rv, "Travel").performClick();
        assertTrue(adapter.isEdited());

        // The first back only leaves edit mode: it puts back the order from before the edits and
        // saves nothing for the device. The second back finishes the editor.
        edit.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(edit.isFinishing());
        assertFalse(adapter.isEdit());
        assertEquals(Arrays.asList("Top", "Sports", "Tech", local(edit), "Pictures", "Offers"), names(rv, 6));
        assertNull(savedOrder(main.get()));
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aFailedSaveKeepsTheEdits() {
        ActivityController<MainActivity> main = AppStart.main();
        // Waits until the app holds an anonymous user, so the accounts removed below already
        // include it.
        StandIn.waitFor("the reader's account", () -> AnymousUserManager.INSTANCE.getAnymousUser() != null);
        // the portal no longer knows the account
        Store store = StandIn.server().store();
        JsonArray accounts;
        // Copies and empties under the store's lock, the same lock savedOrder takes for reads.
        synchronized (store) {
            // deepCopy keeps the accounts apart from the array, which is emptied in place.
            accounts = store.array("anonymous").deepCopy();
            // Removes entries one at a time instead of replacing the array, so the store keeps the
            // same array object and addAll can refill it.
            while (store.array("anonymous").size() > 0) {
                store.array("anonymous").remove(0);
            }
        }
        try {
            ChannelEditActivity edit = openEditor(main);
            RecyclerView rv = edit.findViewById(R.id.rv);
            editMode(edit);
            row(rv, "Tech").performClick();
            edit.findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // After the error toast the adapter stays in edit mode, Tech stays removed from the
            // rows, and the tabs keep the old order.
            StandIn.waitFor("the error toast", () -> edit.getString(R.string.data_load_error).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(adapter(rv).isEdit());
            assertFalse(names(rv, 6).contains("Tech"));
            assertEquals(Arrays.asList("Top", "Sports", "Tech", local(edit), "Pictures", "Offers"), tabs(main));
        } finally {
            synchronized (store) {
                // Puts the copied accounts back under the lock, even if the test failed.
                store.array("anonymous").addAll(accounts);
            }
        }
    }

    /**
     * Checks that the edit button starts ChannelEditActivity, builds the editor from that intent,
     * and returns it only once its list has rows, since the rows arrive later.
     */
    private static ChannelEditActivity openEditor(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.btnEditChannel).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChannelEditActivity.class.getName(), intent.getComponent().getClassName());
        ChannelEditActivity edit = Robolectric.buildActivity(ChannelEditActivity.class, intent).setup().get();
        RecyclerView rv = edit.findViewById(R.id.rv);
        StandIn.waitFor("the channel rows", () -> rv.getChildCount() > 0);
        return edit;
    }

    /** The edit button; the rows take edit mode when their 300 ms animation ends. */
    private static void editMode(ChannelEditActivity edit) {
        // 500 ms covers the rows' 300 ms animation, after which the adapter reports edit mode.
        edit.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(adapter(edit.findViewById(R.id.rv)).isEdit());
    }

    /**
     * Drags a row by its handle, as the drag manager sees the touches, until it shows at the place
     * (or a long way on when it cannot get there). Frames run only as the clock moves meanwhile:
     * the manager's scroll-while-dragging asks for every one.
     */
    private static void drag(RecyclerView rv, String name, int place) {
        // One second lets earlier animations end. Pausing the choreographer then makes frames run
        // only as touch moves the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowChoreographer.setPaused(true);
        // Touches start at the centre of the drag handle, in the list's coordinates.
        View handle = ((ChannelAdapter.ChannelViewHolder) rv.getChildViewHolder(row(rv, name))).mDragHandle;
        float[] at = centre(rv, handle);
        // The step points toward the target. Offers at 5 going to 2 gives -6, so each move lifts
        // the touch 6 px.
        float step = rv.getChildAdapterPosition(row(rv, name)) > place ? -6 : 6;
        long down = SystemClock.uptimeMillis();
        touch(rv, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // The first move goes one pixel past the touch slop so the gesture counts as a drag, not a
        // tap.
        at[1] += Math.signum(step) * (ViewConfiguration.get(rv.getContext()).getScaledTouchSlop() + 1);
        // At most 40 moves of 6 px, about 240 px past the slop. The loop stops as soon as the row
        // at the target position shows the name.
        for (int i = 0; i < 40 && !name.equals(names(rv, place + 1).get(place)); i++) {
            touch(rv, down, MotionEvent.ACTION_MOVE, at[0], at[1] += step);
        }
        // The up event drops the row at the last point; 500 ms lets it settle before frames run
        // normally again.
        touch(rv, down, MotionEvent.ACTION_UP, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Every event in one gesture carries the same down time. The 50 ms idle afterwards moves the
     * clock, which runs the paused frames.
     */
    private static void touch(RecyclerView rv, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        rv.dispatchTouchEvent(e);
        // Returns the event to the pool after it has been dispatched.
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Subtracts the list's window position from the view's and adds half the view's size. A 48 x
     * 48 handle at (300, 420), in a list at (0, 100), gives (324, 344).
     */
    private static float[] centre(RecyclerView rv, View v) {
        int[] a = new int[2];
        int[] b = new int[2];
        v.getLocationInWindow(a);
        rv.getLocationInWindow(b);
        return new float[]{a[0] - b[0] + v.getWidth() / 2f, a[1] - b[1] + v.getHeight() / 2f};
    }

    /**
     * Searches only the laid-out children; when nothing matches, the error lists every text in the
     * list.
     */
    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppStart.texts(rv.getChildAt(i)).contains(name)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + AppStart.texts(rv));
    }

    /** The names of the first n rows, in adapter order. */
    private static List<String> names(RecyclerView rv, int n) {
        // Positions with no laid-out row stay null: names(rv, 3) with only two rows laid out ends
        // in null.
        String[] out = new String[n];
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A child with no adapter position gives a negative p and is skipped.
            int p = rv.getChildAdapterPosition(rv.getChildAt(i));
            if (p >= 0 && p < n) {
                out[p] = ((ChannelAdapter.ChannelViewHolder) rv.getChildViewHolder(rv.getChildAt(i))).mTextView.getText().toString();
            }
        }
        return Arrays.asList(out);
    }

    /** The tab titles in menu order (the app lays them out right to left). */
    private static List<String> tabs(ActivityController<MainActivity> main) {
        // The strip's texts come out right to left, so reversing them gives menu order.
        List<String> tabs = AppStart.texts(main.get().findViewById(R.id.tabs));
        Collections.reverse(tabs);
        return tabs;
    }

    private static ChannelAdapter adapter(RecyclerView rv) {
        // Unwraps the drag library's wrapping adapters to reach the ChannelAdapter.
        return WrapperAdapterUtils.findWrappedAdapter(rv.getAdapter(), ChannelAdapter.class);
    }

    private static String local(ChannelEditActivity edit) {
        return edit.getString(R.string.local);
    }

    /**
     * The record whose devid is this device's id, or null when no order has been saved.
     */
    private static JsonObject savedOrder(MainActivity main) {
        Store store = StandIn.server().store();
        synchronized (store) {
            return store.find("channelOrders", "devid", CommonUtils.getDeviceId(main));
        }
    }
}
