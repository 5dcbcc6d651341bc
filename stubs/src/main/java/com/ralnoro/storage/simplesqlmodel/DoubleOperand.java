/* Stand-in for com.ralnoro.storage.simplesqlmodel.DoubleOperand: a floating-point value operand. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * A floating-point value, written as a numeric literal.
 */
public class DoubleOperand extends BaseValueOperand {
    public DoubleOperand() {
        super(null);
    }

    public DoubleOperand(double value) {
        super(Double.valueOf(value));
    }
}
