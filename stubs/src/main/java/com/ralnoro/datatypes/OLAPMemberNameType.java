/* Stand-in for the platform type com.ralnoro.datatypes.OLAPMemberNameType: the data type of an OLAP member. */
package com.ralnoro.datatypes;

import java.util.Locale;

/**
 * An OLAP member, as its unique name: bracketed parts joined by dots, e.g.
 * "[Geography].[Europe].[France]" ("]]" stands for a "]" inside a part).
 */
public class OLAPMemberNameType extends AbstractDataType {

    public static final OLAPMemberNameType DEFAULT_INSTANCE = new OLAPMemberNameType();

    private static final String PART = "\\[(?:[^\\]]|\\]\\])+\\]";

    @Override
    Object convert(Object value, Locale locale) {
        String name = value.toString();
        if (!name.matches(PART + "(?:\\." + PART + ")*")) {
            throw cannotConvert(value, "OLAPMemberName");
        }
        return name;
    }
}
