/*
 * Shows a confirmation dialog built from a custom MaterialDialog layout. The negative button,
 * labelled R.string.ok, dismisses the dialog and then calls the CancelFollowCallback given to the
 * constructor. The positive button, labelled cancel, has no callback attached. On creation the
 * detail text view is bound through ButterKnife and given a font.
 */
package com.cynefen.news.ui.dlg;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;

public class CancelFollowDialog extends MaterialDialog {

    private MaterialDialog mLoginProgressDialog;

    private Fragment mFragment;

    private CancelFollowCallback cancelFcollowCallback;

    public CancelFollowDialog(Context context, CancelFollowCallback cancelFollowCallback) {
        super(new Builder(context)
                .customView(R.layout.dlg_cancel_follow, false)
                .negativeText(R.string.ok)
                .onNegative(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // A null callback is allowed, and the dialog then just closes.
                        if (cancelFollowCallback != null) {
                            cancelFollowCallback.cancelFollow();
                        }
                    }
                })
                .positiveText(android.R.string.cancel));
    }

    @BindView(R.id.detail)
    TextView mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated from saved state is dismissed at once, before any view is bound.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }

        // Binding looks up the custom view's TextView through CancelFollowDialog_ViewBinding, so
        // mDetail is usable only after this call.
        ButterKnife.bind(this, getView());

        initType(mDetail);
    }


    public interface CancelFollowCallback {
        void cancelFollow();
    }


    /**
     * Applies the given font path to the text view and passes 0, unchanged, as the last argument
     * of UIUtils.setTitleTypeFace.
     */
    private void initType(TextView mTitle) {
        String fontUrl = "fonts/DroidSansArabic.ttf";
        int textHasLine = 0;
        UIUtils.setTitleTypeFace(mTitle.getContext(), mTitle, fontUrl, textHasLine);
    }


}
