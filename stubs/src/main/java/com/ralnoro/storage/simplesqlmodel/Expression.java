/* Stand-in for com.ralnoro.storage.simplesqlmodel.Expression: an operator applied to operands. */
package com.ralnoro.storage.simplesqlmodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * An operator applied to a list of operands, which may be expressions themselves. The operand
 * list is the expression's own and can be changed through {@link #getOperands()}.
 */
public class Expression implements OperandInterface {
    private final OperatorInterface operator;
    private final List<OperandInterface> operands;

    public Expression(OperatorInterface operator, List<OperandInterface> operands) {
        this.operator = operator;
        this.operands = new ArrayList<OperandInterface>(operands);
    }

    public Expression(OperatorInterface operator, OperandInterface left, OperandInterface right) {
        this(operator, Arrays.asList(left, right));
    }

    public List<OperandInterface> getOperands() {
        return operands;
    }

    public OperatorInterface getOperator() {
        return operator;
    }

    String toSql(Map<?, ?> context) {
        if (operator instanceof FormattedOperator) {
            return ((FormattedOperator) operator).render(operands, context);
        }
        if (operator instanceof MultiValueFormattedOperator) {
            return ((MultiValueFormattedOperator) operator).render(operands, context);
        }
        throw new IllegalStateException("Expression without a known operator: " + operator);
    }
}
