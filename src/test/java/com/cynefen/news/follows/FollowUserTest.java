/*
 * Follows and unfollows user 8 while user 7 is signed in, either with the action on user 8's
 * profile or with the follow button on his follower row, and checks the on-screen texts and the
 * follows table of the StandIn server. User 7's own profile stays open throughout, and its
 * following count is awaited after every change to show that it refreshes. The third test removes
 * the session first and expects a toast, with nothing changed. karimsProfile opens the profile
 * from the first follower row and waits until the nickname has loaded.
 */
package com.cynefen.news.follows;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.MyFansActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cynefen.news.follows.Follows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Follow or unfollow a user: on the user's profile, from a follower row. */
@RunWith(AppTestRunner.class)
public class FollowUserTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void followAndUnfollowOnAnotherUsersProfile() {
        StandIn.fresh();
        MineActivity layla = Follows.laylasProfile();
        // The following count starts at " 2" and must go to " 3" and back, which is why every test
        // starts with StandIn.fresh.
        assertEquals(" 2", text(layla, R.id.tv_following));
        MineActivity karim = karimsProfile(layla);
        assertEquals(" 0", text(karim, R.id.tv_follower));
        assertEquals("Follow", text(karim, R.id.tvFollowAction));

        AppStart.click(karim.findViewById(R.id.tvFollowAction));
        StandIn.waitFor("the follow", () -> " 1".equals(text(karim, R.id.tv_follower)));
        assertEquals("Following", text(karim, R.id.tvFollowAction));
        // The stored follow of user 7 to user 8, made from the profile, carries follow_source 3.
        assertEquals(3, Follows.follow(7, 8).get("follow_source").getAsInt());
        StandIn.waitFor("Layla's new count", () -> " 3".equals(text(layla, R.id.tv_following)));

        // unfollowing asks first
        AppStart.click(karim.findViewById(R.id.tvFollowAction));
        // Unfollowing doesn't happen on the tap itself: it waits for the confirmation dialog, and
        // only the positive button goes on to remove the follow.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unfollow Karim؟", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("the unfollow", () -> " 0".equals(text(karim, R.id.tv_follower)));
        assertEquals("Follow", text(karim, R.id.tvFollowAction));
        assertNull(Follows.follow(7, 8));
        StandIn.waitFor("Layla's count back", () -> " 2".equals(text(layla, R.id.tv_following)));
    }

    @Test
    public void followBackFromAFollowerRowSendsTheAutoReply() {
        StandIn.fresh();
        MineActivity layla = Follows.laylasProfile();
        RecyclerView list = Follows.list(layla, R.id.tv_follower_layout, 11).findViewById(R.id.rvFans);
        View follow = AppStart.row(list, 0).findViewById(R.id.tv_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        // A followed row hides its follow button as INVISIBLE and shows the go arrow instead.
        StandIn.waitFor("the row followed", () -> AppStart.row(list, 0).findViewById(R.id.tv_follow).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, AppStart.row(list, 0).findViewById(R.id.iv_go).getVisibility());
        assertNotNull(Follows.follow(7, 8));
        StandIn.waitFor("Layla's new count", () -> " 3".equals(text(layla, R.id.tv_following)));
        // Karim's auto-reply (data file) reaches Layla as a message
        JsonObject message = Follows.lastMessage();
        // The message is addressed to user 7, who followed back, and titled with the nickname of
        // the user who was followed.
        assertEquals(7, message.get("user_id").getAsInt());
        assertEquals("Karim", message.get("title").getAsString());
        assertEquals("Thanks for following me, I post from Cairo every week.", message.get("content").getAsString());
    }

    @Test
    public void aFollowTheServerRefusesChangesNothing() {
        StandIn.fresh();
        MineActivity karim = karimsProfile(Follows.laylasProfile());
        // With the session gone the follow is refused, so the button text, the count and the
        // follow record must all stay as they were.
        Follows.endSession();
        AppStart.click(karim.findViewById(R.id.tvFollowAction));
        StandIn.waitFor("the refusal", () -> ShadowToast.showedToast(karim.getString(R.string.follow_fail)));
        assertEquals("Follow", text(karim, R.id.tvFollowAction));
        assertEquals(" 0", text(karim, R.id.tv_follower));
        assertNull(Follows.follow(7, 8));
    }

    /** Karim's profile, opened from his row in Layla's followers. */
    private static MineActivity karimsProfile(MineActivity layla) {
        MyFansActivity fans = Follows.list(layla, R.id.tv_follower_layout, 11);
        View row = AppStart.row(fans.findViewById(R.id.rvFans), 0);
        assertEquals("Karim", AppStart.texts(row).get(0));
        // The row tap starts the profile through the main looper, so the looper is idled before
        // the started intent is taken.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineActivity karim = Follows.started(fans, MineActivity.class);
        StandIn.waitFor("Karim's profile", () -> "Karim".equals(text(karim, R.id.tv_nickname)));
        return karim;
    }
}
