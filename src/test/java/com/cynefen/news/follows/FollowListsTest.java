/*
 * Checks the followers and following lists that user 7's own profile opens in MyFansActivity.
 * Followers load in pages followed by a loading row, the next page comes in when the list is
 * scrolled to its end, and only the followers list shows the auto-reply entry. The second test
 * uses a user with no follows and expects the empty hint, then the load-error text once the
 * session has been removed.
 */
package com.cynefen.news.follows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.MyFansActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import java.util.Arrays;

import static com.cynefen.news.follows.Follows.text;
import static org.junit.Assert.assertEquals;

/** The followers and following lists of the own profile. */
@RunWith(AppTestRunner.class)
public class FollowListsTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void followersPageInAtTheEndAndFollowingListsWhomTheUserFollows() {
        StandIn.fresh();
        MineActivity layla = Follows.laylasProfile();
        // The count text has a leading space, so it is compared as " 11".
        assertEquals(" 11", text(layla, R.id.tv_follower));
        // ten followers, newest first, then the loading row
        MyFansActivity fans = Follows.list(layla, R.id.tv_follower_layout, 11);
        assertEquals("Followers", text(fans, R.id.tvTitle));
        assertEquals(View.VISIBLE, fans.findViewById(R.id.ll_auto_back).getVisibility());
        RecyclerView list = fans.findViewById(R.id.rvFans);
        assertEquals("Karim", AppStart.texts(AppStart.row(list, 0)).get(0));
        // Row 9 is the last follower of the first page; row 10 is the loading row.
        assertEquals(Arrays.asList("Nabil"), AppStart.texts(AppStart.row(list, 9)));
        assertEquals(View.VISIBLE, AppStart.row(list, 9).findViewById(R.id.iv_go).getVisibility());

        // Scrolling far past the end asks for the next page; the count then stays at 11 because
        // the eleventh follower takes the place of the loading row.
        list.scrollBy(0, 100000);
        StandIn.waitFor("the last page", () -> AppStart.texts(AppStart.row(list, 10)).contains("Huda"));
        assertEquals(11, list.getAdapter().getItemCount());

        // The following list must reach 2 rows, the same as the " 2" following count on the
        // profile.
        MyFansActivity following = Follows.list(layla, R.id.tv_following_layout, 2);
        assertEquals("Following", text(following, R.id.tvTitle));
        assertEquals(View.GONE, following.findViewById(R.id.ll_auto_back).getVisibility());
        RecyclerView rows = following.findViewById(R.id.rvFans);
        assertEquals(Arrays.asList("Nabil"), AppStart.texts(AppStart.row(rows, 0)));
        assertEquals(Arrays.asList("Huda"), AppStart.texts(AppStart.row(rows, 1)));
    }

    @Test
    public void anEmptyListSaysNothingToShowAndARefusedOneThatTheDataDidNotLoad() {
        StandIn.fresh();
        MineActivity lina = Follows.profile("lina@mail.example", "secret41");
        MyFansActivity fans = Follows.list(lina, R.id.tv_follower_layout, 0);
        StandIn.waitFor("the empty state", () -> fans.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);

        // With the session removed, the server refuses the following list, so the error view shows
        // the data_load_error text instead of rows.
        Follows.endSession();
        MyFansActivity following = Follows.list(lina, R.id.tv_following_layout, 0);
        StandIn.waitFor("the error", () -> following.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals(following.getString(R.string.data_load_error), text(following, R.id.error));
    }
}
