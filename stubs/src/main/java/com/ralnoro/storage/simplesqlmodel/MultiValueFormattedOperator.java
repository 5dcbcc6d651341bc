/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class MultiValueFormattedOperator implements OperatorInterface {
    public MultiValueFormattedOperator(FormattedOperator p0, int p1, int p2, String p3) {
        
    }

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator CONTAINS_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator DATE_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator DATE_GREATER_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator DATE_GREATER_THAN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator DATE_LESS_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator DATE_LESS_THAN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator DATE_NOT_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator GREATER_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator GREATER_THAN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator LESS_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator LESS_THAN_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator LIKE_OPERATOR;

    public static com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator NOT_EQUAL_OPERATOR;
}
