package com.ralnoro.svcs.form.dto;

import java.util.Map;

/**
 * An operand of an attribute dependency: the persistence element name of its type, its value (a
 * client value DTO) and constraints such as <code>promptId</code> or <code>quoted</code>.
 */
public class OperandDTO {

    private String type;
    private Object value;
    private Map constraints;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Map getConstraints() {
        return constraints;
    }

    public void setConstraints(Map constraints) {
        this.constraints = constraints;
    }
}
