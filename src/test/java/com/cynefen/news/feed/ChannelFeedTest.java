/*
 * Tests the channel tabs' lists against StandIn's server. It covers the order of pinned and live
 * items, newer articles brought in by refresh and by the marker row, older ones paged in by
 * scrolling, and the latest list. It also covers the cache shown on a second start, and recovery
 * from failed loads through error texts or a toast. New articles are added by publish, which
 * copies a101 into the server's store with a new id, index and title. Tests that stop the server
 * or change the store restore it with StandIn.fresh in a finally block.
 */
package com.cynefen.news.feed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.ArticleListFragment;
import com.cynefen.news.ui.LauncherActivity;
import com.cynefen.news.ui.MainActivity;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel tabs and their news lists, the "latest" tab, refresh and paging. */
@RunWith(AppTestRunner.class)
public class ChannelFeedTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @After
    public void finish() {
        Feed.finish();
    }


    @Test
    public void channelListsRefreshAndPage() {
        // The pinned copy of s204 gets id s200, index 100 and istop 1, and the test expects it at
        // the top of the Sports list.
        JsonObject pinned = StandIn.server().store().find("articles", "articleId", "s204").deepCopy();
        pinned.addProperty("articleId", "s200");
        pinned.addProperty("index", 100);
        pinned.addProperty("istop", 1);
        pinned.addProperty("title", "Stadium tickets on sale");
        // Adds under the store's lock, as every other writer and reader in these tests does.
        synchronized (StandIn.server().store()) {
            StandIn.server().store().array("articles").add(pinned);
        }
        MainActivity main = Feed.start();
        RecyclerView sports = Feed.list(Feed.tab(main, "Sports"));
        StandIn.waitFor("the Sports news", () -> Feed.titles(sports).contains("National team wins friendly"));
        assertEquals("Stadium tickets on sale", Feed.titles(sports).get(0));

        RecyclerView top = Feed.list(Feed.tab(main, "Top"));
        StandIn.waitFor("the Top news", () -> Feed.titles(top).contains("Cabinet approves new budget"));
        // a100 with index 201 is added after the list loaded; tapping llNews refreshes, and the
        // new article must come first.
        publish("a100", 201, "Summit ends with a deal");
        main.findViewById(R.id.llNews).performClick();
        StandIn.waitFor("the newer news on top", () -> Feed.titles(top).indexOf("Summit ends with a deal") == 0);
        publish("a099", 202, "Markets rally after the deal");
        // After the refresh, a marker row sits in the list; tapping it refreshes again, so a099
        // (index 202) must take the top.
        Feed.row(top, "You read up to here. Tap to refresh").performClick();
        // Feed.row scrolls through the list, and titles reads only laid-out rows, so the row is
        // found first and its place checked after.
        StandIn.waitFor("the newest news on top", () -> Feed.row(top, "Markets rally after the deal") != null
                && Feed.titles(top).indexOf("Markets rally after the deal") == 0);

        // Scrolling far past the end asks for the next page; the older article shows once that
        // answer arrives.
        top.scrollBy(0, 100000);
        StandIn.waitFor("the older news", () -> Feed.row(top, "Museum unveils ancient coins") != null);

        main.findViewById(R.id.llNewsLast).performClick();
        // Idling lets llNewsLast's fragment change run before visibleList looks for the shown
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView latest = Feed.list(visibleList(main));
        StandIn.waitFor("the latest news", () -> Feed.titles(latest).contains("Breaking: parliament session starts"));
    }

    @Test
    public void aLiveItemShowsAtItsPlaceInItsChannel() {
        RecyclerView tech = Feed.list(Feed.tab(Feed.start(), "Tech"));
        StandIn.waitFor("the Tech news", () -> Feed.titles(tech).contains("New phone factory opens"));
        // The live item must sit right after the article it belongs to, as the first two titles.
        assertEquals(Arrays.asList("New phone factory opens", "Live: the phone factory's opening"),
                Feed.titles(tech).subList(0, 2));
    }

    @Test
    public void aSecondStartShowsTheCachedNewsInTheOrderTheyWereShown() {
        try {
            // publish returns the object it added to the store array, so setting istop here pins
            // the stored article itself.
            publish("a098", 199, "Flag raised at the summit").addProperty("istop", 1);
            RecyclerView top = Feed.list(Feed.tab(Feed.start(), "Top"));
            StandIn.waitFor("the pinned news on top", () -> firstTitles(top).indexOf("Flag raised at the summit") == 0);
            List<String> shown = firstTitles(top);
            // Destroys the first activity so the next start has to show what it saved.
            Feed.finish();

            MainActivity main = Feed.start();
            RecyclerView again = Feed.list(Feed.tab(main, "Top"));
            // the stand-in has nothing newer for the saved callback: the rows are the cache's
            StandIn.waitFor("the cached news", () -> !firstTitles(again).isEmpty());
            assertEquals(shown, firstTitles(again));
            // a refresh brings nothing newer either: the rows stay, the spinner stops
            SwipeRefreshLayout spinner = (SwipeRefreshLayout) again.getParent();
            main.findViewById(R.id.llNews).performClick();
            StandIn.waitFor("the refresh", () -> !spinner.isRefreshing());
            assertEquals(shown, firstTitles(again));
        } finally {
            // Removes the pinned a098 and other changes so later tests see the seeded store.
            StandIn.fresh();
        }
    }

    @Test
    public void channelsThatFailToLoadAreReloadedFromTheErrorText() {
        // This test builds its activities itself instead of through Feed.start, so it allows
        // clicks on its own.
        AppStart.allowClicks();
        StandIn.server().stop();
        try {
            Feed.opened(Robolectric.buildActivity(LauncherActivity.class).setup());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The intent the launcher started builds MainActivity, and opened registers it so
            // Feed.finish destroys it.
            MainActivity main = Feed.opened(Robolectric.buildActivity(MainActivity.class, next).setup()).get();
            TextView error = main.findViewById(R.id.error);
            StandIn.waitFor("the error text", () -> error.getVisibility() == View.VISIBLE);
            assertTrue(error.getText().toString().startsWith("No network connection"));

            // The server is back before the tap, so reloading from the error text succeeds, shows
            // the tabs and hides the error.
            StandIn.fresh();
            error.performClick();
            StandIn.waitFor("the channel tabs", () -> AppStart.texts(main.findViewById(R.id.tabs)).contains("Top"));
            assertEquals(View.GONE, error.getVisibility());
        } finally {
            StandIn.server();
        }
    }

    @Test
    public void aChannelWhoseFirstLoadFailsIsReloadedFromItsErrorText() {
        MainActivity main = Feed.start();
        // The server stops before the Sports tab is first opened, so that page's first load fails.
        StandIn.server().stop();
        Fragment sports;
        try {
            sports = Feed.tab(main, "Sports");
            StandIn.waitFor("the Sports error text", () -> sports.getView().findViewById(R.id.error).getVisibility() == View.VISIBLE);
        } finally {
            // Restarted in finally so the reload below, and later tests, find a server even if the
            // wait timed out.
            StandIn.fresh();
        }
        View error = sports.getView().findViewById(R.id.error);
        // The page's own error text reloads the page, and it hides once the news arrive.
        error.performClick();
        StandIn.waitFor("the Sports news", () -> Feed.titles(Feed.list(sports)).contains("National team wins friendly"));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aFailedRefreshKeepsTheListAndSaysWhy() {
        MainActivity main = Feed.start();
        RecyclerView top = Feed.list(Feed.tab(main, "Top"));
        StandIn.waitFor("the Top news", () -> Feed.titles(top).contains("Cabinet approves new budget"));
        StandIn.server().stop();
        try {
            // The refresh fails with the server stopped; the toast gives the reason and the loaded
            // rows must stay.
            main.findViewById(R.id.llNews).performClick();
            StandIn.waitFor("the error toast", () -> "No network connection".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertTrue(Feed.titles(top).contains("Cabinet approves new budget"));
        } finally {
            StandIn.fresh();
        }
    }

    /**
     * Copies a101 so the new article keeps a101's other fields, then sets id, index and title and
     * adds it under the store's lock.
     */
    private static JsonObject publish(String id, int index, String title) {
        JsonObject article = StandIn.server().store().find("articles", "articleId", "a101").deepCopy();
        article.addProperty("articleId", id);
        article.addProperty("index", index);
        article.addProperty("title", title);
        synchronized (StandIn.server().store()) {
            StandIn.server().store().array("articles").add(article);
        }
        return article;
    }

    /** The titles of a list's first four news rows, whatever the screen shows of them. */
    private static List<String> firstTitles(RecyclerView rv) {
        List<String> titles = new java.util.ArrayList<>();
        // Stops at four titles or at the adapter's end; positions whose row has no tv_title add
        // nothing, so more than four positions may be scanned.
        for (int pos = 0; pos < rv.getAdapter().getItemCount() && titles.size() < 4; pos++) {
            rv.scrollToPosition(pos);
            // Scrolling lays the row out only after the main looper runs, so it is idled before
            // the holder is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Returns the first unhidden ArticleListFragment, skipping hidden lists kept by the activity;
     * throws when no list is shown.
     */
    private static Fragment visibleList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleListFragment && !f.isHidden()) {
                return f;
            }
        }
        throw new AssertionError("no list shown");
    }
}
