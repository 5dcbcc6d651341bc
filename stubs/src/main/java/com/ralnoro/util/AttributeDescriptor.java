/* Stand-in for the platform type com.ralnoro.util.AttributeDescriptor: written from the project's callers. */
package com.ralnoro.util;

import com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration;
import com.ralnoro.svcs.form.dto.ValueDTO;

public interface AttributeDescriptor {
    Object getDefaultValue();

    Object getLabel();

    String getName();

    Object getPossibleValues();

    String getType();

    DualSelectorUIConfiguration getUIConfig();

    ValueDTO getValue();

    boolean isEditable();

    boolean isEditingAllowed();

    boolean isMultiSelect();

    boolean isRequired();

    boolean isVisible();

    void setValue(Object p0);
}
