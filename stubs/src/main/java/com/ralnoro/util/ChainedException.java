/* Stand-in for the platform type com.ralnoro.util.ChainedException: exception chains, written from the project's callers. */
package com.ralnoro.util;

public class ChainedException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Follows the cause chain to its end.
     *
     * @return the innermost cause, or {@code throwable} itself when it has no cause
     */
    public static Throwable getRootException(Throwable throwable) {
        Throwable root = throwable;
        while (root != null && root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }
}
