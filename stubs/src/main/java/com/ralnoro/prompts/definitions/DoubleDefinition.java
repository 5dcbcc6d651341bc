/* Stand-in for the platform type com.ralnoro.prompts.definitions.DoubleDefinition: a prompt for decimal numbers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DoubleType;
import com.ralnoro.prompts.PromptAttributes;

/**
 * Adds the attributes min and max (unbounded: -Double.MAX_VALUE and Double.MAX_VALUE),
 * minDecimalPlaces and maxDecimalPlaces.
 */
public class DoubleDefinition extends SelectableDefinition implements DoubleDefinitionInterface {

    public DoubleDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("min", Double.class, -Double.MAX_VALUE, "Minimum");
        declared.declare("max", Double.class, Double.MAX_VALUE, "Maximum");
        declared.declare("minDecimalPlaces", Integer.class, null, "Minimum decimal places");
        declared.declare("maxDecimalPlaces", Integer.class, null, "Maximum decimal places");
    }

    @Override
    protected DataTypeInterface getValueDataType() {
        return DoubleType.DEFAULT_INSTANCE;
    }

    public double getMinimum() {
        return attributes.getDouble("min");
    }

    public double getMaximum() {
        return attributes.getDouble("max");
    }

    public Object getMinimumDecimalPlaces() {
        return attributes.get("minDecimalPlaces");
    }

    public Object getMaximumDecimalPlaces() {
        return attributes.get("maxDecimalPlaces");
    }
}
