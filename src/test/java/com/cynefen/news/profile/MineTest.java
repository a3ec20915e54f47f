/*
 * Drives the profile screens through Robolectric against the data in StandIn's server. Each test
 * reaches MineActivity through the Profile helpers, which reset the data, sign in and pick started
 * intents by class. It then reads views, taps buttons and asserts which activity is started next.
 * Tests that change the shared store restore it in a finally block, either by removing the added
 * follow record or by calling StandIn.fresh(). Paging checks scroll the RecyclerView far down and
 * wait on the adapter's item count, because pages arrive asynchronously.
 */
package com.cynefen.news.profile;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.shortvideo.event.RefreshMyVideo;
import com.cynefen.news.ui.AWTActivity;
import com.cynefen.news.ui.HistoricalRecordsActivity;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MeActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.MyFansActivity;
import com.cynefen.news.ui.SystemMessageActivity;
import com.cynefen.news.ui.dlg.MyVideoFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import java.util.List;

import static com.cynefen.news.profile.Profile.open;
import static com.cynefen.news.profile.Profile.started;
import static com.cynefen.news.profile.Profile.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The own profile, another user's profile and videos, the activity points. */
@RunWith(AppTestRunner.class)
public class MineTest {

    /**
     * Resets the data once for the class; Profile.signedIn() resets it again at the start of most
     * tests.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void ownProfileShowsCountsUnreadMarkAndLeadsOn() {
        // own() waits until the profile's ID line reads "ID:7", so the counts read below come from
        // the loaded profile and not from empty views.
        MineActivity mine = Profile.own(Profile.signedIn());
        assertEquals("Layla", text(mine, R.id.tv_nickname));
        // The view text is compared as shown, leading space included.
        assertEquals(" 11", text(mine, R.id.tv_follower));
        assertEquals(" 2", text(mine, R.id.tv_following));
        ImageButton message = mine.findViewById(R.id.ibMessage);
        // The unread mark is set asynchronously, so the test polls the drawable's source resource
        // id instead of asserting at once.
        StandIn.waitFor("the unread mark", () -> shown(message) == R.drawable.video_notify_red_shadow);

        AppStart.click(message);
        // started() passes over any intents of other classes queued before the
        // SystemMessageActivity one.
        assertEquals("Cynefen News", started(SystemMessageActivity.class, mine).getStringExtra("NICKNAME_SYSTEM"));
        // Right after the tap the plain drawable is expected again, with no waiting.
        assertEquals(R.drawable.video_notify_shadow, shown(message));
        AppStart.click(mine.findViewById(R.id.ibHistory));
        started(HistoricalRecordsActivity.class, mine);
        AppStart.click(mine.findViewById(R.id.ibSetting));
        started(MeActivity.class, mine);
        AppStart.click(mine.findViewById(R.id.tv_following_layout));
        started(MyFansActivity.class, mine);
    }

    @Test
    public void newFansShowABadgeUntilTheFollowerListIsOpened() {
        MainActivity main = Profile.signedIn();
        Profile.own(main);
        // A follow record that points at user 7 with follow_user_id, added only after the first
        // opening above, so the next opening finds one follower that the earlier one did not.
        JsonObject sara = new JsonObject();
        sara.addProperty("user_id", 9);
        sara.addProperty("follow_user_id", 7);
        sara.addProperty("follow_source", 3);
        sara.addProperty("follow_time", "2025-12-24 09:00:00");
        StandIn.server().store().array("follows").add(sara);
        try {
            MineActivity again = Profile.own(main);
            // The badge shows the number of new followers, here the single added record.
            assertEquals(View.VISIBLE, again.findViewById(R.id.tv_focus_number).getVisibility());
            assertEquals("1", text(again, R.id.tv_focus_number));
            AppStart.click(again.findViewById(R.id.tv_follower_layout));
            started(MyFansActivity.class, again);
            assertEquals(View.GONE, again.findViewById(R.id.tv_focus_number).getVisibility());
            // A fresh opening from the main screen still hides the badge, so the cleared state
            // outlives the activity that cleared it.
            assertEquals(View.GONE, Profile.own(main).findViewById(R.id.tv_focus_number).getVisibility());
        } finally {
            // Removes the same object again so the shared follows array is restored even when an
            // assertion above fails.
            StandIn.server().store().array("follows").remove(sara);
        }
    }

    @Test
    public void anotherUsersProfileShowsTheirVideos() {
        MainActivity main = Profile.signedIn();
        // as a video's or a follower's avatar opens it
        MineActivity.start(main, "8", 0);
        // open() builds the MineActivity from the intent that start() queued, so the activity sees
        // the user id "8".
        MineActivity karim = open(MineActivity.class, main);
        StandIn.waitFor("Karim's profile", () -> "Karim".equals(text(karim, R.id.tv_nickname)));
        // On another user's profile the action button offers a follow, and the settings button is
        // hidden.
        assertEquals(karim.getString(R.string.video_user_follow), text(karim, R.id.tvFollowAction));
        assertEquals(View.GONE, karim.findViewById(R.id.ibSetting).getVisibility());

        View videos = videoList(karim);
        RecyclerView grid = videos.findViewById(R.id.rvVideo);
        // The counter reports 12 posts. The first page is expected to give 11 items, the second
        // 13, and the end 12, which is the count once the loading row is gone.
        StandIn.waitFor("Karim's videos", () -> grid.getAdapter().getItemCount() == 11);
        assertEquals(karim.getString(R.string.video_post) + " 12", ((TextView) videos.findViewById(R.id.tvPosts)).getText().toString());
        // A scroll far past the content reaches the bottom and triggers the request for the next
        // page.
        grid.scrollBy(0, 10000);
        StandIn.waitFor("the next videos", () -> grid.getAdapter().getItemCount() == 13);
        grid.scrollBy(0, 10000);
        StandIn.waitFor("the end, without the loading row", () -> grid.getAdapter().getItemCount() == 12);
        // back a little and down again: the page after the last video is asked for, and is empty
        int asked = StandIn.server().calls().size();
        grid.scrollBy(0, -100);
        grid.scrollBy(0, 10000);
        StandIn.waitFor("the page after the end", () -> Profile.calls(asked, "/v1/user/8/video") == 1);
        // Then waits half a second of wall-clock time so that the empty answer can arrive before
        // the count is checked to still be 12.
        long until = System.currentTimeMillis() + 500;
        StandIn.waitFor("its answer", () -> System.currentTimeMillis() > until);
        assertEquals(12, grid.getAdapter().getItemCount());

        grid.scrollToPosition(0);
        // After scrolling back, the first tile's view holder may not be laid out yet, so the test
        // waits for it before clicking.
        StandIn.waitFor("the first tile", () -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first tile's click starts an intent that carries "5112" under "short_video".
        assertEquals("5112", AppStart.nextStarted(karim).getStringExtra("short_video"));
    }

    /** The video list the system recreates with a turned screen still shows the user's videos. */
    @Test
    public void aTurnedProfileKeepsItsUsersVideos() {
        MainActivity main = Profile.signedIn();
        MineActivity.start(main, "8", 0);
        // Builds the activity through a controller rather than open(), because recreate() is
        // called on the controller.
        ActivityController<MineActivity> karim = Robolectric.buildActivity(MineActivity.class, started(MineActivity.class, main)).setup();
        karim.recreate();
        // the restored list comes first, before the one MineActivity adds again
        View restored = karim.get().getSupportFragmentManager().getFragments().get(0).getView();
        // Polls the restored fragment's own list, captured before any waiting, for the 11 items of
        // the first page.
        StandIn.waitFor("Karim's videos", () -> ((RecyclerView) restored.findViewById(R.id.rvVideo)).getAdapter().getItemCount() == 11);
        assertEquals("Karim", ((TextView) restored.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** A refresh that brings fewer than ten videos ends the paging an earlier full page began. */
    @Test
    public void aShortPageAfterARefreshAsksForNoMore() {
        MainActivity main = Profile.signedIn();
        MineActivity.start(main, "8", 0);
        View videos = videoList(open(MineActivity.class, main));
        RecyclerView grid = videos.findViewById(R.id.rvVideo);
        StandIn.waitFor("Karim's videos", () -> grid.getAdapter().getItemCount() == 11);
        // The live array from the shared store; removing entries here changes what the server
        // answers.
        JsonArray all = StandIn.server().store().array("userVideos");
        try {
            // The removal runs while holding the store object's monitor, so any code that locks
            // the same store cannot see the array half changed.
            synchronized (StandIn.server().store()) {
                // Walks from the end so that removing index i never shifts an entry still to be
                // visited. It stops after five of user 8's videos; with the 12 posts counted
                // earlier, seven remain.
                for (int i = all.size() - 1, dropped = 0; i >= 0 && dropped < 5; i--) {
                    if ("8".equals(all.get(i).getAsJsonObject().get("user_id").getAsString())) {
                        all.remove(i);
                        dropped++;
                    }
                }
            }
            // The RefreshMyVideo event on the default EventBus makes the list load again from its
            // first page.
            EventBus.getDefault().post(new RefreshMyVideo());
            StandIn.waitFor("the short page", () -> grid.getAdapter().getItemCount() == 8);
            // Counts calls from here on, so that only requests caused by the scroll below are
            // counted.
            int before = StandIn.server().calls().size();
            grid.scrollBy(0, 10000);
            long until = System.currentTimeMillis() + 1000;
            StandIn.waitFor("a moment", () -> System.currentTimeMillis() > until);
            // After the short page, scrolling to the bottom must not request the user's videos
            // again.
            assertEquals(0, Profile.calls(before, "/v1/user/8/video"));
        } finally {
            // fresh() puts the removed videos back for the tests that follow.
            StandIn.fresh();
        }
    }

    @Test
    public void anUnknownUserShowsAsAnonymous() {
        MainActivity main = Profile.signedIn();
        // The id "404" is not in the data, so the profile falls back to the anonymous name and
        // zero counts.
        MineActivity.start(main, "404", 0);
        MineActivity nobody = open(MineActivity.class, main);
        RecyclerView grid = videoList(nobody).findViewById(R.id.rvVideo);
        // The empty list still has one adapter item.
        StandIn.waitFor("the empty video list", () -> grid.getAdapter().getItemCount() == 1);
        StandIn.waitFor("the anonymous name", () -> nobody.getString(R.string.anymous_user_nickname).equals(text(nobody, R.id.tv_nickname)));
        assertEquals(" 0", text(nobody, R.id.tv_follower));
    }

    @Test
    public void pointsShowTheBalanceAndTheRecordPageByPage() {
        // the points button's handler (VideoSettingBean.isUploadEvent() keeps the button hidden)
        MineActivity mine = Profile.own(Profile.signedIn());
        // Although the button is hidden, the click below is still expected to start AWTActivity.
        assertEquals(View.GONE, mine.findViewById(R.id.ibSWT).getVisibility());
        AppStart.click(mine.findViewById(R.id.ibSWT));
        AWTActivity awt = open(AWTActivity.class, mine);
        // The balance loads asynchronously; 60 is the signed-in user's balance in the data.
        StandIn.waitFor("the balance", () -> "60".equals(text(awt, R.id.tvNumber)));
        RecyclerView record = awt.findViewById(R.id.rvRecord);
        // The first record page gives 11 adapter items and the second 12, checked after scrolling
        // the record list to its bottom.
        StandIn.waitFor("the first page", () -> record.getAdapter().getItemCount() == 11);
        assertNotNull(AppStart.withText(record, "Share"));
        assertNotNull(AppStart.withText(record, "+5"));
        record.scrollBy(0, 10000);
        StandIn.waitFor("the second page", () -> record.getAdapter().getItemCount() == 12);
    }

    @Test
    public void signedOutPointsAskForALogin() {
        // The main screen is built with no sign-in step, and the points button is expected to lead
        // to the login screen.
        MainActivity main = AppStart.main().get();
        AppStart.click(main.findViewById(R.id.btnUser));
        MineActivity mine = open(MineActivity.class, main);
        AppStart.click(mine.findViewById(R.id.ibSWT));
        started(LoginExActivity.class, mine);
    }

    /** The profile's video list (the one on top). */
    private static View videoList(MineActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // getFragments() lists fragments in the order they were added, so the last entry is the
        // one on top. The class check makes a wrong pick fail at once.
        Fragment top = fragments.get(fragments.size() - 1);
        assertEquals(MyVideoFragment.class, top.getClass());
        return top.getView();
    }

    private static int shown(ImageButton button) {
        Drawable d = button.getDrawable();
        // Robolectric's shadow keeps the resource id the drawable was created from, which lets
        // tests compare it with R.drawable ids.
        return shadowOf(d).getCreatedFromResId();
    }
}
