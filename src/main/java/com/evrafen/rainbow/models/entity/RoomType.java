package com.evrafen.rainbow.models.entity;

import com.evrafen.rainbow.interfaces.Nameable;

import java.io.Serializable;

/**
 * Label with a database id. Only the label is set at construction, so the id reads 0 until setId
 * is called.
 */
public class RoomType implements Serializable, Nameable {

    /**
     * Identifiant en base
     */
    private int _id;

    /**
     * Libellé du type de pièce
     */
    private String _name;

    /**
     * Instancie un nouveau type de pièce
     *
     * @param aName Libellé
     */
    public RoomType(final String aName) {
        _name = aName;
    }

    /**
     * @return Id en base
     */
    public int getId() {
        return _id;
    }

    /**
     * @param aId Id en base
     */
    public void setId(final int aId) {
        this._id = aId;
    }

    /**
     * @return Libellé du type de pièce
     */
    @Override
    public String getName() {
        return _name;
    }

    /**
     * @param aName Libellé du type de pièce
     */
    public void setName(final String aName) {
        this._name = aName;
    }
}
