/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.TimeOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class TimeOperand implements OperandInterface {
    public TimeOperand(Object p0) {
        
    }
}
