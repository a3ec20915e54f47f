/*
 * Wraps a view supplied by the caller in an AlertDialog whose cancelability follows the flag
 * passed with that view.
 */
package com.cynefen.ui.news.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 自定义对话框 先要调用#setCustomView()
 */
public class CustomDialogFragment extends DialogFragment {

    private View mCustomView;
    private boolean mCancelable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates has lost what setCustomView set: it closes instead of showing empty.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        // With no view set, the builder produces an empty AlertDialog.
        if (mCustomView != null) {
            ab.setView(mCustomView).setCancelable(mCancelable);
        }
        return ab.create();
    }

    public void setCustomView(View customView, boolean... autoDismissWhenClick) {
        mCustomView = customView;
        // Only the first flag is read, and an omitted or empty varargs array means cancelable. For
        // example, setCustomView(v) gives true and setCustomView(v, false) gives false. The same
        // value is also applied to the fragment through setCancelable.
        mCancelable = autoDismissWhenClick != null && autoDismissWhenClick.length > 0 ? autoDismissWhenClick[0] : true;
        setCancelable(mCancelable);
    }
}
