/*
 * Lets the user edit their nickname and save it to the server. A TextWatcher shows the length
 * against 15 and enables save only for non-empty text that differs from the cached nickname. On
 * save, the text is checked first with Utils.textFilter and then against the 15-character limit,
 * and each failed check shows a toast. Otherwise a User holding only the nickname goes to
 * saveUser. On success saveUser updates UserManager's cached user, sets RESULT_OK and finishes.
 */
package com.activity;

import android.com.usercenter.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.common.utils.Utils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.exception.MetaException;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.ui.news.base.CommonBaseActivity;
import com.cynefen.utils.CommonUtils;

/**
 * 修改名字
 */
public class ChangeNameActivity extends CommonBaseActivity {

  LinearLayout ll_title;
  TextView tv_save;
  TextView tv_name_size;
  EditText et_name;
  ImageView iv_back;

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_change_name;
  }

  @Override
  protected void initView() {
    ll_title = (LinearLayout) findViewById(R.id.ll_title);
    tv_save = (TextView) findViewById(R.id.tv_save);
    tv_name_size = (TextView) findViewById(R.id.tv_name_size);
    et_name = (EditText) findViewById(R.id.et_name);
    iv_back = (ImageView) findViewById(R.id.iv_back);
    iv_back.setOnClickListener(view -> finish());
    // The title row is forced to a right-to-left layout here, and the field gets right-to-left
    // text direction below.
    ll_title.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    tv_save.setEnabled(false);
    et_name.setTextDirection(View.TEXT_DIRECTION_RTL);
    et_name.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        int length = editable.length();
        // The watcher only reports the length and does not cap input; the 15-character limit is
        // enforced when save is pressed.
        tv_name_size.setText(length + " / 15");
        if (length == 0) {
          tv_save.setEnabled(false);
        } else {
          tv_save.setEnabled(!editable.toString().equals(UserManager.INSTANCE.getUser().nickname));
        }
      }
    });
    // This runs after the watcher is attached, so the counter shows the prefilled length while
    // save stays disabled because the text equals the cached nickname.
    et_name.setText(UserManager.INSTANCE.getUser().nickname);
    tv_save.setOnClickListener(view -> {
      // The filter check comes before the length check, so text that fails both shows only the
      // illegal-string toast. For example, a 20-character name that passes the filter gets the
      // length toast instead.
      if (Utils.textFilter(et_name.getText().toString())) {
        Toast.makeText(this, R.string.illegal_str, Toast.LENGTH_SHORT).show();
      } else if (et_name.getText().toString().length() > 15) {
        Toast.makeText(this, R.string.more_length_str, Toast.LENGTH_SHORT).show();
      } else {
        User user = new User();
        // No other profile fields are set on this request object.
        user.nickname = et_name.getText().toString();
        saveUser(user);
      }
    });
  }

  private void saveUser(User user) {
    MaterialDialog mDialog = new MaterialDialog.Builder(this).progress(true, 0).content(R.string.loading).show();
    call1(HttpApiHelper.getUserInstance().saveMe(user), o -> {
      CommonUtils.showToast(this, R.string.save_success);
      mDialog.dismiss();
      // The cache is changed only after the server accepts the new name, and updateUser then
      // stores it.
      UserManager.INSTANCE.getUser().nickname = user.nickname;
      UserManager.INSTANCE.updateUser(UserManager.INSTANCE.getUser());
      setResult(RESULT_OK);
      finish();
    }, (Throwable e) -> {
      if (e instanceof MetaException) {
        MetaException ex = (MetaException) e;
        CommonUtils.showToast(getApplicationContext(), ex.errorMsg);
      }
      mDialog.dismiss();
    });
  }
}
