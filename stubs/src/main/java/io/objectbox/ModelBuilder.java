/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: builds the model that
 * MyObjectBox hands to the BoxStoreBuilder. The model is a text, a line per entity and per
 * property; BoxStore checks the registered entities against it.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final StringBuilder properties = new StringBuilder();
        private final String name;
        private int id;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return property(name, null, null, type);
        }

        /** A relation id property; virtualTarget names the entity's ToOne that holds its value. */
        public PropertyBuilder property(String name, String targetEntity, String virtualTarget, int type) {
            return new PropertyBuilder(name, virtualTarget);
        }

        public ModelBuilder entityDone() {
            model.append("entity ").append(name).append(' ').append(id).append('\n').append(properties);
            return ModelBuilder.this;
        }

        public class PropertyBuilder {
            private final String name;
            private final String virtualTarget;

            PropertyBuilder(String name, String virtualTarget) {
                this.name = name;
                this.virtualTarget = virtualTarget;
            }

            /** The property is written to the model with its id. */
            public PropertyBuilder id(int id, long uid) {
                properties.append("property ").append(name).append(' ').append(id);
                if (virtualTarget != null) {
                    properties.append(' ').append(virtualTarget);
                }
                properties.append('\n');
                return this;
            }

            public PropertyBuilder flags(int flags) {
                return this;
            }

            public PropertyBuilder indexId(int id, long uid) {
                return this;
            }
        }
    }
}
