/*
 * Holds read-only values in boolean flags and free-text strings, each returned unchanged by its
 * own getter, with no setters, validation or derived values. Nothing here writes the fields, so on
 * a freshly constructed instance every flag reads false and every string null unless assigned from
 * outside these methods.
 */
package com.evrafen.rainbow.models.furtherinformation;

import com.evrafen.rainbow.models.FurtherInformationBase;

public class FurtherInfoToiture extends FurtherInformationBase {

    private boolean _isExpertiseInProgress;
    private boolean _isDamageToWork;
    /**
     * This field and _newMembrane drop the _is prefix that the other flags use, yet their getters
     * are still isDecennial and isNewMembrane, so field names and getter names do not match
     * one-to-one.
     */
    private boolean _decennial;
    private boolean _isDamageToProperty;
    /**
     * Area, age and thickness values are strings, so their units and formats are whatever the
     * caller supplied, and nothing here converts or checks them.
     */
    private String _totalAreaRoof;
    private String _ageSealingComplex;
    private String _roofAccess;
    private String _otherAccess;
    private boolean _isThermalInsulation;
    private String _locationThermalInsulation;
    private String _protectMembrane;
    private String _otherProtect;
    private String _thicknessProtect;
    private String _control;
    private String _support;
    private String _natureMembrane;
    private boolean _newMembrane;
    private boolean _isElectricPower;
    private boolean _isWater;
    private boolean _isJudicial;

    public boolean isExpertiseInProgress() {
        return _isExpertiseInProgress;
    }

    public boolean isDamageToWork() {
        return _isDamageToWork;
    }

    public boolean isDecennial() {
        return _decennial;
    }

    public boolean isDamageToProperty() {
        return _isDamageToProperty;
    }

    public boolean isJudicial() {
        return _isJudicial;
    }

    public String getTotalAreaRoof() {
        return _totalAreaRoof;
    }

    public String getAgeSealingComplex() {
        return _ageSealingComplex;
    }

    public String getRoofAccess() {
        return _roofAccess;
    }

    public String getOtherAccess() {
        return _otherAccess;
    }

    public boolean isThermalInsulation() {
        return _isThermalInsulation;
    }

    public String getLocationThermalInsulation() {
        return _locationThermalInsulation;
    }

    public String getProtectMembrane() {
        return _protectMembrane;
    }

    public String getOtherProtect() {
        return _otherProtect;
    }

    public String getThicknessProtect() {
        return _thicknessProtect;
    }

    public String getControl() {
        return _control;
    }

    public String getSupport() {
        return _support;
    }

    public String getNatureMembrane() {
        return _natureMembrane;
    }

    public boolean isNewMembrane() {
        return _newMembrane;
    }

    public boolean isElectricPower() {
        return _isElectricPower;
    }

    public boolean isWater() {
        return _isWater;
    }

}
