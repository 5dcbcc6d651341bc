/* Stand-in for the platform type com.ralnoro.prompts.AttributeDependencyClearOperand: the operand of an attribute dependency that clears the attribute. */
package com.ralnoro.prompts;

import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

/** Holds no value: applying it removes the attribute's value (the prompt value for "value"). */
public class AttributeDependencyClearOperand extends AbstractPersistence implements ValueOperandV2Interface {

    public AttributeDependencyClearOperand() {
    }

    public Object getValue() {
        return null;
    }

    /** Ignored: this operand always stands for "no value". */
    public void setValue(Object value) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    }
}
