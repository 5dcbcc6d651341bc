/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateDefinitionV3Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import java.util.Date;

public interface DateDefinitionV3Interface {
    Date getMaxMax();

    Object getMaximum();

    Date getMinMin();

    Object getMinimum();
}
