/* Stand-in for com.ralnoro.storage.simplesqlmodel.DateOperand: a date value operand. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * A date: a {@link java.util.Date} or a {@link com.ralnoro.util.DatePeriod}, whose start is
 * used. Written as a DATE literal (GMT).
 */
public class DateOperand extends BaseValueOperand {
    public DateOperand() {
        super(null);
    }

    public DateOperand(Object date) {
        super(date);
    }

    @Override
    String toSql() {
        return SqlText.dateLiteral("DATE", "yyyy-MM-dd", getValue());
    }
}
