/*
 * Keeps a lazily created singleton that saves string values through the Storo cache, optionally
 * with an expiry.
 */
package com.cynefen.common.utils;

import java.util.concurrent.TimeUnit;

import st.lowlevel.storo.Storo;

/**
 * desc： 缓存的保存
 */
public class StorageManager {

    private static StorageManager instance;

    public static StorageManager getInstance(){
        // Double-checked so the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (StorageManager.class){
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }

        return instance;
    }

   public void storage(){
        Storo.put("key","value").execute();

   }

    /**
     * @param key
     * @param json 对象
     */
    public void save(String key,String json){
        Storo.put(key,json).execute();
    }


    /**
     * 设置超时时间
     * @param key
     * @param json
     * @param minute
     */
    public void save(String key,String json,long minute){
        // The expiry is counted in minutes, so a minute value of 60 keeps the entry for one hour.
        Storo.put(key,json).setExpiry(minute, TimeUnit.MINUTES).execute();
    }

}
