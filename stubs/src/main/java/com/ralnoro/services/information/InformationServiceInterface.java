/* Stand-in for the platform's information service: repository objects by path for a user. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public interface InformationServiceInterface {
    MetadataInterface getObjectByPath(UserContextInterface userContext, PathUrl path) throws ServiceException, RemoteException;
}
