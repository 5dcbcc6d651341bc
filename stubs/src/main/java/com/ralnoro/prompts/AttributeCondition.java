/* Stand-in helper of the prompt framework (com.ralnoro.prompts): evaluates the condition text of an attribute dependency. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A condition such as {@code _groupType.value == 'Transparent' || hidden.value == true}: comparisons
 * ({@code ==}, {@code !=}) of prompt values ({@code name.value}, or just {@code name}) and literals
 * ('text', "text", numbers, true, false, null), combined with {@code &&}, {@code ||}, {@code !} and
 * parentheses. A value alone counts as true unless it is null, empty, false or zero. Equal means
 * equal numbers when both sides are numbers, else equal texts. An empty condition is true.
 */
final class AttributeCondition {

    /**
     * Never null: the constructor turns a null condition into empty text, which parseAll reads as
     * true.
     */
    private final String text;
    /**
     * Index of the next unread character. The parse methods only move it forward, so each parser
     * object serves one parse.
     */
    private int position;
    /**
     * Left null by referencedNames, so every prompt name then reads as null and only the names
     * matter.
     */
    private PromptValuesInterface values;
    /**
     * Each name is kept once, in order of first use, with any .value ending removed.
     */
    private final Set<String> names = new LinkedHashSet<String>();

    private AttributeCondition(String text) {
        this.text = text == null ? "" : text;
    }

    /** Evaluates the condition against the prompt values (prompts found by name in their group). */
    static boolean evaluate(String condition, PromptValuesInterface values) {
        // Malformed text is not caught here; the IllegalArgumentException reaches the caller.
        AttributeCondition parser = new AttributeCondition(condition);
        parser.values = values;
        return parser.parseAll();
    }

    /** The prompt names the condition refers to. */
    static Set<String> referencedNames(String condition) {
        AttributeCondition parser = new AttributeCondition(condition);
        try {
            // Parsing also evaluates, but with no values the result is meaningless and is dropped.
            parser.parseAll();
        } catch (IllegalArgumentException e) {
            // a malformed condition refers to the names read so far
        }
        return parser.names;
    }

    private boolean parseAll() {
        skipSpaces();
        // A condition of nothing but blanks is true.
        if (position >= text.length()) {
            return true;
        }
        boolean result = parseOr();
        skipSpaces();
        // Leftover text is an error rather than ignored: in "a == 1 == 2" the second "== 2" is
        // left unread and lands here.
        if (position < text.length()) {
            throw new IllegalArgumentException("Unexpected text at " + position + " in condition: " + text);
        }
        return result;
    }

    private boolean parseOr() {
        // && binds tighter than ||, so "a || b && c" reads as a || (b && c).
        boolean result = parseAnd();
        while (accept("||")) {
            // The right side is parsed even when the result is already true, so the position moves
            // past it and its names are still recorded.
            boolean right = parseAnd();
            result = result || right;
        }
        return result;
    }

    private boolean parseAnd() {
        boolean result = parseUnary();
        while (accept("&&")) {
            boolean right = parseUnary();
            result = result && right;
        }
        return result;
    }

    private boolean parseUnary() {
        // ! negates one unary term, and that term takes in a comparison: "!a == 1" is !(a == 1).
        if (accept("!") ) {
            return !parseUnary();
        }
        if (accept("(")) {
            boolean result = parseOr();
            expect(")");
            return result;
        }
        Object left = parseOperand();
        if (accept("==")) {
            return same(left, parseOperand());
        }
        if (accept("!=")) {
            return !same(left, parseOperand());
        }
        return truth(left);
    }

