/* Stand-in for the platform type com.ralnoro.prompts.storedprocess.StoredProcessMediatorImpl: written from the project's callers. */
package com.ralnoro.prompts.storedprocess;

import com.ralnoro.prompts.definitions.StoredProcessDefinitionInterface;

public class StoredProcessMediatorImpl {
    public static StoredProcessMediator newInstance(Object p0, StoredProcessDefinitionInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
