/* Stand-in for the platform type com.ralnoro.prompts.MutableIdentifiablePromptInterface: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;

public interface MutableIdentifiablePromptInterface {
    void setPromptID(String p0) throws ServiceException, RemoteException;
}
