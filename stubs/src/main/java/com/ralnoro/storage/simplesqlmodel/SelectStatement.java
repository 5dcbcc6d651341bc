/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.SelectStatement: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

import java.util.List;
import java.util.Map;

public class SelectStatement {
    public SelectStatement() {
        
    }

    public String getSelectStatement(Map p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setColumns(List<ColumnInfo> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDistinct(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setTable(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setWhereClause(WhereClause p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
