/*
 * Holds mutable values: two utility flags, three text fields, a series of boolean flags and an
 * inserted string, each with a plain get or is method and a set method. Each accessor reads or
 * writes a single field directly, with no checks, no derived values and no ordering between calls,
 * so the object simply carries whatever a caller last assigned. A new instance starts with every
 * flag false and every string null.
 */
package com.evrafen.rainbow.models.furtherinformation;

import com.evrafen.rainbow.models.FurtherInformationBase;

public class FurtherInfoDecontamination extends FurtherInformationBase {


    private boolean _isWater;
    private boolean _isElectricPower;
    /**
     * Held as a String and never parsed here, so any text, an empty string or null is stored and
     * returned unchanged.
     */
    private String _nbPieceSinistre;
    private String _sinisterOrigin;
    private String _typeSoot;
    private boolean _isPainting;
    private boolean _isPlaster;
    /**
     * In this class coating is a boolean flag accessed through isCoating and setCoating, unlike
     * the string coating property in FurtherInfoCanalisation, so code that moves data between the
     * two cannot copy it directly.
     */
    private boolean _isCoating;
    private boolean _isTiles;
    private boolean _isConcrete;
    private boolean _isLino;
    private boolean _isCarpet;
    /**
     * The flags from here through scaffolding are independent: setting one never clears another,
     * so several can be true at once.
     */
    private boolean _isSkip;
    private boolean _isGenerator;
    private boolean _isNacelle;
    private boolean _isStepladder;
    private boolean _isTapestry;
    private boolean _isScaffolding;
    private String _inserted;


    public boolean isWater() {
        return _isWater;
    }

    /**
     * Each setter overwrites its field: calling setWater(true) and then setWater(false) leaves
     * isWater returning false, with no record of the earlier value.
     */
    public void setWater(boolean water) {
        _isWater = water;
    }

    public boolean isElectricPower() {
        return _isElectricPower;
    }

    public void setElectricPower(boolean electricPower) {
        _isElectricPower = electricPower;
    }

    public String getNbPieceSinistre() {
        return _nbPieceSinistre;
    }

    public void setNbPieceSinistre(String nbPieceSinistre) {
        _nbPieceSinistre = nbPieceSinistre;
    }

    public String getSinisterOrigin() {
        return _sinisterOrigin;
    }

    public void setSinisterOrigin(String sinisterOrigin) {
        _sinisterOrigin = sinisterOrigin;
    }

    public String getTypeSoot() {
        return _typeSoot;
    }

    public void setTypeSoot(String typeSoot) {
        _typeSoot = typeSoot;
    }

    public boolean isPainting() {
        return _isPainting;
    }

    public void setPainting(boolean painting) {
        _isPainting = painting;
    }

    public boolean isPlaster() {
        return _isPlaster;
    }

    public void setPlaster(boolean plaster) {
        _isPlaster = plaster;
    }

    public boolean isCoating() {
        return _isCoating;
    }

    public void setCoating(boolean coating) {
        _isCoating = coating;
    }

    public boolean isTiles() {
        return _isTiles;
    }

    public void setTiles(boolean tiles) {
        _isTiles = tiles;
    }

    public boolean isConcrete() {
        return _isConcrete;
    }

    public void setConcrete(boolean concrete) {
        _isConcrete = concrete;
    }

    public boolean isLino() {
        return _isLino;
    }

    public void setLino(boolean lino) {
        _isLino = lino;
    }

    public boolean isCarpet() {
        return _isCarpet;
    }

    public void setCarpet(boolean carpet) {
        _isCarpet = carpet;
    }

    public boolean isSkip() {
        return _isSkip;
    }

    public void setSkip(boolean skip) {
        _isSkip = skip;
    }

    public boolean isGenerator() {
        return _isGenerator;
    }

    public void setGenerator(boolean generator) {
        _isGenerator = generator;
    }

    public boolean isNacelle() {
        return _isNacelle;
    }

    public void setNacelle(boolean nacelle) {
        _isNacelle = nacelle;
    }

    public boolean isStepladder() {
        return _isStepladder;
    }

    public void setStepladder(boolean stepladder) {
        _isStepladder = stepladder;
    }

    public boolean isTapestry() {
        return _isTapestry;
    }

    public void setTapestry(boolean tapestry) {
        _isTapestry = tapestry;
    }

    public boolean isScaffolding() {
        return _isScaffolding;
    }

    public void setScaffolding(boolean scaffolding) {
        _isScaffolding = scaffolding;
    }

    public String getInserted() {
        return _inserted;
    }

    /**
     * The last call wins: passing null clears the stored value, and getInserted then returns null.
     */
    public void setInserted(String inserted) {
        _inserted = inserted;
    }
}
