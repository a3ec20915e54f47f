/*
 * Builds one analytics event step by step and sends it to two destinations. Each add call writes
 * its value into a Firebase bundle. String parameters also go into a Countly segmentation map,
 * while numeric sum and duration values go to Countly as the event's sum and duration instead.
 * report() hands the bundle to Analytics.logEventByBundleParams and then records the Countly event
 * with count 1.
 */
package com.cynefen.news.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class AnalyticsCreator {
    private String mEvent;
    private Analytics mAnalytics;
    private Bundle mFirebaseBundle;
   private Map<String,String> mCountlySegmentation;
    private double mCountlySum;
    private double mCountlyDur;

    public AnalyticsCreator(Analytics analytics, String eventName) {
        mAnalytics = analytics;
        mEvent = eventName;
        mFirebaseBundle = new Bundle();
        mCountlySegmentation = new HashMap<>();
        mCountlySum = 0;
        mCountlyDur = 0;
    }

    public AnalyticsCreator addParams(String key, String value) {
        // Empty or null values become a single space, so the key is still present in both maps.
        if (TextUtils.isEmpty(value))value=" ";
        mFirebaseBundle.putString(key, value);
        mCountlySegmentation.put(key, value);
        return this;
    }

    public AnalyticsCreator addSumParams(String key, int sum) {
        mFirebaseBundle.putInt(key, sum);
        setCountlySum(sum);
        return this;
    }

    public AnalyticsCreator addSumParams(String key, float sum) {
        mFirebaseBundle.putFloat(key, sum);
        setCountlySum(sum);
        return this;
    }

    public AnalyticsCreator addSumParams(String key, long sum) {
        mFirebaseBundle.putLong(key, sum);
        setCountlySum(sum);
        return this;
    }

    public AnalyticsCreator addDurParams(String key, int dur) {
        mFirebaseBundle.putInt(key, dur);
        setCountlyDur(dur);
        return this;
    }

    public AnalyticsCreator addDurParams(String key, float dur) {
        mFirebaseBundle.putFloat(key, dur);
        setCountlyDur(dur);
        return this;
    }

    public AnalyticsCreator addDurParams(String key, long dur) {
        mFirebaseBundle.putLong(key, dur);
        setCountlyDur(dur);
        return this;
    }

    /**
     * Negative values are ignored. Otherwise the last non-negative sum wins, because all sum keys
     * share this one Countly slot.
     */
    private AnalyticsCreator  setCountlySum(float sum) {
        if (sum < 0)return this;
         mCountlySum=sum;
        return this;
    }

    private AnalyticsCreator  setCountlyDur(double dur) {
        if (dur < 0)return this;
        mCountlyDur = dur;
        return this;
    }
    public void report() {
        // A null or empty event name sends nothing to either destination.
        if (mEvent == null || "".equals(mEvent)) return;

        mAnalytics.logEventByBundleParams(mEvent, mFirebaseBundle);
        Countly.sharedInstance().recordEvent(mEvent, mCountlySegmentation, 1, mCountlySum, mCountlyDur);

    }

}
