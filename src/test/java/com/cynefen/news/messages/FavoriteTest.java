/*
 * Checks the favourites tab of the main screen and FavoriteActivity. An article favourited in the
 * feed shows up there, opens NewsDetailActivity and leaves the list when its star is tapped again.
 * A video favourite placed in the videoFavorites table of the StandIn server shows on the tab's
 * short-video page. A load that can't reach the server shows an error that loads again when
 * tapped. row finds the list row that holds a text by walking the view tree, so the tests tap rows
 * by their text and not by position.
 */
package com.cynefen.news.messages;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.FavoriteActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.utils.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The favourites tab (and FavoriteActivity): the news the reader favourited, opening and removing one, a failed load. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp") // the passage article is the feed's 7th row
public class FavoriteTest {

    /**
     * The article that is favourited in the feed, then looked for in both favourites lists.
     */
    private static final String PASSAGE = "Heritage site reopens to visitors";

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void aFavouritedArticleIsInTheTabOpensAndLeavesWhenItsStarIsTapped() {
        MainActivity main = AppStart.main().get();
        // Feed rows arrive after the screen starts, so the star is tapped only once the passage
        // row is laid out.
        StandIn.waitFor("the feed", () -> AppStart.texts(main.findViewById(R.id.content)).contains(PASSAGE));
        AppStart.click(row(main.findViewById(R.id.content), PASSAGE).findViewById(R.id.tvFavorite));

        AppStart.click(main.findViewById(R.id.llFavorite));
        RecyclerView favorites = main.findViewById(R.id.rvFavorite);
        StandIn.waitFor("the favourite", () -> AppStart.texts(favorites).contains(PASSAGE));
        AppStart.click(row(favorites, PASSAGE));
        assertEquals(NewsDetailActivity.class.getName(), AppStart.nextStarted(main).getComponent().getClassName());
        // FavoriteActivity, which nothing in the app opens, shows the same list by its manifest entry
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class, new Intent(main, FavoriteActivity.class)).setup().get();
        StandIn.waitFor("the favourites screen", () -> AppStart.texts(screen.findViewById(R.id.rvFavorite)).contains(PASSAGE));

        AppStart.click(row(favorites, PASSAGE).findViewById(R.id.tvFavorite));
        // The no-data view sits two levels above the list, in the page that holds it.
        View noData = ((View) favorites.getParent().getParent()).findViewById(R.id.tvNoData);
        StandIn.waitFor("the emptied tab", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, favorites.getAdapter().getItemCount());
    }

    @Test
    public void aFavouredShortVideoIsOnTheTabsShortVideoPageAndOpens() {
        MainActivity main = AppStart.main().get();
        // favoured on its page (ShortVideoActionsTest): the stand-in's record of it for this device
        JsonObject favorite = new JsonObject();
        // The record is keyed by this device's id, so the favourites page loaded on this device
        // should find it.
        favorite.addProperty("who", "device:" + CommonUtils.getDeviceId(main));
        favorite.addProperty("vid", "602");
        synchronized (StandIn.server().store()) {
            StandIn.server().store().array("videoFavorites").add(favorite);
        }
        AppStart.click(main.findViewById(R.id.llFavorite));
        ViewPager pages = main.findViewById(R.id.vp);
        // Page 0 of the favourites pager holds the short-video list.
        pages.setCurrentItem(0);
        RecyclerView videos = main.findViewById(R.id.rvVideo);
        StandIn.waitFor("the favoured video", () -> AppStart.texts(videos).contains("Street food in Jeddah"));
        AppStart.click(row(videos, "Street food in Jeddah"));
        assertTrue(AppStart.nextStarted(main).getComponent().getClassName().contains("ShortVideoDetail"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapLoadsAgain() {
        MainActivity main = AppStart.main().get();
        // A JVM HTTP proxy on port 1 makes the load fail to connect; the finally calls
        // pointJvmHere even when the wait fails, so later loads reach the StandIn server again.
        System.setProperty("http.proxyPort", "1"); // nothing answers there
        View page;
        TextView error;
        try {
            AppStart.click(main.findViewById(R.id.llFavorite));
            // The error view is looked up in the page two levels above the list, as the no-data
            // view is in the first test.
            page = (View) main.findViewById(R.id.rvFavorite).getParent().getParent();
            error = page.findViewById(R.id.error);
            StandIn.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        } finally {
            StandIn.server().pointJvmHere();
        }
        assertTrue(error.getText().toString().contains(main.getString(R.string.livelibs_msg_error_no_network)));

        // With the server reachable again, a tap on the error loads again; the favourites are
        // empty, so the no-data view shows and the error is hidden.
        AppStart.click(error);
        StandIn.waitFor("the reload", () -> page.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
    }

    /** The list row (a direct child of the list) that shows the text. */
    static View row(View root, String text) {
        // A view is the row only if its parent is a RecyclerView and its texts include the one
        // sought; the search goes depth first, returns the first match, and returns null when
        // there is none.
        if (root.getParent() instanceof RecyclerView && AppStart.texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
