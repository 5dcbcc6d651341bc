/* Stand-in for the platform type com.ralnoro.util.Command: the command pattern behind the form commands and CommandStack. */
package com.ralnoro.util;

/**
 * A command that can be executed and, when undoable, undone. The result codes are the ones the
 * form commands return from {@code performCommand}; they equal AbstractFormCommand's SUCCESS,
 * ERROR and NO_CHANGE.
 */
public interface Command {
    /** The command succeeded and changed the state. */
    int OK = 1;

    /** The command failed and changed nothing. */
    int ERROR = 2;

    /** The command succeeded without changing anything. */
    int NO_CHANGE = 3;

    void execute(Object argument);

    boolean isUndoable();

    void undo();
}
