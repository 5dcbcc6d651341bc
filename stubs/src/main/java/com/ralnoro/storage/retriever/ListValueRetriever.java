/* Stand-in for com.ralnoro.storage.retriever.ListValueRetriever: a source of values as columns. */
package com.ralnoro.storage.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.valueprovider.ValueProviderException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

/**
 * Gives values as columns of rows.
 */
public interface ListValueRetriever {
    /**
     * The columns holding rows {@code index} (from 0) to {@code index + count - 1}.
     */
    List<ColumnValueItem> getValuesAsList(Locale locale, int index, int count)
            throws GenericError, ServiceException, ConnectionFactoryException, ValueProviderException, RemoteException;
}
