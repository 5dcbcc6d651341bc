/* Stand-in for the platform type com.ralnoro.datatypes.StoredProcessType: the data type of a stored process. */
package com.ralnoro.datatypes;

import java.util.Locale;

/**
 * A stored process, as its repository path "/Folder/Name(StoredProcess)"; a path without a type
 * gets "(StoredProcess)" added, a path of another type is refused.
 */
public class StoredProcessType extends AbstractDataType {

    public static final StoredProcessType DEFAULT_INSTANCE = new StoredProcessType();

    private static final String TYPE = "StoredProcess";

    @Override
    Object convert(Object value, Locale locale) {
        String path = value.toString();
        String type = RepositoryPath.type(path);
        if (type == null && RepositoryPath.type(path + "(" + TYPE + ")") != null) {
            return path + "(" + TYPE + ")";
        }
        if (TYPE.equals(type)) {
            return path;
        }
        throw cannotConvert(value, TYPE);
    }
}
