/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: a to-many backlink. Its
 * entities are those whose to-one points at the source entity; they load from the store on first
 * use, and adds and removes are written when the source entity is put.
 */
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ToMany<TARGET> extends AbstractList<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<TARGET> relationInfo;
    private List<TARGET> entities;
    private final List<TARGET> added = new ArrayList<>();
    private final List<TARGET> removed = new ArrayList<>();

    public ToMany(Object sourceEntity, RelationInfo<TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    private List<TARGET> entities() {
        if (entities == null) {
            entities = new ArrayList<>();
            long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
            BoxStore store = ToOne.storeOf(entity);
            if (sourceId != 0 && store != null) {
                entities.addAll(store.boxFor(relationInfo.targetInfo.getEntityClass()).query()
                        .equal(relationInfo.targetIdProperty, sourceId).build().find());
            }
        }
        return entities;
    }

    @Override
    public TARGET get(int index) {
        return entities().get(index);
    }

    @Override
    public int size() {
        return entities().size();
    }

    @Override
    public void add(int index, TARGET element) {
        entities().add(index, element);
        removed.remove(element);
        added.add(element);
        modCount++;
    }

    @Override
    public TARGET remove(int index) {
        TARGET element = entities().remove(index);
        if (!added.remove(element)) {
            removed.add(element);
        }
        modCount++;
        return element;
    }

    @Override
    public TARGET set(int index, TARGET element) {
        TARGET old = remove(index);
        add(index, element);
        return old;
    }

    public boolean internalCheckApplyToDbRequired() {
        return !added.isEmpty() || !removed.isEmpty();
    }

    /** Points each added entity's to-one at the source and clears each removed one's, then puts them. */
    @SuppressWarnings("unchecked")
    public void internalApplyToDb(Cursor sourceCursor, Cursor<TARGET> targetCursor) {
        for (TARGET element : removed) {
            ToOne<Object> toOne = relationInfo.backlinkToOneGetter.getToOne(element);
            toOne.setTarget(null);
            if (relationInfo.targetInfo.getIdGetter().getId(element) != 0) {
                targetCursor.put(element);
            }
        }
        for (TARGET element : added) {
            ToOne<Object> toOne = relationInfo.backlinkToOneGetter.getToOne(element);
            toOne.setTarget(entity);
            targetCursor.put(element);
        }
        removed.clear();
        added.clear();
    }
}
