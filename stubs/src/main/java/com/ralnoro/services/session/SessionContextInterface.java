/* Stand-in for the platform type com.ralnoro.services.session.SessionContextInterface: written from the project's callers. */
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public interface SessionContextInterface {
    UserContextInterface getUserContext() throws RemoteException;

    Object lock(String owner);

    void unlock(Object lock);
}
