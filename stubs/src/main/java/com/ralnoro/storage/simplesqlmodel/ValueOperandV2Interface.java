/* Stand-in for com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface: an operand holding a value. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * An operand that holds one value, which can be read and replaced.
 */
public interface ValueOperandV2Interface {
    Object getValue();

    void setValue(Object value) throws ClassNotFoundException, IllegalAccessException, InstantiationException;
}
