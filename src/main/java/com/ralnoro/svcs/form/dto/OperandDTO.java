package com.ralnoro.svcs.form.dto;

import java.util.Map;

public class OperandDTO {
    public OperandDTO() {
        
    }

    public Map getConstraints() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getValue() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setConstraints(Map p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setType(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValue(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
