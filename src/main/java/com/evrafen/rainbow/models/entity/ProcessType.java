package com.evrafen.rainbow.models.entity;

import com.google.gson.annotations.SerializedName;
import com.evrafen.rainbow.interfaces.Nameable;

import java.io.Serializable;
import java.util.List;

/**
 * Contient les informations d'un type de process
 */
public class ProcessType implements Serializable, Nameable {

    /**
     * Identifiant local en base
     */
    private int _localId;

    /**
     * Identifiant distant en base
     */
    private String _id;

    /**
     * Libellé du procédure
     */
    private String _description;

    /**
     * Détail du process
     */
    private String _result;

    /**
     * True si le process à été crée par Rainbow et ainsi empecher l'edition et la suppression
     */
    private boolean _isSystem;

    /**
     * Nom du type du process
     */
    private String _name;

    /**
     * Categories des interventions associées
     */
    @SerializedName(value = "intervention_category")
    private List<Integer> _interventionCategories;

    /**
     * Instancie un nouveau type de process
     *
     * @param aName        Libellé
     * @param aDescription description par defaut
     * @param aResult      resultat par defaut
     * @param aIsSystem    si vrai, création par defaut par Rainbow
     */
    public ProcessType(String aName, String aDescription, String aResult, boolean aIsSystem) {
        // _localId stays 0, and the remote _id and the category list stay null. Callers of getId
        // and getInterventionCategories must handle null.
        this._name = aName;
        this._description = aDescription;
        this._result = aResult;
        this._isSystem = aIsSystem;
    }

    /**
     * Recupere l'id en local du type de process
     *
     * @return l'id local
     */
    public int getLocalId() {
        // ProcessEntity.initWithProcessType copies this local id, not the remote string id, as its
        // process type id.
        return _localId;
    }

    /**
     * Change l'id du type de process en local
     *
     * @param aLocalId id local
     */
    public void setLocalId(final int aLocalId) {
        this._localId = aLocalId;
    }

    /**
     * @return l'id du type de process
     */
    public String getId() {
        // The remote id is a String while the local id is an int; the two are separate and neither
        // is derived from the other.
        return _id;
    }

    /**
     * Change l'id du type de process
     *
     * @param aId id du type de process
     */
    public void setId(final String aId) {
        this._id = aId;
    }

    /**
     * @return Le nom du type de process
     */
    @Override
    public String getName() {
        return _name;
    }

    /**
     * @param aName nom du type de process
     */
    public void setName(final String aName) {
        this._name = aName;
    }

    /**
     * Recupere la déscription du processus
     *
     * @return Libellé du procédure
     */
    public String getDescription() {
        return _description;
    }

    /**
     * @param aDescription Libellé du procédure
     */
    public void setDescription(final String aDescription) {
        this._description = aDescription;
    }

    /**
     * Recupere le détail du process
     *
     * @return Détail du process
     */
    public String getResult() {
        return _result;
    }

    /**
     * @param aResult Détail du process
     */
    public void setResult(final String aResult) {
        this._result = aResult;
    }

    /**
     * @return true si le process à été crée par Rainbow et ainsi empecher l'edition et la suppression
     */
    public boolean isSystem() {
        // Only a stored flag: nothing in this class blocks editing or deleting a system type.
        return _isSystem;
    }

    /**
     * Change le type de process
     *
     * @param aIsSystem true si le process à été crée par Rainbow et ainsi empecher l'edition et la suppression
     */
    public void setIsSystem(final boolean aIsSystem) {
        this._isSystem = aIsSystem;
    }

    /**
     * Categories des interventions associées
     *
     * @return Categories des interventions associées
     */
    public List<Integer> getInterventionCategories() {
        // Returns the stored list itself, so changes made by the caller change this object.
        return _interventionCategories;
    }

    /**
     * Chang les categories des intervetions associées
     *
     * @param aInterventionCategories Categories des interventions associées
     */
    public void setInterventionCategories(List<Integer> aInterventionCategories) {
        // Keeps the given list reference, null included, without copying it.
        this._interventionCategories = aInterventionCategories;
    }
}
