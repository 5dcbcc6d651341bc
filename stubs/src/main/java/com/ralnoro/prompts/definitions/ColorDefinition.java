/* Stand-in for the platform's color prompt (com.ralnoro.prompts.definitions.ColorDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.ColorType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.PromptAttributes;

/** Adds the attributes colorProvider and defaultColorProvider (the colors offered). */
public class ColorDefinition extends PromptDefinition implements ColorDefinitionV2Interface {

    public ColorDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declareHidden("colorProvider", Object.class, null);
        declared.declareHidden("defaultColorProvider", Object.class, null);
    }

    public DataTypeInterface getPromptDataType() {
        return ColorType.DEFAULT_INSTANCE;
    }

    public Object getColorProvider() {
        return attributes.get("colorProvider");
    }

    public Object getDefaultColorProvider() {
        return attributes.get("defaultColorProvider");
    }
}
