/* Stand-in for the platform type com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices: creates the contexts and factories prompt persistence uses with the platform services. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.prompts.SharedPromptFactory;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.log.fs.ServicesLogFactory;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;

import java.rmi.RemoteException;
import java.util.prefs.BackingStoreException;

public class PersistenceFactoryWithServices {

    private PersistenceFactoryWithServices() {
    }

    /** A logger factory for the session (a session context); without one, the plain factory. */
    public static LoggerFactoryInterface newLoggerFactory(Object sessionContext) throws ServiceException, RemoteException {
        return sessionContext instanceof SessionContextInterface
            ? new ServicesLogFactory((SessionContextInterface) sessionContext) : new ServicesLogFactory();
    }

    /** A reading context for the user; the user is in its options under {@link PromptsReadingContext#USER_CONTEXT}. */
    public static PromptsReadingContext newReadingContext(UserContextInterface userContext) {
        return new PromptsReadingContext(userContext);
    }

    /** A factory sharing the prompt (read from a folder) under a path. */
    public static SharedPromptFactory newSharedPromptFactory(PromptDefinitionInterface definition) throws ClassNotFoundException, BackingStoreException {
        return new SharedPromptFactory(definition);
    }

    /** A factory sharing the group (read from a folder) under a path. */
    public static SharedPromptFactory newSharedPromptFactory(PromptGroupInterface group) throws ClassNotFoundException, BackingStoreException {
        return new SharedPromptFactory(group);
    }
}
