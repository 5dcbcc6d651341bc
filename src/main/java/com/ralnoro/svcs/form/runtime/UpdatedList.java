package com.ralnoro.svcs.form.runtime;

public class UpdatedList {
    public UpdatedList() {
        
    }

    public java.util.List getUpdatedObjects() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static class UpdatedObjects {
        public UpdatedObjects() {
            
        }

        public java.util.List getAttribute() {
            throw new UnsupportedOperationException(); // STUB-TODO
        }

        public java.lang.Object getId() {
            throw new UnsupportedOperationException(); // STUB-TODO
        }

        public void setId(java.lang.String p0) {
            throw new UnsupportedOperationException(); // STUB-TODO
        }

        public void setObject(com.ralnoro.svcs.form.dto.FieldDTO p0) {
            throw new UnsupportedOperationException(); // STUB-TODO
        }

        public void setObject(com.ralnoro.svcs.form.dto.GroupDTO p0) {
            throw new UnsupportedOperationException(); // STUB-TODO
        }

        public static class Attribute {
            public Attribute() {
                
            }

            public java.lang.Object getName() {
                throw new UnsupportedOperationException(); // STUB-TODO
            }

            public java.lang.Object getValue() {
                throw new UnsupportedOperationException(); // STUB-TODO
            }

            public void setName(java.lang.String p0) {
                throw new UnsupportedOperationException(); // STUB-TODO
            }

            public void setValue(java.lang.Object p0) {
                throw new UnsupportedOperationException(); // STUB-TODO
            }
        }
    }
}
