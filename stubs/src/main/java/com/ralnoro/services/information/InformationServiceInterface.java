/* Stand-in for the platform type com.ralnoro.services.information.InformationServiceInterface: written from the project's callers. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public interface InformationServiceInterface {
    MetadataInterface getObjectByPath(UserContextInterface p0, PathUrl p1) throws ServiceException, RemoteException;
}
