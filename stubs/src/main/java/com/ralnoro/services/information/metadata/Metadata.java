/* Stand-in for the platform type com.ralnoro.services.information.metadata.Metadata: written from the project's callers. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.InformationServiceInterface;
import java.rmi.RemoteException;

public class Metadata {
    public static InformationServiceInterface getInformationService() throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
