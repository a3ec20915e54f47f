/*
 * Drives the article detail screen through a vote, the favourite button and the source's follow
 * label, checking each change on screen and in StandIn's server store. Steps opens an article from
 * the main feed and waits for its body. The tests then tap views in the detail list's first child
 * and wait on their selected state or text, because answers arrive on other threads. The second
 * test removes an article's record from the store so the favourite request is refused, and puts it
 * back in a finally block because both tests share one store.
 */
package com.cynefen.news.article;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.standin.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Voting on an article, keeping it as a favourite and following its source. */
@RunWith(AppTestRunner.class)
public class ReactTest {

    /**
     * Runs once for the class, so both tests see the same store and any change one test makes
     * stays for the other unless it is undone.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void votesFavouritesAndFollowsTheSource() {
        MainActivity main = AppStart.main().get();
        NewsDetailActivity detail = Steps.article(main, "City opens new metro line");
        // The counts and the follow label sit in the list's first child, so the list must already
        // be laid out; Steps.article returns only after the body has loaded.
        View head = ((RecyclerView) detail.findViewById(R.id.rvDetail)).getChildAt(0);
        TextView up = head.findViewById(R.id.tvUpCount);
        TextView down = head.findViewById(R.id.tvDownCount);
        // Up, then down: afterwards the counts read "0 1", so the down vote replaces the up vote
        // instead of adding to it.
        head.findViewById(R.id.flUp).performClick();
        StandIn.waitFor("the up vote", up::isSelected);
        head.findViewById(R.id.flDown).performClick();
        StandIn.waitFor("the down vote", down::isSelected);
        assertEquals("0 1", up.getText() + " " + down.getText());
        // Gson prints a numeric field without quotes, so this gives "0 1" only when the record
        // holds numbers 0 and 1.
        JsonObject article = StandIn.server().store().find("articles", "articleId", "a104");
        assertEquals("0 1", article.get("up") + " " + article.get("down"));

        View favourite = detail.findViewById(R.id.btnCollect);
        favourite.performClick();
        StandIn.waitFor("the favourite", favourite::isSelected);
        TextView follow = head.findViewById(R.id.tvFocus);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        StandIn.waitFor("the follow", () -> "Following".contentEquals(follow.getText()));
        // The follow is found by searching the serialized siteFollows array for an entry whose
        // SiteId is the string "2".
        assertTrue(StandIn.server().store().array("siteFollows").toString().contains("\"SiteId\":\"2\""));

        // A fresh detail screen for the same article must show the down vote, the favourite and
        // the follow.
        NewsDetailActivity again = Steps.article(main, "City opens new metro line");
        View head2 = ((RecyclerView) again.findViewById(R.id.rvDetail)).getChildAt(0);
        assertTrue(head2.findViewById(R.id.tvDownCount).isSelected());
        assertTrue(again.findViewById(R.id.btnCollect).isSelected());
        assertEquals("Following", ((TextView) head2.findViewById(R.id.tvFocus)).getText().toString());
    }

    @Test
    public void aRepeatedVoteIsNotSentAndARefusedFavouriteStaysOff() {
        NewsDetailActivity detail = Steps.article(AppStart.main().get(), "Exports rise for third month");
        View head = ((RecyclerView) detail.findViewById(R.id.rvDetail)).getChildAt(0);
        head.findViewById(R.id.flUp).performClick();
        StandIn.waitFor("the up vote", head.findViewById(R.id.tvUpCount)::isSelected);
        // Counted after the first vote has landed, so a second request would raise the count above
        // this value.
        long votes = Steps.acts("3301");
        head.findViewById(R.id.flUp).performClick();
        // Polls for one real second, so this shows only that no request was sent within that time.
        Steps.stays("no second vote", () -> Steps.acts("3301") == votes);

        Store store = StandIn.server().store();
        JsonArray articles = store.array("articles");
        JsonElement article = store.find("articles", "articleId", "a105");
        // With a105 gone from the articles array, the favourite request is refused.
        articles.remove(article);
        try {
            View favourite = detail.findViewById(R.id.btnCollect);
            long favourites = Steps.acts("3309");
            favourite.performClick();
            // Waiting for the request count to rise first makes the next check run after the
            // answer can have arrived, not before the tap is handled.
            StandIn.waitFor("the favourite request", () -> Steps.acts("3309") > favourites);
            Steps.stays("the refused favourite stays off", () -> !favourite.isSelected());
        } finally {
            // Restored even when an assertion fails, because the store is shared across the class.
            articles.add(article);
        }
    }
}
