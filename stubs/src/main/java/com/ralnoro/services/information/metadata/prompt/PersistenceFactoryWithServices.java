/* Stand-in for the platform type com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices: written from the project's callers. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.prompts.SharedPromptFactory;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;
import java.rmi.RemoteException;
import java.util.prefs.BackingStoreException;

public class PersistenceFactoryWithServices {
    public static LoggerFactoryInterface newLoggerFactory(Object p0) throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static PromptsReadingContext newReadingContext(UserContextInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static SharedPromptFactory newSharedPromptFactory(PromptDefinitionInterface p0) throws ClassNotFoundException, BackingStoreException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static SharedPromptFactory newSharedPromptFactory(PromptGroupInterface p0) throws ClassNotFoundException, BackingStoreException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
