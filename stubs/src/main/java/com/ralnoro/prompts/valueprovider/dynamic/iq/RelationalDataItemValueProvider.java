/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider: the values (and labels) of a prompt read from data items of a relational information map. */
package com.ralnoro.prompts.valueprovider.dynamic.iq;

import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

/**
 * Adds the label data item, formats, sorting ("Value_Label", "Label_Value" or "None" first; the
 * sort order), distinct and displayed flags and a where clause (kept in memory only; prompt value
 * operands in it make the prompt cascade).
 */
public class RelationalDataItemValueProvider extends DataItemValueProvider {

    private String labelDataItemId;
    private String labelFormatString;
    private String valueFormatString;
    private String sortFirst;
    private String sortOrder;
    private boolean distinct = true;
    private boolean formattedValues;
    private boolean formattedLabels = true;
    private boolean valueDisplayed;
    private WhereClause whereClause;

    public RelationalDataItemValueProvider() {
    }

    public DataItem getLabelDataItem() {
        return findDataItem(labelDataItemId);
    }

    public void setLabelDataItemId(Object labelDataItemId) {
        this.labelDataItemId = labelDataItemId == null ? null : labelDataItemId.toString();
    }

    public String getLabelFormatString() {
        return labelFormatString;
    }

    public void setLabelFormatString(Object labelFormatString) {
        this.labelFormatString = labelFormatString == null ? null : labelFormatString.toString();
    }

    public String getValueFormatString() {
        return valueFormatString;
    }

    public String getSortFirst() {
        return sortFirst;
    }

    public void setSortFirst(String sortFirst) {
        this.sortFirst = sortFirst;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isFormattedValues() {
        return formattedValues;
    }

    public void setFormattedValues(boolean formattedValues) {
        this.formattedValues = formattedValues;
    }

    public boolean isFormattedLabels() {
        return formattedLabels;
    }

    public boolean isValueDisplayed() {
        return valueDisplayed;
    }

    public void setValueDisplayed(boolean valueDisplayed) {
        this.valueDisplayed = valueDisplayed;
    }

    public WhereClause getWhereClause() {
        return whereClause;
    }

    /** A WhereClause, or null for no filter. */
    public void setWhereClause(Object whereClause) {
        this.whereClause = (WhereClause) whereClause;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        XmlUtil.setAttr(element, "labelDataItemId", labelDataItemId);
        XmlUtil.setAttr(element, "labelFormatString", labelFormatString);
        XmlUtil.setAttr(element, "valueFormatString", valueFormatString);
        XmlUtil.setAttr(element, "sortFirst", sortFirst);
        XmlUtil.setAttr(element, "sortOrder", sortOrder);
        element.setAttribute("distinct", String.valueOf(distinct));
        element.setAttribute("formattedValues", String.valueOf(formattedValues));
        element.setAttribute("formattedLabels", String.valueOf(formattedLabels));
        element.setAttribute("valueDisplayed", String.valueOf(valueDisplayed));
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        labelDataItemId = provider.consumeAttr("labelDataItemId");
        labelFormatString = provider.consumeAttr("labelFormatString");
        valueFormatString = provider.consumeAttr("valueFormatString");
        sortFirst = provider.consumeAttr("sortFirst");
        sortOrder = provider.consumeAttr("sortOrder");
        distinct = !"false".equals(provider.consumeAttr("distinct"));
        formattedValues = "true".equals(provider.consumeAttr("formattedValues"));
        formattedLabels = !"false".equals(provider.consumeAttr("formattedLabels"));
        valueDisplayed = "true".equals(provider.consumeAttr("valueDisplayed"));
    }
}
