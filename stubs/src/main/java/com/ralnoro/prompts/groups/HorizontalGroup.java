/* Stand-in for the platform type com.ralnoro.prompts.groups.HorizontalGroup: a group showing its children side by side. */
package com.ralnoro.prompts.groups;

public class HorizontalGroup extends PromptGroup {

    public HorizontalGroup() {
    }
}
