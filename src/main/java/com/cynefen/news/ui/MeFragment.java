/*
 * A settings-style screen that shows the app version and the size of the image disk cache. It
 * handles clearing that cache, checking for a newer version, rating the app in the store, opening
 * the contact screen and going back. Disk and network work runs on an IO thread and reports back
 * on the main thread, and onDestroy cancels the two stored subscriptions. Views come from
 * ButterKnife binding in onCreateView, and loadCacheData reruns after each clear so the shown size
 * stays current. onStateChange slides the profile header in when it is notified.
 */
package com.cynefen.news.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.common.utils.Utils;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.constant.IntentConstant;
import com.cynefen.news.widget.RevealBackgroundView;
import com.cynefen.ui.news.base.BaseFragment;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeFragment extends BaseFragment implements IntentConstant,RevealBackgroundView.OnStateChangeListener{

    /**
     * Argument keys for the position stored by newInstance(int[]). They match the keys MeActivity
     * uses for its extras.
     */
    private static final String PARAM_X = "param_x";
    private static final String PARAM_Y = "param_y";
    @BindView(R.id.tvVersionTitle)
    TextView mTvVersionTitle;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_check_update)
    TextView tvCheckUpdate;
    @BindView(R.id.click_connect)
    TextView clickConnect;
    @BindView(R.id.connect_us)
    FrameLayout connectUs;

    @BindView(R.id.rlUserProfile)
    RelativeLayout mRlUserProfile;
    /**
     * Kept so onDestroy can cancel them; each call to loadCacheData or checkUpdate replaces the
     * previous reference.
     */
    private Subscription mCacheDataSubscription;

    private Subscription mSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // The same font path and bold style are applied to all seven labels.
        UIUtils.setTitleTypeFace(getContext(), tvCheckUpdate, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
        UIUtils.setTitleTypeFace(getContext(), tvClearCache, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
        UIUtils.setTitleTypeFace(getContext(), tvPraise, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
        UIUtils.setTitleTypeFace(getContext(), tvCacheSize, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
        UIUtils.setTitleTypeFace(getContext(), mTvVersion, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
        UIUtils.setTitleTypeFace(getContext(), mTvVersionTitle, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
        UIUtils.setTitleTypeFace(getContext(), clickConnect, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
        // Shows the version name with a "v" in front, for example "v2.3.1" for version name 2.3.1.
        mTvVersion.setText(String.format("v%s", CommonUtils.getVersionName(getContext())));
        loadCacheData();
    }

    @Override
    protected void initViewWithSaveInstance(Bundle savedInstanceState){
        super.initViewWithSaveInstance(savedInstanceState);
    }

    /**
     * Walks the photo cache directory on an IO thread and formats the byte total as a short size
     * string such as "1.2 MB". The string is set on tvCacheSize on the main thread. Errors are
     * only printed, which leaves the previous text in place.
     */
    private void loadCacheData(){
        mCacheDataSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                long dirSize = UIUtils.folderSize(ImageLoader.getPhotoCacheDir(getContext()));
                subscriber.onNext(Formatter.formatShortFileSize(getContext(), dirSize));
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(cacheSize->{
              tvCacheSize.setText(cacheSize);
          },Throwable::printStackTrace);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops pending callbacks from writing to views or
        // showing dialogs after the fragment is gone.
        if(mCacheDataSubscription != null){
            mCacheDataSubscription.unsubscribe();
        }
        if(mSubscription != null){
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The waiting dialog is shown before the network check, so the no-network path has to dismiss
     * it itself.
     */
    @OnClick({R.id.tv_check_update})
    void checkUpdate(){
        showWaitingDialog(getString(R.string.getting_new_version));
        if(!CommonUtils.isNetworkAvailable(getContext())) {
            dismissWaitingDialog();
            Toast.makeText(baseActivity, R.string.data_load_error, Toast.LENGTH_SHORT).show();
            return;
        }

            mSubscription = NewsApiManager.getInstance().getNewsApiNoEncrypt()
                .getUpdateVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result ->{
                    dismissWaitingDialog();
                    // Nothing is offered unless forcedver exceeds the installed version code.
                    // Example: installed 10, forcedver 10 and ver 12 gives the up-to-date toast;
                    // installed 10 with forcedver 11 goes on to the dialog.
                    if (result.forcedver <= CommonUtils.getVersionCode(getActivity()) && getContext() != null) {
                        CommonUtils.showToast(getActivity(), getContext().getString(R.string.title_is_news));
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    // The custom layout is set after show(), replacing the content the AlertDialog
                    // built for itself.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.layout_update,null);
                    final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
                    dialog.show();
                    dialog.setContentView(view);

                    Window window = dialog.getWindow();
                    if(window != null){
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        window.setGravity(Gravity.CENTER);
                        // Width is the screen width minus 150 pixels, for example 930 on a screen
                        // 1080 pixels wide.
                        attributes.width = Utils.getScreenWidth(getActivity()) - 150;
                        window.setAttributes(attributes);
                    }

                    TextView description = view.findViewById(R.id.tv_description);
                    description.setText(Html.fromHtml(result.description));
                    // When ver is also newer, the dialog cannot be cancelled by back or by an
                    // outside touch, the cancel button is hidden, and confirm opens the link
                    // without dismissing, so the dialog stays up. Otherwise the dialog is
                    // cancellable and both buttons close it. Example: installed 10 with forcedver
                    // 11 and ver 11 locks the dialog; forcedver 11 with ver 10 leaves it
                    // cancellable.
                    if(result.ver > CommonUtils.getVersionCode(getActivity().getBaseContext())){
                        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                // An empty link falls back to the app's store page through
                                // doPraise.
                                if(TextUtils.isEmpty(result.link)){
                                    doPraise();
                                }else {
                                    Uri uri = Uri.parse(result.link);
                                    Intent intent  = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }

                            }
                        });
                        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }else if(result.forcedver >CommonUtils.getVersionCode(getActivity().getBaseContext())){
                        view.findViewById(R.id.btn_sure).setOnClickListener((v)->{
                           if(TextUtils.isEmpty(result.link)){
                               doPraise();
                           }else {
                               Uri uri = Uri.parse(result.link);
                               Intent intent  = new Intent(Intent.ACTION_VIEW, uri);
                               startActivity(intent);
                           }
                           dialog.dismiss();
                        });
                        view.findViewById(R.id.btn_cancel).setOnClickListener((v)->dialog.dismiss());
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                    }
                },throwable -> {
                    // The load-error toast appears only while the fragment is still attached, but
                    // the waiting dialog is dismissed either way.
                    if (getActivity() != null) {
                        CommonUtils.showToast(getActivity(), getActivity().getString(R.string.data_load_error));
                    }
                    dismissWaitingDialog();
                });

    }

    @OnClick(R.id.top_layout)
    public void onBack(){
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.rl_best_user)
    void toPraise(){
        try {
            // Opens this package's store page through the market: scheme. If no app handles it,
            // startActivity throws and the exception is only printed. The package part is empty
            // when there is no context.
            Uri uri = Uri.parse("market://details?id=" + (getContext() == null ? "" : getContext().getPackageName()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_clear_cache})
    void onClearCache() {
        if (getContext() == null) {
            return;
        }
        // This indeterminate progress dialog cannot be closed by an outside touch and stays up
        // until the clear finishes or fails.
        MaterialDialog materialDialog = new MaterialDialog.Builder(getContext()).progress(true, 0)
                .title(R.string.loading)
                .canceledOnTouchOutside(false)
                .show();
        // Clearing runs on an IO thread. The onNext value is ignored, and the dialog ends only on
        // an error or on completion, which also reloads the cache size.
        Observable.create(subscriber -> {
            ImageLoader.clearDiskCache(getContext());
            subscriber.onNext(true);
            subscriber.onCompleted();
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe((b) -> {

          }, (error) -> {
              error.printStackTrace();
              materialDialog.dismiss();
          }, () -> {
              materialDialog.dismiss();
              loadCacheData();
          });
    }

    /**
     * location must have at least two elements; x and y are stored as arguments under PARAM_X and
     * PARAM_Y.
     */
    public static MeFragment newInstance(int[] location){
        MeFragment meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_X,location[0]);
        bundle.putInt(PARAM_Y,location[1]);
        meFragment.setArguments(bundle);
        return meFragment;
    }

    /**
     * Same as above but with empty arguments, so no position is stored.
     */
    public static MeFragment newInstance(){
        MeFragment meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        meFragment.setArguments(bundle);
        return meFragment;
    }

    @Override
    public void onStateChange(int state) {
        // Only state 2 triggers the header animation: the header is moved up by its full height,
        // then slides back to 0 over 300 ms while decelerating. If the header has not been laid
        // out yet, its height is 0 and no movement is visible.
        if(state == 2){
            mRlUserProfile.setTranslationY(-mRlUserProfile.getHeight());
            mRlUserProfile.animate()
                          .translationY(0)
                          .setDuration(300)
                          .setInterpolator(new DecelerateInterpolator())
                          .start();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_me;
    }

    /**
     * Same store-page launch as toPraise, but the package name comes from the activity. The update
     * dialog uses it when result.link is empty.
     */
    final void doPraise() {
        try {
            Uri uri = Uri.parse("market://details?id=" + (getActivity() == null ? "" : getActivity().getPackageName()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The @BindView fields stay null and the @OnClick handlers stay unwired until this bind
        // call has run on the view the base class created.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick(R.id.connect_us)
    public void onViewClicked() {
        // Opens the contact screen and records the "user_connect" analytics event.
        ConnectUsActivity.start(getContext());
        Analytics.INSTANCE.event("user_connect");
    }

}
