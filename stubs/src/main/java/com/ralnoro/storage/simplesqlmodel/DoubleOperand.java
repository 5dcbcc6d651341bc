/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.DoubleOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class DoubleOperand implements OperandInterface {
    public DoubleOperand(double p0) {
        
    }
}
