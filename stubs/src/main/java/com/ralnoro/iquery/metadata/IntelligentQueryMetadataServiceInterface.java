/* Stand-in for the platform type com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceInterface:
   the information-map service, reading maps and other repository objects by path. */
package com.ralnoro.iquery.metadata;

import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

public interface IntelligentQueryMetadataServiceInterface {
    /** The information map at the path; MetadataException when the path names none. */
    InformationMap getInformationMap(SessionContextInterface session, PathUrl path)
        throws MetadataException, ServiceException, RemoteException;

    /** The repository object at the path, as the metadata repository serves it, or null. */
    MetadataInterface getMetadataInterface(SessionContextInterface session, PathUrl path)
        throws ServiceException, RemoteException;
}
