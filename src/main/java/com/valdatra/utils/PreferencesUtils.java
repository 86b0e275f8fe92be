/*
 * Saves and loads values in the app's SharedPreferences file, turning objects into JSON strings
 * with Gson. The "Global" methods find that file through the context held by
 * ApplicationContextHolder, and the other variants take any SharedPreferences. Writes use apply,
 * so they are queued to disk rather than committed before returning.
 */
package com.valdatra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valdatra.log.LogUtils;
import com.valdatra.utils.context.ApplicationContextHolder;

public class PreferencesUtils {

    private static final String TAG = PreferencesUtils.class.getSimpleName();

    public static final String DEFAULT_PREFERENCES = "_AppPreferences";

    public static <T> void writeObjectInGlobalPrefs(String key, T object) {
        writeObjectInPrefs(key, object, getSharedPreferences());
    }

    public static <T> void writeObjectInPrefs(String key, T object, SharedPreferences prefs) {
        final Gson gson = new Gson();
        String jsonString = gson.toJson(object);
        // apply updates the in-memory map at once, so a read right after this call sees the new
        // JSON even before it reaches disk.
        prefs.edit().putString(key, jsonString).apply();
    }

    public static void writeStringInGlobalPrefs(String key, String string) {
        writeStringInPrefs(key, string, getSharedPreferences());
    }

    public static void writeStringInPrefs(String key, String string, SharedPreferences prefs) {
        prefs.edit().putString(key, string).apply();
    }

    public static <T> T readObjectFromGlobalPrefs(String key, Class<T> classOfT, T defaultValue) {
        return readObjectFromPrefs(key, classOfT, defaultValue, getSharedPreferences());
    }

    public static <T> T readObjectFromPrefs(String key, Class<T> classOfT, T defaultValue, SharedPreferences prefs) {
        // A missing key gives null here, so defaultValue is returned without running Gson.
        String jsonString = prefs.getString(key, null);
        if (jsonString != null) {
            try {
                final Gson gson = new Gson();
                return gson.fromJson(jsonString, classOfT);
            } catch (Exception e) {
                LogUtils.logCrashlytics(TAG, "Gson could not parse " + key + " from prefs",
                        "Gson could not parse : " + jsonString);
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String readStringFromGlobalPrefs(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static void removeFromGlobalPrefs(String key) {
        getSharedPreferences().edit().remove(key).apply();
    }

    public static SharedPreferences getGlobalPrefs(Context context) {
        // For package name "a.b" the file is "a.b_AppPreferences", and MODE_PRIVATE limits it to
        // this app.
        return context.getSharedPreferences(context.getPackageName() + DEFAULT_PREFERENCES, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSharedPreferences() {
        return getGlobalPrefs(ApplicationContextHolder.getInstance().getContext());
    }
}
