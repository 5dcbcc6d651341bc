/* Stand-in for the platform type com.ralnoro.iquery.util.BusinessQueryOLAPUtil: hands the cube of an
   OLAP information map to the OLAP server stand-in. */
package com.ralnoro.iquery.util;

import com.ralnoro.iom.SASMDX.ISession;
import com.ralnoro.iom.SASMDX.MDXServer;
import com.ralnoro.iquery.IQueryServicesException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.iquery.metadata.physical.Hierarchy;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.sasmdx.Metadata;

public class BusinessQueryOLAPUtil {
    private BusinessQueryOLAPUtil() {
    }

    /** The unique name of the hierarchy a data item of an OLAP map names, such as [Geography]. */
    public static String getHierarchyName(BusinessModel businessModel, DataItem dataItem) throws MetadataException {
        if (!(dataItem.getExpression() instanceof Hierarchy)) {
            throw new MetadataException("Data item " + dataItem.getLabel() + " of " + businessModel.getLabel()
                + " names no hierarchy");
        }
        return ((Hierarchy) dataItem.getExpression()).getHierarchyUniqueName();
    }

    /**
     * The cube metadata of an OLAP map, read through a new session on the OLAP server in the map's
     * data locale; releaseMetadataInterface closes the session.
     */
    public static MetadataInterface getMetadataInterface(BusinessModel businessModel) throws IQueryServicesException {
        if (!(businessModel instanceof InformationMap) || !((InformationMap) businessModel).isOLAP()) {
            throw new MetadataException(businessModel.getLabel() + " does not read a cube");
        }
        ISession session = new MDXServer().CreateSession(businessModel.getDataLocale().toString());
        return new Metadata(session);
    }

    public static void releaseMetadataInterface(MetadataInterface metadata) {
        Object session = metadata.getConnection();
        if (session instanceof ISession) {
            ((ISession) session).Close();
        }
    }
}
