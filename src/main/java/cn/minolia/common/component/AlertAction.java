package cn.minolia.common.component;

import android.content.DialogInterface;

/**
 * The buttons of an alert: a text resource id and a click listener for each of the positive,
 * neutral and negative buttons. A text id of 0 leaves that button out.
 */
public class AlertAction {

    public int positiveText;
    public DialogInterface.OnClickListener onPositiveClickListener;

    public int neutralText;
    public DialogInterface.OnClickListener onNeutralClickListener;

    public int negativeText;
    public DialogInterface.OnClickListener onNegativeClickListener;
}
