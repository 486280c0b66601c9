/*
 * Describes the DayInfo entity to ObjectBox: its property descriptors, id property, relation to
 * MonthInfo, names, entity id, id getter and cursor factory. DayInfoCursor reads the property ids
 * and the id getter from here, so these declarations and the cursor must agree. The static fields
 * also depend on declaration order, because __INSTANCE must exist before the relation that
 * references it.
 */
package com.mivinex.constellation.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "DayInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DayInfo_ implements EntityInfo<DayInfo> {

    /**
     * The first argument is the ordinal within __ALL_PROPERTIES, and the second is the property id
     * that DayInfoCursor caches. The true flag marks id as the primary key.
     */
    public static final Property id = new Property(0, 1, Long.TYPE, "id", true, "id");
    public static final Property yi = new Property(1, 2, String.class, "yi");
    public static final Property wtype = new Property(2, 3, String.class, "wtype");
    public static final Property cs = new Property(3, 4, String.class, "cs");
    public static final Property nlYear = new Property(4, 5, String.class, "nlYear");
    public static final Property nldate = new Property(5, 6, String.class, "nldate");
    public static final Property nlDay = new Property(6, 7, String.class, "nlDay");
    public static final Property date = new Property(7, 8, String.class, "date");
    public static final Property jieri = new Property(8, 9, String.class, "jieri");
    public static final Property jieqi = new Property(9, 10, String.class, "jieqi");
    public static final Property ji = new Property(10, 11, String.class, "ji");
    /**
     * DayInfo has no field with this name. The cursor fills it from the ToOne target id.
     */
    public static final Property monthInfoId = new Property(11, 12, Long.TYPE, "monthInfoId");

    /**
     * Listed in ordinal order, 0 through 11, matching the first constructor argument of each
     * property.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            yi,
            wtype,
            cs,
            nlYear,
            nldate,
            nlDay,
            date,
            jieri,
            jieqi,
            ji,
            monthInfoId
    };

    public static final Property __ID_PROPERTY = id;
    /**
     * Declared before monthInfo, so the RelationInfo below receives a non-null source instance
     * during static initialization.
     */
    public static final DayInfo_ __INSTANCE = new DayInfo_();

    /**
     * Describes the ToOne relation to MonthInfo, whose target id monthInfoId holds, and reads it
     * through the entity getter.
     */
    public static final RelationInfo<MonthInfo> monthInfo = new RelationInfo<>(__INSTANCE, MonthInfo_.__INSTANCE,
            monthInfoId, new ToOneGetter<DayInfo>() {
        @Override
        public ToOne<MonthInfo> getToOne(DayInfo entity) {
            return entity.getMonthInfo();
        }
    });

    public static final String __DB_NAME = "DayInfo";

    public static final Class<DayInfo> __ENTITY_CLASS = DayInfo.class;

    /**
     * The numeric entity id that getEntityId reports.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "DayInfo";

    @Override
    public Class<DayInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<DayInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DayInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * The same instance that DayInfoCursor stores as ID_GETTER. getId simply delegates to
     * DayInfo.getId.
     */
    static final DayInfoIdGetter __ID_GETTER = new DayInfoIdGetter();

    static final class DayInfoIdGetter implements IdGetter<DayInfo> {
        @Override
        public long getId(DayInfo object) {
            return object.getId();
        }
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * A single factory is shared by every transaction. Each createCursor call still returns a new
     * DayInfoCursor.
     */
    public static final CursorFactory<DayInfo> __CURSOR_FACTORY = new DayInfoCursor.Factory();
}
