/*
 * Lets the user edit their profile introduction and save it to the server. initView wires the
 * views, forces right-to-left text and fills the field with the cached user's description. A
 * TextWatcher keeps a character counter and enables save only for non-empty text that differs from
 * the cached value. saveUser sends the text with the cached nickname. On success it writes the
 * description back into UserManager, sets RESULT_OK and closes the screen.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.exception.MetaException;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.ui.news.base.CommonBaseActivity;
import com.cynefen.utils.CommonUtils;

/**
 * 修改简介
 */
public class ChangeIntroductionActivity extends CommonBaseActivity {

  LinearLayout ll_title;
  TextView tv_save;
  TextView tv_introduction_size;
  EditText et_introduction;
  ImageView iv_back;

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_change_introduction;
  }

  @Override
  protected void initView() {
    ll_title = (LinearLayout) findViewById(R.id.ll_title);
    tv_save = (TextView) findViewById(R.id.tv_save);
    tv_introduction_size = (TextView) findViewById(R.id.tv_introduction_size);
    et_introduction = (EditText) findViewById(R.id.et_introduction);
    iv_back = (ImageView) findViewById(R.id.iv_back);
    iv_back.setOnClickListener(view -> finish());
    setLayoutDirection(ll_title);
    // The button is disabled before the setText call below, which fires the watcher. Filling the
    // field with the stored value keeps it disabled because the text matches.
    tv_save.setEnabled(false);
    et_introduction.setTextDirection(View.TEXT_DIRECTION_RTL);
    et_introduction.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        int length = editable.length();
        tv_introduction_size.setText(length + " / 80");
        if (length == 0) {
          tv_save.setEnabled(false);
        } else {
          // A null stored description never equals the text, so in that case any non-empty input
          // enables save.
          tv_save.setEnabled(!editable.toString().equals(UserManager.INSTANCE.getUser().description));
        }
      }
    });
    // Null is turned into an empty string, so the field starts blank, the counter reads 0 / 80 and
    // save stays disabled.
    et_introduction.setText(
        UserManager.INSTANCE.getUser().description == null ? "" : UserManager.INSTANCE.getUser().description);
    tv_save.setOnClickListener(view -> {
      saveUser();
    });
  }

  private void saveUser() {
    MaterialDialog mDialog =
        new MaterialDialog.Builder(this).progress(true, 0).content(R.string.loading).show();
    User user = new User();
    // Only the description and nickname are set on the request object, and the nickname is copied
    // from the cached user.
    user.description = et_introduction.getText().toString();
    user.nickname = UserManager.INSTANCE.getUser().nickname;
    call1(HttpApiHelper.getUserInstance().saveMe(user), o -> {
      CommonUtils.showToast(this, R.string.save_success);
      mDialog.dismiss();
      // The cached user changes only after the server accepts the update, and updateUser then
      // stores it.
      UserManager.INSTANCE.getUser().description = user.description;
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
