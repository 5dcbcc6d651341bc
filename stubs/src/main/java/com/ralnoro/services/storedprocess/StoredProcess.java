/* Stand-in for the stored-process server's service object: a stored process with its prompts. */
package com.ralnoro.services.storedprocess;

import com.ralnoro.services.user.UserContextInterface;

public class StoredProcess implements StoredProcessInterface {
    private final String name;
    private final String promptXml;
    private final UserContextInterface userContext;

    public StoredProcess(String name, String promptXml, UserContextInterface userContext) {
        this.name = name;
        this.promptXml = promptXml;
        this.userContext = userContext;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPromptXml() {
        return promptXml;
    }

    @Override
    public UserContextInterface getUserContext() {
        return userContext;
    }
}
