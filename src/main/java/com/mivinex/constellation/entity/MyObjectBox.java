/*
 * Builds the store configuration by pairing a binary model description with the entity infos of
 * DayInfo, HttpResultCache and MonthInfo. getModel declares each entity with its id, its
 * properties with ids and types, the indexed properties and the last ids handed out. Each small id
 * is paired with a long that must stay fixed for that item. These ids must agree with the Property
 * declarations in the underscore classes; for example, ym is property 2 of MonthInfo in both
 * places.
 */
package com.mivinex.constellation.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        // The returned builder is not yet built, so further settings can be added before the store
        // is created.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DayInfo_.__INSTANCE);
        builder.entity(HttpResultCache_.__INSTANCE);
        builder.entity(MonthInfo_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity ids 1, 2 and 4 are in use, so the last entity id is 4 rather than the entity
        // count; likewise index ids 1 to 3 appear below under a last index id of 4.
        modelBuilder.lastEntityId(4, 1577387094248041164L);
        modelBuilder.lastIndexId(4, 6033432437366174448L);
        modelBuilder.lastRelationId(3, 2200943066888041679L);
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DayInfo");
        entityBuilder.id(1, 1660706358188216581L).lastPropertyId(12, 45241322468499771L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5139409724961710614L).flags(5);
        entityBuilder.property("yi", 9).id(2, 3058060875565183957L);
        entityBuilder.property("wtype", 9).id(3, 175876088495509744L);
        entityBuilder.property("cs", 9).id(4, 3693850879859318634L);
        entityBuilder.property("nlYear", 9).id(5, 6162756538732198283L);
        entityBuilder.property("nldate", 9).id(6, 2047663237977524736L);
        entityBuilder.property("nlDay", 9).id(7, 6326136863748342858L);
        entityBuilder.property("date", 9).id(8, 2050461237048752101L).flags(8).indexId(1, 7837408227704388581L);
        entityBuilder.property("jieri", 9).id(9, 8207431199391715445L);
        entityBuilder.property("jieqi", 9).id(10, 2272737764762577327L);
        entityBuilder.property("ji", 9).id(11, 1541558591805891598L);
        // monthInfoId is DayInfo's link to MonthInfo through its monthInfo field, indexed as index
        // 3; MonthInfo_.dayInfos uses this property as its reverse side.
        entityBuilder.property("monthInfoId", "MonthInfo", "monthInfo", 11).id(12, 45241322468499771L)
                .flags(1548).indexId(3, 8040088642467184735L);
        entityBuilder.entityDone();
        entityBuilder = modelBuilder.entity("HttpResultCache");
        entityBuilder.id(4, 1577387094248041164L).lastPropertyId(4, 1857435734105204818L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3451290146906701759L).flags(5);
        entityBuilder.property("timeStamp", 6).id(2, 2663976246572484327L)
                .flags(4);
        // key has property id 4 and result has 3, the same pairing as in HttpResultCache_;
        // changing one side alone would store values under the wrong property.
        entityBuilder.property("key", 9).id(4, 1857435734105204818L);
        entityBuilder.property("result", 9).id(3, 6442054187287860527L);
        entityBuilder.entityDone();
        entityBuilder = modelBuilder.entity("MonthInfo");
        entityBuilder.id(2, 4608295463909497698L).lastPropertyId(2, 7278139507584268096L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8792714075082500309L).flags(5);
        entityBuilder.property("ym", 9).id(2, 7278139507584268096L)
                .flags(8).indexId(2, 3449900886366011764L);
        entityBuilder.entityDone();
        // build serializes the whole model into the byte array that the BoxStoreBuilder
        // constructor takes.
        return modelBuilder.build();
    }
}
