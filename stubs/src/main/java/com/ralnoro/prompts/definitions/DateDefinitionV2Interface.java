/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateDefinitionV2Interface: a date prompt with relative dates. */
package com.ralnoro.prompts.definitions;

public interface DateDefinitionV2Interface {

    /** The relative date setting, or null. */
    Object getDateRelativity();
}
