/*
 * Singleton wrapper over the default SharedPreferences, created on the first getInstance call with
 * the Context from ApplicationContextHolder. It stores the stay-connected flag as a boolean and
 * the current Technician as JSON through UtilsTools, keyed by preferenceList names. Writes use
 * apply, which commits to disk asynchronously.
 */
package com.evrafen.rainbow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrafen.rainbow.models.entity.Technician;
import com.valdatra.utils.context.ApplicationContextHolder;

public class UtilsPreferences {

    private static UtilsPreferences mInstance;
    private SharedPreferences       mPreferences;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized UtilsPreferences getInstance() {
        if (mInstance == null) {
            mInstance = new UtilsPreferences(ApplicationContextHolder.getInstance().getContext());
        }
        return mInstance;
    }

    private UtilsPreferences(final Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveStayConnected(final boolean stayConnected) {
        mPreferences.edit().putBoolean(UtilsConstant.preferenceList.STAY_CONNECTED.getName(), stayConnected).apply();
    }

    public boolean getStayConnected() {
        // Returns false when the flag has never been saved.
        return mPreferences.getBoolean(UtilsConstant.preferenceList.STAY_CONNECTED.getName(), false);
    }

    void saveUser(final Technician user) {
        // Null removes the key, so a following getUser returns null.
        if (user == null) {
            mPreferences.edit().remove(UtilsConstant.preferenceList.USER_INFO.getName()).apply();
        } else {
            String json = UtilsTools.toJson(user);
            mPreferences.edit().putString(UtilsConstant.preferenceList.USER_INFO.getName(), json).apply();
        }
    }

    Technician getUser() {
        // Any failure in reading or parsing, including a non-string value stored under that key,
        // is printed and yields null.
        try {
            String json = mPreferences.getString(UtilsConstant.preferenceList.USER_INFO.getName(), null);

            if (json == null) {
                return null;
            }

            return UtilsTools.fromJson(json, Technician.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
