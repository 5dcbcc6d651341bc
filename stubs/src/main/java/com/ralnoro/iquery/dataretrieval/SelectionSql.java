/* Part of the information-map query engine stand-in: the SQL of a data selection over a table of the
   workspace data, with its values as JDBC parameters. */
package com.ralnoro.iquery.dataretrieval;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.business.BusinessQueryProperty;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.iquery.metadata.business.DataItemReference;
import com.ralnoro.iquery.metadata.business.DataSelection;
import com.ralnoro.iquery.metadata.business.DataSource;
import com.ralnoro.iquery.metadata.business.FilterItem;
import com.ralnoro.iquery.metadata.business.Prompt;
import com.ralnoro.iquery.metadata.business.RootDataItem;
import com.ralnoro.iquery.metadata.business.SelectedItem;
import com.ralnoro.iquery.metadata.expr.ComparisonOperator;
import com.ralnoro.iquery.metadata.expr.ConstantExpression;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.iquery.metadata.expr.FunctionCall;
import com.ralnoro.iquery.metadata.expr.MultipleConditionalExpression;
import com.ralnoro.iquery.metadata.expr.StringExpression;
import com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Between;
import com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Comparison;
import com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Contains;
import com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_In;
import com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Like;
import com.ralnoro.iquery.metadata.physical.Column;
import com.ralnoro.iquery.metadata.serverprop.FunctionNameID;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.util.DatePeriod;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders SELECT [DISTINCT] result items FROM the map's table [WHERE filters, AND-ed] [GROUP BY the
 * detail items, when an item is aggregated] [ORDER BY the sorted items]. Rules:
 * <ul>
 * <li>a DataItemReference reads its data item's column, summed when its usage is aggregate, and as
 * PUT(value, format) when its format is forced; its column is named by its label;</li>
 * <li>PUT knows the SAS formats $w., w.d, BESTw., COMMAw.d, DOLLARw.d, DATEw., DATETIMEw., TIMEw.,
 * YYMMDDw., MMDDYYw. and DDMMYYw.; any other gives the value as plain text;</li>
 * <li>a prompt compares with the value the selection's prompt values hold: a missing value (or ".")
 * tests for null, a special value (such as all values) holds for every row, a date period stands
 * for its start to its end, a collection for its members;</li>
 * <li>constants and prompt values become JDBC parameters; nothing the caller gives is put into the
 * SQL text except column and table names of the map.</li>
 * </ul>
 */
final class SelectionSql {
    /** Name, width and decimals of a SAS format such as $20., 8.2, DOLLAR12.2 or DATE9. */
    private static final Pattern SAS_FORMAT = Pattern.compile("(\\$?[A-Za-z_]*)(\\d*)\\.(\\d*)");
    private static final String[] NO_PUT = {"", ""};
    private static final String[] AS_TEXT = {"CAST(", " AS VARCHAR)"};

    private final DataSelection selection;
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> parameters = new ArrayList<Object>();

    private SelectionSql(DataSelection selection) {
        this.selection = selection;
    }

    static SelectionSql of(DataSelection selection) throws DataRetrievalException {
        SelectionSql query = new SelectionSql(selection);
        query.render();
        return query;
    }

    String getSql() {
        return sql.toString();
    }

    List<Object> getParameters() {
        return Collections.unmodifiableList(parameters);
    }

