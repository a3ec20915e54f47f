/*
 * Shows an indeterminate progress dialog whose message and cancel callback are stored by setDialog
 * and read only when the dialog is built. Cancellation is allowed only when a cancel listener was
 * supplied, and cancelling forwards to that listener.
 */
package com.cynefen.ui.news.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    private CharSequence mMsg;
    private DialogInterface.OnCancelListener mOnCancelListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates has lost what setDialog set: it closes instead of showing empty.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the platform ProgressDialog, built with the hosting activity as context.
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setIndeterminate(true);
        pd.setMessage(mMsg);
        // Cancelability is decided at build time, so a listener set after the dialog exists has no
        // effect on it until the dialog is built again.
        setCancelable(mOnCancelListener != null);
        return pd;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // super.onCancel runs first, then the stored listener if there is one.
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    public void setDialog(CharSequence msg, DialogInterface.OnCancelListener onCancelListener) {
        mMsg = msg;
        mOnCancelListener = onCancelListener;
    }
}
