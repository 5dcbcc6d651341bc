/* Stand-in for the platform type com.ralnoro.services.information.metadata.PathUrl: written from the project's callers. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import java.rmi.RemoteException;

public class PathUrl {
    public PathUrl(String p0) throws ServiceException, RemoteException {
        
    }

    public PathUrl(com.ralnoro.services.information.metadata.PathUrl p0, String p1) throws ServiceException, RemoteException {
        
    }

    public static boolean isAbsolutePath(String p0) throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static com.ralnoro.services.information.metadata.PathUrl newPathUrlFromAbsolutePath(ServerInterface p0, String p1) throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static com.ralnoro.services.information.metadata.PathUrl newPathUrlFromExistingUrl(ServerInterface p0, com.ralnoro.services.information.metadata.PathUrl p1) throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getName() throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getType() throws ServiceException, RemoteException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isWritable() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setType(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
