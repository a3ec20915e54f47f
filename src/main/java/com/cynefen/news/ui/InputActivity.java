/*
 * Edits a single text value on its own screen and returns it as an activity result. The static
 * factories put the title, old text, length limit, line settings, a mobile flag and the empty rule
 * into the intent. initView reads them back to set up the toolbar and the field. The save menu
 * item validates the text, sets RESULT_OK with the new value and finishes. Callers read the value
 * with getText.
 */
package com.cynefen.news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.cynefen.news.R;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.PhoneNumberUtils;

public class InputActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_LENGTH = "length";
    private static final String EXTRA_INT = "int";
    private static final String EXTRA_BOOL = "bool";
    private static final String EXTRA_MOBILE = "mobile";
    private static final String EXTRA_CAN_EMPTY = "can_empty";

    public static Intent newMobileIntent(Context context, String oldText) {
        // Mobile input gets an 11-character limit, a single line, the mobile flag, and no empty
        // value allowed.
        return newIntent(context, context.getString(R.string.hint_please_input_mobile), oldText, 11, true, 1, true, false);
    }

    public static Intent newSingleLineIntent(Context context, String title, String oldText, int maxLength, boolean canEmpty) {
        return newIntent(context, title, oldText, maxLength, true, 1, false, canEmpty);
    }

    public static Intent newMultiLinesIntent(Context context, String title, String oldText, int maxLength, int maxLines) {
        // Multi-line input always allows an empty value.
        return newIntent(context, title, oldText, maxLength, false, maxLines, false, true);
    }

    private static Intent newIntent(Context context, String title, String oldText, int maxLength, boolean singleLine, int maxLines, boolean isMobile, boolean canEmpty) {
        Intent intent = new Intent(context, InputActivity.class);
        // An empty title or old text is left out, and initView then reads it as null.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        if (!TextUtils.isEmpty(oldText)) {
            intent.putExtra(EXTRA_TEXT, oldText);
        }
        intent.putExtra(EXTRA_LENGTH, maxLength);
        intent.putExtra(EXTRA_BOOL, singleLine);
        intent.putExtra(EXTRA_INT, maxLines);
        if (isMobile) {
            // Only presence matters: initView treats any non-empty string under EXTRA_MOBILE as
            // the flag and never reads the value.
            intent.putExtra(EXTRA_MOBILE, "13");
        }
        intent.putExtra(EXTRA_CAN_EMPTY, canEmpty);
        return intent;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et)
    EditText et;

    private boolean mIsMobile;
    private boolean mCanEmpty;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_input;
    }

    @Override
    protected void initView() {
        setLayoutDirection(toolbar, et);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.inflateMenu(R.menu.menu_input);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_save) {
                save();
                return true;
            }
            return false;
        });

        String oldText = getIntent().getStringExtra(EXTRA_TEXT);

        int maxLength = getIntent().getIntExtra(EXTRA_LENGTH, 0);
        if (maxLength > 0) {
            // The limit is raised to the old text's length when that is longer, so the preset text
            // is never cut. For example, maxLength 10 with a 14-character old text gives a limit
            // of 14. A maxLength of 0 or less adds no filter.
            int realMaxLength = Math.max(maxLength, TextUtils.isEmpty(oldText) ? 0 : oldText.length());
            InputFilter[] filters = {new InputFilter.LengthFilter(realMaxLength)};
            et.setFilters(filters);
        }

        mIsMobile = !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_MOBILE));
        if (mIsMobile) {
            // The value is still checked by checkMobile on save.
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        et.setSingleLine(getIntent().getBooleanExtra(EXTRA_BOOL, true));
        // If the extras are missing, the defaults give a single line.
        et.setLines(getIntent().getIntExtra(EXTRA_INT, 1));

        mCanEmpty = getIntent().getBooleanExtra(EXTRA_CAN_EMPTY, true);

        // 设置默认
        if (!TextUtils.isEmpty(oldText)) {
            et.setText(oldText);
        }

        showKeyboard(et);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden for both the back key and the toolbar's navigation icon, since
        // the icon calls this method.
        hideKeyboard();
        super.onBackPressed();
    }

    private void save() {
        String newText = et.getText().toString();
        // The mobile check runs before the empty check, so an empty mobile value stops at the
        // phone-number-empty message.
        if (mIsMobile) {
            if (!checkMobile(newText)) {
                return;
            }
        }
        if (!mCanEmpty) {
            if (!checkEmpty(newText)) {
                return;
            }
        }

        hideKeyboard();
        Intent intent = new Intent();
        // The result reuses EXTRA_TEXT as its key, which is the key getText reads.
        intent.putExtra(EXTRA_TEXT, newText);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private boolean checkEmpty(String newText) {
        if (TextUtils.isEmpty(newText)) {
            CommonUtils.showToast(this, R.string.error_input_empty);
            return false;
        }
        return true;
    }

    private boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            CommonUtils.showToast(this, R.string.error_phone_number_empty);
            return false;
        }
        if (!PhoneNumberUtils.isValidPhoneNumber(mobile)) {
            CommonUtils.showToast(this, R.string.error_phone_number_invalid);
            return false;
        }
        return true;
    }

    /**
     * Returns null for a null intent or when no text extra is present, for example after the user
     * backs out without saving.
     */
    public static String getText(Intent data) {
        if (data != null) {
            return data.getStringExtra(EXTRA_TEXT);
        }
        return null;
    }
}
