/* Stand-in for com.ralnoro.storage.retriever.ValueRetrieverConfiguration: where a prompt's values come from. */
package com.ralnoro.storage.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;

import java.rmi.RemoteException;

/**
 * The source of a prompt's values: dynamic (queried from a data source) or static (a list).
 */
public interface ValueRetrieverConfiguration {
    /** True for a {@link DynamicValueRetrieverConfiguration}. */
    boolean isDynamic() throws GenericError, ServiceException, ConnectionFactoryException, RemoteException;
}
