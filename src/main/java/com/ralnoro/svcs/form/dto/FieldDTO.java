package com.ralnoro.svcs.form.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One prompt (field) as the form client sees it. The client reads and writes the public fields;
 * the help texts are also bean properties, backed by the same fields.
 */
public class FieldDTO {

    /** The prompt id (the definition's prompt id). */
    public String id;

    /** The id of the prompt model the field belongs to. */
    public String internalId;

    public String name;

    /** The form type name, e.g. "Text", "Integer", "Date", "DateRange". */
    public String type;

    public Object label;

    public Object description;

    public Object hint;

    public Object infieldHint;

    /** "left" or "above". */
    public String labelPlacement;

    /** "bottom" or "right". */
    public String hintPlacement;

    public String width;

    public String height;

    public Object value;

    public Object defaultValue;

    public Object uiConfig;

    /** The selectable values: a list, an array or a value-retriever configuration. */
    public Object dataProvider;

    public Object cascadeCriteria;

    /** A {@link GridLayoutInfoDTO} when the field sits in a grid. */
    public Object layoutInfo;

    /** Named constraints and options of the prompt. */
    public Map constraints = new HashMap();

    /** Texts per locale by attribute name; created with the DTO because callers only put into it. */
    public Map localizations = new HashMap();

    public Map userInfo;

    public List messages;

    public List<String> dependentFieldIds;

    /** 0 single selection, 1 multiple selection, 2 range. */
    public int selectionType;

    public boolean editable;

    public boolean enabled;

    public boolean required;

    public boolean visible;

    public boolean displayDefaultValueAsBlank;

    /** "bottom" or "right". */
    public String helpAreaPlacement;

    public String helpContent;

    public String helpAreaTitle;

    public String helpPopupTooltip;

    private String helpAreaDefaultContent;

    public String getHelpAreaPlacement() {
        return helpAreaPlacement;
    }

    public String getHelpContent() {
        return helpContent;
    }

    public void setHelpContent(String helpContent) {
        this.helpContent = helpContent;
    }

    public String getHelpAreaDefaultContent() {
        return helpAreaDefaultContent;
    }

    public void setHelpAreaDefaultContent(String helpAreaDefaultContent) {
        this.helpAreaDefaultContent = helpAreaDefaultContent;
    }

    public String getHelpAreaTitle() {
        return helpAreaTitle;
    }

    public void setHelpAreaTitle(String helpAreaTitle) {
        this.helpAreaTitle = helpAreaTitle;
    }

    public String getHelpPopupTooltip() {
        return helpPopupTooltip;
    }

    public void setHelpPopupTooltip(String helpPopupTooltip) {
        this.helpPopupTooltip = helpPopupTooltip;
    }
}