    private Object parseOperand() {
        skipSpaces();
        if (position >= text.length()) {
            throw new IllegalArgumentException("Missing operand in condition: " + text);
        }
        char c = text.charAt(position);
        if (c == '\'' || c == '"') {
            // There is no escape, so the first matching quote ends the text.
            int end = text.indexOf(c, position + 1);
            if (end < 0) {
                throw new IllegalArgumentException("Unclosed text in condition: " + text);
            }
            String literal = text.substring(position + 1, end);
            position = end + 1;
            return literal;
        }
        int start = position;
        while (position < text.length()) {
            char d = text.charAt(position);
            // Words may hold letters, digits, _, ., - and $, so "hidden.value", "3.5" and "-2" are
            // each read as one word.
            if (!(Character.isLetterOrDigit(d) || d == '_' || d == '.' || d == '-' || d == '$')) {
                break;
            }
            position++;
        }
        String word = text.substring(start, position);
        if (word.isEmpty()) {
            throw new IllegalArgumentException("Unexpected '" + c + "' in condition: " + text);
        }
        if ("true".equals(word) || "false".equals(word)) {
            return Boolean.valueOf(word);
        }
        if ("null".equals(word)) {
            return null;
        }
        // A word starting with a digit or - must be a whole number. For "1a", Double.valueOf
        // throws NumberFormatException, an IllegalArgumentException, so referencedNames stops
        // there too.
        if (Character.isDigit(word.charAt(0)) || word.charAt(0) == '-') {
            return Double.valueOf(word);
        }
        // "hidden.value" and "hidden" name the same prompt.
        String name = word.endsWith(".value") ? word.substring(0, word.length() - ".value".length()) : word;
        names.add(name);
        return valueOf(name);
    }

    private Object valueOf(String promptName) {
        if (values == null) {
            return null;
        }
        PromptDefinitionInterface definition = PromptUtil.findPromptDefinitionByName(values, promptName, true, false, true);
        // A prompt that is not found, or has no available value, reads as null.
        if (definition == null || !values.isPromptValueAvailable(definition)) {
            return null;
        }
        try {
            Object value = values.getPromptValue(definition);
            // A one-element collection stands for its element, so a single selection compares as
            // that value. Other collections stay as they are and compare by toString.
            if (value instanceof Collection && ((Collection<?>) value).size() == 1) {
                value = ((Collection<?>) value).iterator().next();
            }
            return value;
        } catch (PromptValueNotFoundException e) {
            return null;
        }
    }

    private static boolean same(Object left, Object right) {
        // null equals only null, so "x == null" holds exactly when x has no value.
        if (left == null || right == null) {
            return left == right;
        }
        Double leftNumber = number(left);
        Double rightNumber = number(right);
        // Text that parses as a number counts as one: '1.0' == 1 is true, since both sides give
        // 1.0.
        if (leftNumber != null && rightNumber != null) {
            return leftNumber.doubleValue() == rightNumber.doubleValue();
        }
        // Otherwise the texts are compared with case kept. A Boolean true fails the number test,
        // so it equals both true and 'true' by its text "true".
        return left.toString().equals(right.toString());
    }

    private static Double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Blanks around the text are trimmed, so ' 2 ' is the number 2.
            return Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean truth(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Number) {
            // Only a zero Number is false by value. Both 0 and -0.0 are false, since -0.0 != 0 is
            // false.
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        String string = value.toString();
        // Any other text is true unless it is empty or "false" in any case, such as FALSE.
        return !string.isEmpty() && !"false".equalsIgnoreCase(string);
    }

    private boolean accept(String token) {
        // Blanks before each token are skipped, so "a==1" and "a == 1" read alike.
        skipSpaces();
        if (text.startsWith(token, position)) {
            // This keeps ! from taking the first character of !=, which only the comparison step
            // in parseUnary may consume.
            if ("!".equals(token) && text.startsWith("!=", position)) {
                return false;
            }
            position += token.length();
            return true;
        }
        return false;
    }

    private void expect(String token) {
        if (!accept(token)) {
            throw new IllegalArgumentException("Expected '" + token + "' at " + position + " in condition: " + text);
        }
    }

    private void skipSpaces() {
        // Character.isWhitespace also skips tabs and line breaks.
        while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
            position++;
        }
    }
}
