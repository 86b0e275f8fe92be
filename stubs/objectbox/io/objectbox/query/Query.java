package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for ObjectBox's query (see io.objectbox.BoxStore): finds the box's objects that meet every condition. */
public class Query<T> {
    private final Box<T> _box;
    private final List<Predicate<T>> _conditions;

    Query(Box<T> box, List<Predicate<T>> conditions) {
        _box = box;
        _conditions = conditions;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : _box.getAll()) {
            if (_conditions.stream().allMatch(condition -> condition.test(entity))) {
                found.add(entity);
            }
        }
        return found;
    }
}
