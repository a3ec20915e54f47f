/*
 * Finds the device's position through the network location provider, stores the latitude and
 * longitude in AppConfig and shared preferences, and looks up an address and country for it. Each
 * ACTION_LOCATING intent runs handleActionLocation on the IntentService worker thread. With a
 * cached fix, the lookup goes straight to the Google Maps geocoding web service. Without one, a
 * one-shot listener waits for a fix, reverse-geocodes it with the platform Geocoder, and then
 * either broadcasts a LocationInfo under INTENT_LOCATION_CHANGED or falls back to the web service.
 * The web path writes the country code it finds to preferences, HttpApiHelper and AppConfig.
 */
package com.cynefen.news;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.cynefen.bean.LocationInfo;
import com.cynefen.common.config.AppConfig;
import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.common.utils.Utils;
import com.cynefen.net.HttpApiHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An IntentService handles its intents one at a time on one background thread and stops when the
 * queue is empty, so the listener registered below needs a thread of its own.
 */
public class LocationIntentService extends IntentService {

    private static final String TAG = LocationIntentService.class.getSimpleName();

    /**
     * onHandleIntent ignores intents with any other action.
     */
    public static final String ACTION_LOCATING = "com.cynefen.common.onetoone.service.action.location";
    /**
     * Key under which the LocationInfo is put in the broadcast.
     */
    public static final String EXTRA_PARAM = "com.cynefen.common.onetoone.service.extra.param";
    /**
     * Action of the broadcast sent when the listener resolves an address through the platform
     * Geocoder.
     */
    public static final String INTENT_LOCATION_CHANGED = "broadcast_location_changed";

    public LocationIntentService() {
        // The string names the worker thread.
        super("MyIntentService");
    }

