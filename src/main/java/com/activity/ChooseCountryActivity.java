/*
 * Shows a server-provided list of countries and saves the one the user taps to their profile.
 * initView sets up a vertical list with dividers and a toolbar back button, then calls getCountry.
 * getCountry fetches the list on the io scheduler, delivers it on the main thread and builds a
 * CountryAdapter. The adapter's click callback turns the tapped position into a User holding the
 * country id and name. saveUser adds the cached nickname and sends the update. On success it
 * copies the country into UserManager's cached user, sets RESULT_OK and finishes, and onDestroy
 * cancels a pending fetch.
 */
package com.activity;

import android.com.usercenter.R;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.exception.MetaException;
import com.cynefen.news.netsdk.model.CountryBean;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.netsdk.model.UserBaseResponse;
import com.cynefen.ui.news.base.CommonBaseActivity;
import com.cynefen.ui.news.base.CountryAdapter;
import com.cynefen.ui.news.widget.LinearLayoutManagerEx;
import com.cynefen.utils.CommonUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseCountryActivity extends CommonBaseActivity {

  Toolbar toolbar;
  RecyclerView rv_country;
  private CountryAdapter adapter;
  /**
   * Set only when a non-empty list arrives. The click callback indexes into it, so it must be the
   * same list the adapter shows.
   */
  private List<CountryBean> countryList;
  /**
   * Kept so that onDestroy can unsubscribe; it stays null until getCountry runs.
   */
  private Subscription subscription;

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_choose_country;
  }

  @Override
  protected void initView() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    rv_country = (RecyclerView) findViewById(R.id.rv_country);
    rv_country.setLayoutManager(
        new LinearLayoutManagerEx(this, LinearLayoutManagerEx.VERTICAL, false));
    VerticalItemDecoration itemDecoration =
        ItemDecorations.vertical(this).type(0, R.drawable.divider_1dp).create();
    rv_country.addItemDecoration(itemDecoration);
    setLayoutDirection(toolbar);
    toolbar.setNavigationOnClickListener(view -> onBackPressed());
    getCountry();
  }

  private void getCountry() {
    // The network call runs on the io scheduler, and both callbacks run on the Android main
    // thread, so they can touch views directly.
    subscription = HttpApiHelper.getUserInstance()
        .getCounttryList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<UserBaseResponse<List<CountryBean>>>() {
          @Override
          public void call(UserBaseResponse<List<CountryBean>> response) {
            // A null response, null data or an empty list leaves the RecyclerView without an
            // adapter. Errors are printed and shown as a toast.
            if (response != null && response.data != null &&response.data.size()>0) {
              countryList = response.data;
              adapter = new CountryAdapter(ChooseCountryActivity.this, countryList,
                  position -> {
                    User user = new User();
                    user.country_id = countryList.get(position).country_id;
                    user.country_name = countryList.get(position).country_name;
                    saveUser(user);
                  });
              rv_country.setAdapter(adapter);
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // The stack trace is always printed. A MetaException shows its errorMsg, other errors
            // show their localized message when there is one, and otherwise nothing is shown.
            throwable.printStackTrace();
            if (throwable instanceof MetaException) {
              CommonUtils.showToast(getApplicationContext(), ((MetaException) throwable).errorMsg);
            } else if (throwable.getLocalizedMessage() != null) {
              CommonUtils.showToast(getApplicationContext(), throwable.getLocalizedMessage());
            }
          }
        });
  }

  @Override
  protected void onDestroy() {
    // Unsubscribing keeps a response that arrives after the screen is destroyed from reaching its
    // views.
    super.onDestroy();
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  private void saveUser(User user) {
    MaterialDialog mDialog =
        new MaterialDialog.Builder(this).progress(true, 0).content(R.string.loading).show();
    // The cached nickname is sent along with the two country fields from the tapped row.
    user.nickname = UserManager.INSTANCE.getUser().nickname;
    call1(HttpApiHelper.getUserInstance().saveMe(user), o -> {
      CommonUtils.showToast(this, R.string.save_success);
      mDialog.dismiss();
      // Both country fields go into the cached user only after the server accepts the update, and
      // updateUser then stores it.
      UserManager.INSTANCE.getUser().country_name = user.country_name;
      UserManager.INSTANCE.getUser().country_id = user.country_id;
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
