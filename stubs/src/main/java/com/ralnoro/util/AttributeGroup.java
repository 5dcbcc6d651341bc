/* Stand-in for the platform type com.ralnoro.util.AttributeGroup: a titled group of attribute descriptors. */
package com.ralnoro.util;

import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of attributes: its entries are AttributeDescriptors and nested AttributeGroups. Two
 * groups are equal when their labels are equal, so the groups of several prompts can be matched.
 */
public class AttributeGroup {

    private final String label;
    private final List<Object> attributes = new ArrayList<Object>();
    private BaseUIConfiguration uiConfig;
    private boolean visible = true;

    public AttributeGroup(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** The live list of entries (descriptors and nested groups); changes to it change the group. */
    public List getAttributes() {
        return attributes;
    }

    /** Every descriptor of the group, nested groups included, in order. */
    public List<AttributeDescriptor> getAttributeDescriptors() {
        List<AttributeDescriptor> descriptors = new ArrayList<AttributeDescriptor>();
        for (Object entry : attributes) {
            if (entry instanceof AttributeDescriptor) {
                descriptors.add((AttributeDescriptor) entry);
            } else if (entry instanceof AttributeGroup) {
                descriptors.addAll(((AttributeGroup) entry).getAttributeDescriptors());
            }
        }
        return descriptors;
    }

    public BaseUIConfiguration getUIConfig() {
        return uiConfig;
    }

    public void setUIConfig(BaseUIConfiguration uiConfig) {
        this.uiConfig = uiConfig;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AttributeGroup && Util.equal(label, ((AttributeGroup) other).label);
    }

    @Override
    public int hashCode() {
        return label == null ? 0 : label.hashCode();
    }
}
