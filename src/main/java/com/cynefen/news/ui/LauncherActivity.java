/*
 * Launch screen that decides whether to show the CommonDialog.checkPrifilige prompt before moving
 * on. initView combines a SharedPreferences flag with a Storo value. If the prompt is needed,
 * agreeing records the answer in both stores and continues, while rejecting closes the screen.
 * startNextIntent then opens a news detail for notification launches, or goes to the main or
 * channel-recommend screen, possibly after a storage-permission dialog.
 */
package com.cynefen.news.ui;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.biz.StartRecommedBiz;
import com.cynefen.news.model.News;
import com.cynefen.news.widget.NeedPermissionsDialog;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.widget.CommonDialog;

import st.lowlevel.storo.Storo;

public class LauncherActivity extends BaseActivity {


	private ImageView mIvAd;
	private SharedPreferences sharedPreferences;
	private static final String INIT_FILE = "INIT_FILE";
	private static final String BOOLEAN_NEED_INIT = "BOOLEAN_NEED_INIT";
	private static final String PARAM_BUNDLE = "bundle";
	private static final String PARAM_FROM_NOTIFICATION = "from_notification";

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_launcher;
	}

	private CountDownTimer adCountDownTimer;

	@Override
	protected void initView() {
		mIvAd = (ImageView) findViewById(R.id.ivAd);
		// First launch: the preference defaults to true and the Storo value is absent, so the
		// dialog shows. If the Storo value exists but the preference is still true, the preference
		// is set to false and init runs. Once the preference is false, only init runs.
		if (getSPNeedProfilige()) {
			if (getNeedProfilige()) {
				if (checkPrifilige()) {
					// Navigation waits for the dialog's agree callback.
					return;
				}
			} else {
				if (sharedPreferences == null) {
					sharedPreferences = getSharedPreferences(INIT_FILE,
							Context.MODE_PRIVATE);
				}
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// 存入数据
				editor.putBoolean(BOOLEAN_NEED_INIT, false);
				// commit writes synchronously, so the flag is stored before navigation starts.
				editor.commit();

				init();
			}
		} else {
			init();
		}
	}

	private void init() {
		startNextIntent();
	}

	private boolean getSPNeedProfilige(){
		if (sharedPreferences == null) {
			sharedPreferences = getSharedPreferences(INIT_FILE,
					Context.MODE_PRIVATE);
		}
		return sharedPreferences.getBoolean(BOOLEAN_NEED_INIT, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adCountDownTimer != null) {
			adCountDownTimer.cancel();
			adCountDownTimer = null;
		}
	}

	/**
	 * 判断是否需要获取权限，需要返回true，不需要或读取失败返回false
	 * */
	public boolean getNeedProfilige() {
		// An exception from the store returns false, the same result as having the value, so a
		// failed read skips the prompt.
		String needInit = null;
		try {
			needInit = Storo.get("STRING_HAD_PRIFILIGE", String.class).execute();
			if (needInit != null
					&& needInit.equals("STRING_HAD_PRIFILIGE")) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 判断是否需要获取权限，需要时弹出授权对话框并返回true
	 */
	public boolean checkPrifilige() {
		String needInit = Storo.get("STRING_HAD_PRIFILIGE", String.class).execute();
		boolean status = true;
		if (needInit != null && needInit.equals("STRING_HAD_PRIFILIGE")) {
			status = false;
		} else {
			status = true;
		}
		if (status) {
			CommonDialog.checkPrifilige(this,
					new CommonDialog.CheckPrifiligeCallback() {
						@Override
						public void agree() {
							// The answer is recorded in both stores, so later launches take the
							// init-only path.
							Storo.put("STRING_HAD_PRIFILIGE", "STRING_HAD_PRIFILIGE").execute();
							if (sharedPreferences == null) {
								sharedPreferences = getSharedPreferences(
										INIT_FILE, Context.MODE_PRIVATE);
							}
							SharedPreferences.Editor editor = sharedPreferences
									.edit();
							// 存入数据
							editor.putBoolean(BOOLEAN_NEED_INIT, false);
							editor.commit();

							init();
						}

						@Override
						public void reject() {
							finish();
						}
					});
		}
		return status;
	}

	@Override
	protected void backOrToMain() {
		// Until the onboarding channel picker is done, it comes before the main screen.
		if (StartRecommedBiz.isDone()) {
			super.backOrToMain();
		} else {
			ChannelRecommendActivity.start(this);
		}
	}

	public void startNextIntent() {
		Bundle bundle = getIntent().getBundleExtra(PARAM_BUNDLE);
		// A launch carrying from_notification opens the detail screen directly. The bundle extra
		// must then be present, because it is read without a null check.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PARAM_FROM_NOTIFICATION)){
			NewsDetailActivity.start(this, (News) bundle.getSerializable("news"));
			finish();
		} else if(App.getInstance().isShowPermissions) {

			// 判断是否已获得存储权限
			boolean hasPermission = (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
			// Without the permission, a NeedPermissionsDialog is shown, and its callback navigates
			// the same way as the granted branch.
			if (hasPermission) {
				backOrToMain();
				finish();
			} else {
				new NeedPermissionsDialog(this, () -> {
					backOrToMain();
					finish();
				}).show();
			}
		}else {
			backOrToMain();
			finish();

		}
	}
}