    /**
     * Repeated calls queue up, and each runs a full lookup in turn.
     */
    public static void startActionLocating(Context context) {
        Intent intent = new Intent(context, LocationIntentService.class);
        intent.setAction(ACTION_LOCATING);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOCATING.equals(action)) {
                handleActionLocation();
            }
        }
    }

    /**
     * Reads a cached network fix or waits for a new one, stores the coordinates, then resolves an
     * address by one of the two paths described below.
     */
    private void handleActionLocation(){

        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Because && binds tighter than ||, this returns only when there is no LocationManager or
        // when neither fine nor coarse permission is granted; either permission is enough.
        if (mLocationManager == null || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("handleActionLocation", "check permission fail");
            return;
        }
        // Only the network provider's last fix is read, and it is null when that provider has
        // nothing cached.
        Location mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        LocationInfo info=new LocationInfo();
        if(mLocation!=null) {
            // The coordinates are stored both in AppConfig and, as decimal strings, under
            // sp_latitude and sp_longitude in preferences.
            AppConfig.getInstance().updateLocation(mLocation.getLatitude() + "", mLocation.getLongitude() + "");
            SharepreferenceUtils utils=new SharepreferenceUtils(getApplication());
            utils.putString("sp_latitude",String.valueOf(mLocation.getLatitude()));
            utils.putString("sp_longitude",String.valueOf(mLocation.getLongitude()));
        }
        if(mLocation == null) {
            // Registered only when there is no cached fix. Every callback calls removeUpdates, so
            // the listener handles at most one event. Callbacks run on their own thread, which
            // outlives this call and is quit once the listener is removed.
            final HandlerThread listenerThread = new HandlerThread(TAG);
            listenerThread.start();
            LocationListener mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                    // This runs on the listener thread; a null result means the Geocoder found no
                    // address or threw an IOException.
                    Address mAddress = getAddressFromLocation(LocationIntentService.this,location);
                    Intent intent = new Intent(INTENT_LOCATION_CHANGED);

                    if (location != null) {
                        AppConfig.getInstance().updateLocation(location.getLatitude() + "", location.getLongitude() + "");
                        SharepreferenceUtils utils=new SharepreferenceUtils(getApplication());
                        utils.putString("sp_latitude",String.valueOf(location.getLatitude()));
                        utils.putString("sp_longitude",String.valueOf(location.getLongitude()));
                    }

                    // When the platform Geocoder gives nothing, the code falls back to the web
                    // lookup and sends no broadcast.
                    if (mAddress == null) {
                        handleAddressisNull(intent, null ,location);
                        mLocationManager.removeUpdates(this);
                        listenerThread.quitSafely();
                        return;
                    }


                    // info is the LocationInfo created before the branch and captured by the
                    // listener; code is set to 0 only on this path.
                    info.code = 0;
                    if (location != null) {
                        info.lat = location.getLatitude();
                        info.lgt = location.getLongitude();
                    }
                    info.location = mAddress;
                    intent.putExtra(EXTRA_PARAM, info);
                    sendBroadcast(intent);
                    mLocationManager.removeUpdates(this);
                    listenerThread.quitSafely();
                }

                // A status or provider change also ends the wait, so the listener is removed and
                // the thread quit even if no fix arrived.
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    mLocationManager.removeUpdates(this);
                    listenerThread.quitSafely();
                }

                @Override
                public void onProviderEnabled(String provider) {
                    mLocationManager.removeUpdates(this);
                    listenerThread.quitSafely();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    mLocationManager.removeUpdates(this);
                    listenerThread.quitSafely();
                }
            };
            try {
                // The arguments mean an 8000 ms minimum interval and a 0 m minimum distance.
                // Callbacks are delivered on the listener thread's looper rather than the
                // IntentService worker, which may stop once onHandleIntent returns.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 8000, 0, mLocationListener, listenerThread.getLooper());
            }catch (Exception e){
                // If registration throws, no callback will ever quit the thread, so it is quit
                // here.
                e.printStackTrace();
                listenerThread.quitSafely();
            }
        }else{
            // Cached path: handleAddressisNull runs the web lookup whatever the Geocoder returned
            // here.
            Address mAddress = getAddressFromLocation(LocationIntentService.this,mLocation);
            Intent intent = new Intent(INTENT_LOCATION_CHANGED);
            handleAddressisNull(intent, mAddress ,mLocation);
        }
    }

    /**
     * Asks the platform Geocoder for at most one address and returns the first; returns null when
     * the list is empty or an IOException is thrown.
     */
    private Address getAddressFromLocation(Context context, Location location) {
        Geocoder geoCoder = new Geocoder(context);
        try {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            Log.d("handleActionLocation", "getAddressFromLocation->lat:" + lat + ", long:" + lng);
            List<Address> addresses = geoCoder.getFromLocation(lat, lng, 1);
            if (addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the web lookup on the location's coordinates; its effects are the coordinate and
     * country code writes inside getFromLocationNet.
     */
    private void handleAddressisNull(final Intent intent, Address mAddress, Location mCurrentLocation){
        getFromLocationNet(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), 1, new GetFromLocationInterface() {
            @Override
            public void getResult(List<Address> addresses) {
            }
        });
    }

    /**
     * Blocking HTTP GET to the geocoding service, run on the caller's thread. It parses every
     * result into an Address and hands the list to response.
     */
    private void getFromLocationNet(double latitude, double longitude, int maxResults,GetFromLocationInterface response) {
        // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six decimals, so
        // 31.2304 becomes 31.230400. The language parameter comes from the default locale, such as
        // en.
        String requestUrl = String.format(Locale.ENGLISH, "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true"
                + "&language=" + Locale.getDefault().getLanguage(), latitude, longitude);
        Log.e("handleActionLocation","getFromLocationNet:"+requestUrl);
        ArrayList<Address> addressList = new ArrayList<Address>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // Only a 200 response body is parsed. Any other code leaves addressList empty, but the
            // callback is still invoked.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inStream = connection.getInputStream();
                try {
                    String json = getStringFromInputStream(inStream);
                    JSONObject jObj = new JSONObject(json);
                    String status = jObj.getString("status");
                    String location_string;
                    String CountryName = null;
                    String CountryCode = null;
                    // Any other status, such as ZERO_RESULTS, yields an empty list.
                    if ("OK".equalsIgnoreCase(status)) {
                        Log.e("handleActionLocation", "status OK");
                        JSONArray results = jObj.getJSONArray("results");
                        // Builds one Address per result. CountryName and CountryCode are declared
                        // outside the loop, so a result without a country component keeps the
                        // values found for an earlier result.
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject result = results.getJSONObject(i);
                            location_string = result.getString("formatted_address");

                            JSONArray address_components=result.getJSONArray("address_components");
                            // 注意address_components这个对象数组
                            for(int j = 0; j < address_components.length(); j++){
                                JSONObject address_component = address_components.getJSONObject(j);
                                JSONArray types = address_component.getJSONArray("types");// 注意types这个字符串数组
                                // A component counts as the country when any of its types is
                                // "country"; the first such component wins.
                                boolean isCountry=false;
                                for(int x=0;x<types.length();x++){
                                    String type = types.getString(x);
                                    if(type!=null && type.equals("country")){
                                        isCountry=true;
                                        break;
                                    }
                                }
                                if(isCountry){
                                    CountryName = address_component.getString("long_name");
                                    CountryCode = address_component.getString("short_name");
                                    break;
                                }
                            }
                            Utils.lat = latitude;
                            Utils.lon = longitude;
                            SharepreferenceUtils mSharepreferenceUtils = new SharepreferenceUtils(this);
                            // Only a non-empty code is written. AppConfig then reads the value
                            // back from preferences, so it gets the new code, otherwise the last
                            // stored one, otherwise an empty string.
                            if(null!=CountryCode && !"".equals(CountryCode)){
                                mSharepreferenceUtils.putString("country_code",CountryCode);
                                HttpApiHelper.setCountryCode(CountryCode);
                            }
                            AppConfig.getInstance().setCountryCode(mSharepreferenceUtils.getString("country_code", ""));
                            Address addr = new Address(Locale.ENGLISH);
                            addr.setAddressLine(0, location_string);//0为地址
                            addr.setCountryCode(CountryCode);
                            addr.setCountryName(CountryName);
                            addr.setLatitude(latitude);
                            addr.setLongitude(longitude);
                            addr.setAdminArea("");
                            addressList.add(addr);
                        }
                    }
                } catch(Exception e) {
                    Log.e("handleActionLocation", e.toString());
                    e.printStackTrace();
                }
            }
            // Called with whatever was collected, possibly nothing; an IOException from the
            // connection skips this call.
            if(response!=null){
                response.getResult(addressList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Once a connection exists, it is disconnected on every path, including failures.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the bytes with the platform
     * default charset; the input stream is closed after a full read.
     */
    private static String getStringFromInputStream(InputStream a_is) throws Exception {

        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;

            while ((len = a_is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            a_is.close();
            String temp = baos.toString();
            baos.close();

            return temp;
        } finally {
            if (baos != null) {
                baos.close();
            }
        }
    }
    /**
     * 用于获取在线地址信息
     **/
    private interface GetFromLocationInterface{
        /**
         * Receives the parsed addresses in the order of the service's results.
         */
        void getResult(List<Address> LocationList);
    }
}
