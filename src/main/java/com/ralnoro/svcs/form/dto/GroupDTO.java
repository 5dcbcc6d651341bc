package com.ralnoro.svcs.form.dto;

import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;
import java.util.ArrayList;
import java.util.Map;

public class GroupDTO {
    public GroupDTO() {
        
    }

    public ArrayList children;

    public Map constraints;

    public Object description;

    public boolean enabled;

    public String height;

    public String helpAreaPlacement;

    public Object helpAreaTitle;

    public Object helpContent;

    public Object helpPopupTooltip;

    public String id;

    public String internalId;

    public String label;

    public Object layout;

    public GridLayoutInfoDTO layoutInfo;

    public Map localizations;

    public boolean transparent;

    public BaseUIConfiguration uiConfig;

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
