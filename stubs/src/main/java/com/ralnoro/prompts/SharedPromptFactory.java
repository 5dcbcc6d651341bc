/* Stand-in for the platform type com.ralnoro.prompts.SharedPromptFactory: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;
import java.util.prefs.BackingStoreException;

public interface SharedPromptFactory {
    Object newDefinition(String p0, LoggerFactoryInterface p1) throws ClassNotFoundException, BackingStoreException;

    SharedPromptGroupInterface newGroup(String p0, LoggerFactoryInterface p1) throws ClassNotFoundException, BackingStoreException;
}
