/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: reads an entity's ToMany.
 */
package io.objectbox.internal;

import java.util.List;

public interface ToManyGetter<SOURCE> {
    <TARGET> List<TARGET> getToMany(SOURCE object);
}
