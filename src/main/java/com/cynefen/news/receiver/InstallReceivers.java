/*
 * Fans each received broadcast out to three tracking receivers, the Google Analytics campaign
 * receiver, the Kochava referral capture and the Google conversion tracking receiver, each given
 * the same context and intent.
 */
package com.cynefen.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.ads.conversiontracking.InstallReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.kochava.android.tracker.ReferralCapture;

public class InstallReceivers extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new instance of each receiver is made per broadcast, and the calls run one after
        // another, so an exception in one skips those after it.
        new CampaignTrackingReceiver().onReceive(context, intent);
        new ReferralCapture().onReceive(context, intent);
        new InstallReceiver().onReceive(context, intent);
    }
}
