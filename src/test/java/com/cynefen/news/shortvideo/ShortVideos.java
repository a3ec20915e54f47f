package com.cynefen.news.shortvideo;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.ShortVideoContentFragment;
import com.cynefen.news.ui.ShortVideoDetailTwoActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The short-video paths the tests share. */
final class ShortVideos {

    private ShortVideos() {
    }

    /** Taps the short-video tab and returns the list of its "new" page once the feed is in. */
    static RecyclerView feed(MainActivity main) {
        main.findViewById(R.id.llShortVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shownFeed(main);
        StandIn.waitFor("the feed", () -> list.getAdapter().getItemCount() == 11);
        return list;
    }

    /** The list of the short-video tab's "new" page. */
    static RecyclerView shownFeed(MainActivity main) {
        for (Fragment pager : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                if (page instanceof ShortVideoContentFragment) {
                    return page.getView().findViewById(R.id.rvVideo);
                }
            }
        }
        throw new AssertionError("no short-video feed");
    }

    /** From the app's start: the feed's card at a position, opened, with its page loaded. */
    static ShortVideoDetailTwoActivity openCard(int position) {
        return openCard(AppStart.main().get(), position).get();
    }

    static ActivityController<ShortVideoDetailTwoActivity> openCard(MainActivity main, int position) {
        AppStart.row(feed(main), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ShortVideoDetailTwoActivity> detail = Robolectric.buildActivity(ShortVideoDetailTwoActivity.class, intent).setup();
        RecyclerView rows = detail.get().findViewById(R.id.rvShortVideoDetail);
        // the info row, the recommend header and 4 videos, then the comments or the no-comment row
        StandIn.waitFor("the video's page", () -> rows.getAdapter().getItemCount() >= 7);
        return detail;
    }

    /** Signs Layla in on the login screen. */
    static void signIn() {
        SignIn.asLayla();
    }

    /** A short video as the stand-in server holds it. */
    static JsonObject video(String vid) {
        return StandIn.server().store().find("shortVideos", "vid", vid);
    }

    /** Drags a finger over a pull-to-refresh layout: up at the end of its list, down at its top. */
    static void pull(View layout, boolean up) {
        float x = layout.getWidth() / 2f;
        float y = up ? layout.getHeight() - 10 : 10;
        int d = up ? -1 : 1;
        float[] path = {y, y + d * 40, y + d * 400, y + d * 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < path.length; i++) {
            MotionEvent e = MotionEvent.obtain(down, down + 10 * i, actions[i], x, path[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
