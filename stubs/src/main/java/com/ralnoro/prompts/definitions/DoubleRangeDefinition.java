/* Stand-in for the platform's decimal range prompt (com.ralnoro.prompts.definitions.DoubleRangeDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DoubleRangeType;
import com.ralnoro.prompts.PromptAttributes;

/** Adds the attributes min, max (unbounded: ±Double.MAX_VALUE), minDecimalPlaces and maxDecimalPlaces. */
public class DoubleRangeDefinition extends BaseDefinitionRange implements DoubleRangeDefinitionInterface {

    public DoubleRangeDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("min", Double.class, -Double.MAX_VALUE, "Minimum");
        declared.declare("max", Double.class, Double.MAX_VALUE, "Maximum");
        declared.declare("minDecimalPlaces", Integer.class, null, "Minimum decimal places");
        declared.declare("maxDecimalPlaces", Integer.class, null, "Maximum decimal places");
    }

    public DataTypeInterface getPromptDataType() {
        return DoubleRangeType.DEFAULT_INSTANCE;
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
