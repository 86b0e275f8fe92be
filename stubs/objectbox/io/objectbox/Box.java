package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for ObjectBox's box (see BoxStore): the generated cursor gives each new object its id, and the box keeps
 * a copy of each object put, so that later changes count only once put again.
 */
public class Box<T> {
    private final BoxStore _store;
    private final EntityInfo<T> _info;
    private final Map<Long, T> _objects = new TreeMap<>();

    Box(BoxStore store, EntityInfo<T> info) {
        _store = store;
        _info = info;
    }

    public synchronized long put(T entity) {
        long id = _info.getCursorFactory().createCursor(new Transaction(), 0, _store).put(entity);
        _objects.put(id, copy(entity));
        return id;
    }

    public void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    public synchronized void remove(T entity) {
        _objects.remove(_info.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        for (T entity : entities) {
            remove(entity);
        }
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (T entity : _objects.values()) {
            all.add(copy(entity));
        }
        return all;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The value of a property of an object, read from the field of the property's name. */
    public static Object valueOf(Object entity, Property<?> property) {
        try {
            Field field = entity.getClass().getDeclaredField(property.name);
            field.setAccessible(true);
            return field.get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private T copy(T entity) {
        try {
            T copy = _info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Field field : _info.getEntityClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(entity));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
