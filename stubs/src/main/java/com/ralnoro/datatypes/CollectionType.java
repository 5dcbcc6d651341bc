/* Stand-in for the platform type com.ralnoro.datatypes.CollectionType: written from the project's callers. */
package com.ralnoro.datatypes;

import com.ralnoro.prompts.InvalidPromptValueException;

public interface CollectionType {
    DataTypeInterface getTypeOfData() throws InvalidPromptValueException;
}
