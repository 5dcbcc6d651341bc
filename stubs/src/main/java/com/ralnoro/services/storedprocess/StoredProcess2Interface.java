/* Stand-in for the platform type com.ralnoro.services.storedprocess.StoredProcess2Interface: written from the project's callers. */
package com.ralnoro.services.storedprocess;

import com.ralnoro.prompts.PromptValuesInterface;

public interface StoredProcess2Interface {
    PromptValuesInterface getPromptValues();
}
