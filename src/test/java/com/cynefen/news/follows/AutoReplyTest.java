/*
 * Covers the auto-reply screen opened from the followers list of user 7. Saving a reply stores it
 * in the autoReplies table of the StandIn server, reopening the screen shows it, and a new
 * follower then receives it as a system message. The second test checks that an empty reply makes
 * no server call, and that a save refused after Follows.endSession leaves the screen open with
 * nothing stored. Both tests call StandIn.fresh first, so a reply saved by one test is not present
 * in the other.
 */
package com.cynefen.news.follows;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.MyFansActivity;
import com.cynefen.news.ui.SetAutoBackActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cynefen.news.follows.Follows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The auto-reply that new followers receive. */
@RunWith(AppTestRunner.class)
public class AutoReplyTest {

    /**
     * Saved by the first test, then expected back both in the screen's field and in the follower's
     * message.
     */
    private static final String REPLY = "Welcome! New stories every morning.";

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void aSavedAutoReplyIsSentToANewFollower() {
        // Resetting here matters because the first test stores a reply and a follow that the
        // second test's assertNull would otherwise find, whichever order the tests run in.
        StandIn.fresh();
        // The list is used only after its adapter reaches 11 items, the first page of the
        // followers list.
        MyFansActivity fans = Follows.list(Follows.laylasProfile(), R.id.tv_follower_layout, 11);
        SetAutoBackActivity auto = autoReply(fans);
        ((EditText) auto.findViewById(R.id.et_auto_back)).setText(REPLY);
        AppStart.click(auto.findViewById(R.id.tv_done));
        // The save answers asynchronously, so success is judged by the toast, and the screen must
        // be finishing once that toast has shown.
        StandIn.waitFor("the saved reply", () -> ShadowToast.showedToast(auto.getString(R.string.msg_set_success)));
        assertTrue(auto.isFinishing());
        // The reply is stored under user_id 7, the owner of the profile whose followers list
        // opened the screen.
        assertEquals(REPLY, StandIn.server().store().find("autoReplies", "user_id", "7").get("message").getAsString());
        // the screen shows the saved reply when opened again
        SetAutoBackActivity again = autoReply(fans);
        assertEquals(REPLY, ((EditText) again.findViewById(R.id.et_auto_back)).getText().toString());

        // Lina signs in and follows Layla on her profile: she receives the reply
        SignIn.send(Robolectric.buildActivity(LoginExActivity.class, new Intent(fans, LoginExActivity.class)).setup().get(),
                "lina@mail.example", "secret41");
        // Account 41 is signed in just before this, so the follow below comes from a new follower
        // of user 7.
        MineActivity.start(fans, "7", 1);
        MineActivity layla = Follows.started(fans, MineActivity.class);
        StandIn.waitFor("Layla's profile", () -> "Layla".equals(text(layla, R.id.tv_nickname)));
        AppStart.click(layla.findViewById(R.id.tvFollowAction));
        // The follow record 41→7 shows that the server handled the follow; the newest system
        // message must then be the reply, addressed to 41 and titled with the followed user's
        // nickname.
        StandIn.waitFor("the follow", () -> Follows.follow(41, 7) != null);
        JsonObject message = Follows.lastMessage();
        assertEquals(41, message.get("user_id").getAsInt());
        assertEquals("Layla", message.get("title").getAsString());
        assertEquals(REPLY, message.get("content").getAsString());
    }

    @Test
    public void anEmptyReplyIsRefusedAndAFailedSaveKeepsTheScreen() {
        StandIn.fresh();
        SetAutoBackActivity auto = autoReply(Follows.list(Follows.laylasProfile(), R.id.tv_follower_layout, 11));
        // The number of server calls is taken before the tap; it must not change, which proves
        // that the empty reply is refused in the app.
        int calls = StandIn.server().calls().size();
        AppStart.click(auto.findViewById(R.id.tv_done));
        assertEquals(auto.getString(R.string.msg_no_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, StandIn.server().calls().size());

        // Removing the session token makes the server refuse the next save.
        Follows.endSession();
        ((EditText) auto.findViewById(R.id.et_auto_back)).setText(REPLY);
        AppStart.click(auto.findViewById(R.id.tv_done));
        // Waits for the loading dialog to close, since no success toast comes; the screen must
        // stay open and user 7 must have no stored reply.
        StandIn.waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(auto.isFinishing());
        assertNull(StandIn.server().store().find("autoReplies", "user_id", "7"));
    }

    /** The auto-reply screen, opened from the followers list, once it has asked for the saved reply. */
    private static SetAutoBackActivity autoReply(MyFansActivity fans) {
        SetAutoBackActivity auto = Follows.open(fans, R.id.ll_auto_back, SetAutoBackActivity.class);
        // Opening the screen shows a loading dialog while the saved reply is fetched; waiting for
        // it to close means the EditText holds the server's value before a test reads it or
        // overwrites it.
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.waitFor("the saved reply", () -> !loading.isShowing());
        return auto;
    }
}
