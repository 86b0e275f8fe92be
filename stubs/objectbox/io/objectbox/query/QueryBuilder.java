/*
 * Conditions are plain Java predicates that Query.find checks against every object from the box in
 * memory, whereas ObjectBox runs queries natively in its database.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Stand-in for ObjectBox's query builder (see io.objectbox.BoxStore): each condition filters the box's objects. */
public class QueryBuilder<T> {
    private final Box<T> _box;
    private final List<Predicate<T>> _conditions = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        _box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        _conditions.add(entity -> ((Number) Box.valueOf(entity, property)).longValue() == value);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        _conditions.add(entity -> Objects.equals(Box.valueOf(entity, property), value));
        return this;
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        _conditions.add(entity -> {
            long value = ((Number) Box.valueOf(entity, property)).longValue();
            for (long candidate : values) {
                if (candidate == value) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    public Query<T> build() {
        return new Query<>(_box, _conditions);
    }
}
