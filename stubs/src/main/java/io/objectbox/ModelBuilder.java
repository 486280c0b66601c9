/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: builds the model that
 * MyObjectBox hands to the BoxStoreBuilder. The model is a text, a line per entity and per
 * property; BoxStore checks the registered entities against it. The one-letter names are the ones
 * the generated MyObjectBox calls.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    /** Last entity id. */
    public ModelBuilder a(int id, long uid) {
        return this;
    }

    /** Last index id. */
    public ModelBuilder b(int id, long uid) {
        return this;
    }

    /** Last relation id. */
    public ModelBuilder c(int id, long uid) {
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

        /** Entity id. */
        public EntityBuilder a(int id, long uid) {
            this.id = id;
            return this;
        }

        /** Last property id. */
        public EntityBuilder b(int id, long uid) {
            return this;
        }

        /** Flags. */
        public EntityBuilder a(int flags) {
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

            /** Property id: the property is written to the model with it. */
            public PropertyBuilder a(int id, long uid) {
                properties.append("property ").append(name).append(' ').append(id);
                if (virtualTarget != null) {
                    properties.append(' ').append(virtualTarget);
                }
                properties.append('\n');
                return this;
            }

            /** Flags. */
            public PropertyBuilder a(int flags) {
                return this;
            }

            /** Index id. */
            public PropertyBuilder b(int id, long uid) {
                return this;
            }
        }
    }
}
