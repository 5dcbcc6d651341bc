/* Stand-in for the platform type com.ralnoro.services.information.metadata.prompt.PromptsPersistUtil: written from the project's callers. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;

public class PromptsPersistUtil {
    public static PromptDefinitionInterface getDefinitionFromFolder(PathUrl p0, UserContextInterface p1) throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static PromptGroupInterface getGroupFromFolder(PathUrl p0, UserContextInterface p1) throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static void saveDefinitionToFolder(PromptDefinitionInterface p0, UserContextInterface p1, PathUrl p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static void saveGroupToFolder(PromptGroupInterface p0, UserContextInterface p1, PathUrl p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
