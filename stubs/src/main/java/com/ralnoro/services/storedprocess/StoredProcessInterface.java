/* Stand-in for the platform's stored-process service object whose prompts are converted to a
   prompt group. */
package com.ralnoro.services.storedprocess;

import com.ralnoro.services.user.UserContextInterface;

public interface StoredProcessInterface extends StoredProcessBaseInterface {
    String getName();

    /** The stored process's prompts as prompt-group XML. */
    String getPromptXml();

    /** The user the stored process runs for. */
    UserContextInterface getUserContext();
}
