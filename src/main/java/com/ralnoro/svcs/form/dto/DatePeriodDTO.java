package com.ralnoro.svcs.form.dto;

import com.ralnoro.util.DatePeriod;

public class DatePeriodDTO {
    public static DatePeriod getDatePeriod(com.ralnoro.svcs.form.dto.DatePeriodDTO p0, Object p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
