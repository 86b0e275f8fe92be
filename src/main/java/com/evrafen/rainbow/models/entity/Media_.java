/*
 * Describes the Media entity to ObjectBox: its class, database name, entity id, its eight
 * properties, how to read an object's id and how to build its cursor. MyObjectBox registers
 * __INSTANCE with the store builder, and MediaCursor reads the property ids declared here to write
 * each field in put.
 */
package com.evrafen.rainbow.models.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Media". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Media_ implements EntityInfo<Media> {

    public static final Class<Media> __ENTITY_CLASS = Media.class;

    public static final String __DB_NAME = "Media";

    public static final String __ENTITY_NAME = "Media";

    /**
     * Must equal the entity id given to the model in MyObjectBox.buildEntityMedia, which is 2.
     */
    public static final int __ENTITY_ID = 2;

    public static final CursorFactory<Media> __CURSOR_FACTORY = new MediaCursor.Factory();

    static final MediaIdGetter __ID_GETTER = new MediaIdGetter();

    /**
     * Declared before the properties because static fields initialise in textual order; moved
     * below them, each Property would receive null as its entity.
     */
    public static final Media_ __INSTANCE = new Media_();

    /**
     * Arguments are entity, ordinal, property id, type and name; the ids must match the model,
     * e.g. name has ordinal 2 but id 10, path ordinal 1 and id 2. Only this property passes true
     * to mark it as the id.
     */
    public static final Property<Media> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<Media> path = new Property<>(__INSTANCE, 1, 2, String.class, "path");

    public static final Property<Media> name = new Property<>(__INSTANCE, 2, 10, String.class, "name");

    public static final Property<Media> media_id = new Property<>(__INSTANCE, 3, 3, int.class, "media_id");

    public static final Property<Media> comment = new Property<>(__INSTANCE, 4, 4, String.class, "comment");

    public static final Property<Media> class_id = new Property<>(__INSTANCE, 5, 8, String.class, "class_id");

    public static final Property<Media> type_id = new Property<>(__INSTANCE, 6, 6, int.class, "type_id");

    public static final Property<Media> instance_id = new Property<>(__INSTANCE, 7, 9, long.class, "instance_id");

    /**
     * Array order follows the ordinals 0 to 7 given to each property.
     */
    public static final Property<Media>[] __ALL_PROPERTIES = new Property[]{
            id,
            path,
            name,
            media_id,
            comment,
            class_id,
            type_id,
            instance_id
    };

    public static final Property<Media> __ID_PROPERTY = id;

    @Override
    public Class<Media> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Media>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Media> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Media> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Media> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the id field; after a put, MediaCursor writes the stored id back with setId, so this
     * getter then returns it.
     */
    static final class MediaIdGetter implements IdGetter<Media> {
        @Override
        public long getId(Media object) {
            return object.getId();
        }
    }
}
