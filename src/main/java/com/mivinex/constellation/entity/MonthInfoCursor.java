/*
 * Writes MonthInfo objects to the store, then saves any pending changes to their dayInfos relation
 * in the same transaction. put stores ym, takes the assigned id, attaches the store to the entity,
 * and only after that applies the relation, because the linked DayInfo rows need that id.
 * MonthInfo_ uses the Factory to create this cursor.
 */
package com.mivinex.constellation.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToMany;

/**
 * Cursor for MonthInfo_
 */
public final class MonthInfoCursor extends Cursor<MonthInfo>{
    private final static MonthInfo_.MonthInfoIdGetter ID_GETTER = MonthInfo_.__ID_GETTER;

    private final static int __ID_ym = MonthInfo_.ym.id;

    public MonthInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonthInfo_.__INSTANCE, boxStore);
    }

    private void attachEntity(MonthInfo entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(MonthInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MonthInfo entity) {
        String ym = entity.getYm();
        int __id2 = ym != null ? __ID_ym : 0;

        // A null ym passes property id 0, so its slot is skipped; all other slots are empty.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, ym,
                0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0);
        entity.setId(__assignedId);

        attachEntity(entity);

        ToMany<DayInfo> dayInfos = entity.getDayInfos();
        // The instanceof test also skips a null list, which would otherwise fail on the next call.
        if (dayInfos instanceof ToMany) {
            ToMany toManyTracked = (ToMany) dayInfos;
            // A DayInfo cursor is opened only when the list has pending additions or removals.
            if (toManyTracked.internalCheckApplyToDbRequired()) {
                Cursor<DayInfo> cursorDayInfo = getRelationTargetCursor(DayInfo.class);
                try {
                    toManyTracked.internalApplyToDb(this, cursorDayInfo);
                } finally {
                    // Closing in finally releases the target cursor even when applying the changes
                    // throws.
                    cursorDayInfo.close();
                }
            }
        }

        return __assignedId;
    }

    static final class Factory implements CursorFactory<MonthInfo> {
        @Override
        public Cursor<MonthInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MonthInfoCursor(tx, cursor, boxStore);
        }
    }
}
