/* Stand-in for the platform's metadata model helpers: the LIBNAME statement of a library. */
package com.ralnoro.metadata.remote;

import com.ralnoro.services.user.UserContextInterface;

public final class MdModelUtil {
    private MdModelUtil() {
    }

    /**
     * A generator of LIBNAME statements such as {@code LIBNAME SAMPLE BASE 'data/sample';} or
     * {@code LIBNAME SALES ODBC DATASRC=sales;}. The statements depend on the library only, not on
     * the user.
     */
    public static MdLibGenInterface getInstance(UserContextInterface userContext) {
        return library -> {
            StringBuilder statement = new StringBuilder("LIBNAME ").append(library.getLibref())
                    .append(' ').append(library.getEngine());
            if (library.getDirectory() != null) {
                statement.append(" '").append(library.getDirectory().replace("'", "''")).append('\'');
            }
            if (library.getOptions() != null) {
                statement.append(' ').append(library.getOptions());
            }
            return statement.append(';').toString();
        };
    }
}
