/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: describes a to-one
 * relation, or a to-many backlink through the target's to-one id property.
 */
package io.objectbox.relation;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

public class RelationInfo<TARGET> {
    public final EntityInfo sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    /** The to-one's id property; for a to-many backlink, the target's to-one id property. */
    public final Property targetIdProperty;
    public final ToOneGetter toOneGetter;
    public final ToManyGetter toManyGetter;
    public final ToOneGetter backlinkToOneGetter;

    public RelationInfo(EntityInfo sourceInfo, EntityInfo<TARGET> targetInfo, Property targetIdProperty,
                        ToOneGetter toOneGetter) {
        this(sourceInfo, targetInfo, targetIdProperty, toOneGetter, null, null);
    }

    public RelationInfo(EntityInfo sourceInfo, EntityInfo<TARGET> targetInfo, ToManyGetter toManyGetter,
                        Property targetIdProperty, ToOneGetter backlinkToOneGetter) {
        this(sourceInfo, targetInfo, targetIdProperty, null, toManyGetter, backlinkToOneGetter);
    }

    private RelationInfo(EntityInfo sourceInfo, EntityInfo<TARGET> targetInfo, Property targetIdProperty,
                         ToOneGetter toOneGetter, ToManyGetter toManyGetter, ToOneGetter backlinkToOneGetter) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.targetIdProperty = targetIdProperty;
        this.toOneGetter = toOneGetter;
        this.toManyGetter = toManyGetter;
        this.backlinkToOneGetter = backlinkToOneGetter;
    }
}
