/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.QueryItem: written from the project's callers. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import java.util.prefs.BackingStoreException;
import org.w3c.dom.Element;

public class QueryItem implements QueryItemInterface {
    public QueryItem() {
        
    }

    public QueryItem(DataSourceInterface p0, Object p1) {
        
    }

    public QueryItem(DataSourceInterface p0, String p1, ValueDataType p2) {
        
    }

    public void consumeAttributes(AttributesProvider p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getLabel() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getVrConfigId() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataSource(DataSourceInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataType(ValueDataType p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setFormat(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLabel(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setUniqueName(Object p0) throws InvalidIDException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    protected void writeDefinition(Element p0, PromptsWritingContext p1) throws BackingStoreException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public DataSourceInterface getDataSource() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public ValueDataType getDataType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getFormat() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getSortDirection() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean getTrimValues() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getUniqueName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isFormattedValues() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setFormat(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setIsFormattedValues(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLabel(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSortDirection(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setTrimValues(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
