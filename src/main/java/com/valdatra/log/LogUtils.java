package com.valdatra.log;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LogUtils {

    /**
     * Logs the message and its detail as an error, and adds them to the crash reports.
     */
    public static void logCrashlytics(String tag, String message, String detail) {
        Log.e(tag, message + " : " + detail);
        FirebaseCrashlytics.getInstance().log(tag + " : " + message + " : " + detail);
    }
}
