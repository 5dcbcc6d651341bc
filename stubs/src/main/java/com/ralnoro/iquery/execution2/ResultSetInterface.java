/* Stand-in for the platform type com.ralnoro.iquery.execution2.ResultSetInterface: written from the project's callers. */
package com.ralnoro.iquery.execution2;

public interface ResultSetInterface {
    Object getResultSet();
}
