package com.evrafen.rainbow.models.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * A generated entry point to access ObjectBox.
 *
 * @generated
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Media_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(3, 6785601930084078652L);
        modelBuilder.lastIndexId(1, 148954597902335364L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityMedia(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityMedia(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Media");
        entityBuilder.id(2, 1345888162492735300L).lastPropertyId(10, 8693386797043385048L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6 /* long */).id(1, 3128249748529287245L).flags(1);
        entityBuilder.property("path", 9 /* String */).id(2, 1311612951648771853L);
        entityBuilder.property("name", 9 /* String */).id(10, 8693386797043385048L);
        entityBuilder.property("media_id", 5 /* int */).id(3, 4060184962753495782L).flags(4);
        entityBuilder.property("comment", 9 /* String */).id(4, 3766265532582448725L);
        entityBuilder.property("class_id", 9 /* String */).id(8, 9009226647190629843L);
        entityBuilder.property("type_id", 5 /* int */).id(6, 2891646215306121539L).flags(4);
        entityBuilder.property("instance_id", 6 /* long */).id(9, 106979231022301670L).flags(4);
        entityBuilder.entityDone();
    }
}
