/* Stand-in for the platform type com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration: written from the project's callers. */
package com.ralnoro.storage.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.storage.retriever.dto.MetadataItemInterface;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;
import java.rmi.RemoteException;
import java.util.List;

public class DynamicValueRetrieverConfiguration implements ValueRetrieverConfiguration {
    public DynamicValueRetrieverConfiguration() {
        
    }

    public DynamicValueRetrieverConfiguration(List p0) {
        
    }

    public List<MetadataItemInterface> getMetadataItems() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List<QueryItemInterface> getQueryItems() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public QueryProperties getQueryProperties() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setQueryItems(List<QueryItemInterface> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setQueryProperties(QueryProperties p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDynamic() throws GenericError, ServiceException, ConnectionFactoryException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
