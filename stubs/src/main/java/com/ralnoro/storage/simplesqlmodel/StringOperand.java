/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.StringOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class StringOperand implements OperandInterface {
    public StringOperand(String p0) {
        
    }

    public boolean isQuoted() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setQuoted(Boolean p0) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
