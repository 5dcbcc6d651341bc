/* Stand-in for the platform type com.ralnoro.prompts.SharedPromptFactory: wraps a prompt or group read from a repository folder as its shared form. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinition;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroup;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;

import java.util.prefs.BackingStoreException;

/** Made for one prompt or one group (see PersistenceFactoryWithServices.newSharedPromptFactory). */
public class SharedPromptFactory {

    private final Object source;

    public SharedPromptFactory(Object source) {
        this.source = source;
    }

    /**
     * The shared form of the prompt, linked to the path.
     *
     * @throws ClassNotFoundException when this factory was made for no prompt
     */
    public Object newDefinition(String path, LoggerFactoryInterface loggerFactory) throws ClassNotFoundException, BackingStoreException {
        if (!(source instanceof PromptDefinitionInterface)) {
            throw new ClassNotFoundException("There is no prompt to share at " + path);
        }
        return new SharedPromptDefinition((PromptDefinitionInterface) source, path);
    }

    /**
     * The shared form of the group, linked to the path.
     *
     * @throws ClassNotFoundException when this factory was made for no group
     */
    public SharedPromptGroupInterface newGroup(String path, LoggerFactoryInterface loggerFactory) throws ClassNotFoundException, BackingStoreException {
        if (!(source instanceof PromptGroupInterface)) {
            throw new ClassNotFoundException("There is no prompt group to share at " + path);
        }
        return new SharedPromptGroup((PromptGroupInterface) source, path);
    }
}
