/* Stand-in for the platform's newer stored-process service object, which holds its prompt values. */
package com.ralnoro.services.storedprocess;

import com.ralnoro.prompts.PromptValuesInterface;

public interface StoredProcess2Interface extends StoredProcessBaseInterface {
    PromptValuesInterface getPromptValues();
}
