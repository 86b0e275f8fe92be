package com.evrafen.rainbow.models.entity;

import com.evrafen.rainbow.utils.UtilsTools;

import java.io.Serializable;
import java.util.Date;

/**
 * Dates and hours are kept as strings, with dates and hours separate. Ids start at 0 and the
 * drying type stays null unless setWdrType is called.
 */
public class NewIntervention implements Serializable {

    /**
     * Format de dates
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Id de l'entité
     */
    private int _id;

    /**
     * Id du rendez-vous associé
     */
    private int _parentId;

    /**
     * Technicien
     */
    private int _techId;

    /**
     * Date de démarrage
     */
    private String _startDate = "";

    /**
     * Heure de démarrage
     */
    private String _startHour = "";

    /**
     * Date de fin
     */
    private String _endDate = "";

    /**
     * Heure de fin
     */
    private String _endHour = "";

    /**
     * Identifiant de l'affaire
     */
    private int _affairId;

    /**
     * Type de la troisième intervention
     */
    private InterventionEntity.AssechementType _wdrType;

    /**
     * Instancie une nouvelle intervention
     */
    public NewIntervention() {
    }

    /**
     * Instancie une nouvelle intervention
     *
     * @param aIdParent   Id du rendez-vous parent
     * @param aAffaire    Id de l'affaire associée
     * @param aUserIdTech Identifiant du technicien
     */
    public NewIntervention(final int aIdParent,
                           final int aAffaire,
                           final int aUserIdTech) {
        // Only the parent, affair and technician ids are set. The id stays 0 and the dates and
        // hours stay empty strings.
        _parentId = aIdParent;
        _affairId = aAffaire;
        _techId = aUserIdTech;
    }

    /**
     * Recupere l'Id
     *
     * @return Id en base
     */
    public int getId() {
        return _id;
    }

    /**
     * change l'ID de l'entité
     *
     * @param id Id en base
     */
    public void setId(final int id) {
        _id = id;
    }

    /**
     * Recupere l'Id de la demande d'intervention
     *
     * @return Id en base
     */
    public int getParentId() {
        return _parentId;
    }

    /**
     * Change l'Id de la demande d'intervention associée
     *
     * @param idParent Id en base
     */
    public void setParentId(final int idParent) {
        _parentId = idParent;
    }

    /**
     * Recupere l'Id du technicien qui réalise l'intervention
     *
     * @return Id en base
     */
    public int getTechId() {
        return _techId;
    }

    /**
     * Change l'Id du technicien qui réalise l'intervention
     *
     * @param userId Id du technicien
     */
    public void setTechId(final int userId) {
        _techId = userId;
    }

    /**
     * Recupere la date de démarrage de l'intervention
     *
     * @return Date de la prochaine intervention durant l'affectation
     */
    public String getStartDate() {
        return _startDate;
    }

    /**
     * Change la date de démarrage de l'intervention
     *
     * @param aStartDate Date de la prochaine intervention durant l'affectation
     */
    public void setStartDate(final Date aStartDate) {
        // Formats the Date with DATE_FORMAT. Whichever setter overload ran last decides what
        // getStartDate returns.
        _startDate = UtilsTools.formatDate(aStartDate, DATE_FORMAT);
    }

    /**
     * Change la date de démarrage de l'intervention
     *
     * @param aStartDate Date de la prochaine intervention durant l'affectation
     */
    public void setStartDate(final String aStartDate) {
        // The raw string is kept unchanged, null included, so getStartDate may return null after
        // this.
        _startDate = aStartDate;
    }

    /**
     * Recupere l'heure de démarrage
     *
     * @return heure de démarrage
     */
    public String getStartHour() {
        return _startHour;
    }

    /**
     * Change l'heure de démarrage
     *
     * @param aStartHour heure de démarrage
     */
    public void setStartHour(final String aStartHour) {
        _startHour = aStartHour;
    }

    /**
     * Date de fin d'intervention
     *
     * @return Date de la prochaine intervention durant l'affectation
     */
    public String getEndDate() {
        return _endDate;
    }

    /**
     * Change la date de fin d'intervention
     *
     * @param aEndDate Date de la prochaine intervention durant l'affectation
     */
    public void setEndDate(final Date aEndDate) {
        // Same as setStartDate(Date): the result replaces any string set earlier through the other
        // overload.
        _endDate = UtilsTools.formatDate(aEndDate, DATE_FORMAT);
    }

    /**
     * Change la date de fin d'intervention
     *
     * @param aEndDate Date de la prochaine intervention durant l'affectation
     */
    public void setEndDate(final String aEndDate) {
        // The raw string is kept unchanged, null included.
        this._endDate = aEndDate;
    }

    /**
     * Recupere l'heure de fin
     *
     * @return heure de fin d'intervention
     */
    public String getEndHour() {
        return _endHour;
    }

    /**
     * Change l'heure de fin
     *
     * @param aEndHour heure de fin d'intervention
     */
    public void setEndHour(String aEndHour) {
        _endHour = aEndHour;
    }

    /**
     * Recupere l'identifiant de l'affaire associé
     *
     * @return identifiant de l'affaire associée
     */
    public int getAffairId() {
        return _affairId;
    }

    /**
     * Change l'identifiant de l'affaire associée
     *
     * @param aAffairId identifiant de l'affaire associée
     */
    public void setAffairId(final int aAffairId) {
        _affairId = aAffairId;
    }

    /**
     * Recupere le type d'assechement de la troisième intervention
     *
     * @return type d'assechement de la troisième intervention
     */
    public InterventionEntity.AssechementType getWdrType() {
        return _wdrType;
    }

    /**
     * @param aWdrType type d'assechement de la troisième intervention
     */
    public void setWdrType(InterventionEntity.AssechementType aWdrType) {
        _wdrType = aWdrType;
    }
}
