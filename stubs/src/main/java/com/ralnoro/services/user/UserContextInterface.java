/* Stand-in for the platform type com.ralnoro.services.user.UserContextInterface: written from the project's callers. */
package com.ralnoro.services.user;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.session.SessionContextInterface;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

public interface UserContextInterface {
    List<ApplicationAuthorization> getActions(String p0, boolean p1);

    ServerInterface getAuthServer() throws ServiceException, RemoteException;

    Locale getLocale();

    List<RepositoryInterface> getRepositories();

    SessionContextInterface getSessionContext() throws RemoteException;
}
