package com.cynefen.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import com.cynefen.news.R;
import com.dd.CircularProgressButton;

/**
 * A dialog at the bottom of the screen with a text field and a send button. The button hands the
 * text to the {@link OnTextSendListener}; the owner posts it, drives the button's progress and
 * clears the field.
 */
public class CommonInputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private final EditText mEditText;
    private final CircularProgressButton mBtnSend;
    private OnTextSendListener mOnTextSendListener;

    public CommonInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        mEditText = findViewById(R.id.et_input_message);
        mBtnSend = findViewById(R.id.btn_send_message);
        // The owner sets progress 50 while posting; it must spin rather than fill halfway.
        mBtnSend.setIndeterminateProgressMode(true);
        mBtnSend.setOnClickListener(v -> {
            String msg = mEditText.getText().toString();
            // Blank text is not sent.
            if (TextUtils.isEmpty(msg.trim()) || mOnTextSendListener == null) {
                return;
            }
            mOnTextSendListener.onTextSend(msg);
        });
    }

    public EditText getEditView() {
        return mEditText;
    }

    public CircularProgressButton getCircularProgressButton() {
        return mBtnSend;
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }
}
