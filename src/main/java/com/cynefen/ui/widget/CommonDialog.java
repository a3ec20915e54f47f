package com.cynefen.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.cynefen.news.R;

/**
 * The app's yes/no dialogs.
 */
public class CommonDialog {

    /**
     * The answer to the privacy and terms consent dialog.
     */
    public interface CheckPrifiligeCallback {
        void agree();

        void reject();
    }

    /**
     * Shows the privacy and terms consent text with Agree and Reject. It cannot be dismissed
     * without an answer. callback may be null when the text is only shown for reading; then both
     * buttons just close it.
     */
    public static void checkPrifilige(Activity activity, CheckPrifiligeCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_dialog_title)
                .setMessage(R.string.consent_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_agree, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.agree();
                    }
                })
                .setNegativeButton(R.string.consent_reject, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.reject();
                    }
                })
                .show();
    }

    /**
     * Asks msg with OK and Cancel.
     */
    public static Dialog showDialog(Activity activity, String msg, CommonDialogInterface commonDialogInterface) {
        return showDialogWhitBtnName(activity, msg, activity.getString(android.R.string.ok),
                activity.getString(android.R.string.cancel), commonDialogInterface);
    }

    /**
     * Asks msg with agreeText on the confirming button and rejectText on the other. Closing the
     * dialog with back or an outside tap counts as reject.
     */
    public static Dialog showDialogWhitBtnName(Context context, String msg, String agreeText, String rejectText,
                                               CommonDialogInterface commonDialogInterface) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(agreeText, (d, which) -> commonDialogInterface.agree())
                .setNegativeButton(rejectText, (d, which) -> d.cancel())
                .setOnCancelListener(d -> commonDialogInterface.reject())
                .create();
        dialog.show();
        return dialog;
    }
}
