// Stand-in for the YouTube Android Player API (not served): why a player could not be initialized.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    /** The fragment was no longer attached to an activity when the player was to be created. */
    INTERNAL_ERROR;

    /** No error of the stand-in can be fixed by the user: there is no service to install or update. */
    public boolean isUserRecoverableError() {
        return false;
    }

    /**
     * A dialog naming the error. There is no recovery activity, so requestCode never comes back.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
