/* Stand-in for the platform type com.ralnoro.iquery.dataretrieval.QueryConnector: written from the project's callers. */
package com.ralnoro.iquery.dataretrieval;

import com.ralnoro.iquery.execution2.ResultSetInterface;
import com.ralnoro.iquery.metadata.business.DataSelection;
import java.util.List;
import java.util.Map;

public class QueryConnector implements QueryConnectorInterface {
    public QueryConnector() {
        
    }

    public String getPhysicalQuery(DataSelection p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void closeResources(Object p0, int p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Map<String,ResultSetInterface> retrieveQueryResultMap(List<DataSelection> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRetrievalPolicy(RetrievalPolicy p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
