package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;

/**
 * The result Intent that the Facebook SDK's FacebookActivity hands back to the app when the user
 * has signed in: its LoginClient.Result is built for the request the app's login Intent carries.
 * It lives in the SDK's package, as the result type is the SDK's own.
 */
public final class FacebookLoginResult {

    private FacebookLoginResult() {
    }

    public static Intent signedIn(Intent loginIntent, AccessToken token) {
        Bundle extras = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY);
        extras.setClassLoader(LoginClient.Request.class.getClassLoader());
        LoginClient.Request request = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        Intent data = new Intent();
        data.putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return data;
    }
}
