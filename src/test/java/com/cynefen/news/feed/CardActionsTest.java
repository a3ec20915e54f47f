/*
 * Drives a feed card's quick actions through a running MainActivity against StandIn's server, and
 * checks their effects in the server's store or on screen. The first test long-presses one row to
 * mark it not interested. On a passage row it then favourites, likes, dislikes and shares. On the
 * Pictures tab it favourites a picture and opens its gallery. The second test stops the server
 * before favouriting, then checks for an error toast while the star and the news model's
 * collection count stay as they were. The has helper scans a store array under the store's lock.
 */
package com.cynefen.news.feed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.holder.PassageNewsHolder;
import com.cynefen.news.model.PassageNews;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.NewsPictureDetailActivity;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.standin.Store;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quick actions on feed cards: not interested, favourite, like/dislike, share. */
@RunWith(AppTestRunner.class)
public class CardActionsTest {

    /**
     * Resets the server once for the class, so the first test starts from the seeded articles.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    /**
     * Runs after every test, failed ones included, so activities built through Feed.start never
     * outlive their test.
     */
    @After
    public void finish() {
        Feed.finish();
    }


    @Test
    public void cardActionsReachThePortal() {
        MainActivity main = Feed.start();
        RecyclerView top = Feed.list(Feed.tab(main, "Top"));
        StandIn.waitFor("the Top news", () -> Feed.titles(top).contains("Rain expected across the north"));

        Feed.row(top, "Rain expected across the north").performLongClick();
        // Idling the main looper lets the long-press menu show before ShadowDialog.getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((View) AppStart.withText(menu.getWindow().getDecorView(), "Not interested").getParent()).performClick();
        // The mark reaches the server asynchronously, so the test polls until a102 appears in the
        // store's notInterested array.
        StandIn.waitFor("the not-interested mark", () -> has("notInterested", "a102"));

        View passage = Feed.row(top, "Heritage site reopens to visitors");
        passage.findViewById(R.id.tvFavorite).performClick();
        StandIn.waitFor("the favourite", () -> has("favorites", "a107"));
        TextView like = passage.findViewById(R.id.tvLike);
        like.performClick();
        // The counter reads "1" only once the answer is shown, and the store's up count for a107
        // must then be 1.
        StandIn.waitFor("the like", () -> "1".contentEquals(like.getText()));
        assertEquals(1, StandIn.server().store().find("articles", "articleId", "a107").get("up").getAsInt());
        passage.findViewById(R.id.tvNotLike).performClick();
        TextView dislike = passage.findViewById(R.id.tvNotLike);
        // Disliking after a like raises the dislike counter to 1.
        StandIn.waitFor("the dislike", () -> "1".contentEquals(dislike.getText()));
        // The same click must also take the like counter back to "0".
        assertEquals("0", like.getText().toString());

        passage.findViewById(R.id.tvShare).performClick();
        StandIn.waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof LiveLibsShareDialog);

        RecyclerView pictures = Feed.list(Feed.tab(main, "Pictures"));
        // The Pictures list loads after its tab is tapped, so the row is awaited as non-null
        // before it is taken.
        StandIn.waitFor("the pictures", () -> Feed.row(pictures, "Desert bloom in pictures") != null);
        View picture = Feed.row(pictures, "Desert bloom in pictures");
        picture.findViewById(R.id.tvFavorite).performClick();
        StandIn.waitFor("the picture favourite", () -> has("favorites", "p501"));
        picture.findViewById(R.id.iv).performClick();
        // Robolectric records started activities instead of launching them, so the gallery intent
        // is read from the activity's shadow.
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPictureDetailActivity.class.getName(), gallery.getComponent().getClassName());
    }

    @Test
    public void aFailedFavouriteSaysSo() {
        // Resets again so the store holds no favourite left by another test.
        StandIn.fresh();
        MainActivity main = Feed.start();
        RecyclerView top = Feed.list(Feed.tab(main, "Top"));
        StandIn.waitFor("the Top news", () -> Feed.row(top, "Heritage site reopens to visitors") != null);
        View passage = Feed.row(top, "Heritage site reopens to visitors");
        // The holder's news model is read before the click, so its collection count can be
        // compared after the failure.
        PassageNews news = (PassageNews) ((PassageNewsHolder) top.getChildViewHolder(passage)).getNews();
        int collection = news.getList().collection;
        StandIn.server().stop();
        try {
            passage.findViewById(R.id.tvFavorite).performClick();
            // String.valueOf turns a missing toast into "null", so polling never throws before the
            // toast appears.
            StandIn.waitFor("the error toast", () -> "Could not update your favorites".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertFalse("the star is still on", passage.findViewById(R.id.tvFavorite).isSelected());
            assertEquals(collection, news.getList().collection);
        } finally {
            // Restarts a fresh server even when an assertion fails, so later tests find one
            // running.
            StandIn.fresh();
        }
    }

    /**
     * True when any object in the named store array has an "articleid" equal to the given id, for
     * example has("favorites", "a107") after the favourite click; false on an empty array or no
     * match.
     */
    private static boolean has(String array, String articleid) {
        Store store = StandIn.server().store();
        // The tests lock the same store when they add to it, so the scan sees no half-made change.
        synchronized (store) {
            for (JsonElement e : store.array(array)) {
                if (articleid.equals(e.getAsJsonObject().get("articleid").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
