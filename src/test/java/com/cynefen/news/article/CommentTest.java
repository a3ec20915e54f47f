package com.cynefen.news.article;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.NewsDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comments under an article: like one, write one, reply to one. */
@RunWith(AppTestRunner.class)
public class CommentTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void likesWritesAndRepliesToComments() {
        // Steps.article opens the article with this title from the main screen and returns its
        // detail activity.
        NewsDetailActivity detail = Steps.article(AppStart.main().get(), "Cabinet approves new budget");
        RecyclerView list = detail.findViewById(R.id.rvDetail);
        EditText input = detail.findViewById(R.id.etComment);
        // The "Comments" heading isn't in the list until the comment button scrolls to it.
        assertEquals(null, AppStart.withText(list, "Comments"));
        detail.findViewById(R.id.flToComment).performClick();
        // Moves the looper's clock two seconds ahead, so the delayed scroll and loading have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppStart.withText(list, "Comments") != null);

        // The data file gives this comment 3 likes.
        TextView like = Steps.rowOf(Steps.shown(list, "A sound budget at last.")).findViewById(R.id.tvUp);
        assertEquals("3", like.getText().toString());
        like.performClick();
        // The like button becomes selected only after the server's answer has come back through
        // the main looper.
        StandIn.waitFor("the like", () -> like.isSelected());
        assertEquals("4", like.getText().toString());
        // The server's own count rose to 4 as well, so the like was not only drawn locally.
        assertEquals(4, comment("A sound budget at last.").get("up").getAsInt());

        post(detail, "Fair enough, if it holds.");
        Steps.shown(list, "Fair enough, if it holds.");
        // The new comment is stored under the id of the opened article.
        assertEquals("a101", comment("Fair enough, if it holds.").get("articleid").getAsString());
        // The comment count shown on the screen goes up by one.
        assertEquals("4", ((TextView) detail.findViewById(R.id.tvCommentCount)).getText().toString());

        // Tapping a comment row makes the next post a reply to it, and the hint names that
        // comment's author.
        Steps.rowOf(Steps.shown(list, "Everyone does, as ever.")).performClick();
        assertEquals("Reply to Omar", input.getHint().toString());
        post(detail, "Not the pensioners.");
        View reply = Steps.rowOf(Steps.shown(list, "Not the pensioners."));
        // The reply row shows the quoted chain of earlier comments in its sub_floors view.
        assertTrue(AppStart.texts(reply.findViewById(R.id.sub_floors)).containsAll(java.util.Arrays.asList(
                "Who pays for it?", "Everyone does, as ever.")));
        // In the reply's replies array, index 1 holds the comment that was tapped.
        assertEquals("Everyone does, as ever.", comment("Not the pensioners.").getAsJsonArray("replies")
                .get(1).getAsJsonObject().get("comment").getAsString());
        // After posting, the hint goes back to the plain write-comment text, so the next post
        // isn't a reply.
        assertEquals(detail.getString(R.string.write_comment_hint), input.getHint().toString());
    }

    @Test
    public void anEmptyCommentIsNotSentAndBackLeavesTheEditorFirst() {
        NewsDetailActivity detail = Steps.article(AppStart.main().get(), "University announces scholarships");
        EditText input = detail.findViewById(R.id.etComment);
        // Focusing the field is what makes the send button visible.
        input.requestFocus();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnPostComment).getVisibility());
        // The value Steps.acts reports for "3304" before the tap; it must not change afterwards.
        long posts = Steps.acts("3304");
        detail.findViewById(R.id.btnPostComment).performClick();
        Steps.stays("nothing posted", () -> Steps.acts("3304") == posts);

        // The first back press only takes focus from the editor; the second one leaves the screen.
        detail.onBackPressed();
        assertFalse(input.hasFocus());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void moreCommentsLoadAtTheEndOfTheList() {
        NewsDetailActivity detail = Steps.article(AppStart.main().get(), "Rain expected across the north");
        RecyclerView list = detail.findViewById(R.id.rvDetail);
        // Comment 12 shows on the first page, and comment 1 appears only once the list has loaded
        // more at its end.
        Steps.shown(list, "Comment number 12.");
        Steps.shown(list, "Comment number 1.");
    }

    /** Types the text into the comment field and sends it; the field empties once it is posted. */
    private static void post(NewsDetailActivity detail, String text) {
        EditText input = detail.findViewById(R.id.etComment);
        // The send button is only visible while the field has focus.
        input.requestFocus();
        input.setText(text);
        detail.findViewById(R.id.btnPostComment).performClick();
        StandIn.waitFor("the comment sent and the field cleared", () -> {
            // Advances the looper by half a second on each poll, so that delayed work after the
            // post also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return input.getText().length() == 0;
        });
        assertTrue(comment(text) != null);
    }

    /** The comment with this text at the server, or null. */
    private static JsonObject comment(String text) {
        // Iterates under the store's monitor, so the array isn't read while it is changing.
        synchronized (StandIn.server().store()) {
            for (JsonElement e : StandIn.server().store().array("comments")) {
                if (text.equals(e.getAsJsonObject().get("comment").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
