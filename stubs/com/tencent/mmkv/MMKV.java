package com.tencent.mmkv;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent's MMKV key-value store (no registry reached here serves it). The default
 * store lives in the app's shared preferences, so values last across restarts of the app.
 */
public class MMKV {
    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    /** The default store. */
    public static MMKV defaultMMKV() {
        // No MMKV.initialize call is needed first, unlike Tencent's MMKV, whose defaultMMKV throws
        // IllegalStateException before it.
        return new MMKV(ActivityThread.currentApplication()
                .getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public String decodeString(String key) {
        return store.getString(key, null);
    }

    public boolean encode(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }
}
