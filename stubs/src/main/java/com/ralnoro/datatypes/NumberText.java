/* Stand-in helper (no platform counterpart): reading numbers typed in a locale. */
package com.ralnoro.datatypes;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Reads a number the way the locale writes it ("1,234.5" in English, "1.234,5" in German); when
 * that does not read the whole text, plain Java notation ("1234.5", "1E3") is tried.
 */
final class NumberText {

    private NumberText() {
    }

    /** The number, or null when the text is no number. */
    static Number parse(String text, Locale locale, boolean integerOnly) {
        NumberFormat format = integerOnly ? NumberFormat.getIntegerInstance(locale) : NumberFormat.getNumberInstance(locale);
        format.setParseIntegerOnly(integerOnly);
        String compact = text.replace("\u00a0", "").replace("\u202f", "");
        ParsePosition position = new ParsePosition(0);
        Number number = format.parse(compact, position);
        if (number != null && position.getIndex() == compact.length()) {
            return number;
        }
        try {
            BigDecimal decimal = new BigDecimal(compact);
            if (integerOnly) {
                return decimal.toBigIntegerExact();
            }
            return decimal.doubleValue();
        } catch (NumberFormatException e) {
            return null;
        } catch (ArithmeticException e) {
            return null;
        }
    }
}
