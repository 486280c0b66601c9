/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves (and whose native library
 * has no Linux Arm build): an in-memory store. Each entity's rows are kept as property id -> value,
 * written by the entity's generated cursor; reads build the entity back from those values.
 */
package io.objectbox;

import io.objectbox.relation.ToOne;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BoxStore {
    private static final AtomicLong cursorHandles = new AtomicLong();

    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<Integer, TreeMap<Long, Map<Integer, Object>>> tables = new HashMap<>();
    private final Map<Integer, Long> lastIds = new HashMap<>();
    /** "Entity.property" of a relation id property -> the entity's ToOne field that holds it. */
    private final Map<String, String> virtualTargets = new HashMap<>();
    private final ExecutorService asyncExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ObjectBox-Async");
        thread.setDaemon(true);
        return thread;
    });

    BoxStore(BoxStoreBuilder builder) {
        Map<String, Integer> modelIds = new HashMap<>();
        String entity = null;
        for (String line : new String(builder.model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split(" ");
            if (parts[0].equals("entity")) {
                entity = parts[1];
                modelIds.put(entity, Integer.parseInt(parts[2]));
            } else if (parts[0].equals("property")) {
                modelIds.put(entity + "." + parts[1], Integer.parseInt(parts[2]));
                if (parts.length > 3) {
                    virtualTargets.put(entity + "." + parts[1], parts[3]);
                }
            }
        }
        for (EntityInfo<?> info : builder.entityInfos) {
            String name = info.getEntityName();
            if (!Integer.valueOf(info.getEntityId()).equals(modelIds.get(name))) {
                throw new IllegalStateException("Entity " + name + " does not match the model");
            }
            for (Property property : info.getAllProperties()) {
                if (!Integer.valueOf(property.id).equals(modelIds.get(name + "." + property.name))) {
                    throw new IllegalStateException("Property " + name + "." + property.name
                            + " does not match the model");
                }
            }
            entityInfos.put(info.getEntityClass(), info);
            tables.put(info.getEntityId(), new TreeMap<>());
            lastIds.put(info.getEntityId(), 0L);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Runs the work in a transaction on the store's async thread, then tells the callback. */
    public void runInTxAsync(final Runnable runnable, final TxCallback<Void> callback) {
        asyncExecutor.execute(() -> {
            Throwable error = null;
            try {
                synchronized (BoxStore.this) {
                    runnable.run();
                }
            } catch (Throwable e) {
                error = e;
            }
            if (callback != null) {
                callback.txFinished(null, error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    synchronized <T> Cursor<T> cursorFor(Class<T> entityClass, Transaction tx) {
        EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
        return info.getCursorFactory().createCursor(tx, cursorHandles.incrementAndGet(), this);
    }

    synchronized TreeMap<Long, Map<Integer, Object>> table(EntityInfo<?> info) {
        return tables.get(info.getEntityId());
    }

    /** Stores a completed record; id 0 gives it the next free id. Returns the id. */
    synchronized long putRow(EntityInfo<?> info, long id, Map<Integer, Object> values) {
        long lastId = lastIds.get(info.getEntityId());
        if (id == 0) {
            id = lastId + 1;
        }
        lastIds.put(info.getEntityId(), Math.max(lastId, id));
        tables.get(info.getEntityId()).put(id, new HashMap<>(values));
        return id;
    }

    /** Builds an entity from its stored values: fields by property name, relation ids into their ToOne. */
    <T> T read(EntityInfo<T> info, long id, Map<Integer, Object> row) {
        Class<T> entityClass = info.getEntityClass();
        try {
            T entity = entityClass.getDeclaredConstructor().newInstance();
            for (Property property : info.getAllProperties()) {
                Object value = property.primaryKey ? Long.valueOf(id) : row.get(property.id);
                Field field = field(entityClass, property.name);
                if (field != null) {
                    if (value != null) {
                        field.set(entity, value);
                    }
                } else {
                    String toOneName = virtualTargets.get(info.getEntityName() + "." + property.name);
                    ToOne<?> toOne = (ToOne<?>) field(entityClass, toOneName).get(entity);
                    toOne.setTargetId(value == null ? 0 : (Long) value);
                }
            }
            Field storeField = field(entityClass, "__boxStore");
            if (storeField != null) {
                storeField.set(entity, this);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not read " + info.getEntityName() + " " + id, e);
        }
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
