/*
 * Keeps strings in a private SharedPreferences file named NAME, fetched from the application on
 * each call. Writes use apply, so they return before the disk write finishes, while the next read
 * already sees the new value. Reads return defValue for an absent key.
 */
package com.raltedex.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltedex.o2o.app.App;

/**
 * Strings kept across app starts, in the app's SharedPreferences.
 */
public class SDCache {

    private static final String NAME = "sd_cache";

    private static SharedPreferences prefs() {
        return App.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void removeString(String key) {
        prefs().edit().remove(key).apply();
    }
}
