/* Stand-in for the platform's data source of a value provider: a type and a repository location. */
package com.ralnoro.models.datasources;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

/**
 * Types as the form service reads them: -1 or 0 library (tables or libraries), 1 table, 2 cube,
 * 4 relational information map, 8 OLAP information map.
 */
public interface DataSourceInterface {
    Object clone();

    /** The repository path of the table, library, cube or information map. */
    String getDataSourceLocation();

    int getDataSourceType() throws ServiceException, RemoteException;
}
