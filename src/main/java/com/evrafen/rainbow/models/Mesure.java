/*
 * Pairs a _piece label with a list of MesureInfo temperature and humidity readings.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Mesure implements Serializable
{
    private String _piece;

    private ArrayList<MesureInfo> _measures;

    public String getPiece()
    {
        return _piece;
    }

    public void setPiece(String piece)
    {
        _piece = piece;
    }

    /**
     * Creates the list on first access so it is never null. Callers add readings to the returned
     * list, which is the stored one.
     */
    public ArrayList<MesureInfo> getMeasures()
    {
        if(_measures == null){
            _measures = new ArrayList<>();
        }

        return _measures;
    }
}
