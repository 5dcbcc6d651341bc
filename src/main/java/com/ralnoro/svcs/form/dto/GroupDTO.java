package com.ralnoro.svcs.form.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A prompt group as the form client sees it: public fields, plus the help texts as bean
 * properties backed by the same fields.
 */
public class GroupDTO {

    /** The group's prompt id. */
    public String id;

    /** The id of the prompt model the group belongs to. */
    public String internalId;

    public String label;

    public Object description;

    public Object uiConfig;

    /** FieldDTOs and GroupDTOs, in order. */
    public List children = new ArrayList();

    /** Named constraints and options of the group. */
    public Map constraints = new HashMap();

    /** Texts per locale by attribute name; created with the DTO because callers only put into it. */
    public Map localizations = new HashMap();

    /** A {@link GridLayoutDTO} when the group lays out its children in a grid. */
    public Object layout;

    /** A {@link GridLayoutInfoDTO} when the group sits in a grid. */
    public Object layoutInfo;

    public String width;

    public String height;

    public boolean visible;

    public boolean enabled;

    public boolean transparent;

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
