/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: the generated meta class
 * of an entity (its name, id, properties, id getter and cursor factory).
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property[] getAllProperties();

    Property getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
