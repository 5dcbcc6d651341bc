/* Stand-in for the platform type com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface: a prompt group shared through a repository folder. */
package com.ralnoro.prompts.groups.shared;

import com.ralnoro.prompts.groups.PromptGroupInterface;

public interface SharedPromptGroupInterface extends PromptGroupInterface {

    /** The repository path the group is shared at. */
    String getSharedPromptGroupLocation();
}
