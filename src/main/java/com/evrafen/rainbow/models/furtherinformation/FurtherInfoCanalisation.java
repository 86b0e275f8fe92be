/*
 * Holds mutable values as JavaBeans-style properties. Each boolean field is read through an
 * is-getter and written through a set-method named without the _is prefix, and each string field
 * through a get/set pair. Every accessor reads or writes one field directly, with no validation,
 * no cross-field rule and no required call order, so the matching getter returns any value exactly
 * as it was set. It extends FurtherInformationBase, which this class does not reference beyond the
 * extends clause.
 */
package com.evrafen.rainbow.models.furtherinformation;

import com.evrafen.rainbow.models.FurtherInformationBase;

public class FurtherInfoCanalisation extends FurtherInformationBase {

    /**
     * Flags start false, and false is also a valid value to set, so a caller cannot tell an unset
     * flag from one that was explicitly cleared.
     */
    private boolean _isExternalPowerSupply;
    private boolean _isInternalPowerSupply;
    private boolean _isOutsideEvacuation;
    private boolean _isInsideEvacuation;
    private boolean _isHouseCounter;
    /**
     * Distance, diameter and coating are stored as strings, so numeric-looking input such as
     * "12.5" is kept exactly as given, and null or empty text is accepted.
     */
    private String _distance;
    private String _diameter;
    private String _coating;
    private boolean _isGasHeating;
    private boolean _isHydraulicHeating;
    private boolean _isLossOfPressure;
    private boolean _isRunning;
    private boolean _isHeatingFloor;
    private boolean _isLeakyCrownSpottedAndIsolated;
    private String _inserted;

    // ************************* GETTER - SETTER *********************************** //


    public boolean isExternalPowerSupply() {
        return _isExternalPowerSupply;
    }

    /**
     * The property name follows the setter: setExternalPowerSupply pairs with
     * isExternalPowerSupply to form the bean property externalPowerSupply, and the other boolean
     * setters below follow the same pattern.
     */
    public void setExternalPowerSupply(boolean externalPowerSupply) {
        _isExternalPowerSupply = externalPowerSupply;
    }

    public boolean isInternalPowerSupply() {
        return _isInternalPowerSupply;
    }

    public void setInternalPowerSupply(boolean internalPowerSupply) {
        _isInternalPowerSupply = internalPowerSupply;
    }

    public boolean isOutsideEvacuation() {
        return _isOutsideEvacuation;
    }

    public void setOutsideEvacuation(boolean outsideEvacuation) {
        _isOutsideEvacuation = outsideEvacuation;
    }

    public boolean isInsideEvacuation() {
        return _isInsideEvacuation;
    }

    public void setInsideEvacuation(boolean insideEvacuation) {
        _isInsideEvacuation = insideEvacuation;
    }

    public boolean isHouseCounter() {
        return _isHouseCounter;
    }

    public void setHouseCounter(boolean houseCounter) {
        _isHouseCounter = houseCounter;
    }

    public String getDistance() {
        return _distance;
    }

    public void setDistance(String distance) {
        _distance = distance;
    }

    public String getDiameter() {
        return _diameter;
    }

    public void setDiameter(String diameter) {
        _diameter = diameter;
    }

    public String getCoating() {
        return _coating;
    }

    public void setCoating(String coating) {
        _coating = coating;
    }

    public boolean isGasHeating() {
        return _isGasHeating;
    }

    public void setGasHeating(boolean gasHeating) {
        _isGasHeating = gasHeating;
    }

    public boolean isHydraulicHeating() {
        return _isHydraulicHeating;
    }

    public void setHydraulicHeating(boolean hydraulicHeating) {
        _isHydraulicHeating = hydraulicHeating;
    }

    public boolean isLossOfPressure() {
        return _isLossOfPressure;
    }

    public void setLossOfPressure(boolean lossOfPressure) {
        _isLossOfPressure = lossOfPressure;
    }

    public boolean isRunning() {
        return _isRunning;
    }

    public void setRunning(boolean running) {
        _isRunning = running;
    }

    public boolean isHeatingFloor() {
        return _isHeatingFloor;
    }

    public void setHeatingFloor(boolean heatingFloor) {
        _isHeatingFloor = heatingFloor;
    }

    public boolean isLeakyCrownSpottedAndIsolated() {
        return _isLeakyCrownSpottedAndIsolated;
    }

    public void setLeakyCrownSpottedAndIsolated(boolean leakyCrownSpottedAndIsolated) {
        _isLeakyCrownSpottedAndIsolated = leakyCrownSpottedAndIsolated;
    }


    public String getInserted() {
        return _inserted;
    }

    /**
     * Stores the reference as given, including null, and getInserted then returns that same
     * reference.
     */
    public void setInserted(String inserted) {
        _inserted = inserted;
    }
}
