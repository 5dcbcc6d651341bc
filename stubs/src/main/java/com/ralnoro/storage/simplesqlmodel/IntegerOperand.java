/* Stand-in for com.ralnoro.storage.simplesqlmodel.IntegerOperand: an integer value operand. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * An integer value, written as a numeric literal.
 */
public class IntegerOperand extends BaseValueOperand {
    public IntegerOperand() {
        super(null);
    }

    public IntegerOperand(int value) {
        super(Integer.valueOf(value));
    }
}
