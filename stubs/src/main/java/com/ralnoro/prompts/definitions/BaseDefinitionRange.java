/* Stand-in for the platform type com.ralnoro.prompts.definitions.BaseDefinitionRange: base class of the range prompts (a start and an end value). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.util.LocalizableString;

import java.util.Locale;

/** Adds the attributes minLabel and maxLabel, the labels of the two ends. */
public abstract class BaseDefinitionRange extends PromptDefinition implements BaseDefinitionRangeInterface {

    protected BaseDefinitionRange() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("minLabel", LocalizableString.class, null, "Label of the start");
        declared.declare("maxLabel", LocalizableString.class, null, "Label of the end");
    }

    public Object getMinLabel(Locale locale) {
        return attributes.getText("minLabel", locale);
    }

    public Object getMaxLabel(Locale locale) {
        return attributes.getText("maxLabel", locale);
    }

    public LocalizableString getMinLabels() {
        return attributes.getLocalized("minLabel");
    }

    public LocalizableString getMaxLabels() {
        return attributes.getLocalized("maxLabel");
    }
}
