/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.DataProviderUtil: written from the project's callers. */
package com.ralnoro.prompts.valueprovider.dynamic;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.Locale;

public class DataProviderUtil {
    public static SASLibraryInterface getLibrary(PhysicalTableInterface p0) throws ServiceException, ServerConnectionException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static SASLibraryInterface getLibrary(PhysicalTableInterface p0, Locale p1) throws ServiceException, ServerConnectionException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static boolean needQuoting(PhysicalTableInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
