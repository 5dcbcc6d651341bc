/* Stand-in for com.ralnoro.storage.retriever.SearchValueRetriever: a source of values that can be searched. */
package com.ralnoro.storage.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.ValueProviderException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

/**
 * Gives the values meeting one criterion, or a search of several.
 */
public interface SearchValueRetriever {
    List<ColumnValueItem> getSearchValuesAsList(Locale locale, SearchCriteriaInterface criterion, int index, int count)
            throws GenericError, ServiceException, ConnectionFactoryException, ValueProviderException, RemoteException;

    List<ColumnValueItem> getSearchValuesAsList(Locale locale, SearchInterface search, int index, int count)
            throws GenericError, ServiceException, ConnectionFactoryException, ValueProviderException, RemoteException;
}
