/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.WhereClause: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

public class WhereClause {
    public WhereClause() {
        
    }

    public OperandInterface getCondition() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setCondition(Expression p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
