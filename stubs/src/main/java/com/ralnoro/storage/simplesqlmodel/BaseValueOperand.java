/* Stand-in for com.ralnoro.storage.simplesqlmodel.BaseValueOperand: the base of the value operands. */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

/**
 * An operand holding one value, written into the SQL text as a literal of its type. Value
 * operands are persisted in the prompt XML (element named after the class, the value as named
 * value "value"), so each has a no-argument constructor.
 */
public abstract class BaseValueOperand extends AbstractPersistence implements OperandInterface, ValueOperandV2Interface {
    private Object value;

    protected BaseValueOperand(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The SQL literal of the value. */
    String toSql() {
        return SqlText.literal(value);
    }
}
