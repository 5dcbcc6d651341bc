/* Stand-in for the platform's integer range prompt (com.ralnoro.prompts.definitions.IntegerRangeDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.IntegerRangeType;
import com.ralnoro.prompts.PromptAttributes;

/** Adds the attributes min and max (unbounded: Integer.MIN_VALUE and Integer.MAX_VALUE). */
public class IntegerRangeDefinition extends BaseDefinitionRange implements IntegerRangeDefinitionInterface {

    public IntegerRangeDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("min", Integer.class, Integer.MIN_VALUE, "Minimum");
        declared.declare("max", Integer.class, Integer.MAX_VALUE, "Maximum");
    }

    public DataTypeInterface getPromptDataType() {
        return IntegerRangeType.DEFAULT_INSTANCE;
    }

    public int getMinimum() {
        return attributes.getInt("min");
    }

    public int getMaximum() {
        return attributes.getInt("max");
    }
}
