/*
 * Describes the HttpResultCache entity to ObjectBox: its name, entity id 4, four properties, id
 * getter and the factory for HttpResultCacheCursor. MyObjectBox registers __INSTANCE with the
 * store builder. The cursor reads the property ids declared here each time it writes a row. The
 * entity id and every property id must agree with the HttpResultCache section of
 * MyObjectBox.getModel.
 */
package com.mivinex.constellation.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HttpResultCache_ implements EntityInfo<HttpResultCache> {

    public static final String __ENTITY_NAME = "HttpResultCache";
    public static final int __ENTITY_ID = 4;
    public static final String __DB_NAME = "HttpResultCache";
    public static final Class<HttpResultCache> __ENTITY_CLASS = HttpResultCache.class;
    public static final CursorFactory<HttpResultCache> __CURSOR_FACTORY = new HttpResultCacheCursor.Factory();
    static final HttpResultCache_.HttpResultCacheIdGetter __ID_GETTER = new HttpResultCache_.HttpResultCacheIdGetter();
    public final static HttpResultCache_ __INSTANCE = new HttpResultCache_();

    /**
     * The Property arguments are the position in __ALL_PROPERTIES, the model property id, the Java
     * type and the name; the extra true and name mark id as the id property.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property timeStamp = new Property(1, 2, long.class, "timeStamp");
    /**
     * key has model id 4 while result has 3, so position and id differ here. These values match
     * the key and result entries in MyObjectBox and are the ids HttpResultCacheCursor sends on
     * put.
     */
    public final static Property key = new Property(2, 4, String.class, "key");
    public final static Property result = new Property(3, 3, String.class, "result");
    public final static Property[] __ALL_PROPERTIES = new Property[]{id, timeStamp, key, result};
    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "HttpResultCache";
    }

    @Override
    public int getEntityId() {
        return 4;
    }

    @Override
    public Class<HttpResultCache> getEntityClass() {
        return HttpResultCache.class;
    }

    @Override
    public String getDbName() {
        return "HttpResultCache";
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
    public CursorFactory<HttpResultCache> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<HttpResultCache> getIdGetter() {
        return __ID_GETTER;
    }



    /**
     * Reads the id through the entity's getter; HttpResultCacheCursor.getId delegates to this.
     */
    static final class HttpResultCacheIdGetter implements IdGetter<HttpResultCache> {
        @Override
        public long getId(HttpResultCache object) {
            return object.getId();
        }
    }
}
