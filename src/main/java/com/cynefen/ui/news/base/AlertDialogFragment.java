/*
 * Shows an AlertDialog whose title, message and buttons come from setDialog, which must be called
 * before the dialog is created. Without an AlertAction, a single OK button with no listener is
 * shown. With an AlertAction, each of its three buttons appears only when that button's text
 * resource id is non-zero.
 */
package com.cynefen.ui.news.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.minolia.common.component.AlertAction;

/**
 * 确定、取消的提示框
 */

public class AlertDialogFragment extends DialogFragment {

    private CharSequence mTitle;
    private CharSequence mMsg;
    private AlertAction mAlertAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates has lost what setDialog set: it closes instead of showing empty.
        if (savedInstanceState != null) {
            // With showsDialog off, DialogFragment does not create or show a dialog for this
            // restored instance.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //设置标题和内容
        builder.setTitle(mTitle).setMessage(mMsg);

        if (mAlertAction != null) {
            // A zero text id leaves that button out. For example, a non-zero positiveText with
            // neutralText and negativeText at 0 gives one positive button.
            if (mAlertAction.positiveText != 0) {
                builder.setPositiveButton(mAlertAction.positiveText, mAlertAction.onPositiveClickListener);
            }
            if (mAlertAction.neutralText != 0) {
                builder.setNeutralButton(mAlertAction.neutralText, mAlertAction.onNeutralClickListener);
            }
            if (mAlertAction.negativeText != 0) {
                builder.setNegativeButton(mAlertAction.negativeText, mAlertAction.onNegativeClickListener);
            }
        } else {
            //默认显示一个确定的按钮
            builder.setPositiveButton(android.R.string.ok, null);
        }

        AlertDialog dialog = builder.create();

        return dialog;
    }

    /**
     * Passes a null AlertAction, so onCreateDialog shows only the OK button.
     */
    public void setDialog(CharSequence title, CharSequence msg) {
        setDialog(title, msg, null);
    }

    public void setDialog(CharSequence title, CharSequence msg, AlertAction alertAction) {
        this.mTitle = title;
        this.mMsg = msg;
        this.mAlertAction = alertAction;
    }
}
