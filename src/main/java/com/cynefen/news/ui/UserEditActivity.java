/*
 * Shows and edits the signed-in user's profile (avatar, nickname, introduction, country, gender
 * and birthday) and offers a logout button. initView fills the fields from UserManager.INSTANCE's
 * cached user. Nickname, introduction and country are edited in separate activities started for
 * result, and onActivityResult then rereads the text from the cached user. The avatar goes from
 * picker to UCrop to upload to saveUser. Gender and birthday go from a bottom dialog or a date
 * picker to saveUser, which sends a partial User and, on success, copies the changed field into
 * the cached user and the view.
 */
package com.cynefen.news.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.activity.ChangeIntroductionActivity;
import com.activity.ChangeNameActivity;
import com.activity.ChooseCountryActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.cynefen.common.utils.PreferencesUtil;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.biz.CommonBiz;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.exception.MetaException;
import com.cynefen.news.netsdk.model.EventMessage;
import com.cynefen.news.netsdk.model.ImageSource;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.utils.TextUtils;
import com.cynefen.ui.news.base.BaseActivity;
import com.cynefen.ui.widget.CommonDialog;
import com.cynefen.ui.widget.CommonDialogInterface;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;

public class UserEditActivity extends BaseActivity {

    @BindView(R.id.iv_phtoto) ImageView mIvPhoto;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.tv_country) TextView tv_country;
    @BindView(R.id.tv_sex) TextView tv_sex;
    @BindView(R.id.tv_introduction) TextView tv_introduction;
    @BindView(R.id.tv_date_of_birth) TextView tv_date_of_birth;

    /**
     * Intent extra keys written by start and read back in initView.
     */
    private final static String NAME = "name";
    private final static String URL = "url";

    /**
     * Request codes for the three text-editing screens. onActivityResult tells results apart by
     * these, together with 6426 for the image picker and UCrop.REQUEST_CROP for the crop screen.
     */
    private final static int REQUEST_CHANGE_NAME = 10;
    private final static int REQUEST_CHANGE_INTRODUCTION = 11;
    private final static int REQUEST_CHANGE_COUNTRY = 12;
    private PreferencesUtil myInfo;
    /**
     * Gender codes stored in User.gender and mapped to labels by setSex; any other value shows an
     * empty label.
     */
    private final int TYPE_SECRECY = 3;//保密
    private final int TYPE_MAN = 1;
    private final int TYPE_WOMAN = 2;
    /**
     * Save kinds passed to saveUser to choose which cached field and view to update on success.
     * They overlap numerically with the gender codes (TYPE_SEX and TYPE_MAN are both 1) but are
     * never compared with them.
     */
    private final int TYPE_AVATAR = 0;
    private final int TYPE_SEX = 1;
    private final int TYPE_BITRTHDAY = 2;

    /**
     * Built on first use and then reused (sexDialog by showSexDialog, pvTime by initTimePicker),
     * so each is set up once per activity instance.
     */
    private Dialog sexDialog;
    private TimePickerView pvTime;
    /**
     * Birthdays are stored and sent as text in this pattern, e.g. 17 May 1990 becomes
     * "1990-05-17". Locale.US keeps the digits ASCII whatever the device language.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The avatar URL passed here is shown before anything else loads; name is also put into the
     * Intent.
     */
    public static void start(Context context,String name,String url){
        Intent intent = new Intent(context, UserEditActivity.class);
        intent.putExtra(NAME,name);
        intent.putExtra(URL,url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void initView() {
        myInfo = new PreferencesUtil(this);
        // Applies the bundled Arabic font to each profile text field before any text is set.
        initType(mTvName);
        initType(tv_introduction);
        initType(tv_country);
        initType(tv_sex);
        initType(tv_date_of_birth);
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        String name = intent.getStringExtra(NAME);
        // Uses the passed-in URL, not the cached user's avatar; ic_avater is the placeholder and
        // fallback image.
        ImageLoader.loadCircle(this,url,mIvPhoto,R.drawable.ic_avater);

        // A blank nickname leaves the layout's own text in place. The other fields fall back to an
        // empty string when null.
        if(TextUtils.isNotBlank(UserManager.INSTANCE.getUser().nickname)){
            mTvName.setText(UserManager.INSTANCE.getUser().nickname);
        }
        tv_introduction.setText(UserManager.INSTANCE.getUser().description==null?"":UserManager.INSTANCE.getUser().description);
        tv_country.setText(UserManager.INSTANCE.getUser().country_name==null?"":UserManager.INSTANCE.getUser().country_name);
        setSex(UserManager.INSTANCE.getUser().gender);
        tv_date_of_birth.setText(UserManager.INSTANCE.getUser().birthday!=null? UserManager.INSTANCE.getUser().birthday:"");
        mIvPhoto.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void initType(TextView textView) {
        UIUtils.setTitleTypeFace(textView.getContext(), textView, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing. Each text case rereads the cached user instead
        // of the returned Intent, so the shown value is only as fresh as UserManager's copy.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHANGE_NAME:
                    mTvName.setText(UserManager.INSTANCE.getUser().nickname);
                    break;
                case REQUEST_CHANGE_INTRODUCTION:
                    tv_introduction.setText(UserManager.INSTANCE.getUser().description);
                    break;
                case REQUEST_CHANGE_COUNTRY:
                    tv_country.setText(UserManager.INSTANCE.getUser().country_name);
                    break;
                // Request code used by toSetAvatar. Only the first selected path is cropped, and
                // an empty or missing list does nothing.
                case 6426://选择头像
                    ArrayList<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (!CommonUtils.isEmpty(path)) {
                        beginCrop(path.get(0));
                    }
                    break;
                case UCrop.REQUEST_CROP://剪切结果
                    handleCrop(data);
                    break;
            }
        }
    }

    private void handleCrop(Intent result) {
        // A null output means UCrop returned no file; a crop-failed toast is shown and nothing is
        // uploaded.
        Uri uri = UCrop.getOutput(result);
        if (uri != null) {
            // The output Uri was built with Uri.fromFile in beginCrop, so getPath yields a local
            // file path.
            String filePath = uri.getPath();
            uploadImage(filePath);
        } else {
            CommonUtils.showToast(UserEditActivity.this, R.string.crop_fail);
        }
    }

    private void uploadImage(String filePath) {
        // The waiting dialog shown here is dismissed in onUploadImageSuccess.
        showWaitingDialog(R.string.uploading_image);
        call(CommonBiz.uploadImage(UserEditActivity.this, filePath, false), source -> onUploadImageSuccess(source));
    }

    private void onUploadImageSuccess(ImageSource source) {
        dismissWaitingDialog();
        // A null source saves nothing. The request carries only avatar and nickname; the nickname
        // is copied from the cached user next to the changed field, as in saveSex and the birthday
        // picker.
        if (source != null) {
            User user = new User();
            user.avatar = source.url;
            user.nickname = UserManager.INSTANCE.getUser().nickname;
            saveUser(user, TYPE_AVATAR);
        }
    }

    private void beginCrop(String filePath) {
        Uri sourceUri = Uri.fromFile(new File(filePath));
        // Each crop writes a new file in the external cache, named by the current time in
        // milliseconds, so earlier crops are not overwritten.
        File outFile = new File(getExternalCacheDir(), System.currentTimeMillis() + "_avatar.jpg");
        Uri outUri = Uri.fromFile(outFile);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        // Only scaling is allowed on every tab and the frame is fixed at 1:1. The result is a
        // square JPEG of at most 1080×1080 pixels at quality 90.
        options.setAllowedGestures(UCropActivity.NONE, UCropActivity.NONE, UCropActivity.SCALE);
        options.setMaxBitmapSize(1080);
        UCrop uCrop = UCrop.of(sourceUri, outUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1080, 1080)
                .withOptions(options);

        // The result comes back to onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(this);
    }
    @OnClick(R.id.ll_sex)
    void chooseSex()
    {
        showSexDialog();
    }

    @OnClick(R.id.ll_introduction)
    void changeIntroduction(){
        Intent i = new Intent(UserEditActivity.this, ChangeIntroductionActivity.class);
        startActivityForResult(i, REQUEST_CHANGE_INTRODUCTION);
    }

    @OnClick(R.id.ll_nickname)
    void setNickName() {
        //事件
        Analytics.INSTANCE.event("user_edit_name");
        Intent i = new Intent(UserEditActivity.this, ChangeNameActivity.class);
        startActivityForResult(i, REQUEST_CHANGE_NAME);
    }

    @OnClick(R.id.ll_phtoto)
    void toSetAvatar() {
        //事件
        Analytics.INSTANCE.event("user_edit_photo");
        // Only READ_EXTERNAL_STORAGE is checked here. If it is not already granted, a toast is
        // shown and nothing else happens. Otherwise the camera permission is requested, and the
        // single-image picker with a camera option opens only once that is granted.
        boolean sdCardWritePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!sdCardWritePermission) {
            Toast.makeText(getApplication(), getString(R.string.livelibs_no_permissions_error), Toast.LENGTH_SHORT).show();
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                            // 6426 is matched in onActivityResult.
                            startActivityForResult(intent, 6426);
                        } else {
                            Toast.makeText(this, R.string.permission_cammera_hint, Toast.LENGTH_SHORT).show();
                        }
                    }, Throwable::printStackTrace);
        }
    }


    private void saveUser(User user, int type) {
        // Indeterminate progress dialog, dismissed in both the success and the error callback.
        MaterialDialog m = new MaterialDialog.Builder(this).progress(true, 0).content(R.string.loading).show();
        // The server receives only the fields set on the partial user. On success the changed
        // field is copied into the cached user, saved with updateUser, and the view is refreshed.
        // For example, a TYPE_SEX save of 2 sets the cached gender to 2, closes the gender dialog
        // and shows the woman label.
        call1(HttpApiHelper.getUserInstance().saveMe(user), response -> {
            CommonUtils.showToast(UserEditActivity.this, R.string.save_success);
            m.dismiss();
            if (type == TYPE_AVATAR) {
                ImageLoader.loadCircle(this,user.avatar,mIvPhoto);
                UserManager.INSTANCE.getUser().avatar = user.avatar;
                UserManager.INSTANCE.updateUser(UserManager.INSTANCE.getUser());
            } else if (type == TYPE_SEX) {
                UserManager.INSTANCE.getUser().gender = user.gender;
                UserManager.INSTANCE.updateUser(UserManager.INSTANCE.getUser());
                hideSexDialog();
                setSex(user.gender);
            } else if (type == TYPE_BITRTHDAY)
            {
                tv_date_of_birth.setText(user.birthday);
                UserManager.INSTANCE.getUser().birthday = user.birthday;
                UserManager.INSTANCE.updateUser(UserManager.INSTANCE.getUser());
            } else {
                UserManager.INSTANCE.updateUser(UserManager.INSTANCE.getUser());
            }
        }, error -> {
            // Only MetaException errors show their server message; other errors just close the
            // progress dialog.
            if (error instanceof MetaException) {
                CommonUtils.showToast(UserEditActivity.this, ((MetaException) error).errorMsg);
            }
            m.dismiss();
        });
    }

    @OnClick(R.id.btnBack)
    void onIbBack() {
        finish();
    }

    @OnClick(R.id.ll_date_of_birth)
    void onChangeData()
    {
        // The picker is built on the first tap, so its starting date is the birthday cached at
        // that moment; later taps reuse it.
        if(pvTime==null)
        {
            initTimePicker();
        }
        pvTime.show();
    }

    @OnClick(R.id.ll_country)
    void onChooseCountry()
    {
        Intent i = new Intent(UserEditActivity.this, ChooseCountryActivity.class);
        startActivityForResult(i,REQUEST_CHANGE_COUNTRY);
    }

    @OnClick(R.id.btnLogout)
    void onLogout() {
        Analytics.INSTANCE.event("user_loginout");
        // A signed-out user simply leaves. A signed-in user must confirm first, and rejecting does
        // nothing.
        if (!UserManager.INSTANCE.isLogin()) {
            finish();
        } else {
            CommonDialog.showDialog(this, getString(R.string.logout_confirm), new CommonDialogInterface() {
                @Override
                public void agree() {
                    logout();
                }

                @Override
                public void reject() {

                }
            });
        }
    }

    private void logout() {
        showWaitingDialog(R.string.loading);
        // On success or failure alike, the local session is cleared and the screen closes, so a
        // failed server logout still signs the user out locally.
        call1(HttpApiHelper.getUserInstance().logoutLogin(), response -> {
            UserManager.INSTANCE.logout();
            finish();
            dismissWaitingDialog();
        }, error -> {
            error.printStackTrace();
            UserManager.INSTANCE.logout();
            finish();
            dismissWaitingDialog();
        });
        // The code-5 event is posted right after the request is handed to call1, not from its
        // callbacks.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setCode(5);
        EventBus.getDefault().post(eventMessage);
    }

    private void initTimePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        try {
            // A null or unparsable birthday throws here; the exception is caught and the picker
            // starts on today.
            selectedDate.setTime(simpleDateFormat.parse(UserManager.INSTANCE.getUser().birthday));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Calendar is lenient, so day 0 of January 1970 rolls back to 31 December 1969, which
        // becomes the earliest selectable date. The latest is today.
        startDate.set(1970,0,0);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Sends the picked date as a yyyy-MM-dd string with the current nickname. The
                // label updates only after saveUser succeeds.
                User user = new User();
                user.nickname = UserManager.INSTANCE.getUser().nickname;
                 user.birthday = simpleDateFormat.format(date);
                saveUser(user,TYPE_BITRTHDAY);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.title_year),getString(R.string.title_month),getString(R.string.title_day),"","","")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setDividerColor(Color.DKGRAY)
                .setSubmitText(getString(R.string.btn_save))//确认按钮文字
                .setCancelText(getString(R.string.btn_cancel))//取消按钮文字
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setDecorView(null)
                .build();
    }

    public void showSexDialog() {
        // Built on first use and reused afterwards.
        if (sexDialog == null) {
            sexDialog = new Dialog(this, R.style.LiveLibsFloagDialog);
            sexDialog.setContentView(R.layout.dialog_three_choose);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = null;
            Window window = sexDialog.getWindow();
            // Pins the dialog to the bottom of the screen and stretches it to the full display
            // width.
            if (window != null) {
                lp = sexDialog.getWindow().getAttributes();
                sexDialog.getWindow().setGravity(Gravity.BOTTOM);
                lp.width = display.getWidth();
            }
            sexDialog.getWindow().setAttributes(lp);
            TextView chooseman = (TextView) sexDialog.findViewById(R.id.choose_man);
            TextView choosewoman = (TextView) sexDialog.findViewById(R.id.choose_woman);
            TextView chooseSecrecy = (TextView) sexDialog.findViewById(R.id.choose_secrecy);
            TextView cancel = (TextView) sexDialog.findViewById(R.id.btn_cancel);
            // Each choice saves at once. The dialog closes only when the save succeeds, while
            // cancel closes it right away.
            chooseman.setOnClickListener(view -> {
                saveSex(TYPE_MAN);
            });
            choosewoman.setOnClickListener(view -> {
                saveSex(TYPE_WOMAN);
            });
            chooseSecrecy.setOnClickListener(view -> {
                saveSex(TYPE_SECRECY);
            });
            cancel.setOnClickListener(view -> {
                hideSexDialog();
            });
        }
        sexDialog.show();
    }

    public void hideSexDialog() {
        if (sexDialog != null) {
            sexDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to the
        // finishing activity.
        hideSexDialog();
        super.onDestroy();
        sexDialog = null;
    }

    private void saveSex(int sex) {
        User user = new User();
        user.gender = sex;
        user.nickname = UserManager.INSTANCE.getUser().nickname;
        saveUser(user, TYPE_SEX);
    }

    private void setSex(int sex) {
        // Gender 0, or any value other than the three codes, leaves the label empty.
        String s = "";
        if (sex == TYPE_SECRECY) {
            s = this.getString(R.string.title_sex_secrecy);
        } else if (sex == TYPE_MAN) {
            s = this.getString(R.string.title_sex_man);
        } else if (sex == TYPE_WOMAN) {
            s = this.getString(R.string.title_sex_woman);
        }
        tv_sex.setText(s);
    }
}
