/*
 * Opens articles from the main feed and checks what the detail screen shows: the body passed to
 * its WebView, the header texts, the comment count, plus a comment and related news found by
 * scrolling. It also checks the history entry saved in Storo. A second test removes an article
 * from the server store so the detail load fails, then restores it and taps the error text to
 * reload. A third signs a user in, seeds the app's read log with nine timestamps, and expects the
 * next read to produce a gold grant for that user's token. Each removal and sign-in is undone in a
 * finally block, because the class shares one store.
 */
package com.cynefen.news.article;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.model.HistoryRecords;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.widget.ContentWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import java.util.Arrays;

import st.lowlevel.storo.Storo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an article from the feed. */
@RunWith(AppTestRunner.class)
public class ReadArticleTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void readsAnArticleWithItsSourceRelatedNewsAndComments() {
        MainActivity main = AppStart.main().get();
        Steps.row(main.getWindow().getDecorView(), "Cabinet approves new budget").performClick();
        NewsDetailActivity detail = Steps.opened(NewsDetailActivity.class);

        ContentWebView body = Steps.body(detail);
        // getLastLoadData is Robolectric's record of the last loadData call. No web engine runs,
        // so the test checks the HTML handed over, not a rendered page.
        assertTrue(shadowOf(body).getLastLoadData().data.contains("Full story text for a101."));
        RecyclerView list = detail.findViewById(R.id.rvDetail);
        assertTrue(AppStart.texts(list.getChildAt(0)).containsAll(
                Arrays.asList("Cabinet approves new budget", "Cynefen Desk", "2026-12-16 09:00")));
        assertEquals("3", ((TextView) detail.findViewById(R.id.tvCommentCount)).getText().toString());
        // Steps.shown scrolls down and back to the top until the comment appears; reaching the end
        // also loads more.
        Steps.shown(list, "Everyone does, as ever.");
        // The history is read from Storo on every poll and is null until the first write. The
        // newest entry is last, so a101 must be the final element.
        StandIn.waitFor("the history entry", () -> {
            HistoryRecords history = Storo.get("historicalrecords_list", HistoryRecords.class).execute();
            return history != null && "a101".equals(history.historyRecords.get(history.historyRecords.size() - 1).articleId);
        });

        // rowOf climbs from the matched text view to its list row, so the tap reaches the row's
        // click handler.
        Steps.rowOf(Steps.shown(list, "Rain expected across the north")).performClick();
        NewsDetailActivity related = Steps.opened(NewsDetailActivity.class);
        assertTrue(shadowOf(Steps.body(related)).getLastLoadData().data.contains("Rain expected across the north"));
    }

    @Test
    public void aFailedDetailShowsTheErrorAndATapReloads() {
        MainActivity main = AppStart.main().get();
        // The row is found while a103 still exists, so only the detail request that follows misses
        // it.
        View row = Steps.row(main.getWindow().getDecorView(), "Central bank keeps rates steady");
        JsonArray articles = StandIn.server().store().array("articles");
        JsonElement article = StandIn.server().store().find("articles", "articleId", "a103");
        articles.remove(article);
        try {
            row.performClick();
            NewsDetailActivity detail = Steps.opened(NewsDetailActivity.class);
            TextView error = detail.findViewById(R.id.tvError);
            StandIn.waitFor("the error text", () -> error.getVisibility() == View.VISIBLE);
            // The expected text is built from the app's own format and error strings, so a change
            // of wording in the resources does not break the test.
            assertEquals(detail.getString(R.string.format_reload_on_error, detail.getString(R.string.data_load_error)),
                    error.getText().toString());

            // The record is back before the tap, so the reload succeeds. Steps.body waits for the
            // new body, and after that the error text must be gone.
            articles.add(article);
            error.performClick();
            Steps.body(detail);
            assertEquals(View.GONE, error.getVisibility());
        } finally {
            // Skips the add when the record was already put back, so it is never added twice.
            if (!articles.contains(article)) {
                articles.add(article);
            }
        }
    }

    @Test
    public void theTenthNewArticleOfTheDayEarnsASignedInReaderGold() {
        SignIn.asLayla();
        // The token is read while the user is signed in, so grants can still be matched after
        // logout.
        String token = UserManager.INSTANCE.getToken();
        try {
            MainActivity main = AppStart.main().get();
            String now = String.valueOf(System.currentTimeMillis());
            // Nine comma-joined timestamps from now make the read below the tenth of the day.
            Remember.putString("cahenews_year_month_year", String.join(",", java.util.Collections.nCopies(9, now)));
            Steps.row(main.getWindow().getDecorView(), "Cabinet approves new budget").performClick();
            Steps.body(Steps.opened(NewsDetailActivity.class));
            StandIn.waitFor("the gold grant", () -> {
                for (JsonElement e : StandIn.server().store().array("goldGrants")) {
                    JsonObject grant = e.getAsJsonObject();
                    // A grant counts only when both its token and its type match; both are
                    // compared as strings through getAsString.
                    if (token.equals(grant.get("token").getAsString()) && "6".equals(grant.get("type").getAsString())) {
                        return true;
                    }
                }
                return false;
            });
            // Ten entries show that the app appended this read to the nine, rather than replacing
            // them.
            StandIn.waitFor("ten reads of today", () -> Remember.getString("cahenews_year_month_year", "").split(",").length == 10);
        } finally {
            // Logs out even on failure, so the other tests in the class start signed out.
            UserManager.INSTANCE.logout();
        }
    }
}
