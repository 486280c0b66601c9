/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: reads an entity's ToOne.
 */
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

public interface ToOneGetter<SOURCE> {
    <TARGET> ToOne<TARGET> getToOne(SOURCE object);
}
