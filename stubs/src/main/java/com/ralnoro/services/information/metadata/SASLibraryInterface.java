/* Stand-in for the platform's library in the repository. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;

public interface SASLibraryInterface extends MetadataInterface {
    String getEngine();

    String getLibref();

    String getName();

    PathUrl getPathUrl();

    List<PhysicalTableInterface> getPhysicalTables();

    String getRepositoryName();

    /** The repository class name of the object, {@code SASLibrary}. */
    String getType();

    List<LogicalServerInterface> getWorkspaceServers() throws ServiceException, RemoteException;

    /** Whether the library reaches a database through an engine other than BASE. */
    boolean isDBMSLibname();

    boolean isPreassigned();
}
