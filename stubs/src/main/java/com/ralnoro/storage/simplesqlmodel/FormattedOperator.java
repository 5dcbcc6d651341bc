/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.FormattedOperator: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class FormattedOperator implements OperatorInterface {
    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator ALL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator AND_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator ANY_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator AVG_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator BETWEEN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator BETWEEN_OPERATOR_EXCLUSIVE;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator CONTAINS_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator GREATER_THAN_DATE_END_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator GREATER_THAN_EQUAL_DATE_START_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator GREATER_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator GREATER_THAN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator IN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator IS_NULL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator LESS_THAN_DATE_START_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator LESS_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator LESS_THAN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator LIKE_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator NOT_BETWEEN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator NOT_BETWEEN_OPERATOR_INCLUSIVE;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator NOT_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator NOT_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator OR_OPERATOR;

    public static OperatorInterface PUT_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator SOME_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.FormattedOperator TRIM_OPERATOR;

    public static OperatorInterface UPCASE_OPERATOR;
}
