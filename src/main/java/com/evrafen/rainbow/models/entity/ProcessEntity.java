package com.evrafen.rainbow.models.entity;

import java.io.Serializable;

/**
 * Contient les informations d'un process associé à une intervention
 */
public class ProcessEntity implements Serializable, Cloneable {

    /**
     * Id local en base
     */
    private int _id;

    /**
     * Id de l'intervention associée
     */
    private int _interventionId;

    /**
     * Id du type de process
     */
    private int _processTypeId;

    /**
     * Description du process pour ce cas précis
     */
    private String _description;

    /**
     * Résultat du process
     */
    private String _result;

    /**
     * Instancie un nouveau process
     */
    public ProcessEntity() {
        // -1 marks "no process type". The other constructor takes the id from the given type
        // instead.
        _description = "";
        _result = "";
        _processTypeId = -1;
    }

    /**
     * @param aProcessType Type de process
     */
    public ProcessEntity(final ProcessType aProcessType) {
        // isNew is true, so the description and result are always copied from the type.
        this.initWithProcessType(aProcessType, true);
    }

    /**
     * aProcessType must not be null. The process type id is always overwritten with the type's
     * local id, not its remote string id.
     */
    public void initWithProcessType(final ProcessType aProcessType, boolean isNew) {
        _processTypeId = aProcessType.getLocalId();

        // When isNew is false, existing text is kept and only a null or empty description is
        // filled from the type. This is how re-initialising keeps user input.
        if (isNew || _description == null || _description.isEmpty()) {
            _description = aProcessType.getDescription();
        }

        // Same rule as the description: the type's default result only replaces a null or empty
        // value unless isNew is true.
        if (isNew || (_result == null || _result.isEmpty())) {
            _result = aProcessType.getResult();
        }
    }

    /**
     * Recupere l'id de l'entité
     *
     * @return l'identifiant en local
     */
    public int getId() {
        return _id;
    }

    /**
     * Change l'id de l'entité
     *
     * @param aId Id de l'entité
     */
    public void setId(final int aId) {
        _id = aId;
    }

    /**
     * Recupere l'identifiant de l'intervention associée
     *
     * @return id de l'intervention associée
     */
    public int getInterventionId() {
        return _interventionId;
    }

    /**
     * Change l'id de l'intervention associée
     *
     * @param aInterventionId id de l'intervention associée
     */
    public void setInterventionId(final int aInterventionId) {
        _interventionId = aInterventionId;
    }

    /**
     * Recupere l'id du type de process associé
     *
     * @return Id du type de process associé
     */
    public int getProcessTypeId() {
        return _processTypeId;
    }

    /**
     * Change l'id du type de process associé
     *
     * @param mProcessTypeId Id du type de process associé
     */
    public void setProcessTypeId(final int mProcessTypeId) {
        _processTypeId = mProcessTypeId;
    }

    /**
     * Recupere la déscription associée au process
     *
     * @return déscription du process pour ce process
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Change la déscription du process
     *
     * @param mDescription Déscription du process pour ce process
     */
    public void setDescription(final String mDescription) {
        _description = mDescription;
    }

    /**
     * Recupere le résultat associé
     *
     * @return le résultat associé
     */
    public String getResult() {
        return _result;
    }

    /**
     * Change le résultat pour ce process
     *
     * @param mResult le résultat pour ce process
     */
    public void setResult(final String mResult) {
        _result = mResult;
    }

    @Override
    public ProcessEntity clone() {
        try {
            // This is a field-by-field copy. All fields are ints or immutable Strings, so the copy
            // does not share mutable state. The class implements Cloneable, so Object.clone does
            // not throw here.
            return (ProcessEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(System.err);
        }

        return null;
    }
}
