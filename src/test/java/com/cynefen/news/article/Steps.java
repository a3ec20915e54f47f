package com.cynefen.news.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.widget.ContentWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The user's steps through the article screens. */
final class Steps {

    private Steps() {
    }

    /** The list row (a RecyclerView child) that shows the text, once it is shown. */
    static View row(View root, String text) {
        View[] found = new View[1];
        StandIn.waitFor("a row showing '" + text + "'", () -> {
            if ((found[0] = rowOf(AppStart.withText(root, text))) != null) {
                return true;
            }
            scroll(root);
            return false;
        });
        return found[0];
    }

    /** Scrolls the shown lists under the view on by half a screen, and from the top at the end. */
    private static void scroll(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** From the feed on the main screen: the article's row tapped and its detail loaded. */
    static NewsDetailActivity article(MainActivity main, String title) {
        row(main.getWindow().getDecorView(), title).performClick();
        NewsDetailActivity detail = opened(NewsDetailActivity.class);
        body(detail);
        return detail;
    }

    /**
     * The text in a list, scrolled to as the user would: down, and from the top again at the end,
     * until it shows (scrolling to the end also loads more).
     */
    static TextView shown(RecyclerView list, String text) {
        TextView[] found = new TextView[1];
        StandIn.waitFor("'" + text + "' in the list", () -> {
            if ((found[0] = (TextView) AppStart.withText(list, text)) != null) {
                return true;
            }
            scroll(list);
            return false;
        });
        return found[0];
    }

    /** The condition holds for a second of real time (answers arrive on other threads). */
    static void stays(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                throw new AssertionError(what);
            }
            SystemClock.sleep(50);
        }
    }

    /** How many requests with this act the portal has had. */
    static long acts(String act) {
        return StandIn.server().calls().stream().filter(call -> act.equals(call.query("act"))).count();
    }

    /** The screen the last tap started, created with the app's intent. */
    static <A extends Activity> A opened(Class<A> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Waits for the article body to be handed to its WebView, then lets the WebView report the page
     * loaded (the engine does not run here), which ends the detail's loading shimmer.
     */
    static ContentWebView body(Activity detail) {
        ContentWebView[] web = new ContentWebView[1];
        StandIn.waitFor("the article body", () -> (web[0] = detail.findViewById(R.id.wvNewsContent)) != null
                && shadowOf(web[0]).getLastLoadData() != null);
        shadowOf(web[0]).getWebChromeClient().onProgressChanged(web[0], 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return web[0];
    }

    /** The list row the view sits in, or null. */
    static View rowOf(View v) {
        while (v != null && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v != null && v.getParent() instanceof RecyclerView ? v : null;
    }
}
