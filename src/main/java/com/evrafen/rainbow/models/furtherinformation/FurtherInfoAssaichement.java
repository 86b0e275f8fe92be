/*
 * Holds a flat set of read-only values, boolean flags and free-text strings plus an inserted
 * string, each returned by a plain getter that does no computation. Nothing in the class assigns
 * the fields, so an instance built with the no-argument constructor reports false for each flag
 * and null for each string unless something outside these methods sets them. It extends
 * FurtherInformationBase, which the class does not otherwise reference.
 */
package com.evrafen.rainbow.models.furtherinformation;

import com.evrafen.rainbow.models.FurtherInformationBase;

public class FurtherInfoAssaichement extends FurtherInformationBase {

    /**
     * Boolean fields default to false, so through its getter an unset flag reads the same as an
     * explicit false.
     */
    private boolean _isOccupiedHousing;
    private boolean _isKitchen;
    private boolean _isBedroom;
    private boolean _isWc;
    private boolean _isBathroom;
    private boolean _isCorridor;
    private boolean _isEntrance;
    private boolean _isDgt;
    private String _otherPiece;
    /**
     * Kept as text: the getters return the stored string unchanged, with no parsing, trimming or
     * unit handling, and return null when it is unset.
     */
    private String _area;
    private String _partition;
    private String _insulation;
    private boolean _isOverpressure;
    private String _beginPeakHour;
    private String _endPeakHour;
    private String _beginFullHour;
    private String _endFullHour;
    private String _consumption24H;
    private boolean _isElectricPower;
    private String _inserted;


    public String getBeginPeakHour() {
        return _beginPeakHour;
    }

    public String getEndPeakHour() {
        return _endPeakHour;
    }

    public String getBeginFullHour() {
        return _beginFullHour;
    }

    public String getEndFullHour() {
        return _endFullHour;
    }

    public String getConsumption24H() {
        return _consumption24H;
    }

    public boolean isKitchen() {
        return _isKitchen;
    }

    public boolean isBedroom() {
        return _isBedroom;
    }

    public boolean isWc() {
        return _isWc;
    }

    public boolean isBathroom() {
        return _isBathroom;
    }

    public boolean isCorridor() {
        return _isCorridor;
    }

    public boolean isEntrance() {
        return _isEntrance;
    }

    public boolean isDgt() {
        return _isDgt;
    }

    public String getOtherPiece() {
        return _otherPiece;
    }

    public String getArea() {
        return _area;
    }

    public String getPartition() {
        return _partition;
    }

    public String getInsulation() {
        return _insulation;
    }

    public boolean isOverpressure() {
        return _isOverpressure;
    }

    public boolean isElectricPower() {
        return _isElectricPower;
    }

    public boolean isOccupiedHousing() {
        return _isOccupiedHousing;
    }

    public String getInserted() {
        return _inserted;
    }

}
