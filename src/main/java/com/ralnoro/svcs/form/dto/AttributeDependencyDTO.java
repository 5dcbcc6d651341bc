package com.ralnoro.svcs.form.dto;

public class AttributeDependencyDTO {
    public AttributeDependencyDTO() {
        
    }

    public Object getAttributeName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getCondition() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getDependentId() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public OperandDTO getElseValueOperand() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getTransformName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public OperandDTO getValueOperand() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setAttributeName(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setCondition(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDependentId(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setElseValueOperand(OperandDTO p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setTransformName(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueOperand(OperandDTO p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
