/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupLayoutInterface: written from the project's callers. */
package com.ralnoro.prompts.groups;

public interface PromptGroupLayoutInterface {
}
