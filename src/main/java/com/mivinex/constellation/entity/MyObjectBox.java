package com.mivinex.constellation.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    /**
     * Registration order does not matter, but each entity listed here must also appear in getModel
     * with matching ids.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DayInfo_.__INSTANCE);
        builder.entity(HttpResultCache_.__INSTANCE);
        builder.entity(MonthInfo_.__INSTANCE);
        return builder;
    }

    /**
     * The numeric pairs are fixed ids and uids of the stored schema. Changing them makes the model
     * no longer match a database already on the device.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.a(4, 1577387094248041164L);
        modelBuilder.b(4, 6033432437366174448L);
        modelBuilder.c(3, 2200943066888041679L);
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DayInfo");
        entityBuilder.a(1, 1660706358188216581L).b(12, 45241322468499771L);
        entityBuilder.a(1);
        entityBuilder.property("id", 6).a(1, 5139409724961710614L).a(5);
        entityBuilder.property("yi", 9).a(2, 3058060875565183957L);
        entityBuilder.property("wtype", 9).a(3, 175876088495509744L);
        entityBuilder.property("cs", 9).a(4, 3693850879859318634L);
        entityBuilder.property("nlYear", 9).a(5, 6162756538732198283L);
        entityBuilder.property("nldate", 9).a(6, 2047663237977524736L);
        entityBuilder.property("nlDay", 9).a(7, 6326136863748342858L);
        entityBuilder.property("date", 9).a(8, 2050461237048752101L).a(8).b(1, 7837408227704388581L);
        entityBuilder.property("jieri", 9).a(9, 8207431199391715445L);
        entityBuilder.property("jieqi", 9).a(10, 2272737764762577327L);
        entityBuilder.property("ji", 9).a(11, 1541558591805891598L);
        // This is the relation column that backs MonthInfo.dayInfos; it carries its own index id
        // and uid.
        entityBuilder.property("monthInfoId", "MonthInfo", "monthInfo", 11).a(12, 45241322468499771L)
                .a(1548).b(3, 8040088642467184735L);
        entityBuilder.entityDone();
        entityBuilder = modelBuilder.entity("HttpResultCache");
        entityBuilder.a(4, 1577387094248041164L).b(4, 1857435734105204818L);
        entityBuilder.a(1);
        entityBuilder.property("id", 6).a(1, 3451290146906701759L).a(5);
        entityBuilder.property("timeStamp", 6).a(2, 2663976246572484327L)
                .a(4);
        // Property id 4 matches HttpResultCache_.key, and id 4 is also the last property id of
        // this entity.
        entityBuilder.property("key", 9).a(4, 1857435734105204818L);
        entityBuilder.property("result", 9).a(3, 6442054187287860527L);
        entityBuilder.entityDone();
        entityBuilder = modelBuilder.entity("MonthInfo");
        entityBuilder.a(2, 4608295463909497698L).b(2, 7278139507584268096L);
        entityBuilder.a(1);
        entityBuilder.property("id", 6).a(1, 8792714075082500309L).a(5);
        entityBuilder.property("ym", 9).a(2, 7278139507584268096L)
                .a(8).b(2, 3449900886366011764L);
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}
