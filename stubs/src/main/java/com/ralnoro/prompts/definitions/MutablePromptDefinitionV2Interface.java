/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutablePromptDefinitionV2Interface: a prompt whose attributes can be changed. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.AttributeDependencyInterface;

import java.util.List;
import java.util.Map;

public interface MutablePromptDefinitionV2Interface {

    /**
     * Applies an option map (attribute name → value, see PromptConfigurationFactory); keys that are
     * no attribute of the prompt are ignored.
     *
     * @param context may give the locale of texts ("__SAS_Locale")
     */
    void configureAttributes(Map options, Map context);

    Object getUIConfiguration();

    void setDependentPromptsForAttributes(List<AttributeDependencyInterface> dependencies);

    void setUIConfiguration(Object configuration);
}
