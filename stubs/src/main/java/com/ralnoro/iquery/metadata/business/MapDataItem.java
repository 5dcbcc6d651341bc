/* Stand-in for a data item as an information map in the repository data defines it. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

final class MapDataItem implements DataItem {
    private final BusinessModel businessModel;
    private final String id;
    private final String label;
    private final String format;
    private final ExpressionInterface expression;
    private final StructureOfDataItem structure;
    private final DataItemActionType usage;
    private final DataItemActionType sortDirection;

    MapDataItem(BusinessModel businessModel, String id, String label, String format, ExpressionInterface expression,
        StructureOfDataItem structure, DataItemActionType usage, DataItemActionType sortDirection) {
        this.businessModel = businessModel;
        this.id = id;
        this.label = label;
        this.format = format;
        this.expression = expression;
        this.structure = structure;
        this.usage = usage;
        this.sortDirection = sortDirection;
    }

    public BusinessModel getBusinessModel() {
        return businessModel;
    }

    public ExpressionInterface getExpression() {
        return expression;
    }

    /**
     * A map's items never force their format on their values (only a DataItemReference can), so
     * this is the raw type.
     */
    public int getExpressionType() {
        return getExpressionTypeIgnoringFormattingForced();
    }

    public int getExpressionTypeIgnoringFormattingForced() {
        return expression == null ? ExpressionInterface.CHARACTER : expression.getExpressionType();
    }

    public String getFormat() {
        return format;
    }

    public String getID() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public DataItemActionType getSortDirection() {
        return sortDirection;
    }

    public StructureOfDataItem getStructure() {
        return structure;
    }

    public DataItemActionType getUsage() {
        return usage;
    }

    /** An item is usable when it names a column, hierarchy or measure. */
    public boolean isUsableInQuery() {
        return expression != null;
    }

    @Override
    public String toString() {
        return id;
    }
}
