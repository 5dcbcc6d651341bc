/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.RootDataItem: a data item a data
   selection defines itself by an expression, such as PUT(column, format). */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class RootDataItem {
    private ExpressionInterface expression;
    private DataItemActionType sortDirection = DataItemActionType.SORT_NONE;

    RootDataItem() {
    }

    public ExpressionInterface getExpression() {
        return expression;
    }

    public void setExpression(ExpressionInterface expression) {
        this.expression = expression;
    }

    public DataItemActionType getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(DataItemActionType sortDirection) {
        this.sortDirection = sortDirection;
    }

    /** Usable once it has an expression. */
    public boolean isUsableInQuery() {
        return expression != null;
    }
}
