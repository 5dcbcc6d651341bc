/* Stand-in for the platform type com.ralnoro.util.Command: written from the project's callers. */
package com.ralnoro.util;

public interface Command {
    int OK = 0;

    int ERROR = 1;

    int NO_CHANGE = 2;

    void execute(Object p0);

    boolean isUndoable();

    void undo();
}
