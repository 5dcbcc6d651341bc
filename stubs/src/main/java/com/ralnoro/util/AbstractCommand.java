/* Stand-in for the platform type com.ralnoro.util.AbstractCommand: written from the project's callers. */
package com.ralnoro.util;

import com.ralnoro.storage.simplesqlmodel.Expression;

public class AbstractCommand implements Command {
    public AbstractCommand() {
        
    }

    public Expression findExpressionContaining(Expression p0, Expression p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void execute(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isUndoable() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void undo() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
