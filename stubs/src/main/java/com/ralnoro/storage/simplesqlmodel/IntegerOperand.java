/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.IntegerOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class IntegerOperand implements OperandInterface {
    public IntegerOperand(int p0) {
        
    }
}
