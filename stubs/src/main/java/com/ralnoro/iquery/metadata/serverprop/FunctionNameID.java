/* Stand-in for the platform type com.ralnoro.iquery.metadata.serverprop.FunctionNameID: written from the project's callers. */
package com.ralnoro.iquery.metadata.serverprop;

public class FunctionNameID {
    public static Object PUT;

    public static Object TRIM;

    public static Object UPCASE;
}
