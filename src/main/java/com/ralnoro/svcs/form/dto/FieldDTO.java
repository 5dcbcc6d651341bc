package com.ralnoro.svcs.form.dto;

import com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FieldDTO {
    public FieldDTO() {
        
    }

    public Object cascadeCriteria;

    public Map constraints;

    public Object dataProvider;

    public Object defaultValue;

    public ArrayList<String> dependentFieldIds;

    public Object description;

    public boolean displayDefaultValueAsBlank;

    public boolean editable;

    public boolean enabled;

    public String height;

    public String helpAreaPlacement;

    public Object helpAreaTitle;

    public Object helpContent;

    public Object helpPopupTooltip;

    public Object hint;

    public String hintPlacement;

    public String id;

    public Object infieldHint;

    public String internalId;

    public Object label;

    public String labelPlacement;

    public GridLayoutInfoDTO layoutInfo;

    public Map localizations;

    public List messages;

    public String name;

    public boolean required;

    public int selectionType;

    public String type;

    public DualSelectorUIConfiguration uiConfig;

    public Map userInfo;

    public Object value;

    public boolean visible;

    public String width;

    public Object getHelpAreaDefaultContent() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getHelpAreaPlacement() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getHelpAreaTitle() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getHelpContent() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getHelpPopupTooltip() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpAreaDefaultContent(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpAreaTitle(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpContent(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpPopupTooltip(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
