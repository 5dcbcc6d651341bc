/* Stand-in helper of the prompt framework (com.ralnoro.prompts): the named, typed settings of a prompt definition or group. */
package com.ralnoro.prompts;

import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

/**
 * Every setting of a prompt definition or group is an attribute: a name (the option key the
 * factory and {@code configureAttributes} use), a type, a default and a label. Values given in
 * another form are converted to the attribute's type ("12" → 12, "true" → TRUE, a text → the text
 * of a localized string for the given locale). The attributes are what the form builder edits
 * (attribute descriptors) and what the XML format writes: simple values as XML attributes, the
 * others as named values.
 */
public class PromptAttributes {

    /** The declaration of one attribute. */
    private static final class Declaration {
        final String name;
        final Class<?> type;
        final Object defaultValue;
        final String label;
        final boolean visible;

        Declaration(String name, Class<?> type, Object defaultValue, String label, boolean visible) {
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
            this.label = label;
            this.visible = visible;
        }
    }

    private final Map<String, Declaration> declarations = new LinkedHashMap<String, Declaration>();
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /** Declares an attribute the form builder shows. */
    public void declare(String name, Class<?> type, Object defaultValue, String label) {
        declarations.put(name, new Declaration(name, type, defaultValue, label, true));
    }

    /** Declares an attribute the form builder does not show (complex or internal settings). */
    public void declareHidden(String name, Class<?> type, Object defaultValue) {
        declarations.put(name, new Declaration(name, type, defaultValue, name, false));
    }

    public boolean isDeclared(String name) {
        return declarations.containsKey(name);
    }

