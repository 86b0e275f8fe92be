package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ObjectBox's store, built only where ObjectBox has no native library for the JVM (Linux on Arm; the
 * pom's profile "objectbox-standin"): keeps each entity class's objects in memory for the life of the store.
 */
public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> _infos;
    private final Map<Class<?>, Box<?>> _boxes = new HashMap<>();

    BoxStore(Map<Class<?>, EntityInfo<?>> infos) {
        _infos = infos;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) _boxes.computeIfAbsent(entityClass, c -> new Box<>(this, (EntityInfo<T>) _infos.get(c)));
    }
}
