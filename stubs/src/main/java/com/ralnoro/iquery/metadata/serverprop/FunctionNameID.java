/* Stand-in for the platform type com.ralnoro.iquery.metadata.serverprop.FunctionNameID: the ids of the
   server functions the form service asks for. */
package com.ralnoro.iquery.metadata.serverprop;

public enum FunctionNameID {
    /** PUT(value, format): the value as text in a format. */
    PUT,
    /** TRIM(text): the text without leading and trailing blanks. */
    TRIM,
    /** UPCASE(text): the text in upper case. */
    UPCASE
}
