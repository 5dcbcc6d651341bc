package com.ralnoro.svcs.form.dto;

/**
 * A dependency of a prompt attribute on another prompt: which attribute, the prompt it depends on,
 * the condition and transform, and the operands used when the condition holds or not.
 */
public class AttributeDependencyDTO {

    private String attributeName;
    private String transformName;
    private String condition;
    private Object dependentId;
    private OperandDTO valueOperand;
    private OperandDTO elseValueOperand;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getTransformName() {
        return transformName;
    }

    public void setTransformName(String transformName) {
        this.transformName = transformName;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /** The prompt id of the prompt the attribute depends on. */
    public Object getDependentId() {
        return dependentId;
    }

    public void setDependentId(Object dependentId) {
        this.dependentId = dependentId;
    }

    public OperandDTO getValueOperand() {
        return valueOperand;
    }

    public void setValueOperand(OperandDTO valueOperand) {
        this.valueOperand = valueOperand;
    }

    public OperandDTO getElseValueOperand() {
        return elseValueOperand;
    }

    public void setElseValueOperand(OperandDTO elseValueOperand) {
        this.elseValueOperand = elseValueOperand;
    }
}
