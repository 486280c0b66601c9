/*
 * Describes the MonthInfo entity to ObjectBox: name, entity id 2, the id and ym properties, id
 * getter, cursor factory and the dayInfos relation. MyObjectBox registers __INSTANCE.
 * MonthInfoCursor reads ym's property id, and every MonthInfo binds its ToMany to the dayInfos
 * RelationInfo. These ids must match the MonthInfo section of MyObjectBox.getModel.
 */
package com.mivinex.constellation.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class MonthInfo_ implements EntityInfo<MonthInfo> {

    public static final String __ENTITY_NAME = "MonthInfo";
    public static final int __ENTITY_ID = 2;
    public static final String __DB_NAME = "MonthInfo";
    public static final Class<MonthInfo> __ENTITY_CLASS = MonthInfo.class;
    public static final CursorFactory<MonthInfo> __CURSOR_FACTORY = new MonthInfoCursor.Factory();
    static final MonthInfo_.MonthInfoIdGetter __ID_GETTER = new MonthInfo_.MonthInfoIdGetter();
    /**
     * __INSTANCE is declared before dayInfos, so it is already set when the relation is built from
     * it; declaring it after dayInfos would pass null as the source entity.
     */
    public final static MonthInfo_ __INSTANCE = new MonthInfo_();

    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    /**
     * Property id 2 matches ym in MyObjectBox, where ym also has an index.
     */
    public final static Property ym = new Property(1, 2, String.class, "ym");
    public final static Property[] __ALL_PROPERTIES = new Property[]{id, ym};
    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "MonthInfo";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public Class<MonthInfo> getEntityClass() {
        return MonthInfo.class;
    }

    @Override
    public String getDbName() {
        return "MonthInfo";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<MonthInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MonthInfo> getIdGetter() {
        return __ID_GETTER;
    }

    /** To-many relation from MonthInfo (ID: 2) to DayInfo (ID: 1) */
    public static final RelationInfo<DayInfo> dayInfos = new RelationInfo<>(MonthInfo_.__INSTANCE, DayInfo_.__INSTANCE,
            new ToManyGetter<MonthInfo>() {
                // Gives the relation access to a month's own ToMany list.
                @Override
                public List<DayInfo> getToMany(MonthInfo monthInfo) {
                    return monthInfo.getDayInfos();
                }
            }, DayInfo_.monthInfoId, new ToOneGetter<DayInfo>() {
        // The reverse side: DayInfo_.monthInfoId holds the owning month's id, and this getter
        // returns each DayInfo's to-one link to that month.
        @Override
        public ToOne<MonthInfo> getToOne(DayInfo dayInfo) {
            return dayInfo.getMonthInfo();
        }
    });


    /**
     * Reads the id through the entity's getter; MonthInfoCursor.getId delegates to this.
     */
    static final class MonthInfoIdGetter implements IdGetter<MonthInfo> {
        @Override
        public long getId(MonthInfo object) {
            return object.getId();
        }
    }
}
