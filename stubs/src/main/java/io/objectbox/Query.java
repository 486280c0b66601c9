/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: runs a built query.
 */
package io.objectbox;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> filter;

    Query(Box<T> box, Predicate<Map<Integer, Object>> filter) {
        this.box = box;
        this.filter = filter;
    }

    /** All matches in id order. */
    public List<T> find() {
        return box.find(filter);
    }

    /** The first match in id order, or null. */
    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }
}
