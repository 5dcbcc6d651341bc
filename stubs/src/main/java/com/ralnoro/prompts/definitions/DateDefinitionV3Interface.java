/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateDefinitionV3Interface: a date prompt with outer bounds. */
package com.ralnoro.prompts.definitions;

import java.util.Date;

public interface DateDefinitionV3Interface {

    /** The latest date that can ever be chosen, or null. */
    Date getMaxMax();

    Object getMaximum();

    /** The earliest date that can ever be chosen, or null. */
    Date getMinMin();

    Object getMinimum();
}
