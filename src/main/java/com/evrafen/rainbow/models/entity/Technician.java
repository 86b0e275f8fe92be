package com.evrafen.rainbow.models.entity;

import com.evrafen.rainbow.interfaces.Nameable;

import java.io.Serializable;

/**
 * Représente un utilisateur
 */
public class Technician implements Serializable, Nameable {

    /**
     * Identifiant en base
     */
    private int _id;

    /**
     * Nom de famille du téchnicien
     */
    private String _lastname;

    /**
     * Prénom du téchnicien
     */
    private String _firstname;

    /**
     * Adresse mail du téchnicien
     */
    private String _mail;

    /**
     * Instancie un nouveau technicien
     *
     * @param aId        identifiant en base
     * @param aLastname  Nom de famille
     * @param aFirstName Prénom
     * @param aMail      Adresse mail
     */
    public Technician(final int aId, final String aLastname, final String aFirstName, final String aMail) {
        // Values are stored as given, null included. A null name part shows up as the text "null"
        // in getName.
        _id = aId;
        _lastname = aLastname;
        _firstname = aFirstName;
        _mail = aMail;
    }

    /**
     * Instancie une nouvelle fiche technicien
     */
    public Technician() {
        // Empty strings rather than null, so getName returns a single space instead of "null
        // null".
        _id = 0;
        _lastname = "";
        _firstname = "";
        _mail = "";
    }

    /**
     * @return identifiant en base
     */
    public int getId() {
        return _id;
    }

    /**
     * @param aId identifiant en base
     */
    public void setId(final int aId) {
        this._id = aId;
    }

    /**
     * @return Nom de famille
     */
    public String getLastname() {
        return _lastname;
    }

    /**
     * @param aLastname Nom de famille
     */
    public void setLastname(final String aLastname) {
        this._lastname = aLastname;
    }

    /**
     * @return Prénom
     */
    public String getFirstname() {
        return _firstname;
    }

    /**
     * @param aFirstname Prénom
     */
    public void setFirstname(final String aFirstname) {
        this._firstname = aFirstname;
    }

    /**
     * @return Adresse mail
     */
    public String getMail() {
        return _mail;
    }

    /**
     * @param aMail Adresse mail
     */
    public void setMail(final String aMail) {
        this._mail = aMail;
    }

    /**
     * Recupere le nom du téchnicien "Prénom Nom"
     *
     * @return Nom du téchnicien
     */
    @Override
    public String getName() {
        // First name, a single space, then last name. With a first name "Jean" and a null last
        // name the result is "Jean null".
        return this.getFirstname() + " " + this.getLastname();
    }
}
