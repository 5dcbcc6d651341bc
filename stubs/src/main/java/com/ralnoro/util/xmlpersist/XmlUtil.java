/* Stand-in for the platform type com.ralnoro.util.xmlpersist.XmlUtil: written from the project's callers. */
package com.ralnoro.util.xmlpersist;

import java.util.Locale;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlUtil {
    public static String documentToPrettyString(Document p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static String localeToXml(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static void setAttr(Element p0, String p1, String p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static Locale xmlToLocale(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
