/* Stand-in for the platform type com.ralnoro.prompts.storedprocess.StoredProcessMediator: written from the project's callers. */
package com.ralnoro.prompts.storedprocess;

import java.rmi.RemoteException;

public interface StoredProcessMediator {
    void destroy() throws RemoteException;
}
