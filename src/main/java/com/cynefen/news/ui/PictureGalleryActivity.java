/*
 * Full-screen image gallery. Callers pass a list of image URLs, a start index and an optional
 * title through the intent, and initView feeds the URLs to a PictureAdapter inside the view pager.
 * A page-change listener keeps the toolbar counter in step with the pager. Subclasses can replace
 * the adapter and the counter total by overriding getPictureAdapter and getPicCount. Taps on a
 * photo come back through onPhotoClick, which either opens an ad link or closes the gallery.
 */
package com.cynefen.news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.booking.rtlviewpager.RtlViewPager;
import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.R;
import com.cynefen.news.adapter.PictureAdapter;
import com.cynefen.news.analytics.Analytics;
import com.cynefen.news.netsdk.model.newsdetail.AdInfo;
import com.cynefen.ui.news.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureGalleryActivity extends BaseActivity implements PictureFragment.OnPhotoClick {
  public static final String PARAM_IMAGES = "images";
  public static final String PARAM_POSITION = "position";
  public static final String PARAM_TITLE = "title";

  protected PictureAdapter mAdapter;
  @BindView(R.id.vp_image)
  RtlViewPager mVpImage;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  protected ArrayList<String> mUrlStrings;
  protected String newsTitle;

  /**
   * Plain launch with no title and no transition, so initView later reads a null title and the
   * title view stays empty.
   */
  public static void start(Context context, ArrayList<String> urlStrings, int position) {
    Intent starter = new Intent(context, PictureGalleryActivity.class);
    starter.putExtra(PARAM_IMAGES, urlStrings);
    starter.putExtra(PARAM_POSITION, position);
    context.startActivity(starter);
  }

  /**
   * Wraps one URL in a one-element list at position 0 and starts with a shared-element transition
   * on imageView under the name "image". The context must resolve to an Activity, because both the
   * transition and the launch go through it.
   */
  public static void start(Context context, String imageUrl, String title, ImageView imageView) {
    ArrayList<String> images=new ArrayList<>();
    images.add(imageUrl);


    Activity activity=UIUtils.getActivityFromContextWrapper(context);
    Intent starter = new Intent(context, PictureGalleryActivity.class);
    starter.putExtra(PARAM_IMAGES, images);
    starter.putExtra(PARAM_POSITION, 0);
    starter.putExtra(PARAM_TITLE,title);

    Bundle bundle=ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "image").toBundle();
    //使用转场动画
    activity.startActivity(starter, bundle);
  }

  /**
   * List variant of the shared-element launch. Unlike the single-image variant, the launch itself
   * goes through the given context with the transition bundle.
   */
  public static void start(Context context, List<String> imageUrl, int position,String title,ImageView imageView) {
    Intent starter = new Intent(context, PictureGalleryActivity.class);
    Activity activity=UIUtils.getActivityFromContextWrapper(context);
    starter.putExtra(PARAM_IMAGES,(ArrayList)imageUrl);
    starter.putExtra(PARAM_POSITION,position);
    starter.putExtra(PARAM_TITLE,title);
    Bundle bundle=ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "image").toBundle();
    //使用转场动画
    context.startActivity(starter, bundle);
  }
  public static void start(Context context, ArrayList<String> urls, int position,String title) {
    Intent starter = new Intent(context, PictureGalleryActivity.class);
    starter.putExtra(PARAM_IMAGES,urls);
    starter.putExtra(PARAM_POSITION,position);
    starter.putExtra(PARAM_TITLE,title);
    context.startActivity(starter);
  }

  @Override
  protected void initView() {
    supportPostponeEnterTransition();
    setSupportActionBar(mToolbar);
    if (getSupportActionBar() != null){
      getSupportActionBar().setTitle("");
    }
    UIUtils.setTitleTypeFace(this, mTvTitle,"fonts/DroidSansArabic.ttf",Typeface.NORMAL);
    Intent intent = getIntent();
    mUrlStrings = intent.getStringArrayListExtra(PARAM_IMAGES);
    mAdapter = getPictureAdapter();
    mVpImage.setAdapter(mAdapter);
    // Sets the off-screen limit to the URL count, so no page fragment is destroyed when it scrolls
    // out of view.
    mVpImage.setOffscreenPageLimit(mUrlStrings.size());
    newsTitle = intent.getStringExtra(PARAM_TITLE);
    mTvTitle.setText(newsTitle);
    // Jumps to the start index without animation. The listener is added only afterwards, so the
    // counter for the start page comes from setToolbarTitle, not onPageChange.
    mVpImage.setCurrentItem(intent.getIntExtra(PARAM_POSITION, 0), false);
    setToolbarTitle();
    mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        onPageChange();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    //events
    Analytics.INSTANCE.event("news_detail");
  }

  protected void onPageChange() {

    // Builds a "total/position" counter with a one-based position. With 5 URLs and page index 2
    // selected, selectItem becomes 3 and the title reads "5/3". The last-page check compares
    // against the adapter's count, not getPicCount, so it follows whatever adapter
    // getPictureAdapter returns.
    int selectItem = mVpImage.getCurrentItem();
    selectItem +=1;
    // the last page gets an empty title
    if (selectItem == mAdapter.getCount()){

      mToolbar.setTitle("");
    } else {
      mTvTitle.setText(newsTitle);
      // A zero picture count falls back to a total of 1, giving "1/position".
      if(getPicCount()==0){
        mToolbar.setTitle("1/"+selectItem);
      }else{
        mToolbar.setTitle(""+getPicCount()+"/"+selectItem);
      }

    }
  }

  /**
   * Sets the counter once at start-up. It has no last-page case, so a gallery opened on its last
   * page still shows a counter until the first page change.
   */
  protected void setToolbarTitle(){
    if(getPicCount()==0){
      mToolbar.setTitle("1/"+(mVpImage.getCurrentItem()+1));
    }else{
      mToolbar.setTitle(""+getPicCount()+"/"+(mVpImage.getCurrentItem()+1));
    }
  }

  protected int getPicCount(){
    return  mUrlStrings.size();
  }

  /**
   * Builds the adapter from mUrlStrings, so it must be called only after the intent extra is read,
   * as initView does.
   */
  protected PictureAdapter getPictureAdapter(){
    return new PictureAdapter(mUrlStrings,getSupportFragmentManager(),0,null);
  }
  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  public void onPhotoClick(boolean isSuccess, AdInfo adInfo) {

    if (adInfo != null && isSuccess && !TextUtils.isEmpty(adInfo.download_url)) {
      WebActivity.start(this, adInfo.download_url, adInfo.title, false, false,adInfo.orgin_ad_id, LiveLibsConstants.pictureRecommend);
    }else{
      finish();//finish页面回到上一页面
    }

  }
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // An IllegalArgumentException thrown during touch handling is printed, and the event is
    // reported as unhandled instead of crashing the activity.
    try {
      return super.onTouchEvent(event);
    }catch (IllegalArgumentException e){
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Same guard for dispatch. When the exception is swallowed, the event reaches no view and
    // false is returned.
    try {
      return super.dispatchTouchEvent(ev);
    }catch (IllegalArgumentException e){
      e.printStackTrace();
    }
    return false;
  }
  @Override
  protected int getLayoutResID() {
    return R.layout.activity_image_viewer;
  }
}
