/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupInterface: an ordered group of prompts and subgroups. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.util.LocalizableString;

import java.util.List;
import java.util.Locale;

public interface PromptGroupInterface {

    void addPromptDefinition(PromptDefinitionInterface definition);

    /** Inserts at the index among all children; an index outside the children appends. */
    void addPromptDefinition(PromptDefinitionInterface definition, int index);

    void addPromptSubgroup(PromptGroupInterface group);

    void addPromptSubgroup(PromptGroupInterface group, int index);

    boolean containsSubgroup(PromptGroupInterface group, boolean recursive);

    /** The group (this one or a subgroup) whose direct child the prompt is, or null. */
    PromptGroupInterface findPromptSubgroup(PromptDefinitionInterface definition);

    /** The group type, which is also the element name in the prompt XML. */
    String getDefinitionElementName();

    List<PromptDefinitionInterface> getPromptDefinitions(boolean recursive);

    /** The direct children in order (read-only). */
    List getPromptDefinitionsAndSubgroups();

    /** The children as a new list, filtered (see the implementation). */
    List getPromptDefinitionsAndSubgroups(Object promptValues, boolean recursive, boolean includeHidden,
            boolean includeDisabled);

    Object getPromptGroupDescription(Locale locale);

    LocalizableString getPromptGroupDescriptions();

    String getPromptGroupLabel(Locale locale);

    LocalizableString getPromptGroupLabels();

    /** Whether the prompt is in the group or one of its subgroups. */
    boolean hasPromptDefinition(PromptDefinitionInterface definition);

    /** The position of a direct child, or -1. */
    int indexOfPromptDefinitionOrSubgroup(Object child);

    boolean isPromptGroupHidden();

    void removeAll();

    void removePromptDefinition(PromptDefinitionInterface definition);

    void removePromptSubgroup(PromptGroupInterface group);
}
