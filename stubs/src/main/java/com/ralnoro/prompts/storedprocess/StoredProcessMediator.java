/* Stand-in for the platform's mediator between a stored-process prompt and the stored-process
   server. */
package com.ralnoro.prompts.storedprocess;

import java.rmi.RemoteException;

public interface StoredProcessMediator {
    /** Releases the mediator; it cannot be used afterwards. */
    void destroy() throws RemoteException;
}
