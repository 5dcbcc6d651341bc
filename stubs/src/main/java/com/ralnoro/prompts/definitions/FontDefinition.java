/* Stand-in for the platform's font prompt (com.ralnoro.prompts.definitions.FontDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.FontType;
import com.ralnoro.prompts.PromptAttributes;

import java.util.Locale;

/** Adds the attributes fontPromptType (1 family, 2 family and size, 3 all), minFontSize and maxFontSize. */
public class FontDefinition extends PromptDefinition implements FontDefinitionInterface {

    public FontDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("fontPromptType", Integer.class, 3, "Font settings offered");
        declared.declare("minFontSize", Integer.class, null, "Smallest size");
        declared.declare("maxFontSize", Integer.class, null, "Largest size");
    }

    @Override
    protected void configureAttribute(String key, Object value, Locale locale) {
        if ("fontPromptType".equals(key) && value instanceof String && !((String) value).matches("\\d+")) {
            value = "fontFamily".equals(value) ? 1 : "fontFamilyAndSize".equals(value) ? 2 : 3;
        }
        super.configureAttribute(key, value, locale);
    }

    public DataTypeInterface getPromptDataType() {
        return FontType.DEFAULT_INSTANCE;
    }

    public int getFontPromptType() {
        return attributes.getInt("fontPromptType");
    }

    public Object getMinimumFontSize() {
        return attributes.get("minFontSize");
    }

    public Object getMaximumFontSize() {
        return attributes.get("maxFontSize");
    }
}
