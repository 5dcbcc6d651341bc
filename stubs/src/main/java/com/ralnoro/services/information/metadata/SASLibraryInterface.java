/* Stand-in for the platform type com.ralnoro.services.information.metadata.SASLibraryInterface: written from the project's callers. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface SASLibraryInterface extends MetadataInterface {
    String getEngine();

    String getLibref();

    String getName();

    Object getPathUrl();

    List<PhysicalTableInterface> getPhysicalTables();

    Object getRepositoryEntity();

    Object getRepositoryName();

    String getType();

    List<LogicalServerInterface> getWorkspaceServers() throws ServiceException, RemoteException;

    boolean isDBMSLibname();

    boolean isPreassigned();
}
