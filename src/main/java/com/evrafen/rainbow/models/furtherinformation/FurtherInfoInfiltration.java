/*
 * Holds read-only values, boolean flags plus two text fields, behind plain getters that each
 * return one field unchanged. No method in the class writes a field, so a newly constructed
 * instance reports false for every flag and null for both strings unless they are assigned outside
 * these methods.
 */
package com.evrafen.rainbow.models.furtherinformation;

import com.evrafen.rainbow.models.FurtherInformationBase;

public class FurtherInfoInfiltration extends FurtherInformationBase {

    private boolean _isCarpentry;
    private boolean _isMasonryWall;
    private boolean _isSlateRoof;
    private boolean _isZincRoof;
    private String _other;
    private boolean _isDirectAccess;
    private boolean _isLadderAccess;
    /**
     * Stored as text, not as a number, and the getter does no parsing, so "2.5" and null alike
     * come back exactly as stored.
     */
    private String _ladderHeight;
    private boolean _isDubbingPartition;
    private boolean _isExteriorCladding;
    private boolean _isElectricPower;
    private boolean _isWater;


    public boolean isCarpentry() {
        return _isCarpentry;
    }

    public boolean isMasonryWall() {
        return _isMasonryWall;
    }

    public boolean isSlateRoof() {
        return _isSlateRoof;
    }

    public boolean isZincRoof() {
        return _isZincRoof;
    }

    public String getOther() {
        return _other;
    }

    public boolean isDirectAccess() {
        return _isDirectAccess;
    }

    public boolean isLadderAccess() {
        return _isLadderAccess;
    }

    public String getLadderHeight() {
        return _ladderHeight;
    }

    public boolean isDubbingPartition() {
        return _isDubbingPartition;
    }

    public boolean isExteriorCladding() {
        return _isExteriorCladding;
    }

    public boolean isElectricPower() {
        return _isElectricPower;
    }

    public boolean isWater() {
        return _isWater;
    }

}
