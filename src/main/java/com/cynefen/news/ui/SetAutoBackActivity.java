/*
 * Screen for editing a text stored through the follow API's auto-back endpoints. initView shows a
 * progress dialog and loads the saved text into the edit box. The done button posts the edited
 * text back and leaves the screen on success. A single MaterialDialog, created once, serves both
 * requests. Each request's Subscription is kept so that a repeated call or onDestroy can cancel
 * it.
 */
package com.cynefen.news.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.FollowSetAuto;
import com.cynefen.ui.news.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SetAutoBackActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_done)
  TextView tv_done;
  @BindView(R.id.et_auto_back)
  EditText et_auto_back;
  @BindView(R.id.ibBack)
  ImageButton ibBack;
  private Subscription mLoadDataSubscription;
  private Subscription mSetDataSubscription;
  private MaterialDialog dialog;


  /**
   * Builds the indeterminate progress dialog and shows it at once. doOnDone shows the same
   * instance again later, so it must be created before either request runs.
   */
  public void initDialog() {
    dialog = new MaterialDialog.Builder(this)
        .progress(true, 0)
        .content(R.string.livelibs_msg_tip_loading)
        .dismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {

          }
        }).show();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_set_auto_back;
  }

  @Override
  protected void initView() {
    ibBack.setOnClickListener(view -> onBackPressed());
    // The dialog has to exist before getOldMessage, because both of its callbacks dismiss it.
    initDialog();
    getOldMessage();

  }

  private void getOldMessage() {
    // Cancels any load still running, so two responses never race to fill the field.
    if (mLoadDataSubscription != null) {
      mLoadDataSubscription.unsubscribe();
    }
    // The request runs on the IO scheduler and its callbacks on the main thread, so the callbacks
    // may touch views.
    mLoadDataSubscription = HttpApiHelper.getFollowInstance().getAutoBack().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
        subscribe(new Action1<FollowSetAuto>() {
          @Override
          public void call(FollowSetAuto bean) {
            dialog.dismiss();
            // An empty stored message leaves whatever is already in the edit box.
            if (!TextUtils.isEmpty(bean.message)) {
              et_auto_back.setText(bean.message);
            }

          }
        }, throwable -> {
          dialog.dismiss();
          Toast.makeText(SetAutoBackActivity.this, R.string.data_load_error, Toast.LENGTH_SHORT).show();
        });
  }

  @OnClick(R.id.tv_done)
  public void doOnDone() {
    String content = et_auto_back.getText().toString();
    // Empty input is refused with a toast, and no request is sent.
    if (TextUtils.isEmpty(content)) {
      Toast.makeText(this, getString(R.string.msg_no_empty), Toast.LENGTH_SHORT).show();
      return;
    }
    if (mSetDataSubscription != null) {
      mSetDataSubscription.unsubscribe();
    }
    // Shows the shared dialog again; both callbacks below dismiss it.
    dialog.show();
    mSetDataSubscription = HttpApiHelper.getFollowInstance().setAutoBack(new FollowSetAuto(content)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
        subscribe(follow -> {
          dialog.dismiss();
          Toast.makeText(SetAutoBackActivity.this, getString(R.string.msg_set_success), Toast.LENGTH_SHORT).show();
          onBackPressed();
        },throwable -> dialog.dismiss());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling here stops late network callbacks from reaching this destroyed activity's views
    // and dialog.
    if (mLoadDataSubscription != null) {
      mLoadDataSubscription.unsubscribe();
    }
    if (mSetDataSubscription != null) {
      mSetDataSubscription.unsubscribe();
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

  }
}
