/*
 * Keeps the current Technician in memory, loaded once from preferences when the first instance is
 * created. setCurrentTechnician writes every change back through UtilsPreferences.
 */
package com.evrafen.rainbow.utils;

import com.evrafen.rainbow.models.entity.Technician;

public class UtilsShared {

    private static UtilsShared  instance;

    private Technician          _currentTechnician;

    public static synchronized UtilsShared getInstance() {
        if (null == instance) {
            instance = new UtilsShared();
            instance._currentTechnician = UtilsPreferences.getInstance().getUser();
        }

        return instance;
    }

    private UtilsShared() {
    }

    public Technician getCurrentTechnician() {
        return _currentTechnician;
    }

    public void setCurrentTechnician(Technician currentTechnician) {
        _currentTechnician = currentTechnician;
        // Passing null clears both the in-memory technician and the stored one.
        UtilsPreferences.getInstance().saveUser(currentTechnician);
    }
}
