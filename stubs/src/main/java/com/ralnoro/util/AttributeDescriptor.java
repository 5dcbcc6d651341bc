/* Stand-in for the platform type com.ralnoro.util.AttributeDescriptor: one editable attribute of a prompt or group, as the form builder shows it. */
package com.ralnoro.util;

/**
 * Describes one attribute: its name, type and label, its current and default value, the values it
 * may take and how it is edited. Two descriptors are equal when name and type are equal, so lists
 * of descriptors of several prompts can be intersected to find their common attributes.
 */
public class AttributeDescriptor {

    private String name;
    private String type;
    private String label;
    private Object value;
    private Object defaultValue;
    private Object possibleValues;
    private Object uiConfig;
    private boolean editable = true;
    private boolean editingAllowed = true;
    private boolean multiSelect;
    private boolean required;
    private boolean visible = true;

    /** An empty descriptor, filled through its setters (as AMF does for one a client sends). */
    public AttributeDescriptor() {
    }

    /**
     * @param name the attribute name (the option key used to configure the prompt)
     * @param type the value type, e.g. "String", "boolean", "int", "double" or a form type name
     * @param label the label shown to the user
     * @param value the current value
     */
    public AttributeDescriptor(String name, String type, String label, Object value) {
        this.name = name;
        this.type = type;
        this.label = label;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The selectable values (a list, an array or a value-retriever configuration), or null. */
    public Object getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(Object possibleValues) {
        this.possibleValues = possibleValues;
    }

    public Object getUIConfig() {
        return uiConfig;
    }

    public void setUIConfig(Object uiConfig) {
        this.uiConfig = uiConfig;
    }

    /** Whether the field is enabled. */
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Whether the user may type a value rather than only pick one. */
    public boolean isEditingAllowed() {
        return editingAllowed;
    }

    public void setEditingAllowed(boolean editingAllowed) {
        this.editingAllowed = editingAllowed;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AttributeDescriptor)) {
            return false;
        }
        AttributeDescriptor that = (AttributeDescriptor) other;
        return Util.equal(name, that.name) && Util.equal(type, that.type);
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
    }
}
