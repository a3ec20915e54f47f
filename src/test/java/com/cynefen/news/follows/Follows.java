package com.cynefen.news.follows;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynefen.news.AppStart;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.accounts.SignIn;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MineActivity;
import com.cynefen.news.ui.MyFansActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The follow paths the tests share. */
final class Follows {

    private Follows() {
    }

    /** From the app's start: Layla signs in and opens her own profile with the user button. */
    static MineActivity laylasProfile() {
        return profile(SignIn.EMAIL, SignIn.PASSWORD);
    }

    /** From the app's start: a user signs in and opens the own profile with the user button. */
    static MineActivity profile(String email, String password) {
        MainActivity main = AppStart.main().get();
        SignIn.send(Robolectric.buildActivity(LoginExActivity.class,
                new Intent(main, LoginExActivity.class)).setup().get(), email, password);
        MineActivity mine = open(main, R.id.btnUser, MineActivity.class);
        StandIn.waitFor("Layla's counts", () -> !text(mine, R.id.tv_follower).trim().isEmpty());
        return mine;
    }

    /** Taps a view of an activity and creates the activity it starts, which must be of the class. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        AppStart.click(from.findViewById(viewId));
        return started(from, expected);
    }

    /** Creates the next activity started, which must be of the class. */
    static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent next = AppStart.nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The followers (or following) list opened from the own profile, with its first page in. */
    static MyFansActivity list(MineActivity mine, int layoutId, int rows) {
        MyFansActivity fans = open(mine, layoutId, MyFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.rvFans);
        StandIn.waitFor("the list's first page", () -> list.getAdapter().getItemCount() == rows);
        return fans;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The follow of user to followed at the stand-in; null when there is none. */
    static JsonObject follow(int user, int followed) {
        synchronized (StandIn.server().store()) {
            for (JsonElement e : StandIn.server().store().array("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("user_id").getAsInt() == user && f.get("follow_user_id").getAsInt() == followed) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The stand-in forgets the signed-in user's session, as when it has expired there. */
    static void endSession() {
        synchronized (StandIn.server().store()) {
            JsonObject token = StandIn.server().store().find("tokens", "access_token", UserManager.INSTANCE.getToken());
            StandIn.server().store().array("tokens").remove(token);
        }
    }

    /** The newest message the stand-in holds. */
    static JsonObject lastMessage() {
        synchronized (StandIn.server().store()) {
            JsonArray messages = StandIn.server().store().array("systemMessages");
            return messages.get(messages.size() - 1).getAsJsonObject();
        }
    }
}
