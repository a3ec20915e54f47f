package com.cynefen.news.utils;

/**
 * Plain data holder filled by DeviceInfoUtils.getDeviceInfo. Any field may be null or empty when
 * the device or its permissions withhold the value.
 */
public class DeviceInfoBean {
    public String imei;   // 设备IMEI号码
    public String android_id; // device android id
    public String wifi_mac; // mac address
    public String serial_num; // sim serial number
    public String wifi_ssid; // wifi ssid
    public String tel; // phone number
    public String wifi_bssid; //wifi bssid
    public String imsi; // international mobile subscriber identification number

    /**
     * EXTRA_PLUGGED from the battery broadcast, as text. "-1" when it could not be read.
     */
    public String batteryStatus;

    public String sim_status; // sim card status
    public String platform = "1"; //device type 1=android
    public String bluetooth_mac = ""; // bluetooth mac
    public String service_information; // service information
    public String device_model; // device model
    public String device_vendor; // manufactury
    public String device_os_version; // system version
    public String device_brand; // device brand
    public String cpu_abi; // cpu type
    public String cpu_abi2; // secondary cpu type
    public String sdk; // sdk version
    public String build_id; // build id
    public String resolution; // resolution
    public String IP; //client ip
    public String pid;
    public String google_ad_id;

    public String country;

    public String userId;
}
