/* Stand-in for the platform type com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface: written from the project's callers. */
package com.ralnoro.prompts.groups.shared;

public interface SharedPromptGroupInterface {
    String getSharedPromptGroupLocation();
}
