/* Stand-in for the platform type com.ralnoro.prompts.AttributeDependencyClearOperand: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;

public class AttributeDependencyClearOperand implements ValueOperandV2Interface {
    public AttributeDependencyClearOperand() {
        
    }

    public Object getValue() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValue(Object p0) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
