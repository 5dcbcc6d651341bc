/* Stand-in for the platform type com.ralnoro.iquery.dataretrieval.DataRetrievalException: written from the project's callers. */
package com.ralnoro.iquery.dataretrieval;

import com.ralnoro.iquery.execution2.ExecutionException;

public class DataRetrievalException extends ExecutionException {
    public DataRetrievalException(String message) {
        super(message);
    }
}
