/* Stand-in for the platform type com.ralnoro.util.xmlpersist.XmlUtil: locale strings and XML text helpers of the prompt XML format. */
package com.ralnoro.util.xmlpersist;

import java.io.StringWriter;
import java.util.Locale;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlUtil {

    private XmlUtil() {
    }

    /**
     * Reads a locale written as {@code language[_COUNTRY[_variant]]}; a dash may stand for the
     * underscore ("en-US"). Null or an empty text gives null.
     */
    public static Locale xmlToLocale(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] parts = text.trim().replace('-', '_').split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    /** The text form {@link #xmlToLocale} reads ("en_US"); null for a null locale. */
    public static String localeToXml(Locale locale) {
        return locale == null ? null : locale.toString();
    }

    /** Sets the attribute, or leaves it out when the value is null. */
    public static void setAttr(Element element, String name, String value) {
        if (value != null) {
            element.setAttribute(name, value);
        }
    }

    /**
     * The JDK's own XSLT implementation; an old Xalan that BlazeDS brings onto the class path would
     * otherwise be chosen (and prints warnings on current JDKs).
     */
    private static TransformerFactory transformerFactory() {
        try {
            return TransformerFactory.newInstance("com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl", null);
        } catch (TransformerFactoryConfigurationError e) {
            return TransformerFactory.newInstance();
        }
    }

    /** The document as indented XML text with an XML declaration. */
    public static String documentToPrettyString(Document document) {
        try {
            Transformer transformer = transformerFactory().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException("Cannot serialize the XML document", e);
        }
    }
}
