package com.valdatra.utils.context;

import android.content.Context;

/**
 * Holds the application context for the helpers that are not given one. The application sets it
 * when it starts; until then getContext() returns null.
 */
public class ApplicationContextHolder {

    private static final ApplicationContextHolder INSTANCE = new ApplicationContextHolder();

    private Context _context;

    public static ApplicationContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return _context;
    }

    public void setContext(Context context) {
        _context = context;
    }
}
