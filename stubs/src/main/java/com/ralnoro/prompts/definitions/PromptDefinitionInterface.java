/* Stand-in for the platform type com.ralnoro.prompts.definitions.PromptDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.UserInfoInterface;
import java.util.Collection;
import java.util.Locale;

public interface PromptDefinitionInterface {
    void clearDefaultValue();

    Collection<com.ralnoro.prompts.definitions.PromptDefinitionInterface> getAdditionalCascadeDependencies();

    Object getDefaultValue();

    String getDefinitionElementName();

    Collection<com.ralnoro.prompts.definitions.PromptDefinitionInterface> getDependentPrompts(Locale p0, DynamicPromptValueContextInterface p1);

    Object getMacroVariableBaseName();

    int getMacroVariableOutputLevel();

    DataTypeInterface getPromptDataType();

    Object getPromptDescription(Locale p0);

    LocalizableString getPromptDescriptions();

    String getPromptID();

    Object getPromptLabel(Locale p0);

    LocalizableString getPromptLabels();

    String getPromptName();

    UserInfoInterface getUserInfo();

    boolean isDefaultValueSet();

    boolean isFixed();

    boolean isHidden();

    boolean isRequired();

    boolean isStickyDefaultAllowed();
}
