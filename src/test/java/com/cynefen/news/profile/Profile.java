package com.cynefen.news.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynefen.news.AppStart;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.standin.Call;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

/** Steps the profile tests share: Layla's own profile from the main screen, screens a tap starts. */
final class Profile {

    private Profile() {
    }

    /** The main screen with Layla signed in, on the data file's data. */
    static MainActivity signedIn() {
        StandIn.fresh();
        MainActivity main = AppStart.main().get();
        SignIn.asLayla();
        return main;
    }

    /** Layla's own profile, opened by the main screen's user button, once it shows her. */
    static MineActivity own(MainActivity main) {
        AppStart.click(main.findViewById(R.id.btnUser));
        MineActivity mine = open(MineActivity.class, main);
        StandIn.waitFor("the own profile", () -> "ID:7".equals(text(mine, R.id.tv_nicknamed)));
        return mine;
    }

    /** The screen of this class that was started last from the activity, created with its intent. */
    static <T extends Activity> T open(Class<T> type, Activity from) {
        return Robolectric.buildActivity(type, started(type, from)).setup().get();
    }

    /** The next started intent of this class (others started before it are passed over). */
    static Intent started(Class<?> type, Activity from) {
        Intent next;
        do {
            next = AppStart.nextStarted(from);
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        assertNotNull(type.getSimpleName() + " was not started", next);
        return next;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A user of the stand-in's data. */
    static JsonObject user(int id) {
        return StandIn.server().store().find("users", "id", String.valueOf(id));
    }

    /** How many requests since the index went to this path. */
    static int calls(int from, String path) {
        int n = 0;
        for (Call call : StandIn.server().calls().subList(from, StandIn.server().calls().size())) {
            if (call.path.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
