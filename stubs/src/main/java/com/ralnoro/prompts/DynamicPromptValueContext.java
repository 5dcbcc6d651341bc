/* Stand-in for the platform type com.ralnoro.prompts.DynamicPromptValueContext: prompt values plus the group they belong to, for dynamic value providers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class DynamicPromptValueContext implements DynamicPromptValueContextInterface {

    private final PromptValuesInterface promptValues;
    private final Locale locale;

    /**
     * @param promptValues the values (may be null)
     * @param promptGroup the group of the values; the values know it already, so it is not kept
     * @param locale the locale dependencies are asked for; null means the default locale
     */
    public DynamicPromptValueContext(PromptValuesInterface promptValues, PromptGroupInterface promptGroup, Object locale) {
        this.promptValues = promptValues;
        this.locale = locale instanceof Locale ? (Locale) locale : Locale.getDefault();
    }

    public PromptValuesInterface getPromptValues() {
        return promptValues;
    }

    public Collection<PromptViewInterface> getDependentPromptViews(PromptViewInterface promptView) {
        Collection<PromptViewInterface> views = new ArrayList<PromptViewInterface>();
        PromptDefinitionInterface definition = promptView == null ? null : promptView.getPromptDefinition();
        if (definition != null) {
            Collection<PromptDefinitionInterface> sources = definition.getDependentPrompts(locale, this);
            if (sources != null) {
                for (PromptDefinitionInterface source : sources) {
                    views.add(new PromptView(source, promptValues));
                }
            }
        }
        return views;
    }

    public boolean isValueSetForAllDependentPromptViews(PromptViewInterface promptView) {
        for (PromptViewInterface view : getDependentPromptViews(promptView)) {
            if (view.getPromptValue() == null) {
                return false;
            }
        }
        return true;
    }
}
