/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.ColumnOperand: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class ColumnOperand implements OperandInterface {
    public ColumnOperand(ColumnInfo p0) {
        
    }

    public Object getColumnName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getFormat() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setNeedQuoting(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
