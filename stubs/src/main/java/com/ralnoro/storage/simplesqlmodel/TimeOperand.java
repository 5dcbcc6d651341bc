/* Stand-in for com.ralnoro.storage.simplesqlmodel.TimeOperand: a time value operand. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * A time of day: a {@link java.util.Date} or a {@link com.ralnoro.util.DatePeriod}, whose start
 * is used. Written as a TIME literal (GMT).
 */
public class TimeOperand extends BaseValueOperand {
    public TimeOperand() {
        super(null);
    }

    public TimeOperand(Object time) {
        super(time);
    }

    @Override
    String toSql() {
        return SqlText.dateLiteral("TIME", "HH:mm:ss", getValue());
    }
}
