/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.TimestampOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.util.DatePeriod;

public class TimestampOperand implements OperandInterface {
    public TimestampOperand(DatePeriod p0) {
        
    }
}
