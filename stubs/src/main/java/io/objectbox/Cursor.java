/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: the base of the generated
 * cursors. The collect calls gather one record's values by property id (an id of 0 skips its
 * value) over one or more calls; the call flagged complete stores the record and returns its id.
 */
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    private static final Map<Long, Cursor<?>> openCursors = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo entityInfo;
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> record;

    protected Cursor(Transaction tx, long cursor, EntityInfo entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        openCursors.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.cursorFor(targetClass, tx);
    }

    @Override
    public void close() {
        openCursors.remove(cursor);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> target = begin(cursor, flags);
        target.collect(idStr1, valueStr1);
        target.collect(idStr2, valueStr2);
        target.collect(idStr3, valueStr3);
        target.collect(idStr4, valueStr4);
        return target.end(keyIfComplete, flags);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> target = begin(cursor, flags);
        target.collect(idStr1, valueStr1);
        target.collect(idStr2, valueStr2);
        target.collect(idStr3, valueStr3);
        target.collect(idBA1, valueBA1);
        target.collect(idLong1, valueLong1);
        target.collect(idLong2, valueLong2);
        target.collect(idLong3, valueLong3);
        target.collect(idInt1, valueInt1);
        target.collect(idInt2, valueInt2);
        target.collect(idInt3, valueInt3);
        target.collect(idFloat1, valueFloat1);
        target.collect(idDouble1, valueDouble1);
        return target.end(keyIfComplete, flags);
    }

    private static Cursor<?> begin(long cursor, int flags) {
        Cursor<?> target = openCursors.get(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0) {
            target.record = new HashMap<>();
        }
        return target;
    }

    private void collect(int propertyId, Object value) {
        if (propertyId != 0) {
            record.put(propertyId, value);
        }
    }

    private long end(long keyIfComplete, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        long id = boxStoreForEntities.putRow(entityInfo, keyIfComplete, record);
        record = null;
        return id;
    }
}
