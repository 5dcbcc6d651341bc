/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateRangeDefinitionV3Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import java.util.Date;

public interface DateRangeDefinitionV3Interface {
    Date getMaxMax();

    Object getMaximum();

    Date getMinMin();

    Object getMinimum();
}
