/* Stand-in for com.ralnoro.storage.simplesqlmodel.FormattedOperator: an operator written from a pattern. */
package com.ralnoro.storage.simplesqlmodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An operator written from a pattern in which {@code {n}} is the SQL of operand n and
 * {@code {rest}} the operands from the second on, separated by commas. SAS functions are written
 * in their H2 forms (UPCASE as UPPER, TRIM as RTRIM, PUT by the kind of format).
 * <p>
 * Value operands of a comparison:
 * <ul>
 * <li>a missing value gives the operator's missing-value form, since SAS missing values are NULL
 * in the workspace data (e.g. {@code = .} gives {@code IS NULL}; in SAS a missing value is lower
 * than any other value); the blank (character) missing value also matches empty text;</li>
 * <li>a special value stands for all values: the comparison holds for every row, or for none
 * when the operator is negated;</li>
 * <li>a prompt value with several values gives one comparison per value, joined by OR (AND when
 * the operator is negated); with no value the operand is NULL.</li>
 * </ul>
 */
public class FormattedOperator implements OperatorInterface {
    private static final String IS_NULL = "{0} IS NULL";
    private static final String IS_NOT_NULL = "{0} IS NOT NULL";
    private static final String ALWAYS = "1 = 1";
    private static final String NEVER = "1 = 0";

    /** Equality; the default operator of a search. */
    public static final FormattedOperator EQUAL_OPERATOR = comparison("EQUAL", "{0} = {1}", IS_NULL, false);
    public static final FormattedOperator NOT_EQUAL_OPERATOR = comparison("NOT_EQUAL", "{0} <> {1}", IS_NOT_NULL, true);
    public static final FormattedOperator LESS_THAN_OPERATOR = comparison("LESS_THAN", "{0} < {1}", NEVER, false);
    public static final FormattedOperator LESS_THAN_EQUAL_OPERATOR = comparison("LESS_THAN_EQUAL", "{0} <= {1}", IS_NULL, false);
    public static final FormattedOperator GREATER_THAN_OPERATOR = comparison("GREATER_THAN", "{0} > {1}", IS_NOT_NULL, false);
    public static final FormattedOperator GREATER_THAN_EQUAL_OPERATOR = comparison("GREATER_THAN_EQUAL", "{0} >= {1}", ALWAYS, false);
    public static final FormattedOperator LIKE_OPERATOR = comparison("LIKE", "{0} LIKE {1}", IS_NULL, false);
    public static final FormattedOperator CONTAINS_OPERATOR = comparison("CONTAINS", "LOCATE({1}, {0}) > 0", IS_NULL, false);
    /** The negation of {@link #CONTAINS_OPERATOR}. */
    public static final FormattedOperator NOT_CONTAINS_OPERATOR = comparison("NOT_CONTAINS", "LOCATE({1}, {0}) = 0", IS_NOT_NULL, true);
    public static final FormattedOperator BETWEEN_OPERATOR = comparison("BETWEEN", "{0} BETWEEN {1} AND {2}", IS_NULL, false);
    public static final FormattedOperator BETWEEN_OPERATOR_EXCLUSIVE = comparison("BETWEEN_EXCLUSIVE", "({0} > {1} AND {0} < {2})", IS_NULL, false);
    public static final FormattedOperator NOT_BETWEEN_OPERATOR = comparison("NOT_BETWEEN", "{0} NOT BETWEEN {1} AND {2}", IS_NOT_NULL, true);
    public static final FormattedOperator NOT_BETWEEN_OPERATOR_INCLUSIVE = comparison("NOT_BETWEEN_INCLUSIVE", "({0} <= {1} OR {0} >= {2})", IS_NOT_NULL, true);
    /** Before a period given by its start {1} and end {2}. */
    public static final FormattedOperator LESS_THAN_DATE_START_OPERATOR = comparison("LESS_THAN_DATE_START", "{0} < {1}", NEVER, false);
    /** Up to the end {2} of a period given by its start {1} and end {2}. */
    public static final FormattedOperator LESS_THAN_EQUAL_DATE_END_OPERATOR = comparison("LESS_THAN_EQUAL_DATE_END", "{0} <= {2}", IS_NULL, false);
    public static final FormattedOperator GREATER_THAN_EQUAL_DATE_START_OPERATOR = comparison("GREATER_THAN_EQUAL_DATE_START", "{0} >= {1}", ALWAYS, false);
    public static final FormattedOperator GREATER_THAN_DATE_END_OPERATOR = comparison("GREATER_THAN_DATE_END", "{0} > {2}", IS_NOT_NULL, false);
    /** From the start of a first period {1},{2} to the end of a second one {3},{4}. */
    public static final FormattedOperator BETWEEN_DATE_PERIODS_OPERATOR = comparison("BETWEEN_DATE_PERIODS", "{0} BETWEEN {1} AND {4}", IS_NULL, false);
    public static final FormattedOperator IS_NULL_OPERATOR = function("IS_NULL", IS_NULL);
    public static final FormattedOperator IN_OPERATOR = comparison("IN", "{0} IN ({rest})", IS_NULL, false);
    public static final FormattedOperator AND_OPERATOR = function("AND", "({0} AND {1})");
    public static final FormattedOperator OR_OPERATOR = function("OR", "({0} OR {1})");
    public static final FormattedOperator NOT_OPERATOR = function("NOT", "NOT ({0})");
    public static final FormattedOperator ANY_OPERATOR = function("ANY", "ANY ({0})");
    public static final FormattedOperator ALL_OPERATOR = function("ALL", "ALL ({0})");
    public static final FormattedOperator SOME_OPERATOR = function("SOME", "SOME ({0})");
    public static final FormattedOperator AVG_OPERATOR = function("AVG", "AVG({0})");
    public static final FormattedOperator UPCASE_OPERATOR = function("UPCASE", "UPPER({0})");
    /** SAS TRIM removes trailing blanks. */
    public static final FormattedOperator TRIM_OPERATOR = function("TRIM", "RTRIM({0})");
    /** PUT(value, format): operand 1 is a {@link SASFormatOperand}. */
    public static final FormattedOperator PUT_OPERATOR = function("PUT", null);

