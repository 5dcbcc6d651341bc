/* Stand-in for the platform's helpers of table value providers: a table's library and whether its
   name must be quoted in SQL. */
package com.ralnoro.prompts.valueprovider.dynamic;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.Locale;

public final class DataProviderUtil {
    private DataProviderUtil() {
    }

    public static SASLibraryInterface getLibrary(PhysicalTableInterface table) throws ServiceException, ServerConnectionException, RemoteException {
        return getLibrary(table, Locale.getDefault());
    }

    /** The table's library; {@code locale} is the locale of the error message (English only). */
    public static SASLibraryInterface getLibrary(PhysicalTableInterface table, Locale locale) throws ServiceException, ServerConnectionException, RemoteException {
        SASLibraryInterface library = table.getLibrary();
        if (library == null) {
            throw new ServiceException("Table " + table.getName() + " belongs to no library");
        }
        return library;
    }

    /**
     * Whether the table name must be written as a name literal ({@code 'name'n}): when it is not a
     * plain name of at most 32 letters, digits and underscores that does not start with a digit.
     */
    public static boolean needQuoting(PhysicalTableInterface table) {
        return !table.getTableName().matches("[A-Za-z_][A-Za-z0-9_]{0,31}");
    }
}
