/* Stand-in for the platform type com.ralnoro.datatypes.SASLibraryLocationType: the data type of a SAS library. */
package com.ralnoro.datatypes;

import com.ralnoro.models.SASLibraryLocation;

import java.util.Locale;

/**
 * A library, from its repository path "/…/Name(Library)"; the libref is looked up later (see the
 * form service's newValue). A library location passes unchanged.
 */
public class SASLibraryLocationType extends AbstractDataType {

    public static final SASLibraryLocationType DEFAULT_INSTANCE = new SASLibraryLocationType();

    @Override
    Object convert(Object value, Locale locale) {
        if (value instanceof SASLibraryLocation) {
            return value;
        }
        String path = value.toString();
        if (!"Library".equals(RepositoryPath.type(path))) {
            throw cannotConvert(value, "SASLibrary");
        }
        return new SASLibraryLocation(path);
    }

    @Override
    String format(Object value, Locale locale) {
        return value instanceof SASLibraryLocation ? ((SASLibraryLocation) value).getSASLibraryLocation() : value.toString();
    }
}
