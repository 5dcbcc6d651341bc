/* Stand-in for com.ralnoro.storage.simplesqlmodel.TimestampOperand: a timestamp value operand. */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.util.DatePeriod;

/**
 * A point in time given by the start of a period. Written as a TIMESTAMP literal (GMT).
 */
public class TimestampOperand extends BaseValueOperand {
    public TimestampOperand() {
        super(null);
    }

    public TimestampOperand(DatePeriod period) {
        super(period);
    }

    @Override
    String toSql() {
        return SqlText.dateLiteral("TIMESTAMP", "yyyy-MM-dd HH:mm:ss", getValue());
    }
}
