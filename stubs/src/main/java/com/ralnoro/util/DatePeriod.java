/* Stand-in for the platform type com.ralnoro.util.DatePeriod: written from the project's callers. */
package com.ralnoro.util;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

public class DatePeriod {
    public DatePeriod(Date p0, Object p1, TimeZone p2, Object p3) throws ParseException {
        
    }

    public Object getEndOfPeriod() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public DateTypes getPeriodType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getStartOfPeriod() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setTimeZone(TimeZone p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
