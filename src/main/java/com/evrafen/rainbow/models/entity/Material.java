package com.evrafen.rainbow.models.entity;

import com.evrafen.rainbow.interfaces.Identifiable;
import com.evrafen.rainbow.interfaces.Nameable;

import java.io.Serializable;

/**
 * Entity with a database id and a label. The id is a primitive int, so getId never returns null;
 * it reads 0 until setId is called.
 */
public class Material implements Serializable, Nameable, Identifiable<Integer> {

    /**
     * Identifiant en base de données
     */
    private int _id;

    /**
     * Libellé
     */
    private String _name;

    /**
     * Instancie une nouvelle entité Matériaux
     *
     * @param aName Libellé
     */
    public Material(final String aName) {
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

    @Override
    public String getName() {
        return _name;
    }

    public void setName(final String aName) {
        this._name = aName;
    }
}
