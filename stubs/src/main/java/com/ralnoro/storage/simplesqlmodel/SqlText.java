/* Part of the simple-SQL-model stand-in: writes operands, literals and names as H2 SQL text. */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.MissingValues;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.text.SASFormat;
import com.ralnoro.util.DatePeriod;

import java.math.BigDecimal;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SQL text of the model's parts, in the dialect of the workspace stand-in (H2). Values are
 * written as literals (quotes doubled); dates in GMT, as the retrievers read them.
 */
final class SqlText {
    /** The context key under which the retrievers pass the prompt values. */
    static final String PROMPT_VALUES_KEY = "PROMPT_VALUES_OPERAND_CONTEXT";

    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    private static final Pattern NAME_LITERAL = Pattern.compile("'((?:[^']|'')*)'n", Pattern.CASE_INSENSITIVE);
    /** A numeric format: name, width, '.', decimals (e.g. COMMA10.2, 8., BEST12.). */
    private static final Pattern NUMERIC_FORMAT = Pattern.compile("([A-Z]*)\\d*\\.(\\d*)");

    private SqlText() {
    }

    /** The SQL of an operand that stands for one value. */
    static String render(OperandInterface operand, Map<?, ?> context) {
        List<String> values = renderValues(operand, context);
        if (values.size() != 1) {
            throw new IllegalArgumentException("A list of values is not allowed here: " + values);
        }
        return values.get(0);
    }

    /** The SQL of an operand: one item, or one per value of a multi-valued prompt. */
    static List<String> renderValues(OperandInterface operand, Map<?, ?> context) {
        if (operand == null) {
            // a criterion the search could not express does not restrict the rows
            return Collections.singletonList("1 = 1");
        }
        if (operand instanceof Expression) {
            return Collections.singletonList(((Expression) operand).toSql(context));
        }
        if (operand instanceof ColumnOperand) {
            return Collections.singletonList(((ColumnOperand) operand).toSql());
        }
        if (operand instanceof BaseValueOperand) {
            return Collections.singletonList(((BaseValueOperand) operand).toSql());
        }
        if (operand instanceof SASFormatOperand) {
            return Collections.singletonList(literal(((SASFormatOperand) operand).getFormat()));
        }
        if (operand instanceof SpecialValueOperand) {
            return Collections.singletonList("NULL");
        }
        if (operand instanceof PromptValueOperand) {
            return promptValues((PromptValueOperand) operand, context);
        }
        throw new IllegalArgumentException("Unknown operand " + operand.getClass().getName());
    }

