/*
 * Runs the actions on a short video's detail screen (like, favourite, share, report, the "more"
 * sheet and following the author). Each test checks both the screen and the records that the store
 * of StandIn's server gains or loses. The ShortVideos helpers open a card's detail screen, sign in
 * and look up video records. An @After hook logs out, so a test that signs in does not pass its
 * account to the next one. Dialogs are read back through ShadowDialog.getLatestDialog(), which
 * returns the dialog shown last.
 */
package com.cynefen.news.shortvideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.ShortVideoDetailTwoActivity;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(AppTestRunner.class)
public class ShortVideoActionsTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void signOut() {
        // Runs after every test, whether it signed in or not.
        UserManager.INSTANCE.logout();
    }

    /** Like, favourite, share and report a video. */
    @Test
    public void videoIsLikedFavouredSharedAndReported() {
        ShortVideoDetailTwoActivity detail = ShortVideos.openCard(1);
        TextView like = detail.findViewById(R.id.btnLike);
        // The expected count is the shown number plus one; for example, "4" shown gives "5".
        String likes = String.valueOf(Integer.parseInt(like.getText().toString()) + 1);
        like.performClick();
        StandIn.waitFor("the like", () -> like.isSelected() && likes.equals(like.getText().toString()));
        // The server's record of video 612 must hold the same new count.
        assertEquals(likes, ShortVideos.video("612").get("like").getAsString());

        // Counts the favourites beforehand, so that only the one this click adds is checked.
        int favourites = StandIn.server().store().array("videoFavorites").size();
        detail.findViewById(R.id.btnFavorite).performClick();
        StandIn.waitFor("the favourite", () -> detail.findViewById(R.id.btnFavorite).isSelected());
        assertEquals(favourites + 1, StandIn.server().store().array("videoFavorites").size());

        detail.findViewById(R.id.btnShare).performClick();
        StandIn.waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof LiveLibsShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_copy_link).performClick();
        // Copy-link puts the share URL of video 612 on the clipboard.
        assertEquals("http://live.shareapp.example/Share/video.html?vid=612", clipboard(detail));

        // ShortVideoDetailActivity binds its report handler by this number
        assertEquals(2131296391, R.id.btnReport);
        int reports = StandIn.server().store().array("videoReports").size();
        detail.findViewById(R.id.btnReport).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor("the report", () -> detail.getString(R.string.tip_report_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reports + 1, StandIn.server().store().array("videoReports").size());
    }

    /** "more" on another's video offers no delete; "not interested" drops it from the feed. */
    @Test
    public void notInterestedLeavesTheFeed() {
        MainActivity main = AppStart.main().get();
        ShortVideoDetailTwoActivity detail = ShortVideos.openCard(main, 1).get();
        Dialog sheet = more(detail);
        // On another user's video the delete entry is not shown.
        assertFalse(sheet.findViewById(R.id.share_delete).isShown());
        sheet.findViewById(R.id.share_noInterest).performClick();
        StandIn.waitFor("the screen to close", detail::isFinishing);
        RecyclerView feed = ShortVideos.shownFeed(main);
        // After the screen closes, the feed holds ten items and its row 1 no longer contains the
        // dropped video's title.
        assertEquals(10, feed.getAdapter().getItemCount());
        assertFalse(AppStart.texts(AppStart.row(feed, 1)).contains("Kite festival"));
        // The store records the rejected video under videoUninterested.
        assertNotNull(StandIn.server().store().find("videoUninterested", "vid", "612"));
    }

    /** The author deletes her own video from "more". */
    @Test
    public void authorDeletesHerVideo() {
        // Signs in before opening card 3, whose video 610 is expected to belong to the signed-in
        // user, so that the sheet offers delete.
        ShortVideos.signIn();
        ShortVideoDetailTwoActivity detail = ShortVideos.openCard(3);
        Dialog sheet = more(detail);
        sheet.findViewById(R.id.share_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("the screen to close", detail::isFinishing);
        assertEquals(detail.getString(R.string.delete_succ), ShadowToast.getTextOfLatestToast());
        assertNull(ShortVideos.video("610"));
    }

    /** Taps "more" and returns its sheet once the share link and the favourite state are in. */
    private static Dialog more(ShortVideoDetailTwoActivity detail) {
        ((View) detail.findViewById(R.id.red).getParent()).performClick();
        // Checks isShowing as well as the type, because a LiveLibsShareDialog left over from an
        // earlier tap would pass the type check alone.
        StandIn.waitFor("the sheet", () -> ShadowDialog.getLatestDialog() instanceof LiveLibsShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String clipboard(ShortVideoDetailTwoActivity detail) {
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns a null text into "null", so a missing clip fails the comparison
        // instead of throwing.
        return String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    /** From a video's page: follow its author, then unfollow after CancelFollowDialog asks. */
    @Test
    public void theAuthorIsFollowedAndUnfollowedAfterTheConfirmation() {
        MainActivity main = AppStart.main().get();
        ShortVideos.signIn();
        ShortVideoDetailTwoActivity detail = ShortVideos.openCard(main, 1).get();
        View follow = detail.findViewById(R.id.iv_follow);
        // Counts the follow records beforehand, so that the new one is found at this index.
        int follows = StandIn.server().store().array("follows").size();
        AppStart.click(follow);
        StandIn.waitFor("the follow", () -> StandIn.server().store().array("follows").size() == follows + 1);
        JsonObject made = StandIn.server().store().array("follows").get(follows).getAsJsonObject();
        // The new record carries user_id 7.
        assertEquals(7, made.get("user_id").getAsInt());
        StandIn.waitFor("the followed mark", () -> detail.getString(R.string.follow_success).equals(ShadowToast.getTextOfLatestToast()));

        // A second tap on the followed author asks for confirmation first; in this dialog the
        // NEGATIVE action performs the unfollow.
        AppStart.click(follow);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        // Unfollowing removes the record, bringing the count back to its starting value.
        StandIn.waitFor("the unfollow", () -> StandIn.server().store().array("follows").size() == follows);
    }
}
