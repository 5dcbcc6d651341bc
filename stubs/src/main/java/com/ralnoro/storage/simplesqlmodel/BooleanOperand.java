/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.BooleanOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class BooleanOperand implements ValueOperandV2Interface {
    public BooleanOperand(boolean p0) {
        
    }

    public Object getValue() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValue(Object p0) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
