package com.cynefen.news.feed;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.TextContentFragment;

import org.robolectric.android.controller.ActivityController;


import static org.robolectric.Shadows.shadowOf;

/** The feed's screens as the tests reach them: channel tabs, their lists and rows. */
final class Feed {

    private static final java.util.List<ActivityController<?>> OPEN = new java.util.ArrayList<>();

    private Feed() {
    }

    /**
     * The app's start ({@link AppStart#main()}). Robolectric drops the main looper's queue between
     * tests: ButterKnife's post that allows clicks again after one may have been dropped, so clicks
     * are allowed first.
     */
    static MainActivity start() {
        return opened(AppStart.main()).get();
    }

    /** Remembers an activity the test built, to be closed after the test. */
    static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        OPEN.add(controller);
        return controller;
    }

    /**
     * Runs what the main looper holds and destroys the test's activities, so that answers still on
     * their way unsubscribe instead of reaching the next test's app.
     */
    static void finish() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Taps the channel tab with this title and gives the page's fragment. */
    static Fragment tab(FragmentActivity main, String title) {
        View tabs = main.findViewById(R.id.tabs);
        View tab = AppStart.withText(tabs, title);
        if (tab == null) {
            throw new AssertionError("no tab " + title + " in " + AppStart.texts(tabs));
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextContentFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    Menu menu = page.getArguments() == null ? null : (Menu) page.getArguments().getSerializable("menu");
                    if (menu != null && title.equals(menu.name)) {
                        return page;
                    }
                }
            }
        }
        throw new AssertionError("no page for tab " + title);
    }

    /** The list of an article list page. */
    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv);
    }

    /** The titles of the rows laid out in a list, top first. */
    static java.util.List<String> titles(RecyclerView rv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    /** The row that shows this text, scrolled into view; null when the list has none. */
    static View row(RecyclerView rv, String text) {
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
            if (holder != null && AppStart.withText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

}
