/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupLayoutInterface: how a group lays out its children (see PromptGroupGridLayout). */
package com.ralnoro.prompts.groups;

public interface PromptGroupLayoutInterface {
}
