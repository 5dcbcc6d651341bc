/* Stand-in for the platform type com.ralnoro.datatypes.FontType: the font data type. */
package com.ralnoro.datatypes;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fonts, as the text "Family-STYLE-size" (e.g. "Arial-BOLD-12"). Input is that form or the family
 * followed by style words (plain, bold, italic) and a size in points, separated by spaces or
 * commas: "Times New Roman, bold italic, 14pt". Style defaults to PLAIN, size to 12.
 */
public class FontType extends AbstractDataType {

    public static final FontType DEFAULT_INSTANCE = new FontType();

    private static final Pattern CANONICAL = Pattern.compile("(.+)-(plain|bold|italic|bolditalic)-(\\d+)",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern SIZE = Pattern.compile("(\\d+)(pt)?");

    @Override
    Object convert(Object value, Locale locale) {
        String text = value.toString();
        Matcher canonical = CANONICAL.matcher(text);
        if (canonical.matches()) {
            return font(value, canonical.group(1).trim(), canonical.group(2).toUpperCase(Locale.ROOT),
                    Integer.parseInt(canonical.group(3)));
        }
        List<String> tokens = Arrays.asList(text.split("[\\s,]+"));
        boolean bold = false;
        boolean italic = false;
        int size = 12;
        boolean sizeSeen = false;
        int end = tokens.size();
        while (end > 1) {
            String token = tokens.get(end - 1).toLowerCase(Locale.ROOT);
            Matcher sizeMatcher = SIZE.matcher(token);
            if (!sizeSeen && sizeMatcher.matches()) {
                size = Integer.parseInt(sizeMatcher.group(1));
                sizeSeen = true;
            } else if ("bold".equals(token)) {
                bold = true;
            } else if ("italic".equals(token)) {
                italic = true;
            } else if ("bolditalic".equals(token)) {
                bold = true;
                italic = true;
            } else if (!"plain".equals(token)) {
                break;
            }
            end--;
        }
        StringBuilder family = new StringBuilder();
        for (String token : tokens.subList(0, end)) {
            family.append(family.length() > 0 ? " " : "").append(token);
        }
        String style = bold && italic ? "BOLDITALIC" : bold ? "BOLD" : italic ? "ITALIC" : "PLAIN";
        return font(value, family.toString(), style, size);
    }

    private String font(Object input, String family, String style, int size) {
        if (family.isEmpty() || SIZE.matcher(family).matches() || size <= 0) {
            throw cannotConvert(input, "Font");
        }
        return family + "-" + style + "-" + size;
    }
}