    /** The value, or the declared default when none is set. */
    public Object get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        Declaration declaration = declarations.get(name);
        return declaration == null ? null : declaration.defaultValue;
    }

    public boolean isSet(String name) {
        return values.containsKey(name) && values.get(name) != null;
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        return value instanceof Boolean && ((Boolean) value).booleanValue();
    }

    public int getInt(String name) {
        Object value = get(name);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String name) {
        Object value = get(name);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public double getDouble(String name) {
        Object value = get(name);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    /** The localized string of the attribute; never null (an empty one when nothing is set). */
    public LocalizableString getLocalized(String name) {
        Object value = get(name);
        return value instanceof LocalizableString ? (LocalizableString) value : new LocalizableString();
    }

    /** The text of a localized attribute for the locale (see {@link LocalizableString#getText}). */
    public String getText(String name, Locale locale) {
        Object value = get(name);
        return value instanceof LocalizableString ? ((LocalizableString) value).getText(locale) : null;
    }

    /**
     * Sets the attribute, converted to its declared type; null removes the value (back to the
     * default). For a localized attribute a text sets the text of the locale (and the default text
     * while there is none); without a locale it replaces all texts.
     *
     * @throws IllegalArgumentException when the value cannot be converted
     */
    public void set(String name, Object value, Locale locale) {
        Declaration declaration = declarations.get(name);
        if (value == null) {
            values.remove(name);
            return;
        }
        if (declaration == null) {
            values.put(name, value);
            return;
        }
        if (declaration.type == LocalizableString.class && !(value instanceof LocalizableString)) {
            String string = single(value).toString();
            LocalizableString text = locale == null ? new LocalizableString(string) : copy(getLocalized(name));
            text.setText(locale, string);
            if (text.getDefaultText() == null) {
                text.setDefaultText(string);
            }
            values.put(name, text);
            return;
        }
        Object converted = convert(value, declaration.type);
        if (converted == null) {
            values.remove(name);
        } else {
            values.put(name, converted);
        }
    }

    /** Removes the value, so the default applies again. */
    public void remove(String name) {
        values.remove(name);
    }

    /** Converts a value to the type: numbers, booleans, texts, dates, date types and lists. */
    private static Object convert(Object value, Class<?> type) {
        if (value == null || type == Object.class || type.isInstance(value)) {
            return value;
        }
        if (type == List.class || type == Collection.class) {
            List<Object> list = new ArrayList<Object>();
            if (value instanceof Collection) {
                list.addAll((Collection<?>) value);
            } else if (value instanceof Object[]) {
                for (Object item : (Object[]) value) {
                    list.add(item);
                }
            } else {
                list.add(value);
            }
            return list;
        }
        value = single(value);
        if (type.isInstance(value)) {
            return value;
        }
        String text = value.toString().trim();
        if (type == String.class) {
            return value.toString();
        }
        if (text.isEmpty()) {
            return null; // an empty text sets no value
        }
        if (type == Boolean.class) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue() != 0;
            }
            if ("true".equalsIgnoreCase(text) || "1".equals(text) || "yes".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text) || "no".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
        } else if (type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : (int) parseNumber(text);
        } else if (type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : (long) parseNumber(text);
        } else if (type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : parseNumber(text);
        } else if (type == DateTypes.class) {
            return DateTypes.fromString(text);
        } else if (type == Date.class) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(text);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Not a date (yyyy-MM-dd): " + text);
            }
        } else if (type == LocalizableString.class) {
            return new LocalizableString(value.toString());
        }
        throw new IllegalArgumentException("Cannot use " + value + " as " + type.getSimpleName());
    }

    private static double parseNumber(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + text);
        }
    }

    /** The only element of a one-element collection or array; anything else as it is. */
    private static Object single(Object value) {
        if (value instanceof Collection && ((Collection<?>) value).size() == 1) {
            return ((Collection<?>) value).iterator().next();
        }
        if (value instanceof Object[] && ((Object[]) value).length == 1) {
            return ((Object[]) value)[0];
        }
        return value;
    }

    private static LocalizableString copy(LocalizableString source) {
        LocalizableString copy = new LocalizableString(source.getDefaultText());
        for (Map.Entry<Locale, String> entry : source.getTexts().entrySet()) {
            copy.setText(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    /** Adds the texts of a localized string (other locales of the same attribute are kept); no texts add nothing. */
    public void addLocalizations(String name, LocalizableString texts) {
        if (texts.getDefaultText() == null && texts.getTexts().isEmpty()) {
            return;
        }
        LocalizableString merged = copy(getLocalized(name));
        if (texts.getDefaultText() != null) {
            merged.setDefaultText(texts.getDefaultText());
        }
        for (Map.Entry<Locale, String> entry : texts.getTexts().entrySet()) {
            merged.setText(entry.getKey(), entry.getValue());
        }
        values.put(name, merged);
    }

    /**
     * One descriptor per visible attribute, with its current value (the text for the locale for a
     * localized attribute) and its default.
     */
    public List<AttributeDescriptor> describe(Locale locale) {
        List<AttributeDescriptor> result = new ArrayList<AttributeDescriptor>();
        for (Declaration declaration : declarations.values()) {
            if (!declaration.visible) {
                continue;
            }
            Object value = get(declaration.name);
            Object defaultValue = declaration.defaultValue;
            if (value instanceof LocalizableString) {
                value = ((LocalizableString) value).getText(locale);
            }
            if (defaultValue instanceof LocalizableString) {
                defaultValue = ((LocalizableString) defaultValue).getText(locale);
            }
            AttributeDescriptor descriptor = new AttributeDescriptor(declaration.name, typeName(declaration.type),
                declaration.label, value);
            descriptor.setDefaultValue(defaultValue);
            result.add(descriptor);
        }
        return result;
    }

    /** A descriptor for a value kept outside the attributes (id, type); it cannot be edited. */
    public static AttributeDescriptor describeFixed(String name, String label, Object value) {
        AttributeDescriptor descriptor = new AttributeDescriptor(name, "String", label, value);
        descriptor.setEditable(false);
        descriptor.setVisible(false);
        return descriptor;
    }

    private static String typeName(Class<?> type) {
        if (type == Boolean.class) {
            return "boolean";
        } else if (type == Integer.class || type == Long.class) {
            return "int";
        } else if (type == Double.class) {
            return "double";
        } else if (type == String.class || type == LocalizableString.class || type == DateTypes.class) {
            return "String";
        }
        return type.getSimpleName();
    }

    /** Writes the set values: simple ones as XML attributes, the others as named values. */
    public void write(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (isSimple(value)) {
                element.setAttribute(entry.getKey(), value.toString());
            } else {
                writingContext.writeNamedValue(element, entry.getKey(), value);
            }
        }
    }

    private static boolean isSimple(Object value) {
        if (value instanceof String) {
            String text = (String) value;
            return text.indexOf('\n') < 0 && text.indexOf('\r') < 0 && text.indexOf('\t') < 0;
        }
        return value instanceof Boolean || value instanceof Integer || value instanceof Long
            || value instanceof Double || value instanceof DateTypes;
    }

    /** Reads the declared attributes back from XML attributes and named values. */
    public void read(AttributesProvider provider, RelatedObjectListsHolder holder) {
        for (Declaration declaration : declarations.values()) {
            String text = provider == null ? null : provider.consumeAttr(declaration.name);
            Object converted = text == null ? null : convert(text, declaration.type);
            if (converted != null) {
                values.put(declaration.name, converted);
            }
            if (holder != null && holder.hasValue(declaration.name)) {
                Object value = holder.consumeValue(declaration.name);
                if (value != null) {
                    values.put(declaration.name, convert(value, declaration.type));
                }
            }
        }
    }

    /** The locale of an options or context map ("__SAS_Locale"), or null. */
    public static Locale localeOf(Map<?, ?> options, Map<?, ?> context) {
        Object locale = options == null ? null : options.get("__SAS_Locale");
        if (locale == null && context != null) {
            locale = context.get("__SAS_Locale");
        }
        if (locale instanceof Locale) {
            return (Locale) locale;
        }
        return locale == null ? null : XmlUtil.xmlToLocale(locale.toString());
    }
}
