/* Stand-in for the platform type com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration: written from the project's callers. */
package com.ralnoro.storage.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

public class StaticValueRetrieverConfiguration implements ValueRetrieverConfiguration, ListValueRetriever {
    public StaticValueRetrieverConfiguration() {
        
    }

    public List getAllLabels() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public BaseLocalizableColumn getValueColumn() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setAllLabels(List<ColumnValueItem> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueColumn(ColumnValueItem p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDynamic() throws GenericError, ServiceException, ConnectionFactoryException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List<ColumnValueItem> getValuesAsList(Locale p0, int p1, int p2) throws GenericError, ServiceException, ConnectionFactoryException, ValueProviderException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
