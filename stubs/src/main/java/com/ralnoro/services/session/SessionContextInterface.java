/* Stand-in for the platform's session context: the signed-in user and a lock over the session. */
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public interface SessionContextInterface {
    UserContextInterface getUserContext() throws RemoteException;

    /** Waits until the session is free and takes it for {@code owner}; returns the key for {@link #unlock}. */
    Object lock(String owner);

    void unlock(Object key);
}
