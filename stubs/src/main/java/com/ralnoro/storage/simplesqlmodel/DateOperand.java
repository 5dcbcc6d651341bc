/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.DateOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class DateOperand implements OperandInterface {
    public DateOperand(Object p0) {
        
    }
}
