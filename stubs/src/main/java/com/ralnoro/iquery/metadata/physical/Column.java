/* Stand-in for a table column that a relational data item reads: the expression of such a data
   item. */
package com.ralnoro.iquery.metadata.physical;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public final class Column implements ExpressionInterface {
    private final String columnName;
    private final int expressionType;

    /**
     * @param columnName the column's name in the data source's table
     * @param expressionType the type of its values, an ExpressionInterface constant
     */
    public Column(String columnName, int expressionType) {
        this.columnName = columnName;
        this.expressionType = expressionType;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getExpressionType() {
        return expressionType;
    }
}
