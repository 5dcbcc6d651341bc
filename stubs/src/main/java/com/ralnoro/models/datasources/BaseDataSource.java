/* Stand-in for the platform type com.ralnoro.models.datasources.BaseDataSource: written from the project's callers. */
package com.ralnoro.models.datasources;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public class BaseDataSource implements DataSourceInterface {
    public BaseDataSource(long p0, String p1) {
        
    }

    public BaseDataSource(Object p0, String p1) {
        
    }

    public Object clone() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getDataSourceLocation() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public int getDataSourceType() throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
