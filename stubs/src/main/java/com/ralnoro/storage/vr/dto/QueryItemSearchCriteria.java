/* Stand-in for the platform type com.ralnoro.storage.vr.dto.QueryItemSearchCriteria: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

public class QueryItemSearchCriteria {
    public QueryItemSearchCriteria() {
        
    }

    public Object getLeftExpression() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getOperator() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getRightExpression() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getRightRefId() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setCaseSensitive(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLeftExpression(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setOperator(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRightExpression(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRightRefId(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
