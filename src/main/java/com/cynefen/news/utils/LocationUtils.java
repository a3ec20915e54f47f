/*
 * Produces the country code of the device's current location as an RxJava Observable. Without fine
 * or coarse location permission it emits an error. Otherwise it first tries the last known
 * location, falls back to a fresh low-power fix bounded by a 3-second timeout, and
 * reverse-geocodes the location it gets. Provider errors, a missing location and an empty geocoder
 * result all become a null emission instead of an error.
 */
package com.cynefen.news.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationRequest;
import com.cynefen.news.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationUtils {
    /**
     * Milliseconds between the updates requested for the fresh fix.
     */
    private static final long LOCATION_UPDATE_INTERVAL = 200;
    /**
     * Seconds, used both as the request's expiration and as the Rx timeout.
     */
    private static final long LOCATION_TIMEOUT_IN_SECONDS = 3;

    public static Observable<String> getCountryName(@NonNull Context context) {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_LOW_POWER)
                .setExpirationDuration(TimeUnit.SECONDS.toMillis(LOCATION_TIMEOUT_IN_SECONDS))
                .setInterval(LOCATION_UPDATE_INTERVAL);

        ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(context);

        if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // Builds the fresh-fix observable, which starts no location updates until flatMap
            // below subscribes to it, and that happens only when there is no last known location.
            // first() takes one fix and then unsubscribes. The timeout emits null when no fix
            // arrives within 3 seconds.
            Observable<Location> goodEnoughQuicklyOrNothingObservable = locationProvider.getUpdatedLocation(locationRequest)
                    .timeout(LOCATION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, Observable.just(null), AndroidSchedulers.mainThread())
                    .first()
                    .onErrorResumeNext(throwable -> {
                        throwable.printStackTrace();
                        return Observable.just(null);
                    });

            return locationProvider.getLastKnownLocation()
                    .onErrorResumeNext(throwable -> {
                        throwable.printStackTrace();
                        return Observable.just(null);
                    })
                    .switchIfEmpty(Observable.just(null))
                    .flatMap(new Func1<Location, Observable<Location>>() {
                        @Override
                        public Observable<Location> call(Location location) {
                            return location != null
                                    ? Observable.just(location)
                                    : goodEnoughQuicklyOrNothingObservable;
                        }
                    })
                    .switchIfEmpty(Observable.just(null))
                    .observeOn(Schedulers.io())
                    .map(location -> {
                        if (location == null) {
                            return null;
                        }

                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                        List<Address> addresses = null;

                        try {
                            // Asks for at most one address; an IOException leaves addresses null,
                            // and the result is then null.
                            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        } catch (IOException ignored) {
                        }

                        if (addresses != null && !addresses.isEmpty()) {
                            return addresses.get(0).getCountryCode();
                        }

                        return null;
                    });
        } else {
            // Returns an error observable carrying the localized no-permission message; nothing is
            // requested from the provider.
            return Observable.error(new Exception(context.getString(R.string.no_location_permission)));
        }
    }
}
