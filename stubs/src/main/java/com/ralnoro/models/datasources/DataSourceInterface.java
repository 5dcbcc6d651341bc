/* Stand-in for the platform type com.ralnoro.models.datasources.DataSourceInterface: written from the project's callers. */
package com.ralnoro.models.datasources;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface DataSourceInterface {
    Object clone();

    String getDataSourceLocation();

    int getDataSourceType() throws ServiceException, RemoteException;
}
