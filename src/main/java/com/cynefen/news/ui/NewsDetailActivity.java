/*
 * Shows one news item by hosting a NewsDetailFragment in the content container. Callers launch the
 * screen through the start overloads, which pack the news object, a resource-type string and
 * optional comment data into the intent. initView reads those same extras back and hands them to
 * the fragment. Back and up navigation first let the fragment consume the event. The menu offers a
 * font-size choice that is stored in preferences. Activity results go to a share callback manager,
 * which a sharing component registers through setShareCallbackMananger.
 */
package com.cynefen.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.cynefen.news.R;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.model.News;
import com.cynefen.news.model.NewsComment;
import com.cynefen.news.netsdk.model.request.RRecommendNewsList;
import com.cynefen.news.utils.IShareableActivity;
import com.cynefen.ui.news.base.BaseActivity;
import com.tumblr.remember.Remember;

public class NewsDetailActivity extends BaseActivity implements IShareableActivity {

  /**
   * Intent extra keys. initView reads back exactly these names, so the start methods and the
   * reader must agree on them.
   */
  public static final String PARAM_NEWS = "news";
  public static final String RES_TYPE = "resType";
  private static final String PARAM_REPLY_COMMENT = "comment";
  private static final String PARAM_TO_COMMENT = "to_comment";
  private static final String PARAM_FROM_CLICK = "from_click";

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.content) View mContent;

  private CallbackManager mCallbackMananger;
  private NewsDetailFragment mFragment;
  private ActionBar mSupportActionBar;

  /**
   * Uses the news resource type by default.
   */
  public static void start(Context context, News news) {
    start(context, news, RRecommendNewsList.TYPE_NEWS);
  }

  public static void start(Context context, News news, String resType) {
    Intent intent = new Intent(context, NewsDetailActivity.class);
    intent.putExtra(RES_TYPE, resType);
    intent.putExtra(PARAM_NEWS, news);
    context.startActivity(intent);
  }

  /**
   * flag goes to addFlags, so it is OR-ed into the intent's existing flags rather than replacing
   * them.
   */
  public static void start(Context context,  News news, int flag,String resType) {
    Intent intent = new Intent(context, NewsDetailActivity.class);
    intent.putExtra(RES_TYPE, resType);
    intent.putExtra(PARAM_NEWS, news);
    intent.addFlags(flag);
    context.startActivity(intent);
  }

  /**
   * Always tags the item as an atlas, whatever the news is, and sets the jump-to-comment flag.
   */
  public static void start(Context context, News news, boolean toComment) {
    Intent intent = new Intent(context, NewsDetailActivity.class);
    intent.putExtra(RES_TYPE, RRecommendNewsList.TYPE_ATLAS);
    intent.putExtra(PARAM_NEWS, news);
    intent.putExtra(PARAM_TO_COMMENT, toComment);
    context.startActivity(intent);
  }

  /**
   * newsComment travels as a Serializable extra, and initView reads it back as the comment to
   * reply to.
   */
  public static void start(Context context, News news, NewsComment newsComment, String resType) {
    Intent intent = new Intent(context, NewsDetailActivity.class);
    intent.putExtra(RES_TYPE, resType);
    intent.putExtra(PARAM_NEWS, news);
    intent.putExtra(PARAM_REPLY_COMMENT, newsComment);
    context.startActivity(intent);
  }

  @Override protected int getLayoutResID() {
    return R.layout.activity_news_detail;
  }

  /**
   * Missing extras reach the fragment as null for the news and the comment, false for the comment
   * flag and null for the type.
   */
  @Override protected void initView() {
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    }

    mSupportActionBar = getSupportActionBar();
    mSupportActionBar.setDisplayHomeAsUpEnabled(true);
    mSupportActionBar.setTitle("");

    mFragment = NewsDetailFragment.newInstance((News) getIntent().getSerializableExtra(PARAM_NEWS),
        (NewsComment) getIntent().getSerializableExtra(PARAM_REPLY_COMMENT), getIntent().getBooleanExtra(PARAM_TO_COMMENT, false), getIntent().getStringExtra(RES_TYPE));

    // Replacing under the "detail" tag swaps out any fragment already in the content container.
    getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragment, "detail")
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .commit();

    Analytics.INSTANCE.event("news_detail");
  }

  @Override public boolean onSupportNavigateUp() {
    backOrToMain();
    return true;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  /**
   * The fragment gets the event first. The activity goes back only when the fragment returns
   * false.
   */
  @Override public void onBackPressed() {
    if (mFragment != null && mFragment.onBackPressed()) return;
    backOrToMain();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_detail, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The chosen index is stored under "font_size": 0 for small, 1 for medium and 2 for big, in
    // list order. The fragment is then asked to refresh its data.
    if (id == R.id.action_font) {
      Analytics.INSTANCE.event("news_font");
      new MaterialDialog.Builder(this).title(R.string.change_font_size)
          .items(getString(R.string.small_size), getString(R.string.medium_size),
              getString(R.string.big_size))
          .itemsCallback((dialog, view, i, text) -> {
            Remember.putInt("font_size", i);
            mFragment.notifyDataSetChanged();
          })
          .show();
    }

    // Every item, the font item included, still falls through to the superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The manager stays null until a share flow registers one. Results that arrive before then are
    // handled only by the superclass.
    if (mCallbackMananger != null) mCallbackMananger.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void setShareCallbackMananger(CallbackManager callbackManager) {
    this.mCallbackMananger = callbackManager;
  }
}
