/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider: the values of a prompt read from a table column. */
package com.ralnoro.prompts.valueprovider.dynamic.workspace;

import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The table (a repository path such as "/Shared Data/Tables/CLASS(Table)"), the value column and
 * the label column, whether values are distinct, displayed and formatted, and which column sorts
 * first. The prompt XML keeps all but the where clause.
 */
public class PromptColumnValueProvider extends ColumnValueProvider {

    private String tableUrl;
    private ColumnInfo valueColumn;
    private ColumnInfo labelColumn;
    private boolean distinct = true;
    private boolean valueDisplayed;
    private boolean formatValues = true;
    private boolean formatLabels = true;
    private String sortFirst;

    public PromptColumnValueProvider() {
    }

    public String getTableUrl() {
        return tableUrl;
    }

    public void setTableUrl(String tableUrl) {
        this.tableUrl = tableUrl;
    }

    /** The table's name: the last part of the table path, without its "(Type)". */
    public String getTableName() {
        if (tableUrl == null) {
            return null;
        }
        String name = tableUrl.substring(tableUrl.lastIndexOf('/') + 1);
        int type = name.lastIndexOf('(');
        return type > 0 && name.endsWith(")") ? name.substring(0, type) : name;
    }

    public ColumnInfo getValueColumn() {
        return valueColumn;
    }

    public void setValueColumn(ColumnInfo valueColumn) {
        this.valueColumn = valueColumn;
    }

    public ColumnInfo getLabelColumn() {
        return labelColumn;
    }

    public void setLabelColumn(ColumnInfo labelColumn) {
        this.labelColumn = labelColumn;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isValueDisplayed() {
        return valueDisplayed;
    }

    public void setValueDisplayed(boolean valueDisplayed) {
        this.valueDisplayed = valueDisplayed;
    }

    public boolean isFormatValues() {
        return formatValues;
    }

    public boolean isFormatLabels() {
        return formatLabels;
    }

    /** "SortValue", "SortLabel" or "None". */
    public void setSortFirst(String sortFirst) {
        this.sortFirst = sortFirst;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        XmlUtil.setAttr(element, "tableUrl", tableUrl);
        element.setAttribute("distinct", String.valueOf(distinct));
        element.setAttribute("valueDisplayed", String.valueOf(valueDisplayed));
        element.setAttribute("formatValues", String.valueOf(formatValues));
        element.setAttribute("formatLabels", String.valueOf(formatLabels));
        XmlUtil.setAttr(element, "sortFirst", sortFirst);
        writingContext.writeNamedValue(element, "valueColumn", columnToMap(valueColumn));
        writingContext.writeNamedValue(element, "labelColumn", columnToMap(labelColumn));
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        tableUrl = provider.consumeAttr("tableUrl");
        distinct = !"false".equals(provider.consumeAttr("distinct"));
        valueDisplayed = "true".equals(provider.consumeAttr("valueDisplayed"));
        formatValues = !"false".equals(provider.consumeAttr("formatValues"));
        formatLabels = !"false".equals(provider.consumeAttr("formatLabels"));
        sortFirst = provider.consumeAttr("sortFirst");
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        valueColumn = mapToColumn(holder.consumeValue("valueColumn"));
        labelColumn = mapToColumn(holder.consumeValue("labelColumn"));
    }

    private static Map<String, Object> columnToMap(ColumnInfo column) {
        if (column == null) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("name", column.getName());
        map.put("sortOrder", column.getSortOrder());
        map.put("format", column.getFormat());
        return map;
    }

    private static ColumnInfo mapToColumn(Object value) {
        if (!(value instanceof Map)) {
            return null;
        }
        Map<?, ?> map = (Map<?, ?>) value;
        return new ColumnInfo((String) map.get("name"), (String) map.get("sortOrder"), (String) map.get("format"));
    }
}
