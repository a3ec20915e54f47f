/*
 * Gathers hardware, telephony, network, display and account details of the device into one
 * DeviceInfoBean. getDeviceInfo is the entry point: it calls each getter in turn, then adds the
 * country code saved in shared preferences, the current user id from UserManager and the battery
 * plug state. The settings, telephony, Wi-Fi and display getters wrap their platform call in
 * try/catch and fall back to "" on any exception, so a missing service or a thrown
 * SecurityException gives an empty value instead of a crash. Every instance getter works through
 * the Context given to the constructor.
 */
package com.cynefen.news.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cynefen.common.utils.SharepreferenceUtils;
import com.cynefen.news.biz.UserManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfoUtils {
    private Context context;

    public DeviceInfoUtils(Context context) {
        this.context = context;
    }

    /**
     * Fills the bean one field at a time. service_information is always "" and pid is a fixed
     * value. batteryStatus holds the plug state as text, e.g. -1 becomes "-1" when no battery
     * intent could be read.
     */
    public DeviceInfoBean getDeviceInfo() {
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.imei = getIMEI();
        deviceInfoBean.android_id = getAndroidId();
        deviceInfoBean.wifi_mac = getWifiMac();
        deviceInfoBean.serial_num = getSerial();
        deviceInfoBean.wifi_ssid = getSSID();
        deviceInfoBean.tel = getPhoneNumber();
        deviceInfoBean.wifi_bssid = getWifiBSSID();
        deviceInfoBean.imsi = getIMSI();
        deviceInfoBean.sim_status = getSimStates();
        deviceInfoBean.service_information = "";
        deviceInfoBean.device_model = getDeviceModel();
        deviceInfoBean.device_vendor = getManuFacturer();
        deviceInfoBean.device_os_version = getSystemVersion();
        deviceInfoBean.device_brand = getBrand();
        deviceInfoBean.cpu_abi = getCPU_ABI();
        deviceInfoBean.cpu_abi2 = getCPU_ABI2();
        deviceInfoBean.sdk = getVersionCode();
        deviceInfoBean.build_id = getBuildId();
        deviceInfoBean.resolution = getResolution();
        deviceInfoBean.IP = getIpAddress();
        deviceInfoBean.pid = String.valueOf(403);

        SharepreferenceUtils sp = new SharepreferenceUtils(context);
        deviceInfoBean.country = sp.getString("country_code", "");
        deviceInfoBean.userId = UserManager.INSTANCE.getCurrUserId(context, true);
        deviceInfoBean.batteryStatus = String.valueOf(getBatteryStatus());
        return deviceInfoBean;
    }

    /**
     * Reads the ANDROID_ID secure setting; an exception leaves the result as "".
     */
    public String getAndroidId() {
        String id = "";
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }

        return id;
    }


    /**
     * Walks every network interface and writes each byte of its hardware address as two uppercase
     * hex digits with no separators, e.g. bytes 02 00 AB give "0200AB". The loop does not stop at
     * the first match: res is overwritten each time, so the last interface with an address wins.
     * "" is returned when no interface has an address or the enumeration throws SocketException.
     */
    public String getWifiMac() {
        String res = "";

        try {
            Enumeration localEnumeration = NetworkInterface.getNetworkInterfaces();
            while (localEnumeration.hasMoreElements()) {
                NetworkInterface _interface = (NetworkInterface) localEnumeration.nextElement();
                byte[] arrayOfByte = _interface.getHardwareAddress();
                // Interfaces whose getHardwareAddress gives null or an empty array have no address
                // to format and are skipped.
                if (arrayOfByte == null || arrayOfByte.length == 0)
                    continue;
                StringBuilder localStringBuilder = new StringBuilder();
                int i = arrayOfByte.length;
                for (int j = 0; j < i; j++)
                    localStringBuilder.append(String.format("%02X", new Object[]{Byte.valueOf(arrayOfByte[j])}));
                res = localStringBuilder.toString();
            }
        } catch (SocketException localSocketException) {
            localSocketException.printStackTrace();
        }
        return res;
    }

    public String getIpAddress() {
        String ipaddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }
            ipaddress = intToIp(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {

        }

        return ipaddress;
    }

    public String getCountry() {
        String country = "";
        try {
            country = context.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
        }
        return country;
    }

    // int -> ip address
    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);

    }

    /**
     * Returns the SIM serial as the platform gives it, or "" when there is no TelephonyManager or
     * the call throws.
     */
    public String getSerial() {
        String res = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                res = telephonyManager.getSimSerialNumber();
            }
        } catch (Exception e) {

        }
        return res;
    }

    public String getSSID() {
        String res = "";

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }
            // The SSID is passed on as WifiInfo returns it, so any quotes the platform puts around
            // the network name remain in the value.
            res = wifiManager.getConnectionInfo().getSSID();
        } catch (Exception e) {

        }
        return res;
    }

    public String getPhoneNumber() {
        String res = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                res = telephonyManager.getLine1Number();
            }

        } catch (Exception e) {

        }
        return res;
    }

    public String getWifiBSSID() {
        String res = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }
            res = wifiManager.getConnectionInfo().getBSSID();
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Returns the subscriber id from TelephonyManager; "" means there is no service or the call
     * threw.
     */
    public String getIMSI() {
        String res = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                res = telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {

        }
        return res;
    }

    public String getSimStates() {
        String res = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Turns the integer SIM state into text by string concatenation, e.g. state 5
                // gives "5".
                res = "" + telephonyManager.getSimState();
            }
        } catch (Exception e) {

        }

        return res;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getManuFacturer() {
        return Build.MANUFACTURER;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getCPU_ABI() {
        return Build.CPU_ABI;
    }

    public String getCPU_ABI2() {
        return Build.CPU_ABI2;
    }

    /**
     * Returns the platform API level as text, e.g. SDK_INT 28 gives "28". getDeviceInfo stores
     * this in the sdk field.
     */
    public String getVersionCode() {
        return Build.VERSION.SDK_INT + "";
    }


    public String getBuildId() {
        return Build.ID;
    }

    public String getResolution() {
        String resolution = "";
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Joins width and height in pixels with "*", e.g. "1080*1920", using the current
            // display metrics.
            resolution = (dm.widthPixels + "*" + dm.heightPixels);
        } catch (Exception e) {
        }

        return resolution;
    }

    /**
     * Calling registerReceiver with a null receiver only fetches the last sticky
     * ACTION_BATTERY_CHANGED intent and registers nothing. EXTRA_PLUGGED is then read from that
     * intent. -1 stands for no intent, no extra, or an exception.
     */
    private int getBatteryStatus() {
        int status = -1;
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            if (batteryStatus != null) {
                status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                context.removeStickyBroadcast(batteryStatus);

            }
        } catch (Exception e) {

        }
        return status;
    }

    /**
     * Returns TelephonyManager.getDeviceId, or "" when the service is absent or the call throws.
     */
    public String getIMEI() {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {

        }

        return deviceId;
    }
}
