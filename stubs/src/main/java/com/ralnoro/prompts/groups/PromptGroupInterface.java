/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupInterface: written from the project's callers. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.util.LocalizableString;
import java.util.List;
import java.util.Locale;

public interface PromptGroupInterface {
    void addPromptDefinition(PromptDefinitionInterface p0);

    void addPromptDefinition(PromptDefinitionInterface p0, int p1);

    void addPromptSubgroup(com.ralnoro.prompts.groups.PromptGroupInterface p0);

    void addPromptSubgroup(com.ralnoro.prompts.groups.PromptGroupInterface p0, int p1);

    boolean containsSubgroup(com.ralnoro.prompts.groups.PromptGroupInterface p0, boolean p1);

    com.ralnoro.prompts.groups.PromptGroupInterface findPromptSubgroup(PromptDefinitionInterface p0);

    Object getDefinitionElementName();

    List<PromptDefinitionInterface> getPromptDefinitions(boolean p0);

    List getPromptDefinitionsAndSubgroups();

    List getPromptDefinitionsAndSubgroups(Object p0, boolean p1, boolean p2, boolean p3);

    Object getPromptGroupDescription(Locale p0);

    LocalizableString getPromptGroupDescriptions();

    String getPromptGroupLabel(Locale p0);

    LocalizableString getPromptGroupLabels();

    boolean hasPromptDefinition(PromptDefinitionInterface p0);

    int indexOfPromptDefinitionOrSubgroup(Object p0);

    boolean isPromptGroupHidden();

    void removeAll();

    void removePromptDefinition(PromptDefinitionInterface p0);

    void removePromptSubgroup(com.ralnoro.prompts.groups.PromptGroupInterface p0);
}
