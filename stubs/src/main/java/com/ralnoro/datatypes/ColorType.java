/* Stand-in for the platform type com.ralnoro.datatypes.ColorType: the colour data type. */
package com.ralnoro.datatypes;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours, as an Integer 0xRRGGBB: "#RRGGBB", "0xRRGGBB", the SAS form "CXRRGGBB", a basic colour
 * name (black, white, red, green, blue, yellow, cyan, magenta, gray, orange) or a number in range.
 * Shown as "#RRGGBB".
 */
public class ColorType extends AbstractDataType {

    public static final ColorType DEFAULT_INSTANCE = new ColorType();

    private static final Pattern HEX = Pattern.compile("(?:#|0[xX]|[cC][xX])([0-9a-fA-F]{6})");

    private static final Map<String, Integer> NAMES = new HashMap<String, Integer>();

    static {
        NAMES.put("black", 0x000000);
        NAMES.put("white", 0xFFFFFF);
        NAMES.put("red", 0xFF0000);
        NAMES.put("green", 0x008000);
        NAMES.put("blue", 0x0000FF);
        NAMES.put("yellow", 0xFFFF00);
        NAMES.put("cyan", 0x00FFFF);
        NAMES.put("magenta", 0xFF00FF);
        NAMES.put("gray", 0x808080);
        NAMES.put("grey", 0x808080);
        NAMES.put("orange", 0xFFA500);
    }

    @Override
    Object convert(Object value, Locale locale) {
        if (value instanceof Number) {
            long rgb = ((Number) value).longValue();
            if (rgb >= 0 && rgb <= 0xFFFFFF && rgb == ((Number) value).doubleValue()) {
                return Integer.valueOf((int) rgb);
            }
        } else if (value instanceof String) {
            Matcher matcher = HEX.matcher((String) value);
            if (matcher.matches()) {
                return Integer.valueOf(Integer.parseInt(matcher.group(1), 16));
            }
            Integer named = NAMES.get(((String) value).toLowerCase(Locale.ROOT));
            if (named != null) {
                return named;
            }
        }
        throw cannotConvert(value, "Color");
    }

    @Override
    String format(Object value, Locale locale) {
        return value instanceof Integer ? String.format("#%06X", value) : value.toString();
    }
}
