/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupV2Interface: written from the project's callers. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface PromptGroupV2Interface extends PromptGroupInterface {
    void configureAttributes(Map p0, Map p1);

    List getAttributeDescriptors(Locale p0);

    List<AttributeDependencyInterface> getDependentPromptsForAttributes();

    PromptGroupLayoutInterface getPromptGroupLayout();

    String getPromptID();

    Collection<ScriptHolder> getScripts();

    BaseUIConfiguration getUIConfiguration();

    boolean isClearPromptValuesWhenHidden();

    boolean isIgnorePromptValuesWhenHidden();

    boolean isPromptGroupDisabled();

    boolean isTransparent();

    void setDependentPromptsForAttributes(ArrayList<AttributeDependencyInterface> p0);

    void setPromptGroupLayout(PromptGroupGridLayout p0);

    void setUIConfiguration(Object p0);
}
