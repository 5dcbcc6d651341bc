/* Stand-in helper (no platform counterpart): the rules of the input- and output-file data types. */
package com.ralnoro.datatypes;

import java.util.Locale;

/**
 * A file path on the server, as text: trimmed, with "\" turned into "/"; it may not contain
 * control characters or any of * ? " &lt; &gt; |.
 */
abstract class FileType extends AbstractDataType {

    private final String typeName;

    FileType(String typeName) {
        this.typeName = typeName;
    }

    @Override
    Object convert(Object value, Locale locale) {
        String path = value.toString();
        for (char c : path.toCharArray()) {
            if (c < ' ' || "*?\"<>|".indexOf(c) >= 0) {
                throw cannotConvert(value, typeName);
            }
        }
        return path.replace('\\', '/');
    }
}
