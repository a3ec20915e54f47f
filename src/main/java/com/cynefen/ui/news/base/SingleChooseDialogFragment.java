/*
 * Shows a titled single-choice list with a Cancel button, built from values that setDialog stores
 * before the dialog is shown.
 */
package com.cynefen.ui.news.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class SingleChooseDialogFragment extends DialogFragment {

    private CharSequence mTitle;
    private CharSequence[] mItems;
    private int mCheckedItem;
    private DialogInterface.OnClickListener mListener;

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
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        ab.setTitle(mTitle);
        // mCheckedItem marks the preselected row, and -1 marks none. mListener fires on every row
        // tap, and there is no OK button, so the dialog stays open after a tap unless the listener
        // dismisses it.
        ab.setSingleChoiceItems(mItems, mCheckedItem, mListener);
        // A Cancel button with a null listener just dismisses the dialog.
        ab.setNegativeButton(android.R.string.cancel, null);
        return ab.create();
    }

    /**
     * The listener passed here is used for row taps in the list.
     */
    public void setDialog(CharSequence title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onPositiveClickListener) {
        mTitle = title;
        mItems = items;
        mCheckedItem = checkedItem;
        mListener = onPositiveClickListener;
    }
}
