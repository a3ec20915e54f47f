/*
 * Static helpers for device identity and a version string. md5 gives a hex digest and getUniqueID
 * applies it to three device ids joined together. getAppVersionFromSD reads a version from a file
 * on external storage, and getHeaderUUID keeps a header id both in such a file and in shared
 * preferences. The file helpers create the folder and an empty file when they are missing, and
 * print any IOException instead of throwing it.
 */
package com.cynefen.news.netsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.cynefen.utils.DeviceUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

public class Utils {

    public static String getUniqueID(Context context) {
        // Joining with + writes any null part as the text null, so the MD5 is taken of the joined
        // string in every case.
        final String id = DeviceUtils.getDeviceId(context) + DeviceUtils.getAndroidId(context) + DeviceUtils.getAdId(context);

        if (id != null) {
            return md5(id);
        }
        return id;
    }


    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns byte -1 into 255, which is hex ff. A value such as 10
                // gives a single digit and is padded to 0a, so the result is always 32 lowercase
                // hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns the trimmed text of version.txt, or an empty string if the file is empty. It returns
     * null when storage is not mounted, when the file had to be created, or after an IOException.
     */
    public static String getAppVersionFromSD(Context context) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File files = new File(Environment.getExternalStorageDirectory()
                        + "/data");

                if (!files.exists()) {
                    files.mkdirs();
                }
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/data", "version.txt");
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(file);
                    int length = fis.available();
                    byte[] buffer = new byte[length];
                    fis.read(buffer);
                    fis.close();
                    return new String(buffer).trim();
                } else {
                    file.createNewFile();
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefers the text of ids.txt, then the udid saved in preferences, then a new random UUID.
     */
    public static String getHeaderUUID(Context context) {

        SharedPreferences sp = context.getSharedPreferences("netSdk",
                Context.MODE_PRIVATE);
        String udid = sp.getString("udid", "");
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File files = new File(Environment.getExternalStorageDirectory()
                        + "/data/id");
                if (!files.exists()) {
                    files.mkdirs();
                }
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/data/id", "ids.txt");
                String content = "";
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(file);
                    int length = fis.available();
                    byte[] buffer = new byte[length];
                    fis.read(buffer);
                    fis.close();
                    content = new String(buffer);


                } else {
                    file.createNewFile();
                }

                // A blank file gets the preference udid, or a fresh UUID, written to it with a
                // newline; such a UUID has no ff- prefix and is not saved to preferences.
                if ("".equals(content.trim())) {
                    if (udid == null || "".equals(udid.trim())) {
                        udid = UUID.randomUUID().toString();
                    }

                    FileWriter fw = null;
                    BufferedWriter bw = null;
                    fw = new FileWriter(file, false);
                    bw = new BufferedWriter(fw);
                    bw.write(udid);
                    bw.newLine();
                    bw.close();
                    fw.close();
                } else {
                    udid = content;
                }


            }


        } catch (IOException e) {
            e.printStackTrace();
        }


        // The id can be blank here only when preferences hold none and the file step gave none.
        // That happens when storage is unmounted or reading failed. The new UUID is then prefixed
        // ff- and committed, so later calls return it.
        if (udid == null || "".equals(udid.trim())) {
            udid = sp.getString("udid", "");
            if ("".equals(udid)) {
                udid = UUID.randomUUID().toString();

                SharedPreferences.Editor edit = sp.edit();
                udid = "ff-" + udid;
                edit.putString("udid", udid);
                edit.commit();
            }
        }

        return udid.trim();
    }

}
