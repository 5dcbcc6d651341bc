/* Stand-in for the platform's mediator between a stored-process prompt and the stored-process
   server: it holds the prompt's definition for its session until destroyed. */
package com.ralnoro.prompts.storedprocess;

import com.ralnoro.prompts.definitions.StoredProcessDefinitionInterface;
import com.ralnoro.services.session.SessionContextInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StoredProcessMediatorImpl implements StoredProcessMediator {
    private static final Logger logger = LoggerFactory.getLogger(StoredProcessMediatorImpl.class);

    private SessionContextInterface sessionContext;
    private StoredProcessDefinitionInterface definition;

    private StoredProcessMediatorImpl(SessionContextInterface sessionContext, StoredProcessDefinitionInterface definition) {
        this.sessionContext = sessionContext;
        this.definition = definition;
    }

    public static StoredProcessMediator newInstance(SessionContextInterface sessionContext, StoredProcessDefinitionInterface definition) {
        if (sessionContext == null || definition == null) {
            throw new IllegalArgumentException("A stored-process mediator needs a session and a definition");
        }
        return new StoredProcessMediatorImpl(sessionContext, definition);
    }

    @Override
    public synchronized void destroy() {
        if (definition != null) {
            logger.debug("Stored-process mediator of prompt {} destroyed", definition.getPromptName());
        }
        sessionContext = null;
        definition = null;
    }
}
