/*
 * Pages through image URLs, creating one PictureFragment per URL. Every fragment receives the same
 * AdInfo, but at most one page, at adPosition, is flagged clickable.
 */
package com.cynefen.news.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cynefen.news.netsdk.model.newsdetail.AdInfo;
import com.cynefen.news.ui.PictureFragment;

import java.util.ArrayList;

public class PictureAdapter extends FragmentPagerAdapter {

  private ArrayList<String> mUrlStrings; // 需要显示的图片
  private int adPosition;
  private AdInfo adImage;

  /**
   * The field is overwritten by each getItem call, so it holds only the flag of the page created
   * last.
   */
  private boolean isClick;

  public PictureAdapter(ArrayList<String> strings, FragmentManager fm
          , int pos, AdInfo item) {
    super(fm);
    mUrlStrings = strings;
    adPosition = pos;
    adImage = item;
  }

  @Override
  public Fragment getItem(int i) {
    // The index must be below the URL list size.
    String url = mUrlStrings.get(i);
    // Only the page at adPosition is clickable. With adPosition 3, only page 3 gets true.
    isClick = adImage != null && i == adPosition
            && !TextUtils.isEmpty(adImage.download_url);
    return PictureFragment.newInstance(url, isClick,adImage);
  }

  @Override
  public int getCount() {
    // FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
    // for pages not yet created.
    return mUrlStrings.size();
  }

}
