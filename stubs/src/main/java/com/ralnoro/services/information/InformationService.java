/* Stand-in for the platform's information service: looks paths up on the user's metadata server. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public class InformationService implements InformationServiceInterface {
    /** The object at {@code path} as {@code userContext} sees it; null for a null path or none there. */
    @Override
    public MetadataInterface getObjectByPath(UserContextInterface userContext, PathUrl path) throws ServiceException, RemoteException {
        return path == null ? null : userContext.getAuthServer().getObjectByPath(path);
    }
}
