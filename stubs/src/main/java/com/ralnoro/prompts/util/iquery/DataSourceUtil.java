/* Stand-in for the platform type com.ralnoro.prompts.util.iquery.DataSourceUtil: the data source a
   repository path names. */
package com.ralnoro.prompts.util.iquery;

import com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceFactory;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BriefInformationMap;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

public class DataSourceUtil {
    private static final long TABLE = 1;
    private static final long CUBE = 2;
    private static final long RELATIONAL_INFORMATION_MAP = 4;
    private static final long OLAP_INFORMATION_MAP = 8;

    private DataSourceUtil() {
    }

    /**
     * The data source at an absolute repository path, looked up in the metadata repository: an
     * information map (over a table or a cube), a table or a cube; null when the path names none of
     * these.
     */
    public static DataSourceInterface getDataSource(UserContextInterface userContext, String path)
        throws ServiceException, RemoteException {
        PathUrl url = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), path);
        MetadataInterface object = Metadata.getInformationService().getObjectByPath(userContext, url);
        long type;
        if (object instanceof BriefInformationMap) {
            try {
                InformationMap map = IntelligentQueryMetadataServiceFactory.newService()
                    .getInformationMap(userContext.getSessionContext(), url);
                type = map.isOLAP() ? OLAP_INFORMATION_MAP : RELATIONAL_INFORMATION_MAP;
            } catch (MetadataException e) {
                throw new ServiceException(e);
            }
        } else if (object instanceof PhysicalTableInterface) {
            type = TABLE;
        } else if (object != null && object.getRepositoryEntity() instanceof Cube) {
            type = CUBE;
        } else {
            return null;
        }
        return new BaseDataSource(type, path);
    }
}
