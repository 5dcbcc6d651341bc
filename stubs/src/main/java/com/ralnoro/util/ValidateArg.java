/* Stand-in for the platform type com.ralnoro.util.ValidateArg: argument checks, written from the project's callers. */
package com.ralnoro.util;

public class ValidateArg {

    private ValidateArg() {
    }

    /**
     * @throws IllegalArgumentException naming the argument when {@code value} is null
     */
    public static void notNull(Object value, String argumentName) {
        if (value == null) {
            throw new IllegalArgumentException(argumentName + " must not be null");
        }
    }
}
