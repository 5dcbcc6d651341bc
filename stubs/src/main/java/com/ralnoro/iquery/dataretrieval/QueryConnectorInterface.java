/* Stand-in for the platform type com.ralnoro.iquery.dataretrieval.QueryConnectorInterface: written from the project's callers. */
package com.ralnoro.iquery.dataretrieval;

import com.ralnoro.iquery.execution2.ResultSetInterface;
import com.ralnoro.iquery.metadata.business.DataSelection;
import java.util.List;
import java.util.Map;

public interface QueryConnectorInterface {
    void closeResources(Object p0, int p1);

    Map<String,ResultSetInterface> retrieveQueryResultMap(List<DataSelection> p0);

    void setRetrievalPolicy(RetrievalPolicy p0);
}
