/*
 * Keeps inflated ad views per Context so ad containers can reuse them instead of inflating new
 * ones. Each Context maps to an LruCache of ad ids, and each id to every view made for it. A view
 * is reused only when it has no parent. clear drops a Context's caches along with their map
 * entries.
 */
package com.cynefen.news.cache;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.collection.LruCache;

import com.cynefen.news.R;
import com.cynefen.news.netsdk.model.newslist.AdData;

import java.util.ArrayList;

import rx.Subscription;

public class AdCache {
    private static AdCache ourInstance = new AdCache();

    /**
     * Keyed by Context, so a view inflated for one Context is never handed to another.
     */
    private ArrayMap<Context, LruCache<String, ArrayList<View>>> mFacebookCache;
    private ArrayMap<Context, LruCache<String, ArrayList<View>>> mAdmobCache;
    private ArrayMap<View, Subscription> mViewSubscriptionArrayMap;

    public static AdCache getInstance() {
        return ourInstance;
    }

    private AdCache() {
        mFacebookCache = new ArrayMap<>();
        mAdmobCache = new ArrayMap<>();
        mViewSubscriptionArrayMap = new ArrayMap<>();
    }

    /**
     * Example: id "x" has two cached views, one still in a row and one detached. The detached one
     * is added and the method returns. If both are attached, a new view is inflated and appended
     * to the same list.
     */
    public void loadFaceBookAd(Context context, final ViewGroup adContainer, final AdData adData) {
        Subscription subscription = mViewSubscriptionArrayMap.get(adContainer);
        if (subscription != null) subscription.unsubscribe();
        LruCache<String, ArrayList<View>> cache = mFacebookCache.get(context);
        if (mFacebookCache.get(context) == null) {
            // The limit of 5 counts ad ids, not views, since each entry has the default LruCache
            // size of 1.
            cache = new LruCache<String, ArrayList<View>>(5);
            mFacebookCache.put(context, cache);
        }
        ArrayList<View> views = cache.get(adData.adid);
        if (views != null) {
            // Reuse a cached ad view that is not attached anywhere yet
            for (View view : views) {
                if (view.getParent() == null) {
                    Log.d("AdCache", adContainer + "addCachedView");
                    adContainer.addView(view);
                    return;
                }
            }
        } else {
            views = new ArrayList<>();
            cache.put(adData.adid, views);
        }
        // attachToRoot is false, so the container's layout params apply, and the view is tracked
        // in the list before it is added explicitly.
        View adView = LayoutInflater.from(context).inflate(R.layout.item_facebook_ad, adContainer, false);
        views.add(adView);
        adContainer.addView(adView);
    }

    /**
     * Empties both caches for this context and removes its entries from the maps.
     */
    public void clear(Context context) {
        // remove hands back the cache so its lists can be evicted as well as unmapped.
        LruCache<String, ArrayList<View>> admobCache = mAdmobCache.remove(context);
        if (admobCache != null) {
            admobCache.evictAll();
        }
        LruCache<String, ArrayList<View>> facebookCache = mFacebookCache.remove(context);
        if (facebookCache != null) {
            facebookCache.evictAll();
        }
    }
}
