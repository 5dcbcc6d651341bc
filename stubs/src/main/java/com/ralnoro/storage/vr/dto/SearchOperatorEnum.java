/* Stand-in for the platform type com.ralnoro.storage.vr.dto.SearchOperatorEnum: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

public class SearchOperatorEnum {
    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum ALL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum AND_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum ANY_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum AVG_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum BETWEEN_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum BETWEEN_OPERATOR_EXCLUSIVE;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum CONTAINS_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum DATE_EQUAL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum DATE_GREATER_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum DATE_GREATER_THAN_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum DATE_LESS_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum DATE_LESS_THAN_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum DATE_NOT_EQUAL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum EQUAL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum GREATER_THAN_DATE_END_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum GREATER_THAN_EQUAL_DATE_START_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum GREATER_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum GREATER_THAN_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum IN_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum IS_NULL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum LESS_THAN_DATE_START_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum LESS_THAN_EQUAL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum LESS_THAN_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum LIKE_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum NOT_BETWEEN_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum NOT_BETWEEN_OPERATOR_INCLUSIVE;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum NOT_EQUAL_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum NOT_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum OR_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum PUT_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum SOME_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum TRIM_OPERATOR;

    public static com.ralnoro.storage.vr.dto.SearchOperatorEnum UPCASE_OPERATOR;
}
