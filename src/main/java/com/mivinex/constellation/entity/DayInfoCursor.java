/*
 * Writes a DayInfo into ObjectBox. It first saves a related MonthInfo that still needs storing,
 * then passes the ten string fields and the month relation id to the native store in three collect
 * calls. The assigned id is written back to the entity, and the entity is bound to the BoxStore.
 * Property ids come from DayInfo_, so the order of those ids must match what DayInfo_ declares.
 */
package com.mivinex.constellation.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for one instance of the entity class.
 * All operations for the entity are available here.
 */
public final class DayInfoCursor extends Cursor<DayInfo> {
    /**
     * Shared id reader from DayInfo_, so getId and the entity metadata read ids the same way.
     */
    private final static DayInfo_.DayInfoIdGetter ID_GETTER = DayInfo_.__ID_GETTER;

    /**
     * Cached property ids from DayInfo_. Each is sent only when its value is non-null.
     */
    private final static int __ID_yi = DayInfo_.yi.id;
    private final static int __ID_wtype = DayInfo_.wtype.id;
    private final static int __ID_cs = DayInfo_.cs.id;
    private final static int __ID_nlYear = DayInfo_.nlYear.id;
    private final static int __ID_nldate = DayInfo_.nldate.id;
    private final static int __ID_nlDay = DayInfo_.nlDay.id;
    private final static int __ID_date = DayInfo_.date.id;
    private final static int __ID_jieri = DayInfo_.jieri.id;
    private final static int __ID_jieqi = DayInfo_.jieqi.id;
    private final static int __ID_ji = DayInfo_.ji.id;
    private final static int __ID_monthInfoId = DayInfo_.monthInfoId.id;

    public DayInfoCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, DayInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DayInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DayInfo entity) {
        {
            ToOne<MonthInfo> relationToOne = entity.getMonthInfo();
            // Saves the MonthInfo target first when the relation reports that it needs a put. This
            // gives the target an id before getTargetId is read in the final collect call.
            if (relationToOne != null && relationToOne.internalRequiresPutTarget()) {
                Cursor<MonthInfo> targetCursor = (Cursor<MonthInfo>) getRelationTargetCursor(MonthInfo.class);
                try {
                    relationToOne.internalPutTarget(targetCursor);
                } finally {
                    // The target cursor is closed in finally, so it is released even if the target
                    // put throws.
                    targetCursor.close();
                }
            }
        }

        String yi = entity.getYi();
        // A null string passes property id 0, so that slot is skipped and nothing is written for
        // the field.
        int __id_yi = yi != null ? __ID_yi : 0;
        String wtype = entity.getWtype();
        int __id_wtype = wtype != null ? __ID_wtype : 0;
        String cs = entity.getCs();
        int __id_cs = cs != null ? __ID_cs : 0;
        String nlYear = entity.getNlYear();
        int __id_nlYear = nlYear != null ? __ID_nlYear : 0;

        // Each collect400000 call carries at most four strings, so the ten strings are split
        // across calls. Flag 1 starts the put, the middle call passes 0, and the last call passes
        // 2 along with the entity id.
        collect400000(cursor, 0, 1, __id_yi, yi, __id_wtype, wtype, __id_cs, cs, __id_nlYear, nlYear);

        String nldate = entity.getNldate();
        int __id_nldate = nldate != null ? __ID_nldate : 0;
        String nlDay = entity.getNlDay();
        int __id_nlDay = nlDay != null ? __ID_nlDay : 0;
        String date = entity.getDate();
        int __id_date = date != null ? __ID_date : 0;
        String jieri = entity.getJieri();
        int __id_jieri = jieri != null ? __ID_jieri : 0;

        collect400000(cursor, 0, 0, __id_nldate, nldate, __id_nlDay, nlDay, __id_date, date, __id_jieri, jieri);

        String jieqi = entity.getJieqi();
        int __id_jieqi = jieqi != null ? __ID_jieqi : 0;
        String ji = entity.getJi();
        int __id_ji = ji != null ? __ID_ji : 0;

        // The final call carries the last two strings and monthInfoId and fills its unused slots
        // with 0 or null. It returns the id the store assigned, which is new when entity.getId()
        // was 0.
        long __assignedId = collect313311(cursor, entity.getId(), 2, __id_jieqi, jieqi, __id_ji, ji, 0,
                null, 0, null, __ID_monthInfoId, entity.getMonthInfo().getTargetId(), 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writes the assigned id back so later puts update this row instead of inserting a new
        // one.
        entity.setId(__assignedId);

        attachEntity(entity);
        return __assignedId;
    }

    /**
     * Gives the entity the BoxStore that its ToOne relation needs in order to load MonthInfo
     * later.
     */
    private void attachEntity(DayInfo entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Returned by DayInfo_.getCursorFactory through __CURSOR_FACTORY. It builds a DayInfoCursor
     * for each transaction handle.
     */
    static final class Factory implements CursorFactory<DayInfo> {
        @Override
        public Cursor<DayInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DayInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
