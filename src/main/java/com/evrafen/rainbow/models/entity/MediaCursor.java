package com.evrafen.rainbow.models.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor of box
 *
 * @generated
 */
public final class MediaCursor extends Cursor<Media> {
    static final class Factory implements CursorFactory<Media> {

        @Override
        public Cursor<Media> createCursor(Transaction transaction, long cursor, BoxStore boxStoreForEntities) {
            return new MediaCursor(transaction, cursor, boxStoreForEntities);
        }
    }

    private static final Media_.MediaIdGetter ID_GETTER = Media_.__ID_GETTER;

    private final static int __ID_path = Media_.path.id;
    private final static int __ID_name = Media_.name.id;
    private final static int __ID_media_id = Media_.media_id.id;
    private final static int __ID_comment = Media_.comment.id;
    private final static int __ID_class_id = Media_.class_id.id;
    private final static int __ID_type_id = Media_.type_id.id;
    private final static int __ID_instance_id = Media_.instance_id.id;

    public MediaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Media_.__INSTANCE, boxStore);

    }

    @Override
    public final long getId(Media entity) {
        return  ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID after the entity is put.
     * @see Cursor#put(Object)
     */
    @Override
    public final long put(Media entity) {
        String path = entity.getPath();
        int __id1 = path != null ? __ID_path : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String comment = entity.getComment();
        int __id4 = comment != null ? __ID_comment : 0;
        String class_id = entity.getClass_id();
        int __id5 = class_id != null ? __ID_class_id : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, path, __id2, name, __id4, comment, __id5, class_id);
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_instance_id, entity.getInstance_id(), __ID_media_id, entity
                .getMedia_id(), __ID_type_id, entity.getType_id(), 0, 0);
        entity.setId(id);
        return id;
    }
}
