/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateRangeDefinitionV2Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface DateRangeDefinitionV2Interface {
    Object getDateRelativity();
}
