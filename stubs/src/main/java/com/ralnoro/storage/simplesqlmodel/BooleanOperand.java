/* Stand-in for com.ralnoro.storage.simplesqlmodel.BooleanOperand: a boolean value operand. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * A boolean value, written as TRUE or FALSE.
 */
public class BooleanOperand extends BaseValueOperand {
    public BooleanOperand() {
        super(null);
    }

    public BooleanOperand(boolean value) {
        super(Boolean.valueOf(value));
    }
}
