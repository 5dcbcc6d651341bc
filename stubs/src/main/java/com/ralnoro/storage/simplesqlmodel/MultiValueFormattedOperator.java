/* Stand-in for com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator: an operator over a list of values. */
package com.ralnoro.storage.simplesqlmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Applies a {@link FormattedOperator} once per group of values and joins the terms. The first
 * {@code leadingOperands} operands (the column) go into every term, followed by the next
 * {@code valuesPerTerm} values; e.g. {@code (EQUAL, 1, 1, " OR ")} over (col, a, b) gives
 * {@code (col = a OR col = b)}. Date operators take a period as two values, its start and end.
 */
public class MultiValueFormattedOperator implements OperatorInterface {
    public static final MultiValueFormattedOperator LIKE_OPERATOR = any(FormattedOperator.LIKE_OPERATOR, 1);
    public static final MultiValueFormattedOperator CONTAINS_OPERATOR = any(FormattedOperator.CONTAINS_OPERATOR, 1);
    public static final MultiValueFormattedOperator NOT_CONTAINS_OPERATOR = all(FormattedOperator.NOT_CONTAINS_OPERATOR, 1);
    public static final MultiValueFormattedOperator NOT_EQUAL_OPERATOR = all(FormattedOperator.NOT_EQUAL_OPERATOR, 1);
    public static final MultiValueFormattedOperator LESS_THAN_OPERATOR = any(FormattedOperator.LESS_THAN_OPERATOR, 1);
    public static final MultiValueFormattedOperator LESS_THAN_EQUAL_OPERATOR = any(FormattedOperator.LESS_THAN_EQUAL_OPERATOR, 1);
    public static final MultiValueFormattedOperator GREATER_THAN_OPERATOR = any(FormattedOperator.GREATER_THAN_OPERATOR, 1);
    public static final MultiValueFormattedOperator GREATER_THAN_EQUAL_OPERATOR = any(FormattedOperator.GREATER_THAN_EQUAL_OPERATOR, 1);
    public static final MultiValueFormattedOperator DATE_EQUAL_OPERATOR = any(FormattedOperator.BETWEEN_OPERATOR, 2);
    public static final MultiValueFormattedOperator DATE_NOT_EQUAL_OPERATOR = all(FormattedOperator.NOT_BETWEEN_OPERATOR, 2);
    public static final MultiValueFormattedOperator DATE_LESS_THAN_OPERATOR = any(FormattedOperator.LESS_THAN_DATE_START_OPERATOR, 2);
    public static final MultiValueFormattedOperator DATE_LESS_THAN_EQUAL_OPERATOR = any(FormattedOperator.LESS_THAN_EQUAL_DATE_END_OPERATOR, 2);
    public static final MultiValueFormattedOperator DATE_GREATER_THAN_OPERATOR = any(FormattedOperator.GREATER_THAN_DATE_END_OPERATOR, 2);
    public static final MultiValueFormattedOperator DATE_GREATER_THAN_EQUAL_OPERATOR = any(FormattedOperator.GREATER_THAN_EQUAL_DATE_START_OPERATOR, 2);
    /** From the start of one period to the end of another. */
    public static final MultiValueFormattedOperator DATE_BETWEEN_OPERATOR = any(FormattedOperator.BETWEEN_DATE_PERIODS_OPERATOR, 4);

    private final FormattedOperator operator;
    private final int leadingOperands;
    private final int valuesPerTerm;
    private final String separator;

    public MultiValueFormattedOperator(FormattedOperator operator, int leadingOperands, int valuesPerTerm, String separator) {
        this.operator = operator;
        this.leadingOperands = leadingOperands;
        this.valuesPerTerm = valuesPerTerm;
        this.separator = separator;
    }

    private static MultiValueFormattedOperator any(FormattedOperator operator, int valuesPerTerm) {
        return new MultiValueFormattedOperator(operator, 1, valuesPerTerm, " OR ");
    }

    private static MultiValueFormattedOperator all(FormattedOperator operator, int valuesPerTerm) {
        return new MultiValueFormattedOperator(operator, 1, valuesPerTerm, " AND ");
    }

    /** The operator applied to each group of values. */
    public FormattedOperator getOperator() {
        return operator;
    }

    @Override
    public String toString() {
        return operator + "(" + leadingOperands + ", " + valuesPerTerm + ", '" + separator + "')";
    }

    String render(List<? extends OperandInterface> operands, Map<?, ?> context) {
        int values = operands.size() - leadingOperands;
        if (values <= 0 || values % valuesPerTerm != 0) {
            throw new IllegalArgumentException(this + " needs groups of " + valuesPerTerm + " values, got " + values);
        }
        List<OperandInterface> term = new ArrayList<OperandInterface>();
        StringBuilder sql = new StringBuilder("(");
        for (int first = leadingOperands; first < operands.size(); first += valuesPerTerm) {
            term.clear();
            term.addAll(operands.subList(0, leadingOperands));
            term.addAll(operands.subList(first, first + valuesPerTerm));
            sql.append(first == leadingOperands ? "" : separator).append(operator.render(term, context));
        }
        return sql.append(')').toString();
    }
}
