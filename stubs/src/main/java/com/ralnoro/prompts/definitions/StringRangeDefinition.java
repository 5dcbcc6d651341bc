/* Stand-in for the platform's text range prompt (com.ralnoro.prompts.definitions.StringRangeDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.StringRangeType;
import com.ralnoro.prompts.PromptAttributes;

/** Adds the attributes min and max (texts) and minLength and maxLength (-1: not set). */
public class StringRangeDefinition extends BaseDefinitionRange implements StringRangeDefinitionInterface {

    public StringRangeDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("min", String.class, null, "Minimum");
        declared.declare("max", String.class, null, "Maximum");
        declared.declare("minLength", Integer.class, -1, "Minimum length");
        declared.declare("maxLength", Integer.class, -1, "Maximum length");
    }

    public DataTypeInterface getPromptDataType() {
        return StringRangeType.DEFAULT_INSTANCE;
    }

    public Object getMinimum() {
        return attributes.get("min");
    }

    public Object getMaximum() {
        return attributes.get("max");
    }

    public int getMinimumLength() {
        return attributes.getInt("minLength");
    }

    public int getMaximumLength() {
        return attributes.getInt("maxLength");
    }
}
