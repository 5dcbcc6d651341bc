/* Stand-in for the platform type com.ralnoro.storage.simplesqlmodel.Expression: written from the project's callers. */
package com.ralnoro.storage.simplesqlmodel;

import java.util.List;

public class Expression implements OperandInterface {
    public Expression(OperatorInterface p0, List<OperandInterface> p1) {
        
    }

    public Expression(OperatorInterface p0, OperandInterface p1, OperandInterface p2) {
        
    }

    public List getOperands() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public OperatorInterface getOperator() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
