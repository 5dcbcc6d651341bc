/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ValueProviderUtil: splits OLAP unique names. */
package com.ralnoro.storage.valueprovider;

import java.util.ArrayList;
import java.util.List;

public class ValueProviderUtil {

    private ValueProviderUtil() {
    }

    /**
     * The parts of an OLAP unique name without their brackets: "[Geography].[All].[Europe]" gives
     * Geography, All, Europe; "]]" inside a part stands for "]". A name without brackets is split at
     * the dots. Null gives an empty list.
     */
    public static List splitOLAPName(Object uniqueName) {
        List<String> parts = new ArrayList<String>();
        if (uniqueName == null) {
            return parts;
        }
        String name = uniqueName.toString();
        int i = 0;
        while (i < name.length()) {
            char c = name.charAt(i);
            if (c == '.') {
                i++;
            } else if (c == '[') {
                StringBuilder part = new StringBuilder();
                i++;
                while (i < name.length()) {
                    if (name.charAt(i) == ']') {
                        if (i + 1 < name.length() && name.charAt(i + 1) == ']') {
                            part.append(']');
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    part.append(name.charAt(i++));
                }
                parts.add(part.toString());
            } else {
                int end = name.indexOf('.', i);
                end = end < 0 ? name.length() : end;
                parts.add(name.substring(i, end));
                i = end;
            }
        }
        return parts;
    }
}
