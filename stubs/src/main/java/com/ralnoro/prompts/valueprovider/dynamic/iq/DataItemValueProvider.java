/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.iq.DataItemValueProvider: the values of a prompt read from a data item of an information map. */
package com.ralnoro.prompts.valueprovider.dynamic.iq;

import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BriefInformationMap;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.iquery.metadata.business.InformationMapFactory;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.rmi.RemoteException;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

/**
 * The information map (a repository path such as "/Shared Data/Maps/Orders(InformationMap)") and
 * the id of the data item holding the values. The data item is looked up in the map when asked for.
 */
public abstract class DataItemValueProvider extends AbstractPersistence implements DynamicValueProviderInterface {

    private String infoMapUrl;
    private String dataItemId;

    public String getInfoMapUrl() {
        return infoMapUrl;
    }

    public void setInfoMapUrl(String infoMapUrl) {
        this.infoMapUrl = infoMapUrl;
    }

    /** The id of the value data item (any object: its text is the id). */
    public void setDataItemId(Object dataItemId) {
        this.dataItemId = dataItemId == null ? null : dataItemId.toString();
    }

    /** The value data item, or null when no map or id is set or the map has no such item. */
    public DataItem getDataItem() {
        return findDataItem(dataItemId);
    }

    /** The data item of the information map with the id, or null. */
    protected DataItem findDataItem(String id) {
        if (id == null || infoMapUrl == null) {
            return null;
        }
        final String path = infoMapUrl.endsWith(")") ? infoMapUrl : infoMapUrl + "(InformationMap)";
        try {
            InformationMap map = InformationMapFactory.getInstance().newInformationMap(null, null, new BriefInformationMap() {
                public String getPath() {
                    return path;
                }
            });
            for (DataItem item : map.getObjects(true, DataItem.class)) {
                if (id.equals(item.getID())) {
                    return item;
                }
            }
        } catch (MetadataException e) {
            return null; // no such map
        } catch (RemoteException e) {
            return null;
        }
        return null;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        XmlUtil.setAttr(element, "infoMapUrl", infoMapUrl);
        XmlUtil.setAttr(element, "dataItemId", dataItemId);
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        infoMapUrl = provider.consumeAttr("infoMapUrl");
        dataItemId = provider.consumeAttr("dataItemId");
    }
}
