/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: a to-one relation. It
 * holds the target or its id, and resolves the id through the store the source entity belongs to.
 */
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ToOne<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<TARGET> relationInfo;
    private transient TARGET target;
    private long targetId;

    public ToOne(Object sourceEntity, RelationInfo<TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    public TARGET getTarget() {
        if (target == null && targetId != 0) {
            BoxStore store = storeOf(entity);
            if (store != null) {
                target = store.boxFor(relationInfo.targetInfo.getEntityClass()).get(targetId);
            }
        }
        return target;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        targetId = target == null ? 0 : idOf(target);
    }

    public long getTargetId() {
        if (target != null) {
            targetId = idOf(target);
        }
        return targetId;
    }

    public void setTargetId(long targetId) {
        if (target != null && idOf(target) != targetId) {
            target = null;
        }
        this.targetId = targetId;
    }

    /** True when the target is set but not stored yet. */
    public boolean internalRequiresPutTarget() {
        return target != null && idOf(target) == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        targetId = targetCursor.put(target);
    }

    private long idOf(TARGET object) {
        return relationInfo.targetInfo.getIdGetter().getId(object);
    }

    /** The store the entity was put into or read from (its __boxStore field), or null. */
    static BoxStore storeOf(Object entity) {
        try {
            Field field = entity.getClass().getDeclaredField("__boxStore");
            field.setAccessible(true);
            return (BoxStore) field.get(entity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
