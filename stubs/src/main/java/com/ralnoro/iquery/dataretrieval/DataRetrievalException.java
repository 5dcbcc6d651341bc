/* Stand-in for the platform type com.ralnoro.iquery.dataretrieval.DataRetrievalException: a data
   selection cannot be turned into SQL, run or closed. */
package com.ralnoro.iquery.dataretrieval;

import com.ralnoro.iquery.execution2.ExecutionException;

public class DataRetrievalException extends ExecutionException {
    private static final long serialVersionUID = 1L;

    public DataRetrievalException(String message) {
        super(message);
    }

    public DataRetrievalException(String message, Throwable cause) {
        super(message, cause);
    }
}
