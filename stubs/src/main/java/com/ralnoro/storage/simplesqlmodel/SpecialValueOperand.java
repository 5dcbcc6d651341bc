/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.SpecialValueOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;

public class SpecialValueOperand implements OperandInterface {
    public SpecialValueOperand(MissingValues p0) {
        
    }

    public SpecialValueOperand(SpecialValues p0) {
        
    }
}
