/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutablePromptDefinitionV2Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.AttributeDependencyInterface;
import java.util.ArrayList;
import java.util.Map;

public interface MutablePromptDefinitionV2Interface {
    void configureAttributes(Map p0, Map p1);

    Object getUIConfiguration();

    void setDependentPromptsForAttributes(ArrayList<AttributeDependencyInterface> p0);

    void setUIConfiguration(Object p0);
}
