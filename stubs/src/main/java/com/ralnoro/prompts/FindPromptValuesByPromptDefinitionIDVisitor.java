/* Stand-in for the platform type com.ralnoro.prompts.FindPromptValuesByPromptDefinitionIDVisitor: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public class FindPromptValuesByPromptDefinitionIDVisitor {
    public FindPromptValuesByPromptDefinitionIDVisitor(String p0) {
        
    }

    public PromptDefinitionInterface getPromptDefinition() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
