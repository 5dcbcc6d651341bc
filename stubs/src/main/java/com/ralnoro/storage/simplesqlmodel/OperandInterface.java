/* Stand-in for com.ralnoro.storage.simplesqlmodel.OperandInterface: an operand of the simple SQL model. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * An operand of a where-clause expression: a column, a value, a format name or a nested
 * {@link Expression}. The SQL text is written by {@link SelectStatement}.
 */
public interface OperandInterface {
}
