/* Stand-in for the platform type com.ralnoro.iquery.dataretrieval.QueryConnectorInterface: runs data
   selections against their data server. */
package com.ralnoro.iquery.dataretrieval;

import com.ralnoro.iquery.execution2.ExecutionException;
import com.ralnoro.iquery.execution2.ResultSetInterface;
import com.ralnoro.iquery.metadata.business.DataSelection;

import java.util.List;
import java.util.Map;

public interface QueryConnectorInterface {
    /**
     * Closes what the connector keeps open for a selection's session (DataSelection.getSession).
     *
     * @param flags 1: the result sets; 4096: the connection as well
     */
    void closeResources(Object session, int flags) throws DataRetrievalException;

    /** Runs each selection; the results are keyed by DataSelection.getID and stay open until closeResources. */
    Map<String, ResultSetInterface> retrieveQueryResultMap(List<DataSelection> selections) throws ExecutionException;

    void setRetrievalPolicy(RetrievalPolicy policy);
}
