/* Stand-in for the platform type com.ralnoro.util.AbstractCommand: base class of the project's form commands. */
package com.ralnoro.util;

import java.io.Serializable;

/**
 * Base of commands; subclasses supply execute, isUndoable and undo.
 */
public abstract class AbstractCommand implements Command, Serializable {

    private static final long serialVersionUID = 1L;
}
