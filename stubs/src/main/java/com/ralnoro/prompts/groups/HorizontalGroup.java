/* Stand-in for the platform type com.ralnoro.prompts.groups.HorizontalGroup: written from the project's callers. */
package com.ralnoro.prompts.groups;

public interface HorizontalGroup {
}
