/* Stand-in for the platform type com.ralnoro.storage.retriever.SearchValueRetriever: written from the project's callers. */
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

public interface SearchValueRetriever {
    List<ColumnValueItem> getSearchValuesAsList(Locale p0, SearchCriteriaInterface p1, int p2, int p3) throws GenericError, ServiceException, ConnectionFactoryException, ValueProviderException, RemoteException;

    List<ColumnValueItem> getSearchValuesAsList(Locale p0, SearchInterface p1, int p2, int p3) throws GenericError, ServiceException, ConnectionFactoryException, ValueProviderException, RemoteException;
}
