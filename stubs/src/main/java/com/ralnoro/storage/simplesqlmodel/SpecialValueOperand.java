/* Stand-in for com.ralnoro.storage.simplesqlmodel.SpecialValueOperand: a missing or special value. */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;

/**
 * A SAS missing value or a prompt's special value as the value side of a comparison. Missing
 * values are NULL in the workspace data, so the comparing operator writes its missing-value form
 * (e.g. {@code IS NULL}); a special value stands for all values (see {@link FormattedOperator}).
 */
public class SpecialValueOperand implements OperandInterface {
    private final Object value;

    public SpecialValueOperand(MissingValues missingValue) {
        this.value = missingValue;
    }

    public SpecialValueOperand(SpecialValues specialValue) {
        this.value = specialValue;
    }

    boolean isMissingValue() {
        return value instanceof MissingValues;
    }

    /** The character missing value (blank). */
    boolean isBlank() {
        return value == MissingValues._BLANK_;
    }
}
