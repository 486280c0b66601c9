/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: builds a query of
 * equality conditions over a box.
 */
package io.objectbox;

import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final Box<T> box;
    private Predicate<Map<Integer, Object>> filter = row -> true;

    QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /** Matches the string property, ignoring case as ObjectBox 1.x does by default. */
    public QueryBuilder<T> equal(Property property, String value) {
        filter = filter.and(row -> value.equalsIgnoreCase((String) row.get(property.id)));
        return this;
    }

    public QueryBuilder<T> equal(Property property, long value) {
        filter = filter.and(row -> Long.valueOf(value).equals(row.get(property.id)));
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, filter);
    }
}
