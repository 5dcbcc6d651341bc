/* Stand-in for the platform type com.ralnoro.prompts.MutableIdentifiablePromptInterface: a prompt or group whose id can be replaced. */
package com.ralnoro.prompts;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface MutableIdentifiablePromptInterface extends IdentifiablePromptInterface {

    /** Sets the id; the marker {@code "_SAS_PROMPT_ID_RESET"} asks for a new generated id. */
    void setPromptID(String promptID) throws ServiceException, RemoteException;
}
