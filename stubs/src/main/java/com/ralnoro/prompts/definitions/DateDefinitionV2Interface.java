/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateDefinitionV2Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface DateDefinitionV2Interface {
    Object getDateRelativity();
}
