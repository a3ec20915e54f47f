/*
 * Checks components that are started from manifest entries rather than built by a screen: a
 * broadcast receiver and two intent services. Each test drives Robolectric directly. It either
 * sends the broadcast and runs the main looper, or builds an IntentService and calls handleIntent
 * synchronously. It then reads what the component left in shared preferences or in the store of
 * StandIn's server.
 */
package com.cynefen.news.rest;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cynefen.common.config.AppConfig;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.LocationIntentService;
import com.cynefen.news.StandIn;
import com.cynefen.news.netsdk.model.Article;
import com.cynefen.news.netsdk.model.ReportArticle;
import com.cynefen.news.service.ReportService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What only the host starts, joined by the manifest: the install-referrer receiver, the view log
 * service, the location service (started by the main screen).
 */
@RunWith(AppTestRunner.class)
public class HostStartedTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void installReferrerReachesTheThreeAnalyticsReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads&utm_campaign=eid"));
        // Runs the queued main-looper work so the receivers have handled the broadcast before the
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The same referrer string is expected under "referrer" in each of three preference files,
        // one per receiver.
        for (String prefs : new String[]{"gaInstallData", "kochava_referral", "google_conversion_referrer"}) {
            assertEquals(prefs, "utm_source=ads&utm_campaign=eid", app.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString("referrer", null));
        }
    }

    @Test
    public void reportServicePostsItsViewLog() {
        Application app = RuntimeEnvironment.getApplication();
        Article article = new Article();
        article.id = "a101";
        article.type = Article.TYPE_ARTICLE;
        article.tagId = "7";
        ReportArticle report = new ReportArticle(article);
        report.listIndex = 3;
        report.showTime = 1000L;
        report.closeTime = 5000L;
        Intent intent = ReportService.newIntent(app, report);
        // A resolved service shows that the manifest declares ReportService for this intent.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        JsonArray logs = StandIn.server().store().array("viewLogs");
        // Counting from the current size makes any logs already in the store irrelevant.
        int before = logs.size();

        Robolectric.buildIntentService(ReportService.class, intent).create().handleIntent();
        // A second intent with no report is handled too, and must add nothing: exactly one new
        // entry is expected.
        Robolectric.buildIntentService(ReportService.class, new Intent(app, ReportService.class)).create().handleIntent();

        assertEquals(before + 1, logs.size());
        // The new entry sits at the old size's index; the report's fields arrive under snake_case
        // keys.
        JsonObject item = logs.get(before).getAsJsonObject();
        assertEquals("a101", item.get("id").getAsString());
        assertEquals("7", item.get("tag_id").getAsString());
        assertEquals(3, item.get("list_index").getAsInt());
        assertEquals(5000L, item.get("close_time").getAsLong());
        assertNotNull(item.get("request_id").getAsString());
    }

    @Test
    public void locationServiceStoresTheCountryOfTheDevicesPlace() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the location permission and gives the enabled network provider a last known place
        // in Cairo.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location cairo = new Location(LocationManager.NETWORK_PROVIDER);
        cairo.setLatitude(30.05);
        cairo.setLongitude(31.24);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, cairo);

        AppStart.main();
        // Starting the main screen is expected to start LocationIntentService, which is then run
        // synchronously.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(LocationIntentService.class, started).create().handleIntent();

        SharepreferenceUtils live = new SharepreferenceUtils(app);
        // The latitude is stored as the string "30.05", and the country code is found both in
        // preferences and through AppConfig.
        assertEquals("30.05", live.getString("sp_latitude", ""));
        assertEquals("EG", live.getString("country_code", ""));
        assertEquals("EG", AppConfig.getInstance().getCountryCode(app));
    }
}
