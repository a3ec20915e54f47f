/*
 * Runs a news list filtered by country and lets the user change that country. getUrl picks the
 * country for each load. It takes a saved code, or else the device country from LocationUtils,
 * matches it against the server's supported country list, and falls back to "SA" when nothing
 * matches. The result is saved in Remember and appended to the inherited mUrl as the country query
 * parameter. The same supported list fills a three-column bottom sheet; tapping a country or
 * pressing the locate button saves a new choice and calls loadNewData(0). After each load,
 * afterGetNewData pins the location switch item first in the list and posts a ChangeLocation
 * event. The Remember keys are the state that all these paths share.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jorgecastilloprz.FABProgressCircle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.event.ChangeLocation;
import com.cynefen.news.model.LocationSwitch;
import com.cynefen.news.netsdk.model.getcountrycode.Datum;
import com.cynefen.news.netsdk.model.getcountrycode.GetCountryCode;
import com.cynefen.news.netsdk.model.menus.Menu;
import com.cynefen.news.utils.LocationUtils;
import com.cynefen.news.utils.RxUtils;
import com.cynefen.ui.news.widget.GridLayoutManagerEx;
import com.cynefen.utils.image.ImageLoader;
import com.tumblr.remember.Remember;

import java.util.List;

import me.drakeet.multitype.TypeItem;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 本地新闻
 */

public class LocalArticleListFragment extends ArticleListFragment implements View.OnClickListener {

    private static final String PARAM_URL = "url";
    /**
     * Remember key for the chosen country code; getNewsCallbackKey includes it in its key as well.
     */
    public static final String KEY_USER_CHOOSE_LOCATION = "user_choose_location";
    public static final String KEY_USER_CHOOSE_LOCATION_NAME = "user_choose_location_name";
    public static final String KEY_USER_CHOOSE_LOCATION_ICON = "user_choose_location_icon";
    /**
     * Remember flag: true once a country comes from the user or a successful match, false after
     * the fallback; afterGetNewData writes the name onto the switch only when it is true.
     */
    public static final String KEY_USER_LOCATE_RESULT = "locate_result";
    private RecyclerView mRecyclerViewCountry;
    private BottomSheetBehavior<RecyclerView> mBottomSheetBehavior;
    private RecyclerView.Adapter mSupportCountryAdapter;
    /**
     * Supported countries from the last getCountryCode response, assigned in getUrl; the sheet
     * adapter reports zero rows while this is null.
     */
    private List<Datum> mSupportCountryData;
    // 切换本地的点击
    private TypeItem mLocationSwitch;

    private FABProgressCircle mFABProgressCircle;

    /**
     * Pending locate request, kept so that a new tap or onDetach can unsubscribe it.
     */
    private Subscription mLoacateSubscription;

    /**
     * create a new local article list fragment for the given menu
     */
    public static LocalArticleListFragment newLocalInstance(Menu menu) {
        // Arguments set through setArguments are restored by the framework when the fragment is
        // re-created, unlike constructor parameters.
        final Bundle args = new Bundle();
        args.putSerializable("menu", menu);
        final LocalArticleListFragment f = new LocalArticleListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initUrl() {
        super.initUrl();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The switch item is built once here and re-inserted at the top of the list by
        // afterGetNewData after every load.
        mLocationSwitch = mTypeItemFactory.newItem(new LocationSwitch(this));
        if (getActivity() != null) {
            // The sheet, progress circle and locate button are looked up in the host activity's
            // layout, not in the fragment's own view.
            mRecyclerViewCountry = (RecyclerView) getActivity().findViewById(R.id.sheet_switch_location);
            mFABProgressCircle = (FABProgressCircle) getActivity().findViewById(R.id.fabProgressCircle);
        }
        getActivity().findViewById(R.id.fabLocate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });
        // BottomSheetBehavior.from throws if the view's layout params do not carry a bottom-sheet
        // behaviour.
        mBottomSheetBehavior = BottomSheetBehavior.from(mRecyclerViewCountry);
        mRecyclerViewCountry.setLayoutManager(new GridLayoutManagerEx(getContext(), 3));
        mSupportCountryAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
                return new CountryViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Datum datum = mSupportCountryData.get(position);
                ((CountryViewHolder) holder).setData(datum);
            }

