/* Stand-in for the platform type com.ralnoro.prompts.definitions.IntegerDefinition: a prompt for whole numbers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.prompts.PromptAttributes;

/** Adds the attributes min and max (unbounded: Integer.MIN_VALUE and Integer.MAX_VALUE). */
public class IntegerDefinition extends SelectableDefinition implements IntegerDefinitionInterface,
        MutableIntegerDefinitionInterface {

    public IntegerDefinition() {
    }

    public IntegerDefinition(String name) {
        super(name);
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("min", Integer.class, Integer.MIN_VALUE, "Minimum");
        declared.declare("max", Integer.class, Integer.MAX_VALUE, "Maximum");
    }

    @Override
    protected DataTypeInterface getValueDataType() {
        return IntegerType.DEFAULT_INSTANCE;
    }

    public int getMinimum() {
        return attributes.getInt("min");
    }

    public int getMaximum() {
        return attributes.getInt("max");
    }
}
