package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ObjectBox's store builder (see BoxStore): collects the entity classes of the generated model. */
public class BoxStoreBuilder {
    private final Map<Class<?>, EntityInfo<?>> _infos = new HashMap<>();

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        _infos.put(entityInfo.getEntityClass(), entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(_infos);
    }
}
