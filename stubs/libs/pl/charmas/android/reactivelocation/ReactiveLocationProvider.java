// Stand-in for ReactiveLocation 0.x (not served): the same observables, backed by the platform
// LocationManager instead of the fused location provider.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;

public class ReactiveLocationProvider {
    private final LocationManager mLocationManager;

    public ReactiveLocationProvider(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Emits the newest last known fix of the enabled providers, or completes empty when there is
     * none. Fails with SecurityException without a location permission.
     */
    public Observable<Location> getLastKnownLocation() {
        return Observable.create(emitter -> {
            try {
                Location newest = null;
                for (String provider : mLocationManager.getProviders(true)) {
                    Location location = mLocationManager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                }
                if (newest != null) {
                    emitter.onNext(newest);
                }
                emitter.onCompleted();
            } catch (SecurityException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Emits every fix of the enabled providers at the request's interval and smallest
     * displacement, until unsubscribed. GPS is only used for high-accuracy requests. Fails with
     * SecurityException without a location permission.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.create(emitter -> {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    emitter.onNext(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            emitter.setCancellation(() -> mLocationManager.removeUpdates(listener));
            try {
                List<String> providers = new ArrayList<>(mLocationManager.getProviders(true));
                if (request.getPriority() != LocationRequest.PRIORITY_HIGH_ACCURACY) {
                    providers.remove(LocationManager.GPS_PROVIDER);
                }
                for (String provider : providers) {
                    mLocationManager.requestLocationUpdates(provider, request.getInterval(),
                            request.getSmallestDisplacement(), listener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
