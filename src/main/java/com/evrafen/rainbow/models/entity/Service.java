package com.evrafen.rainbow.models.entity;

import com.evrafen.rainbow.interfaces.Identifiable;
import com.evrafen.rainbow.interfaces.Nameable;

import java.io.Serializable;

/**
 * Same shape as Material. getId boxes a primitive int, so it never returns null and reads 0 until
 * setId is called.
 */
public class Service implements Serializable, Nameable, Identifiable<Integer> {

    /**
     * Identifiant en base
     */
    private int _id;

    /**
     * Libellé
     */
    private String _name;

    /**
     * Instancie une nouvelle entité Service
     *
     * @param aName Libellé
     */
    public Service(final String aName) {
        _name = aName;
    }

    /**
     * Recupere l'id de l'entité
     *
     * @return l'identifiant
     */
    @Override
    public Integer getId() {
        return _id;
    }

    /**
     * Change l'id de l'entité
     *
     * @param aId Id
     */
    public void setId(final int aId) {
        this._id = aId;
    }

    /**
     * Libellé du service
     *
     * @return libellé du service
     */
    @Override
    public String getName() {
        return _name;
    }

    /**
     * @param aName libellé du service
     */
    public void setName(final String aName) {
        this._name = aName;
    }
}