            @Override
            public int getItemCount() {
                // Stays null until the first getUrl response arrives, so the sheet is empty before
                // then.
                if (mSupportCountryData == null) {
                    return 0;
                }
                return mSupportCountryData.size();
            }
        };
        mRecyclerViewCountry.setAdapter(mSupportCountryAdapter);
    }

    private void locate() {
        // Returns early when the fragment is detached, because the country lookup needs a Context.
        if (getContext() == null) {
            return;
        }
        mFABProgressCircle.show();
        // Cancels a previous locate that is still in flight, so only the latest request delivers a
        // result.
        if (mLoacateSubscription != null) {
            mLoacateSubscription.unsubscribe();
        }
        // zip waits for both the device country and the supported list and combines them one to
        // one.
        mLoacateSubscription = Observable
                .zip(
                        LocationUtils.getCountryName(getContext()),
                        NewsApiManager.getInstance().getNewsApi().getCountryCode(null, null),
                        new Func2<String, GetCountryCode, Pair<String, String>>() {
                            @Override
                            public Pair<String, String> call(String countryName, GetCountryCode getCountryCode) {
                                // A null name, or one matching no countryCode in the list, yields
                                // null, which flatMap turns into an error.
                                if (countryName == null) {
                                    return null;
                                }
                                String countryCode = null;
                                String resultCountry = null;
                                for (Datum datum : getCountryCode.data) {
                                    if (countryName.equals(datum.countryCode)) {
                                        resultCountry = datum.name;
                                        // The pair holds the matched code first and the display
                                        // name second, e.g. a device value equal to some entry's
                                        // countryCode gives that code and that entry's name.
                                        countryCode = countryName;
                                        break;
                                    }
                                }
                                if (countryCode != null && resultCountry != null) {
                                    return new Pair<>(countryCode, resultCountry);
                                } else {
                                    return null;
                                }
                            }
                        }
                )
                .flatMap(new Func1<Pair<String, String>, Observable<Pair<String, String>>>() {
                    @Override
                    public Observable<Pair<String, String>> call(Pair<String, String> valuePair) {
                        if (valuePair == null) {
                            // The error carries the localized location_failed text, which the
                            // error callback shows as a toast.
                            return Observable.error(new Exception(getContext().getString(R.string.location_failed)));
                        } else {
                            return Observable.just(valuePair);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<String, String>>() {
                    @Override
                    public void call(Pair<String, String> valuePair) {
                        // Success saves the code and name, sets the locate flag to true and
                        // broadcasts the change; unlike a tap in the sheet, it does not save the
                        // icon key.
                        Remember.putString(KEY_USER_CHOOSE_LOCATION, valuePair.first);
                        Remember.putString(KEY_USER_CHOOSE_LOCATION_NAME, valuePair.second);
                        Remember.putBoolean(KEY_USER_LOCATE_RESULT, true);
                        EventBus.getDefault().post(new ChangeLocation(valuePair.first, valuePair.second));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path hides the progress circle without the final animation; in
                        // RxJava onCompleted is not called after onError, so no reload happens.
                        if (!TextUtils.isEmpty(throwable.getMessage())) {
                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        throwable.printStackTrace();
                        mFABProgressCircle.hide();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs after the single successful result: it closes the sheet and
                        // reloads, and the reload goes through getUrl again with the newly saved
                        // code.
                        mFABProgressCircle.beginFinalAnimation();
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        loadNewData(0);
                    }
                });
    }

    @Override
    protected Observable<String> getUrl() {
        final String savedCountryName = Remember.getString(KEY_USER_CHOOSE_LOCATION, null);
        // True when a saved code exists; in that case a match below leaves KEY_USER_LOCATE_RESULT
        // as it was.
        final boolean isCountryNameEmpty = !TextUtils.isEmpty(savedCountryName);
        Observable<String> obsCountry;
        // Without a saved code the device's country is looked up; otherwise the saved code is used
        // directly.
        if (TextUtils.isEmpty(savedCountryName)) {
            obsCountry = LocationUtils.getCountryName(getContext());
        } else {
            obsCountry = Observable.just(savedCountryName);
        }

        return Observable.zip(
                obsCountry,
                NewsApiManager.getInstance().getNewsApi().getCountryCode(null, null)
                        .compose(RxUtils.<GetCountryCode>errorTransform(getContext()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<GetCountryCode>() {
                            @Override
                            public void call(GetCountryCode getCountryCode) {
                                mSupportCountryData = getCountryCode.data;
                            }
                        })
                        .observeOn(Schedulers.io()),
                new Func2<String, GetCountryCode, String>() {
                    @Override
                    public String call(String countryName, GetCountryCode getCountryCode) {
                        Uri uri = Uri.parse(mUrl);

                        String countryCode = null;
                        String resultCountry = null;
                        if (countryName != null) {
                            // The loop has no break, so if codes repeat, the last matching entry's
                            // values are the ones saved.
                            for (Datum datum : getCountryCode.data) {
                                if (countryName.equals(datum.countryCode)) {
                                    countryCode = countryName;
                                    resultCountry = datum.name;
                                    Remember.putString(KEY_USER_CHOOSE_LOCATION, datum.countryCode);
                                    Remember.putString(KEY_USER_CHOOSE_LOCATION_NAME, datum.name);
                                    Remember.putString(KEY_USER_CHOOSE_LOCATION_ICON, datum.icon);
                                    // Only a fresh device lookup sets the locate flag to true
                                    // here; a saved code keeps whatever flag it already had.
                                    if (!isCountryNameEmpty) {
                                        Remember.putBoolean(KEY_USER_LOCATE_RESULT, true);
                                    }
                                }
                            }
                        }
                        // No country name or no match falls back to code "SA" with the sa_name
                        // string, and the flag is set to false so afterGetNewData leaves the
                        // switch text untouched.
                        if (TextUtils.isEmpty(countryCode)) {
                            countryCode = "SA";
                            resultCountry = getContext() != null ? getContext().getString(R.string.sa_name) : null;
                            Remember.putString(KEY_USER_CHOOSE_LOCATION, countryCode);
                            Remember.putString(KEY_USER_CHOOSE_LOCATION_NAME, resultCountry);
                            Remember.putBoolean(KEY_USER_LOCATE_RESULT, false);
                        }
                        // Example: a url whose query is placeid=7, with code "SA", becomes the
                        // same url with query placeid=7&country=SA.
                        return uri.buildUpon().appendQueryParameter("country", countryCode).build()
                                .toString();
                    }
                });
    }

    @Override
    protected void afterGetNewData() {
        super.afterGetNewData();
        String chooseLocationName = Remember.getString(KEY_USER_CHOOSE_LOCATION_NAME, null);
        // The switch shows the saved name only when the country came from a match or from the
        // user.
        if (Remember.getBoolean(KEY_USER_LOCATE_RESULT, false)) {
            ((LocationSwitch) mLocationSwitch.content).setCountryName(chooseLocationName);
        }
        EventBus.getDefault().post(new ChangeLocation(
                Remember.getString(KEY_USER_CHOOSE_LOCATION, null),
                Remember.getString(KEY_USER_CHOOSE_LOCATION_NAME, null)));
        // Removing the item before inserting it at index 0 keeps a single switch item at the top
        // after every load.
        mTypeItems.remove(mLocationSwitch);
        mTypeItems.add(0, mLocationSwitch);
        mAdapter.notifyDataSetChanged();
        // The sheet is refreshed too, because getUrl may have replaced mSupportCountryData during
        // this load.
        mSupportCountryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this listener expands the country sheet.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops a pending locate so its callbacks do not run against a detached fragment.
        if (mLoacateSubscription != null) {
            mLoacateSubscription.unsubscribe();
        }
    }

    @Override
    protected String getNewsCallbackKey() {
        // The key combines the placeid from mUrl with the saved country, e.g. placeid 7 and
        // country "SA" give "NEW_DATA_CALLBACK_7_SA"; a missing value appears as "null".
        String fid = Uri.parse(mUrl).getQueryParameter("placeid");
        String userLocation = Remember.getString(KEY_USER_CHOOSE_LOCATION, null);
        return String.format("%s_%s_%s", "NEW_DATA_CALLBACK", fid, userLocation);
    }

    private class CountryViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvIcon;
        private final TextView mTvCountryName;

        CountryViewHolder(View itemView) {
            super(itemView);
            mIvIcon = ((ImageView) itemView.findViewById(R.id.ivIcon));
            mTvCountryName = ((TextView) itemView.findViewById(R.id.tvCountry));
            UIUtils.setTitleTypeFace(itemView.getContext(), mTvCountryName, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        }

        public void setData(final Datum datum) {
            // Rows without a code are shown blank and cannot be clicked; a reused holder also
            // drops its previous icon, text and listener.
            if (datum.countryCode == null) {
                mIvIcon.setImageDrawable(null);
                mTvCountryName.setText(null);
                itemView.setOnClickListener(null);
                return;
            }
            Context context = itemView.getContext();
            // A bundled drawable named "country_" plus the lower-case code is preferred;
            // getIdentifier returns 0 when there is none, and then the remote icon is loaded.
            int iconId = context.getResources()
                    .getIdentifier("country_" + datum.countryCode.toLowerCase(), "drawable", context
                            .getPackageName());
            if (iconId > 0) {
                mIvIcon.setImageResource(iconId);
            } else {
                ImageLoader.load(context, datum.icon, mIvIcon);
            }
            mTvCountryName.setText(datum.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap saves code, name and icon and sets the locate flag to true, so later
                    // loads and afterGetNewData use this choice.
                    Remember.putString(KEY_USER_CHOOSE_LOCATION, datum.countryCode);
                    Remember.putString(KEY_USER_CHOOSE_LOCATION_NAME, datum.name);
                    Remember.putString(KEY_USER_CHOOSE_LOCATION_ICON, datum.icon);
                    Remember.putBoolean(KEY_USER_LOCATE_RESULT, true);
                    ((LocationSwitch) mLocationSwitch.content).setCountryName(datum.name);
                    // Clearing the items and notifying empties the list at once, so the previous
                    // country's articles are not shown while loadNewData(0) runs.
                    mTypeItems.clear();
                    mAdapter.notifyDataSetChanged();
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    loadNewData(0);
                    EventBus.getDefault().post(new ChangeLocation(datum.countryCode, datum.name));
                }
            });
        }
    }
}
