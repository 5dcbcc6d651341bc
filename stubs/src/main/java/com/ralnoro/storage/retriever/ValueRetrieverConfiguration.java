/* Stand-in for the platform type com.ralnoro.storage.retriever.ValueRetrieverConfiguration: written from the project's callers. */
package com.ralnoro.storage.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import java.rmi.RemoteException;

public interface ValueRetrieverConfiguration {
    boolean isDynamic() throws GenericError, ServiceException, ConnectionFactoryException, RemoteException;
}
