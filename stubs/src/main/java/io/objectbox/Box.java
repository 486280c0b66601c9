/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: the entities of one class
 * in the in-memory BoxStore. Puts go through the entity's generated cursor.
 */
package io.objectbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Puts the entity (and what its relations need put) and returns its id. */
    public long put(T entity) {
        synchronized (store) {
            Cursor<T> cursor = store.cursorFor(info.getEntityClass(), new Transaction(store));
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
    }

    public T get(long id) {
        synchronized (store) {
            Map<Integer, Object> row = store.table(info).get(id);
            return row == null ? null : store.read(info, id, row);
        }
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) {
                store.table(info).remove(info.getIdGetter().getId(entity));
            }
        }
    }

    /** Removes every entity of this box. */
    public void removeAll() {
        synchronized (store) {
            store.table(info).clear();
        }
    }

    List<T> find(Predicate<Map<Integer, Object>> filter) {
        synchronized (store) {
            List<T> found = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : store.table(info).entrySet()) {
                if (filter.test(row.getValue())) {
                    found.add(store.read(info, row.getKey(), row.getValue()));
                }
            }
            return found;
        }
    }
}
