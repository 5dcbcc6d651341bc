/* Stand-in helper (no platform counterpart): repository paths such as /Shared Data/Tables/CLASS(Table). */
package com.ralnoro.datatypes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads repository paths: "/Folder/Sub/Name(Type)".
 */
final class RepositoryPath {

    private static final Pattern PATH = Pattern.compile("(/[^()]*?[^/()])\\(([A-Za-z]+)\\)");

    private RepositoryPath() {
    }

    /** The object type of the path ("Table" for /x/CLASS(Table)), or null when it is no typed path. */
    static String type(String path) {
        Matcher matcher = PATH.matcher(path);
        return matcher.matches() ? matcher.group(2) : null;
    }

    /** The path without its type ("/x/CLASS" for /x/CLASS(Table)), or null when it is no typed path. */
    static String untyped(String path) {
        Matcher matcher = PATH.matcher(path);
        return matcher.matches() ? matcher.group(1) : null;
    }
}
