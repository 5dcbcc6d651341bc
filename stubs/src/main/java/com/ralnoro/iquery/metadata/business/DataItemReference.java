/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataItemReference: a data item as a
   data selection uses it, with its own label, format, sort and usage. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataItemReference implements ExpressionInterface {
    private final DataItem dataItem;
    private String label;
    private String format;
    private boolean formattingForced;
    private DataItemActionType sortDirection;
    private DataItemActionType usage;

    /** Starts with the data item's label, format, sort and usage, its format not forced. */
    DataItemReference(DataItem dataItem) {
        this.dataItem = dataItem;
        this.label = dataItem.getLabel();
        this.format = dataItem.getFormat();
        this.sortDirection = dataItem.getSortDirection();
        this.usage = dataItem.getUsage();
    }

    /** The referenced item's column, hierarchy or measure. */
    public ExpressionInterface getExpression() {
        return dataItem.getExpression();
    }

    /** Character when a format is forced on the values, otherwise the item's raw type. */
    public int getExpressionType() {
        return formattingForced && format != null ? CHARACTER : dataItem.getExpressionTypeIgnoringFormattingForced();
    }

    public String getLabel() {
        return label;
    }

    /** The name of the item's column in result rows. */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isFormattingForced() {
        return formattingForced;
    }

    /** When forced, the query returns the values as text in the format (PUT(value, format)). */
    public void setFormattingForced(boolean formattingForced) {
        this.formattingForced = formattingForced;
    }

    public DataItemActionType getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(DataItemActionType sortDirection) {
        this.sortDirection = sortDirection;
    }

    public DataItemActionType getUsage() {
        return usage;
    }

    public void setUsage(DataItemActionType usage) {
        this.usage = usage;
    }

    /** Every sort; detail usage; aggregate usage for numeric items only. */
    public List<DataItemActionType> getValidActions() {
        List<DataItemActionType> actions = new ArrayList<DataItemActionType>(Arrays.asList(
            DataItemActionType.SORT_ASCENDING, DataItemActionType.SORT_DESCENDING, DataItemActionType.SORT_NONE,
            DataItemActionType.USAGE_DETAIL));
        if (dataItem.getExpressionTypeIgnoringFormattingForced() == NUMERIC) {
            actions.add(DataItemActionType.USAGE_AGGREGATE);
        }
        return actions;
    }

    public boolean isUsableInQuery() {
        return dataItem.isUsableInQuery();
    }
}
