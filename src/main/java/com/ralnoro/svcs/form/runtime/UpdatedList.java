package com.ralnoro.svcs.form.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * What changed when prompt values were set: one {@link UpdatedObjects} entry per prompt or group,
 * each holding the changed attributes.
 */
public class UpdatedList {

    private final List updatedObjects = new ArrayList();

    /** The live list of {@link UpdatedObjects}; adding to it adds to this list. */
    public List getUpdatedObjects() {
        return updatedObjects;
    }

    /**
     * The changes of one prompt or group: its id, the changed attributes and, when the whole
     * object was rebuilt, its new FieldDTO or GroupDTO.
     */
    public static class UpdatedObjects {

        private String id;
        private Object object;
        private final List attribute = new ArrayList();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /** The live list of {@link Attribute}s. */
        public List getAttribute() {
            return attribute;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        /**
         * One changed attribute: its name (e.g. "value", "enabled", "errorString") and new value.
         */
        public static class Attribute {

            private String name;
            private Object value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }
        }
    }
}
