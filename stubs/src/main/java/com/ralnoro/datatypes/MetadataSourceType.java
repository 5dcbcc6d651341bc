/* Stand-in for the platform type com.ralnoro.datatypes.MetadataSourceType: the data type of a repository object. */
package com.ralnoro.datatypes;

import java.util.Locale;

/**
 * A repository object, as its path "/Folder/Name(Type)".
 */
public class MetadataSourceType extends AbstractDataType {

    public static final MetadataSourceType DEFAULT_INSTANCE = new MetadataSourceType();

    @Override
    Object convert(Object value, Locale locale) {
        String path = value.toString();
        if (RepositoryPath.type(path) == null) {
            throw cannotConvert(value, "MetadataSource");
        }
        return path;
    }
}
