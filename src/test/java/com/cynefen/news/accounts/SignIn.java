package com.cynefen.news.accounts;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.LoginExActivity;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.MineActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in through the app's own login screen (LoginExActivity), against the stand-in user centre.
 * Other areas' tests use {@link #asLayla()} for a signed-in user: Layla (id 7) of the data file.
 */
public final class SignIn {

    public static final String EMAIL = "layla@mail.example";
    public static final String PASSWORD = "secret12";

    private SignIn() {
    }

    /** Layla signs in on the login screen, opened as the screens that need a user open it. */
    public static LoginExActivity asLayla() {
        LoginExActivity login = Robolectric.buildActivity(LoginExActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginExActivity.class)).setup().get();
        return send(login, EMAIL, PASSWORD);
    }

    /**
     * Types the email and password, taps the login button and waits for the answer: signed in,
     * the screen has finished.
     */
    public static LoginExActivity send(LoginExActivity login, String email, String password) {
        type(login, R.id.aciton_username, email);
        type(login, R.id.aciton_password, password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.aciton_login).performClick();
        // success and failure both end in a toast
        StandIn.waitFor("the login's answer", () -> ShadowToast.shownToastCount() > toasts);
        return login;
    }

    /** The own profile, opened by the main screen's user button. */
    static MineActivity profile(MainActivity main) {
        main.findViewById(R.id.btnUser).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MineActivity.class, mine).setup().get();
    }

    /** The login screen as a signed-out user meets it: the own profile's photo asks for a login. */
    static LoginExActivity fromProfile(MainActivity main) {
        MineActivity mine = profile(main);
        mine.findViewById(R.id.ivPhoto).performClick();
        Intent login = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginExActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginExActivity.class, login).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
