package com.evrafen.rainbow.models.entity;

import java.io.File;
import java.util.Objects;

/**
 * Contient les informations d'un clichet Photographique
 */
public class Media {

    /**
     * Chemins en local du fichier
     */
    private String path = "";

    /**
     * Nom du média
     */
    private String name;

    /**
     * Identifiant distant
     */
    private int media_id = 0;

    /**
     * Commentaires associé au média
     */
    private String comment = "";

    /**
     * Identifiant du type
     */
    private int type_id = 0;

    /**
     * Id de l'instance
     */
    private long instance_id = 0;

    /**
     * Identifiant système
     */
    private long id;

    /**
     * Classe du média
     */
    private String class_id;

    /**
     * Leaves name and class_id null and path and comment empty. Numeric ids stay 0 until set.
     */
    public Media() {
    }

    /**
     * Instancie une nouvelle image
     *
     * @param aPath     Chemin du fichier
     * @param aMediaId  Identifiant distant du fichier si présent
     * @param aComment  Commentaire
     * @param aClassId  Classe
     * @param aTypeId   Type
     * @param aReferId  Id de l'instance liée
     */
    public Media(final String aPath, final int aMediaId, final String aComment, final String aClassId, int aTypeId,
                 final long aReferId) {
        // Stores every argument as given, including null. The name and the system id are not set
        // here and must go through setName and setId.
        this.path = aPath;
        this.media_id = aMediaId;
        this.comment = aComment;
        this.class_id = aClassId;
        this.type_id = aTypeId;
        this.instance_id = aReferId;
    }

    /**
     * Recupere l'ID en base
     *
     * @return id du média
     */
    public long getId() {
        return id;
    }

    /**
     * Change l'ID du média
     *
     * @param id id
     */
    public void setId(final long id) {
        this.id = id;
    }

    /**
     * Recupere le chemin du fichier
     * @return Chemin en absolue du fichier
     */
    public String getPath() {
        return path;
    }

    /**
     * Change le chemin du fichier
     * @param path Chemin en absolue du fichier
     */
    public void setPath(final String path) {
        this.path = path;
    }

    /**
     * Recupere le nom du média
     *
     * @return nom du média
     */
    public String getName() {
        return name;
    }

    /**
     * Change le nom du média
     *
     * @param aName nom
     */
    public void setName(final String aName) {
        name = aName;
    }

    /**
     * Recupere l'identifiant distant
     *
     * @return l'identifiant du média
     */
    public int getMedia_id() {
        return media_id;
    }

    /**
     * Change l'identifiant distant
     *
     * @param aMedia_id id du média
     */
    public void setMedia_id(final int aMedia_id) {
        this.media_id = aMedia_id;
    }

    /**
     * Recupere le commentaire associé
     *
     * @return commentaires
     */
    public String getComment() {
        return comment;
    }

    /**
     * Change le commentaire
     *
     * @param aComment commentaires
     */
    public void setComment(final String aComment) {
        this.comment = aComment;
    }

    /**
     * Recupere l'identifiant du type
     *
     * @return id du type
     */
    public int getType_id() {
        return type_id;
    }

    /**
     * Change l'identifiant du type
     *
     * @param aType_id id du type
     */
    public void setType_id(final int aType_id) {
        this.type_id = aType_id;
    }

    /**
     * Recupere l'Id de la fiche
     *
     * @return id de la fiche
     */
    public long getInstance_id() {
        return instance_id;
    }

    /**
     * Change l'id de la fiche lié
     *
     * @param aInstance_id Id de la fiche
     */
    public void setInstance_id(final long aInstance_id) {
        this.instance_id = aInstance_id;
    }

    /**
     * Recupere la classe du média
     *
     * @return classe
     */
    public String getClass_id() {
        return class_id;
    }

    /**
     * Change la classe du média
     *
     * @param aClass_id classe
     */
    public void setClass_id(final String aClass_id) {
        this.class_id = aClass_id;
    }

    /**
     * Supprime le fichier associé au média
     *
     * @return TRUE si le fichier a été supprimé, sinon FALSE
     */
    public boolean deleteFile() {
        // Starts as true, so the call also reports success when there is no path or when no file
        // exists at the path. Only a failing File.delete gives false.
        boolean ret = true;

        if (this.path != null && !this.path.isEmpty()) {
            File item = new File(this.path);

            if (item.exists()) {
                ret = item.delete();
            }

            // The path is cleared even when deletion failed. After that, later calls return true
            // and the file can no longer be reached through this entity.
            this.path = null;
        }

        return ret;
    }

    @Override
    public boolean equals(final Object o) {
        // Compares every field except name, so two media that differ only by name are equal.
        // hashCode uses the same fields; change both together.
        boolean ret = false;
        if (this == o) ret = true;
        else if (o != null && getClass() == o.getClass()) {
            Media media = (Media) o;
            ret = id == media.id && media_id == media.media_id && type_id == media.type_id &&
                    instance_id == media.instance_id && Objects.equals(path, media.path) &&
                    Objects.equals(comment, media.comment) &&
                    Objects.equals(class_id, media.class_id);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // id is part of the hash, and MediaCursor.put writes the assigned id back into the entity.
        // An instance saved while it sits in a hash set or map can then no longer be found there.
        return Objects.hash(id, path, media_id, comment, class_id, type_id, instance_id);
    }

    @Override
    public String toString() {
        return "media : { id = " + id + "path = " + path + "name = " + name + "media_id = " + media_id + "comment = " + comment + "class_id = " + class_id + "type_id = " + type_id + "instance_id = "
                + instance_id;
    }
}