    private void render() throws DataRetrievalException {
        List<SelectedItem> items = selection.getSelectedItems();
        if (items.isEmpty()) {
            throw new DataRetrievalException("The data selection has no result items");
        }
        sql.append("SELECT ");
        if (Boolean.TRUE.equals(selection.getQueryProperty(BusinessQueryProperty.RETURN_DISTINCT_VALUES))) {
            sql.append("DISTINCT ");
        }
        List<ExpressionInterface> detailItems = new ArrayList<ExpressionInterface>();
        List<String> sortKeys = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i).getItem();
            ExpressionInterface value;
            DataItemActionType sort;
            String name;
            if (item instanceof DataItemReference) {
                DataItemReference reference = (DataItemReference) item;
                value = reference;
                sort = reference.getSortDirection();
                name = reference.getLabel();
            } else {
                RootDataItem rootItem = (RootDataItem) item;
                value = rootItem.getExpression();
                sort = rootItem.getSortDirection();
                name = nameOf(value, i);
            }
            sql.append(i == 0 ? "" : ", ");
            if (isAggregated(value)) {
                appendSum((DataItemReference) value);
            } else {
                appendValue(value);
                detailItems.add(value);
            }
            sql.append(" AS ").append(quote(name));
            if (sort == DataItemActionType.SORT_ASCENDING || sort == DataItemActionType.SORT_DESCENDING) {
                sortKeys.add((i + 1) + (sort == DataItemActionType.SORT_ASCENDING ? " ASC" : " DESC"));
            }
        }
        sql.append(" FROM ").append(table());
        List<FilterItem> filters = selection.getFilters();
        for (int i = 0; i < filters.size(); i++) {
            sql.append(i == 0 ? " WHERE (" : " AND (");
            appendCondition(filters.get(i).getExpression());
            sql.append(')');
        }
        if (detailItems.size() < items.size() && !detailItems.isEmpty()) {
            sql.append(" GROUP BY ");
            for (int i = 0; i < detailItems.size(); i++) {
                sql.append(i == 0 ? "" : ", ");
                appendValue(detailItems.get(i));
            }
        }
        for (int i = 0; i < sortKeys.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(sortKeys.get(i));
        }
    }

    /** The quoted LIBREF.TABLE of the map's data source. */
    private String table() throws DataRetrievalException {
        for (DataSource dataSource : selection.getBusinessModel().getObjects(false, DataSource.class)) {
            if (!dataSource.getStructure().isOLAP()) {
                return quote(dataSource.getLibref()) + "." + quote(dataSource.getTableName());
            }
        }
        throw new DataRetrievalException(selection.getBusinessModel().getLabel() + " reads no table");
    }

    /** A root item's column is named by the id of the data item whose column it reads. */
    private String nameOf(ExpressionInterface expression, int index) {
        ExpressionInterface column = firstColumn(expression);
        for (DataItem dataItem : selection.getObjects(true, DataItem.class)) {
            if (column != null && dataItem.getExpression() == column) {
                try {
                    return dataItem.getID();
                } catch (InvalidIDException e) {
                    break;
                }
            }
        }
        return column instanceof Column ? ((Column) column).getColumnName() : "COLUMN" + (index + 1);
    }

    private static ExpressionInterface firstColumn(ExpressionInterface expression) {
        if (expression instanceof Column) {
            return expression;
        }
        if (expression instanceof FunctionCall) {
            for (ExpressionInterface argument : ((FunctionCall) expression).getArguments()) {
                ExpressionInterface column = firstColumn(argument);
                if (column != null) {
                    return column;
                }
            }
        }
        return null;
    }

    private static boolean isAggregated(ExpressionInterface value) {
        return value instanceof DataItemReference
            && ((DataItemReference) value).getUsage() == DataItemActionType.USAGE_AGGREGATE;
    }

    /** The sum of a reference's values over the rows of a group, formatted when forced. */
    private void appendSum(DataItemReference reference) throws DataRetrievalException {
        String[] put = reference.isFormattingForced() && reference.getFormat() != null ? put(reference.getFormat()) : NO_PUT;
        sql.append(put[0]).append("CAST(SUM(");
        appendValue(reference.getExpression());
        sql.append(") AS DOUBLE PRECISION)").append(put[1]);
    }

    private void appendValue(ExpressionInterface value) throws DataRetrievalException {
        if (value instanceof DataItemReference) {
            DataItemReference reference = (DataItemReference) value;
            String[] put = reference.isFormattingForced() && reference.getFormat() != null ? put(reference.getFormat()) : NO_PUT;
            sql.append(put[0]);
            appendValue(reference.getExpression());
            sql.append(put[1]);
        } else if (value instanceof Column) {
            sql.append(quote(((Column) value).getColumnName()));
        } else if (value instanceof ConstantExpression) {
            ConstantExpression constant = (ConstantExpression) value;
            appendParameter(constant.getExpressionType() == ExpressionInterface.NUMERIC
                ? (Object) new BigDecimal(constant.getValue().trim()) : constant.getValue());
        } else if (value instanceof StringExpression) {
            appendParameter(((StringExpression) value).getText());
        } else if (value instanceof FunctionCall) {
            appendFunctionCall((FunctionCall) value);
        } else if (value instanceof Prompt) {
            Object promptValue = promptValue((Prompt) value);
            if (isMissing(promptValue) || promptValue instanceof SpecialValues || promptValue instanceof DatePeriod
                || promptValue instanceof Collection) {
                throw new DataRetrievalException("The value of prompt " + ((Prompt) value).getLabel()
                    + " can only be used in a comparison");
            }
            appendParameter(promptValue);
        } else {
            throw new DataRetrievalException("Not a value of a table: " + value);
        }
    }

    private void appendFunctionCall(FunctionCall call) throws DataRetrievalException {
        if (call.getFunction() == null) {
            throw new DataRetrievalException("The data server has no such function");
        }
        List<ExpressionInterface> arguments = call.getArguments();
        FunctionNameID function = call.getFunction().getNameID();
        if (function == FunctionNameID.PUT) {
            String[] put = put(formatText(arguments.get(1)));
            sql.append(put[0]);
            appendValue(arguments.get(0));
            sql.append(put[1]);
        } else {
            sql.append(function == FunctionNameID.UPCASE ? "UPPER(" : "TRIM(");
            appendValue(arguments.get(0));
            sql.append(')');
        }
    }

    private static String formatText(ExpressionInterface format) throws DataRetrievalException {
        if (format instanceof StringExpression) {
            return ((StringExpression) format).getText();
        }
        if (format instanceof ConstantExpression) {
            return ((ConstantExpression) format).getValue();
        }
        throw new DataRetrievalException("PUT needs a format name, not " + format);
    }

    /** The SQL around a value that gives PUT(value, format): [0] goes before the value, [1] after it. */
    private static String[] put(String format) {
        Matcher matcher = SAS_FORMAT.matcher(format.trim());
        if (!matcher.matches() || matcher.group(1).startsWith("$")) {
            return AS_TEXT;
        }
        String name = matcher.group(1).toUpperCase(Locale.ROOT);
        int width = matcher.group(2).isEmpty() ? 0 : Integer.parseInt(matcher.group(2));
        int decimals = matcher.group(3).isEmpty() ? 0 : Math.min(Integer.parseInt(matcher.group(3)), 15);
        switch (name) {
            case "DATE":
                return formatDateTime(width == 7 ? "ddMMMyy" : "ddMMMyyyy");
            case "DATETIME":
                return formatDateTime("ddMMMyyyy:HH:mm:ss");
            case "TIME":
                return formatDateTime("HH:mm:ss");
            case "YYMMDD":
                return formatDateTime(width >= 10 ? "yyyy-MM-dd" : "yy-MM-dd");
            case "MMDDYY":
                return formatDateTime(width >= 10 ? "MM/dd/yyyy" : "MM/dd/yy");
            case "DDMMYY":
                return formatDateTime(width >= 10 ? "dd/MM/yyyy" : "dd/MM/yy");
            case "DOLLAR":
                return new String[] {"TO_CHAR(", ", '" + numberPattern("FM$999,999,999,990", decimals) + "')"};
            case "COMMA":
                return new String[] {"TO_CHAR(", ", '" + numberPattern("FM999,999,999,990", decimals) + "')"};
            case "":
            case "BEST":
                return decimals > 0 ? new String[] {"CAST(CAST(", " AS DECIMAL(31, " + decimals + ")) AS VARCHAR)"}
                    : new String[] {"TO_CHAR(CAST(", " AS DECFLOAT), 'TM')"};
            default:
                return AS_TEXT;
        }
    }

    /** Month names in English and upper case, as SAS writes them. */
    private static String[] formatDateTime(String pattern) {
        return new String[] {"UPPER(FORMATDATETIME(", ", '" + pattern + "', 'en'))"};
    }

    private static String numberPattern(String integerPart, int decimals) {
        StringBuilder pattern = new StringBuilder(integerPart);
        for (int i = 0; i < decimals; i++) {
            pattern.append(i == 0 ? "." : "").append('0');
        }
        return pattern.toString();
    }

    private void appendCondition(ExpressionInterface condition) throws DataRetrievalException {
        if (condition instanceof MultipleConditionalExpression) {
            MultipleConditionalExpression multiple = (MultipleConditionalExpression) condition;
            List<ExpressionInterface> conditions = multiple.getExpressions();
            if (conditions.isEmpty()) {
                sql.append("TRUE");
                return;
            }
            sql.append('(');
            for (int i = 0; i < conditions.size(); i++) {
                sql.append(i == 0 ? "" : " " + multiple.getRelationType() + " ");
                appendCondition(conditions.get(i));
            }
            sql.append(')');
        } else if (condition instanceof SimpleConditionalExpression_Comparison) {
            SimpleConditionalExpression_Comparison comparison = (SimpleConditionalExpression_Comparison) condition;
            appendComparison(comparison.getLeftExpression(), comparison.getComparisonOperator(), comparison.getRightExpression());
        } else if (condition instanceof SimpleConditionalExpression_Between) {
            SimpleConditionalExpression_Between between = (SimpleConditionalExpression_Between) condition;
            if (between.getLeftExpression() == null || between.getRightExpression() == null) {
                throw new DataRetrievalException("A BETWEEN condition needs both bounds");
            }
            appendValue(between.getWhatToCompare());
            sql.append(" BETWEEN ");
            appendValue(between.getLeftExpression());
            sql.append(" AND ");
            appendValue(between.getRightExpression());
        } else if (condition instanceof SimpleConditionalExpression_In) {
            SimpleConditionalExpression_In in = (SimpleConditionalExpression_In) condition;
            List<ExpressionInterface> list = in.getComparisonList();
            sql.append(list.isEmpty() ? "FALSE" : "(");
            for (int i = 0; i < list.size(); i++) {
                sql.append(i == 0 ? "" : " OR ");
                appendComparison(in.getWhatToCompare(), ComparisonOperator.COMPARE_EQ, list.get(i));
            }
            sql.append(list.isEmpty() ? "" : ")");
        } else if (condition instanceof SimpleConditionalExpression_Like) {
            SimpleConditionalExpression_Like like = (SimpleConditionalExpression_Like) condition;
            appendValue(like.getWhatToCompare());
            sql.append(like.isNegated() ? " NOT LIKE " : " LIKE ");
            appendValue(like.getPatternExpression());
        } else if (condition instanceof SimpleConditionalExpression_Contains) {
            SimpleConditionalExpression_Contains contains = (SimpleConditionalExpression_Contains) condition;
            sql.append("LOCATE(");
            appendValue(contains.getWhatToContain());
            sql.append(", ");
            appendValue(contains.getWhatToCompare());
            sql.append(contains.isNegated() ? ") = 0" : ") > 0");
        } else {
            throw new DataRetrievalException("Not a condition: " + condition);
        }
    }

    private void appendComparison(ExpressionInterface left, ComparisonOperator operator, ExpressionInterface right)
        throws DataRetrievalException {
        if (right == null) {
            throw new DataRetrievalException("A comparison has no value to compare with");
        }
        Object promptValue = right instanceof Prompt ? promptValue((Prompt) right) : null;
        if (right instanceof Prompt && isMissing(promptValue)) {
            appendValue(left);
            sql.append(operator == ComparisonOperator.COMPARE_NEQ ? " IS NOT NULL" : " IS NULL");
        } else if (promptValue instanceof SpecialValues) {
            sql.append("TRUE");
        } else if (promptValue instanceof DatePeriod) {
            DatePeriod period = (DatePeriod) promptValue;
            Object start = period.getStartOfPeriod();
            Object end = period.getEndOfPeriod();
            if (operator == ComparisonOperator.COMPARE_EQ || operator == ComparisonOperator.COMPARE_NEQ) {
                sql.append(operator == ComparisonOperator.COMPARE_EQ ? "(" : "NOT (");
                appendValue(left);
                sql.append(" BETWEEN ");
                appendParameter(start);
                sql.append(" AND ");
                appendParameter(end);
                sql.append(')');
            } else {
                appendValue(left);
                sql.append(' ').append(operator.getSymbol()).append(' ');
                boolean fromStart = operator == ComparisonOperator.COMPARE_LT || operator == ComparisonOperator.COMPARE_GE;
                appendParameter(fromStart ? start : end);
            }
        } else if (promptValue instanceof Collection) {
            if (operator != ComparisonOperator.COMPARE_EQ && operator != ComparisonOperator.COMPARE_NEQ) {
                throw new DataRetrievalException("Several values can only be compared for equality");
            }
            appendValue(left);
            sql.append(operator == ComparisonOperator.COMPARE_EQ ? " IN (" : " NOT IN (");
            int i = 0;
            for (Object member : (Collection<?>) promptValue) {
                sql.append(i++ == 0 ? "" : ", ");
                appendParameter(member);
            }
            sql.append(i == 0 ? "NULL)" : ")");
        } else {
            appendValue(left);
            sql.append(' ').append(operator.getSymbol()).append(' ');
            appendValue(right);
        }
    }

    private Object promptValue(Prompt prompt) throws DataRetrievalException {
        try {
            return selection.getPromptValues().getPromptValue(prompt.getPromptDefinition());
        } catch (PromptValueNotFoundException e) {
            throw new DataRetrievalException("Prompt " + prompt.getLabel() + " has no value", e);
        }
    }

    private static boolean isMissing(Object value) {
        return value == null || value instanceof MissingValues || ".".equals(value);
    }

    /** A ? for the value; dates and calendars are passed as timestamps. */
    private void appendParameter(Object value) {
        if (value instanceof Calendar) {
            value = ((Calendar) value).getTime();
        }
        if (value instanceof Date && !(value instanceof java.sql.Date || value instanceof Timestamp)) {
            value = new Timestamp(((Date) value).getTime());
        }
        sql.append('?');
        parameters.add(value);
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
