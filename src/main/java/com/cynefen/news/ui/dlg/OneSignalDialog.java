/*
 * Shows a notification text in a material dialog with a custom layout, a cancel button and an
 * action button labelled read or go-to-live. The constructor builds the dialog, finds the detail
 * text view, sets its font and text, and registers the action callback, which dismisses and then
 * calls the current listener. changeNew lets the same dialog be reused for new content by swapping
 * the text and the listener.
 */
package com.cynefen.news.ui.dlg;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;

public class OneSignalDialog extends MaterialDialog {
    TextView mDetail;
    private OnesignalInterFace onesignalInterFace;

    public OneSignalDialog(Context context, String content, OnesignalInterFace listener) {
        this(context, content, listener, false);
    }

    public OneSignalDialog(Context context, String content, OnesignalInterFace listener, boolean isLive) {
        super(new Builder(context)
                .customView(R.layout.dlg_onesignal, false)
                .negativeText(isLive ? R.string.go_to_live : R.string.read)
                .positiveText(android.R.string.cancel));

        if (this.getCustomView() != null) {
            mDetail = (TextView) this.getCustomView().findViewById(R.id.detail);
        }
        initType(mDetail);
        onesignalInterFace = listener;
        mDetail.setText(content);
        // The callback reads onesignalInterFace when clicked, so a listener set later by changeNew
        // is the one called; with a null listener the click only dismisses.
        super.getBuilder().onNegative((dialog, which) -> {
            dialog.dismiss();
            if (onesignalInterFace != null) {
                onesignalInterFace.gotoDetail();
            }
        });
    }

    private void initType(TextView tv) {
        UIUtils.setTitleTypeFace(tv.getContext(), tv, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    public void changeNew(String content, OnesignalInterFace listener) {
        mDetail.setText(content);
        this.onesignalInterFace = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored from saved state is dismissed at once instead of being shown again.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        ButterKnife.bind(this, getView());
    }

    public interface OnesignalInterFace {
        void gotoDetail();
    }

}
