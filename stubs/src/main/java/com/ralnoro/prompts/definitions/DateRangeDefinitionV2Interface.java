/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateRangeDefinitionV2Interface: a date range prompt with relative dates. */
package com.ralnoro.prompts.definitions;

public interface DateRangeDefinitionV2Interface {

    Object getDateRelativity();
}
