/* Stand-in for com.ralnoro.storage.retriever.dto.QueryItem: a query item bean with XML persistence. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.rmi.RemoteException;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

/**
 * A column, data item or OLAP member of a data source. Persisted as a {@code QueryItem} element
 * whose attributes hold the fields; the data source is kept as its type and location.
 */
public class QueryItem extends AbstractPersistence implements QueryItemInterface {
    private DataSourceInterface dataSource;
    private String uniqueName;
    private String label;
    private ValueDataType dataType;
    private String format;
    private boolean formattedValues;
    private boolean trimValues;
    private String sortDirection;
    private String vrConfigId;

    public QueryItem() {
    }

    /** The name is the item's label too until a caller sets another. */
    public QueryItem(DataSourceInterface dataSource, String uniqueName) {
        this.dataSource = dataSource;
        this.uniqueName = uniqueName;
        this.label = uniqueName;
    }

    public QueryItem(DataSourceInterface dataSource, String uniqueName, ValueDataType dataType) {
        this(dataSource, uniqueName);
        this.dataType = dataType;
    }

    public DataSourceInterface getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSourceInterface dataSource) {
        this.dataSource = dataSource;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ValueDataType getDataType() {
        return dataType;
    }

    public void setDataType(ValueDataType dataType) {
        this.dataType = dataType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isFormattedValues() {
        return formattedValues;
    }

    public void setIsFormattedValues(boolean formattedValues) {
        this.formattedValues = formattedValues;
    }

    public boolean getTrimValues() {
        return trimValues;
    }

    public void setTrimValues(boolean trimValues) {
        this.trimValues = trimValues;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public String getVrConfigId() {
        return vrConfigId;
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        uniqueName = provider.consumeAttr("uniqueName");
        label = provider.consumeAttr("label");
        format = provider.consumeAttr("format");
        sortDirection = provider.consumeAttr("sortDirection");
        vrConfigId = provider.consumeAttr("vrConfigId");
        String type = provider.consumeAttr("dataType");
        dataType = type == null ? null : ValueDataType.valueOf(type);
        formattedValues = Boolean.parseBoolean(provider.consumeAttr("formattedValues"));
        trimValues = Boolean.parseBoolean(provider.consumeAttr("trimValues"));
        String sourceType = provider.consumeAttr("dataSourceType");
        String sourceLocation = provider.consumeAttr("dataSourceLocation");
        if (sourceType != null) {
            dataSource = new BaseDataSource(Long.parseLong(sourceType), sourceLocation);
        }
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        setAttr(element, "uniqueName", uniqueName);
        setAttr(element, "label", label);
        setAttr(element, "format", format);
        setAttr(element, "sortDirection", sortDirection);
        setAttr(element, "vrConfigId", vrConfigId);
        setAttr(element, "dataType", dataType == null ? null : dataType.name());
        setAttr(element, "formattedValues", String.valueOf(formattedValues));
        setAttr(element, "trimValues", String.valueOf(trimValues));
        if (dataSource != null) {
            try {
                setAttr(element, "dataSourceType", String.valueOf(dataSource.getDataSourceType()));
            } catch (ServiceException e) {
                throw new BackingStoreException(e);
            } catch (RemoteException e) {
                throw new BackingStoreException(e);
            }
            setAttr(element, "dataSourceLocation", dataSource.getDataSourceLocation());
        }
    }

    private static void setAttr(Element element, String name, String value) {
        if (value != null) {
            XmlUtil.setAttr(element, name, value);
        }
    }
}
