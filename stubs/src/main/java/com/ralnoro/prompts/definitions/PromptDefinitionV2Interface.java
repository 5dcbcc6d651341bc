/* Stand-in for the platform type com.ralnoro.prompts.definitions.PromptDefinitionV2Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration;
import com.ralnoro.util.LocalizableString;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface PromptDefinitionV2Interface {
    List getAttributeDescriptors(Locale p0);

    String getCustomErrorMessage(Locale p0);

    List getDependentPromptsForAttributes();

    Object getHint(Locale p0);

    LocalizableString getHints();

    Object getInlineHint(Locale p0);

    LocalizableString getInlineHints();

    Object getLabelPlacement();

    Collection getScripts();

    DualSelectorUIConfiguration getUIConfiguration();

    boolean isDisplayDefaultValueAsBlank();

    boolean isValueClearedForNonSelectedModalChoiceGroup();
}
