/* Stand-in for com.ralnoro.storage.simplesqlmodel.ColumnOperand: a column as an operand. */
package com.ralnoro.storage.simplesqlmodel;

/**
 * A table column in a where-clause expression.
 */
public class ColumnOperand implements OperandInterface {
    private final ColumnInfo column;

    public ColumnOperand(ColumnInfo column) {
        this.column = column;
    }

    public String getColumnName() {
        return column.getName();
    }

    /** The column's own SAS format, or null when it has none. */
    public String getFormat() {
        return column.getExplicitFormat();
    }

    public void setNeedQuoting(boolean needQuoting) {
        column.setNeedQuoting(needQuoting);
    }

    String toSql() {
        return column.toSql();
    }
}
