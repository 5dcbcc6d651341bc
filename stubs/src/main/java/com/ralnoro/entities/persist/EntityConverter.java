/* Stand-in for the platform type com.ralnoro.entities.persist.EntityConverter: written from the project's callers. */
package com.ralnoro.entities.persist;

import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.storedprocess.StoredProcessInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;

public class EntityConverter {
    public static com.ralnoro.entities.persist.EntityConverter DEFAULT_INSTANCE;

    public PromptGroupInterface newPromptGroup(StoredProcessInterface p0, LoggerFactoryInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
