/* Stand-in for the platform type com.ralnoro.prompts.definitions.TextDefinition: a prompt for text values. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.util.LocalizableString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Adds the attributes allowMultipleLines, masked, maskedTextEncoding, minLength, maxLength,
 * displayedLines, maxLines (-1: not set), valueTransforms and inputPatterns.
 */
public class TextDefinition extends SelectableDefinition implements TextDefinitionInterface, TextDefinitionV2Interface,
        MutableTextDefinitionInterface {

    public TextDefinition() {
    }

    public TextDefinition(String name) {
        super(name);
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("allowMultipleLines", Boolean.class, Boolean.FALSE, "Several lines");
        declared.declare("masked", Boolean.class, Boolean.FALSE, "Masked (password)");
        declared.declare("maskedTextEncoding", String.class, null, "Encoding of masked text");
        declared.declare("minLength", Integer.class, -1, "Minimum length");
        declared.declare("maxLength", Integer.class, -1, "Maximum length");
        declared.declare("displayedLines", Integer.class, -1, "Lines shown");
        declared.declare("maxLines", Integer.class, -1, "Maximum lines");
        declared.declare("valueTransforms", String.class, null, "Value transforms");
        declared.declareHidden("inputPatterns", List.class, null);
    }

    @Override
    protected DataTypeInterface getValueDataType() {
        return StringType.DEFAULT_INSTANCE;
    }

    public boolean isAllowMultipleLines() {
        return attributes.getBoolean("allowMultipleLines");
    }

    public void setAllowMultipleLines(boolean allowMultipleLines) {
        attributes.set("allowMultipleLines", allowMultipleLines, null);
    }

    public boolean isMasked() {
        return attributes.getBoolean("masked");
    }

    public Object getMaskedTextEncoding() {
        return attributes.get("maskedTextEncoding");
    }

    public int getMinimumLength() {
        return attributes.getInt("minLength");
    }

    public int getMaximumLength() {
        return attributes.getInt("maxLength");
    }

    public int getDisplayedLines() {
        return attributes.getInt("displayedLines");
    }

    public int getMaximumLines() {
        return attributes.getInt("maxLines");
    }

    public String getValueTransforms() {
        return attributes.getString("valueTransforms");
    }

    public Collection<LocalizableString> getInputPatterns() {
        List<LocalizableString> patterns = new ArrayList<LocalizableString>();
        Object stored = attributes.get("inputPatterns");
        if (stored instanceof Collection) {
            for (Object pattern : (Collection<?>) stored) {
                patterns.add(pattern instanceof LocalizableString ? (LocalizableString) pattern
                    : new LocalizableString(String.valueOf(pattern)));
            }
        }
        return patterns;
    }

    public List<String> getInputPatternsAsText(Locale locale) {
        List<String> texts = new ArrayList<String>();
        for (LocalizableString pattern : getInputPatterns()) {
            texts.add(pattern.getText(locale));
        }
        return texts;
    }
}
