/* Stand-in for the platform's user context: the signed-in user's locale, session, repositories,
   authorization server and permitted actions. */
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
    /**
     * The user's authorizations for the actions of one software component.
     *
     * @param inherited whether actions inherited from parent components are wanted; the stand-in
     *        keeps none (callers such as CapabilitiesUtil walk the parents themselves)
     */
    List<ApplicationAuthorization> getActions(String softwareComponent, boolean inherited);

    ServerInterface getAuthServer() throws ServiceException, RemoteException;

    Locale getLocale();

    List<RepositoryInterface> getRepositories();

    SessionContextInterface getSessionContext() throws RemoteException;
}
