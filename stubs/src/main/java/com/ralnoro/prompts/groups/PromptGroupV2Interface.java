/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupV2Interface: a prompt group with an id, attributes, layout and UI configuration. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface PromptGroupV2Interface extends PromptGroupInterface {

    /** Applies an option map (attribute name → value); keys that are no attribute are ignored. */
    void configureAttributes(Map options, Map context);

    /** One AttributeDescriptor per attribute, with its current value (texts for the locale). */
    List getAttributeDescriptors(Locale locale);

    List<AttributeDependencyInterface> getDependentPromptsForAttributes();

    void setDependentPromptsForAttributes(List<AttributeDependencyInterface> dependencies);

    PromptGroupLayoutInterface getPromptGroupLayout();

    void setPromptGroupLayout(PromptGroupGridLayout layout);

    String getPromptID();

    Collection<ScriptHolder> getScripts();

    BaseUIConfiguration getUIConfiguration();

    void setUIConfiguration(Object configuration);

    boolean isClearPromptValuesWhenHidden();

    boolean isIgnorePromptValuesWhenHidden();

    boolean isPromptGroupDisabled();

    /** A transparent group shows its children without a frame of its own. */
    boolean isTransparent();
}
