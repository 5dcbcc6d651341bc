/* Stand-in for the platform type com.ralnoro.prompts.definitions.PromptDefinitionV2Interface: a prompt with attributes, hints, scripts and a UI configuration. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration;
import com.ralnoro.util.LocalizableString;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface PromptDefinitionV2Interface extends PromptDefinitionInterface {

    /** One AttributeDescriptor per attribute, with its current value (texts for the locale). */
    List getAttributeDescriptors(Locale locale);

    String getCustomErrorMessage(Locale locale);

    /** The AttributeDependency rules that set attributes of this prompt. */
    List getDependentPromptsForAttributes();

    Object getHint(Locale locale);

    LocalizableString getHints();

    Object getInlineHint(Locale locale);

    LocalizableString getInlineHints();

    /** LabelPlacement.LEFT, LabelPlacement.ABOVE or null. */
    Object getLabelPlacement();

    /** The ScriptHolders of the prompt. */
    Collection getScripts();

    DualSelectorUIConfiguration getUIConfiguration();

    boolean isDisplayDefaultValueAsBlank();

    /** Whether the value is removed when the modal choice group holding the prompt is not chosen. */
    boolean isValueClearedForNonSelectedModalChoiceGroup();
}
