/* Stand-in for the platform type com.ralnoro.prompts.definitions.PromptDefinitionInterface: a prompt: what it asks for, its data type and its rules. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.UserInfoInterface;

import java.util.Collection;
import java.util.Locale;

public interface PromptDefinitionInterface {

    /** Removes the default value. */
    void clearDefaultValue();

    /** Prompts this one depends on besides those of its value provider. */
    Collection<PromptDefinitionInterface> getAdditionalCascadeDependencies();

    Object getDefaultValue();

    /** The element name in the prompt XML, which is also the prompt type name ("TextDefinition"). */
    String getDefinitionElementName();

    /**
     * The prompts this one depends on: those whose values its value provider (or value retriever
     * configuration) uses, so this prompt's values change when theirs do.
     */
    Collection<PromptDefinitionInterface> getDependentPrompts(Locale locale, DynamicPromptValueContextInterface context);

    Object getMacroVariableBaseName();

    /** 1 without details, 2 with details. */
    int getMacroVariableOutputLevel();

    /** The data type of one value of the prompt. */
    DataTypeInterface getPromptDataType();

    Object getPromptDescription(Locale locale);

    LocalizableString getPromptDescriptions();

    String getPromptID();

    /** The label for the locale; the prompt name when the prompt has no label. */
    Object getPromptLabel(Locale locale);

    LocalizableString getPromptLabels();

    String getPromptName();

    /** Name/value pairs attached to the prompt, or null. */
    UserInfoInterface getUserInfo();

    boolean isDefaultValueSet();

    /** A fixed prompt shows its value but the user cannot change it. */
    boolean isFixed();

    boolean isHidden();

    boolean isRequired();

    /** Whether the last value chosen may become the user's default. */
    boolean isStickyDefaultAllowed();
}
