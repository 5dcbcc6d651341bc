/* Stand-in for the platform type com.ralnoro.util.AttributeGroup: written from the project's callers. */
package com.ralnoro.util;

import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;
import java.util.List;

public interface AttributeGroup {
    List<AttributeDescriptor> getAttributeDescriptors();

    List getAttributes();

    String getLabel();

    BaseUIConfiguration getUIConfig();

    boolean isVisible();
}
