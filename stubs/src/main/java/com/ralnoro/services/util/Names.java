/* Stand-in for the platform's rules for repository object names. */
package com.ralnoro.services.util;

public final class Names {
    private static final int MAX_LENGTH = 60;

    private Names() {
    }

    /**
     * Checks a name for a new repository object: not blank, no leading or trailing blanks, at most
     * 60 characters, no slash or backslash.
     *
     * @param inPath whether the name becomes part of a repository path, where parentheses would be
     *        read as the type: then they are not allowed either
     * @throws IllegalArgumentException if the name breaks a rule
     */
    public static void validateOMRObjectName(String name, boolean inPath) {
        String problem = null;
        if (name == null || name.trim().isEmpty()) {
            problem = "is empty";
        } else if (!name.equals(name.trim())) {
            problem = "starts or ends with a blank";
        } else if (name.length() > MAX_LENGTH) {
            problem = "is longer than " + MAX_LENGTH + " characters";
        } else if (name.contains("/") || name.contains("\\")) {
            problem = "contains a slash";
        } else if (inPath && (name.contains("(") || name.contains(")"))) {
            problem = "contains parentheses";
        }
        if (problem != null) {
            throw new IllegalArgumentException("Invalid name \"" + name + "\": it " + problem);
        }
    }
}
