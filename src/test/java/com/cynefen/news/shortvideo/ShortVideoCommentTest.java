/*
 * Drives the comment section of a short video's detail screen, checking both the screen and the
 * server store's videoComments array. Blank text must leave the array unchanged. A posted comment
 * must raise the count shown on btnComment by one, be stored Base64-encoded, and appear at the
 * checked row. A reply on that row must carry the stored comment's id. Each expected count is
 * derived from the one before it, so the steps must run in this order.
 */
package com.cynefen.news.shortvideo;

import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.ShortVideoDetailTwoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShortVideoCommentTest {

    /**
     * Runs once for the whole class, so every test here works on whatever the earlier tests left
     * in the server store.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    /** Comments show with the comment they answer; blank text is not sent; a comment, then a reply. */
    @Test
    public void commentsAreReadPostedAndRepliedTo() {
        ShortVideoDetailTwoActivity detail = ShortVideos.openCard(1);
        RecyclerView rows = detail.findViewById(R.id.rvShortVideoDetail);
        // Index of the comment row, two before the adapter's end; later asserts reread the same
        // index, so new content must land at this position.
        int first = rows.getAdapter().getItemCount() - 2;
        assertEquals(Arrays.asList("Omar", "Thank you, Sara", "Sara", "2026-12-13 11:00:00", "1", "Beautiful colours!", "12/13/2026"),
                AppStart.texts(AppStart.row(rows, first)));

        int stored = StandIn.server().store().array("videoComments").size();
        send(detail.findViewById(R.id.btnComment), "  ");
        // Two spaces were sent and the store size is unchanged, so blank text adds nothing.
        assertEquals(stored, StandIn.server().store().array("videoComments").size());

        TextView count = detail.findViewById(R.id.btnComment);
        // Expected count after one comment: a label reading "3" gives "4"; the label must hold a
        // plain integer or parseInt throws.
        String comments = String.valueOf(Integer.parseInt(count.getText().toString()) + 1);
        send(count, "Great kites");
        StandIn.waitFor("the comment shown", () -> comments.equals(count.getText().toString()));
        // Android's DEFAULT Base64 flags end the output with a newline, so the expected value is
        // encoded the same way to match exactly.
        assertEquals(base64("Great kites"), last().get("content").getAsString());
        assertEquals("Great kites", AppStart.texts(AppStart.row(rows, first)).get(0));

        String commentId = last().get("comment_id").getAsString();
        String withReply = String.valueOf(Integer.parseInt(comments) + 1);
        // Tapping the comment row itself opens the input again, this time for a reply.
        send(AppStart.row(rows, first), "Thanks");
        StandIn.waitFor("the reply shown", () -> withReply.equals(count.getText().toString()));
        assertEquals(base64("Thanks"), last().get("content").getAsString());
        // The reply points at the comment just stored through its commentid field.
        assertEquals(commentId, last().get("commentid").getAsString());
        assertTrue(AppStart.texts(AppStart.row(rows, first)).containsAll(Arrays.asList("Thanks", "Great kites")));
    }

    /** Taps what opens the input, types and taps send. */
    private static void send(android.view.View opener, String text) {
        opener.performClick();
        // Runs the work queued by the click so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the most recent dialog is taken, so nothing else may open between the click and
        // this line.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
        input.findViewById(R.id.btn_send_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static JsonObject last() {
        JsonArray all = StandIn.server().store().array("videoComments");
        // Newest comment or reply; an empty array gives index -1 and throws.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