    private final String name;
    private final String pattern;
    private final String missingValuePattern;
    private final boolean negated;

    private FormattedOperator(String name, String pattern, String missingValuePattern, boolean negated) {
        this.name = name;
        this.pattern = pattern;
        this.missingValuePattern = missingValuePattern;
        this.negated = negated;
    }

    private static FormattedOperator comparison(String name, String pattern, String missingValuePattern, boolean negated) {
        return new FormattedOperator(name, pattern, missingValuePattern, negated);
    }

    private static FormattedOperator function(String name, String pattern) {
        return new FormattedOperator(name, pattern, null, false);
    }

    @Override
    public String toString() {
        return name;
    }

    String render(List<? extends OperandInterface> operands, Map<?, ?> context) {
        if (this == PUT_OPERATOR) {
            OperandInterface format = operands.size() > 1 ? operands.get(1) : null;
            if (!(format instanceof SASFormatOperand)) {
                throw new IllegalArgumentException("PUT needs a SAS format operand");
            }
            return SqlText.put(SqlText.render(operands.get(0), context), ((SASFormatOperand) format).getFormat());
        }
        if (missingValuePattern != null) {
            for (int i = 1; i < operands.size(); i++) {
                if (operands.get(i) instanceof SpecialValueOperand) {
                    SpecialValueOperand value = (SpecialValueOperand) operands.get(i);
                    if (value.isMissingValue()) {
                        String pattern = missingValuePattern;
                        if (value.isBlank() && pattern.equals(IS_NULL)) {
                            pattern = "({0} IS NULL OR RTRIM({0}) = '')";
                        } else if (value.isBlank() && pattern.equals(IS_NOT_NULL)) {
                            pattern = "({0} IS NOT NULL AND RTRIM({0}) <> '')";
                        }
                        return fill(pattern, Collections.singletonList(SqlText.render(operands.get(0), context)));
                    }
                    return negated ? NEVER : ALWAYS;
                }
            }
        }
        List<String> sql = new ArrayList<String>();
        List<String> alternatives = null;
        int multiValued = -1;
        for (int i = 0; i < operands.size(); i++) {
            List<String> values = SqlText.renderValues(operands.get(i), context);
            if (values.size() == 1 || multiValued >= 0) {
                sql.add(values.isEmpty() ? "NULL" : values.get(0));
            } else {
                multiValued = i;
                alternatives = values.isEmpty() ? Collections.singletonList("NULL") : values;
                sql.add(null);
            }
        }
        if (multiValued < 0) {
            return fill(pattern, sql);
        }
        StringBuilder terms = new StringBuilder("(");
        for (int i = 0; i < alternatives.size(); i++) {
            sql.set(multiValued, alternatives.get(i));
            terms.append(i == 0 ? "" : negated ? " AND " : " OR ").append(fill(pattern, sql));
        }
        return terms.append(')').toString();
    }

    private static String fill(String pattern, List<String> operandSql) {
        StringBuilder out = new StringBuilder();
        int pos = 0;
        while (pos < pattern.length()) {
            char c = pattern.charAt(pos);
            int end = c == '{' ? pattern.indexOf('}', pos) : -1;
            if (end < 0) {
                out.append(c);
                pos++;
                continue;
            }
            String key = pattern.substring(pos + 1, end);
            if (key.equals("rest")) {
                for (int i = 1; i < operandSql.size(); i++) {
                    out.append(i == 1 ? "" : ", ").append(operandSql.get(i));
                }
            } else {
                int index = Integer.parseInt(key);
                if (index >= operandSql.size()) {
                    throw new IllegalArgumentException("Operator needs at least " + (index + 1) + " operands: " + pattern);
                }
                out.append(operandSql.get(index));
            }
            pos = end + 1;
        }
        return out.toString();
    }
}
