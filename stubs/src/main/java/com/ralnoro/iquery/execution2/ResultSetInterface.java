/* Stand-in for the platform type com.ralnoro.iquery.execution2.ResultSetInterface: the result of an
   executed query. */
package com.ralnoro.iquery.execution2;

import java.sql.ResultSet;

public interface ResultSetInterface {
    /** The rows, as a scrollable JDBC result set (open until the query connector closes it). */
    ResultSet getResultSet();
}
