package io.objectbox.internal;

/** Stand-in for ObjectBox's id getter (see io.objectbox.BoxStore), implemented by the generated Media_. */
public interface IdGetter<T> {
    long getId(T entity);
}
