/* Stand-in for the platform type com.ralnoro.iquery.metadata.IntelligentQueryMetadataService: looks
   objects up in the metadata repository stand-in and builds information maps from their brief
   repository objects. */
package com.ralnoro.iquery.metadata;

import com.ralnoro.iquery.metadata.business.BriefInformationMap;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.iquery.metadata.business.InformationMapFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

public class IntelligentQueryMetadataService implements IntelligentQueryMetadataServiceInterface {

    IntelligentQueryMetadataService() {
    }

    public InformationMap getInformationMap(SessionContextInterface session, PathUrl path)
        throws MetadataException, ServiceException, RemoteException {
        MetadataInterface object = getMetadataInterface(session, path);
        if (!(object instanceof BriefInformationMap)) {
            throw new MetadataException("No information map at " + path);
        }
        return InformationMapFactory.getInstance().newInformationMap(session, this, (BriefInformationMap) object);
    }

    public MetadataInterface getMetadataInterface(SessionContextInterface session, PathUrl path)
        throws ServiceException, RemoteException {
        return Metadata.getInformationService().getObjectByPath(session.getUserContext(), path);
    }
}
