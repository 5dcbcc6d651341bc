/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateRangeDefinitionV3Interface: a date range prompt with outer bounds. */
package com.ralnoro.prompts.definitions;

import java.util.Date;

public interface DateRangeDefinitionV3Interface {

    Date getMaxMax();

    Object getMaximum();

    Date getMinMin();

    Object getMinimum();
}