    private static List<String> promptValues(PromptValueOperand operand, Map<?, ?> context) {
        Object promptValues = context == null ? null : context.get(PROMPT_VALUES_KEY);
        PromptDefinitionInterface definition = operand.getPromptDefinition();
        if (!(promptValues instanceof PromptValuesInterface) || definition == null
                || !((PromptValuesInterface) promptValues).isPromptValueAvailable(definition)) {
            return Collections.singletonList("NULL");
        }
        Object value;
        try {
            value = ((PromptValuesInterface) promptValues).getPromptValue(definition);
        } catch (PromptValueNotFoundException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        Collection<?> values;
        if (value instanceof Collection) {
            values = (Collection<?>) value;
        } else if (value instanceof Object[]) {
            values = Arrays.asList((Object[]) value);
        } else {
            return Collections.singletonList(literal(value));
        }
        List<String> sql = new ArrayList<String>();
        for (Object v : values) {
            sql.add(literal(v));
        }
        return sql;
    }

    /** A value as an SQL literal. */
    static String literal(Object value) {
        if (value == null || value instanceof MissingValues) {
            return "NULL";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "TRUE" : "FALSE";
        }
        if (value instanceof Double || value instanceof Float) {
            return BigDecimal.valueOf(((Number) value).doubleValue()).toPlainString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Calendar) {
            return literal(((Calendar) value).getTime());
        }
        if (value instanceof Time) {
            return dateLiteral("TIME", "HH:mm:ss", value);
        }
        if (value instanceof java.sql.Date) {
            return dateLiteral("DATE", "yyyy-MM-dd", value);
        }
        if (value instanceof Date) {
            Calendar calendar = Calendar.getInstance(GMT);
            calendar.setTime((Date) value);
            boolean midnight = calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                    && calendar.get(Calendar.SECOND) == 0 && calendar.get(Calendar.MILLISECOND) == 0;
            return midnight ? dateLiteral("DATE", "yyyy-MM-dd", value) : dateLiteral("TIMESTAMP", "yyyy-MM-dd HH:mm:ss.SSS", value);
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }

    /** A date, time or timestamp literal of a date, or of the start of a period. */
    static String dateLiteral(String keyword, String pattern, Object value) {
        Object date = value instanceof DatePeriod ? ((DatePeriod) value).getStartOfPeriod() : value;
        if (date instanceof Calendar) {
            date = ((Calendar) date).getTime();
        }
        if (date == null) {
            return "NULL";
        }
        if (!(date instanceof Date)) {
            throw new IllegalArgumentException("Not a date: " + date);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(GMT);
        return keyword + " '" + format.format((Date) date) + "'";
    }

    /** A column name; with quoting, a quoted identifier in the upper case of unquoted names. */
    static String columnName(String name, boolean quoted) {
        return quoted ? quotedIdentifier(name) : name;
    }

    /** A table name, with each SAS name literal ({@code 'name'n}) written as a quoted identifier. */
    static String tableName(String table) {
        Matcher m = NAME_LITERAL.matcher(table);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(quotedIdentifier(m.group(1).replace("''", "'"))));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** SAS names are not case sensitive; the workspace data has upper-case names. */
    private static String quotedIdentifier(String name) {
        return "\"" + name.toUpperCase(Locale.ROOT).replace("\"", "\"\"") + "\"";
    }

    /**
     * SAS PUT(value, format): the value as text. Date, time and datetime formats write the value
     * with FORMATDATETIME (DATE9. as 01JAN2010, MMDDYY10. as 01/31/2010, ...); character formats
     * keep the text; a numeric format w.d rounds to d decimals; BESTw. and other values are the
     * plain number without a trailing ".0".
     */
    static String put(String value, String format) {
        String name = format == null ? "" : format.trim().toUpperCase(Locale.ROOT);
        if (name.startsWith("$")) {
            return value;
        }
        SASFormat sasFormat = SASFormat.getInstance(name, Locale.ROOT);
        if (sasFormat != null && sasFormat.isDateTimeFormat()) {
            return "UPPER(FORMATDATETIME(" + value + ", 'ddMMMyyyy:HH:mm:ss', 'en'))";
        }
        if (sasFormat != null && sasFormat.isTimeFormat()) {
            return "FORMATDATETIME(" + value + ", 'HH:mm:ss', 'en')";
        }
        if (sasFormat != null && sasFormat.isDateFormat()) {
            return "UPPER(FORMATDATETIME(" + value + ", '" + datePattern(name) + "', 'en'))";
        }
        Matcher numeric = NUMERIC_FORMAT.matcher(name);
        if (numeric.matches() && !numeric.group(1).equals("BEST")) {
            String decimals = numeric.group(2).length() == 0 ? "0" : numeric.group(2);
            return "CAST(CAST(" + value + " AS DECIMAL(31, " + decimals + ")) AS VARCHAR)";
        }
        return "REGEXP_REPLACE(CAST(" + value + " AS VARCHAR), '\\.0$', '')";
    }

    private static String datePattern(String format) {
        if (format.startsWith("MMDDYY")) {
            return "MM/dd/yyyy";
        }
        if (format.startsWith("DDMMYY")) {
            return "dd/MM/yyyy";
        }
        if (format.startsWith("YYMMDD")) {
            return "yyyy-MM-dd";
        }
        if (format.startsWith("MONYY")) {
            return "MMMyyyy";
        }
        if (format.startsWith("YEAR")) {
            return "yyyy";
        }
        return "ddMMMyyyy";
    }
}
