/*
 * Turns form search criteria into filter items on a DataSelection and builds data item references
 * for requested query items. getFilterItemList validates the criteria, wraps each QueryProperties
 * filter expression in a filter item, copies caller prompt values onto the selection, then builds
 * one filter through createFilterExpression, which picks a builder by the shape of the value and
 * the data type. All builders share the DataSelection: they add references, prompts and filter
 * items to it and register prompt definitions in its prompt group, so it changes even when only an
 * expression is returned. Prompt values must be copied onto the selection before the filter is
 * built.
 */
package com.ralnoro.svcs.form.retriever;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.iquery.metadata.business.DataItemReference;
import com.ralnoro.iquery.metadata.business.DataSelection;
import com.ralnoro.iquery.metadata.business.FilterItem;
import com.ralnoro.iquery.metadata.business.Prompt;
import com.ralnoro.iquery.metadata.business.RootDataItem;
import com.ralnoro.iquery.metadata.expr.ComparisonOperator;
import com.ralnoro.iquery.metadata.expr.ConditionalRelationType;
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
import com.ralnoro.iquery.metadata.serverprop.Function;
import com.ralnoro.iquery.metadata.serverprop.FunctionNameID;
import com.ralnoro.iquery.metadata.serverprop.ServerProperties;
import com.ralnoro.prompts.FindPromptValuesByPromptDefinitionIDVisitor;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.IntegerDefinition;
import com.ralnoro.prompts.definitions.MutableDateDefinitionInterface;
import com.ralnoro.prompts.definitions.MutableIntegerDefinitionInterface;
import com.ralnoro.prompts.definitions.MutableTextDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.retriever.dto.search.SearchOperator;
import com.ralnoro.svcs.form.dto.DatePeriodDTO;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.svcs.form.dto.SpecialValuesDTO;
import com.ralnoro.text.Message;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Strings;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class DataItemSearchUtil {
	/**
	 * Created on first use by getLogger and reused for every later call.
	 */
	private static CommonLoggerInterface _logger = null;

	private static CommonLoggerInterface getLogger() {
		if (_logger == null) {
			_logger = LoggerRepository2.getLogger(DataItemSearchUtil.class
					.getName(), null);
		}
		return _logger;
	}

	/**
	 * Takes the first data item whose ID or label equals the query item's unique name, ignoring
	 * case. A new reference to it is added to the selection every time this is called, even when
	 * the reference is then rejected as unusable in a query. Throws a MetadataException in that
	 * case and also when no item matches.
	 */
	private static DataItemReference getDataItemReference(DataSelection ds,
			QueryItemInterface queryItem) throws InvalidIDException,
			MetadataException {
		// Items are scanned in the order getObjects returns them, so when one item matches by ID
		// and another by label, the earlier one wins.
		List<DataItem> diList = ds.getObjects(true, DataItem.class);
		Iterator<DataItem> iter = diList.iterator();
		while (iter.hasNext()) {
			DataItem di = iter.next();
			if (queryItem.getUniqueName().equalsIgnoreCase(di.getID())
					|| queryItem.getUniqueName().equalsIgnoreCase(
							di.getLabel())) {
				DataItemReference diRef = ds.newDataItemReference(di);
				// The query item's format is copied onto the new reference only when formatted
				// values are requested and a format is given; otherwise the reference is left as
				// created.
				if (queryItem.isFormattedValues()) {
					String format = queryItem.getFormat();
					if (format != null) {
						diRef.setFormat(queryItem.getFormat());
					}
				}
				ds.addBusinessItem(diRef);
				if (diRef.isUsableInQuery()) {
					return diRef;
				}
				// An unusable first match ends the scan, so later items with the same name are
				// never tried and control falls through to the exception below.
				break;
			}
		}
		throw new MetadataException(Message.format(RB.getStringResource(
				"DataItemSearchUtil.noDataItem.fmt", ds.getDataLocale()), queryItem.getUniqueName()));
	}

	/**
	 * Given a DataSelection, a SearchInterface, a QueryProperties object, and
	 * the prompt values, return a list of the FilterItems that should be added
	 * to the query.
	 */

	public static List<FilterItem> getFilterItemList(
			DataSelection ds, SearchInterface sc, QueryProperties qp,
			PromptValuesInterface promptValues) throws InvalidIDException,
			MetadataException, InvalidPromptValueException {
		// An invalid search yields null rather than an empty list, for example when its criteria
		// list holds no QueryItemSearchCriteria at all.
		if (!isValidSearch(sc)) {
			return null;
		}
		// Null when the query properties carry no filter expressions; otherwise every expression
		// is already wrapped and added to the selection.
		List<FilterItem> filterItems = buildQueryFromQueryProperties(ds, qp);
		// The same selection object comes back, so the reassignment leaves ds unchanged; the call
		// must still come before getFilterItem, as explained in the overload below.
		ds = buildQueryPromptValues(ds, promptValues);
		FilterItem fi = getFilterItem(ds, sc);
		// The list is created here only when there is a search filter to add, so with no
		// query-property filters and no search filter the result is null.
		if (filterItems == null && fi != null) {
			filterItems = new ArrayList<FilterItem>();
		}
		if (fi != null)
			filterItems.add(fi);
		// Example: two QueryProperties expressions plus a valid search give three filter items,
		// the search filter last.
		return filterItems;
	}

	/**
	 * Single-criterion variant of the method above. Validation also requires the criterion to be a
	 * QueryItemSearchCriteria, so the cast further down cannot fail once it passes. The result
	 * follows the same rules: null for invalid input or when nothing filters, else the
	 * query-property filters followed by the criterion's filter.
	 */
	public static List<FilterItem> getFilterItemList(
			DataSelection ds, SearchCriteriaInterface sc, QueryProperties qp,
			PromptValuesInterface promptValues) throws InvalidIDException,
			MetadataException, InvalidPromptValueException {
		if (!isValidQueryItemSearch(sc)) {
			return null;
		}
		List<FilterItem> filterItems = buildQueryFromQueryProperties(ds, qp);
		// The additional listed items must be added to the DataSelection before
		// the filter items are
		// constructed since the construction is dependent on the DataSelection
		// object
		ds = buildQueryPromptValues(ds, promptValues);
		// May be null, for instance for a special value compared with any operator but equal; then
		// only the query-property filters are returned.
		FilterItem fi = getFilterItem(ds, (QueryItemSearchCriteria) sc);
		if (filterItems == null && fi != null) {
			filterItems = new ArrayList<FilterItem>();
		}
		if (fi != null)
			filterItems.add(fi);
		return filterItems;
	}

	/**
	 * True only when the list holds at least one QueryItemSearchCriteria and every such criterion
	 * passes isValidQueryItemSearch; other criterion types are ignored, and a null or empty list
	 * gives false. Example: [other, valid] gives true, while [valid, invalid] gives false at the
	 * second element.
	 */
	private static boolean isValidSearch(SearchInterface sc) {
		boolean isValid = false;
		List<SearchCriteriaInterface> criteria = sc
				.getSearchCriteriaList();
		if (criteria == null)
			return isValid;

		for (SearchCriteriaInterface qic : criteria) {
			if (qic instanceof QueryItemSearchCriteria) {
				isValid = isValidQueryItemSearch((QueryItemSearchCriteria) qic);
				if (!isValid) {
					return isValid;
				}
			}
		}
		return isValid;
	}

	// A single-element list holding an {id, value} map is unwrapped to its value.
	private static Object getValueForRightExpression(Object value) {
		// Example: a list holding only {id=7, value=Red} becomes Red; a two-element list, or a
		// one-element list of a plain string, is returned unchanged.
		if ((value instanceof List) && (((List) value).size() == 1)) {
			Object v = ((List) value).get(0);
			if ((v instanceof Map) && ((Map) v).containsKey("value")
					&& ((Map) v).containsKey("id"))
				return ((Map) v).get("value");
		}

		return value;
	}

	/**
	 * Valid when the criterion is a QueryItemSearchCriteria whose unwrapped right value is
	 * non-null and whose left side is a QueryItemInterface naming the column.
	 */
	private static boolean isValidQueryItemSearch(
			SearchCriteriaInterface qic) {
		boolean isValid = false;
		if (qic != null && qic instanceof QueryItemSearchCriteria) {
			ValueDataType dataType = ((QueryItemSearchCriteria) qic)
					.getDataType();
			// The value is unwrapped first, so a single {id, value} entry whose value is null
			// makes the criterion invalid.
			Object right = getValueForRightExpression(qic
					.getRightExpression());
			if (right != null) {
				Object left = qic.getLeftExpression();
				if (left != null && left instanceof QueryItemInterface) {
					isValid = true;
				}
			}
		}
		return isValid;
	}

	/**
	 * Wraps each QueryProperties filter expression in its own filter item, added to the selection
	 * in iteration order, and returns null for a null or empty collection. Every element must be
	 * an ExpressionInterface, or the cast throws ClassCastException.
	 */
	private static List<FilterItem> buildQueryFromQueryProperties(
			DataSelection ds, QueryProperties qp)
			throws MetadataException {
		Collection<Object> pvFilterList = qp.getFilterExpressions();
		if (pvFilterList == null || pvFilterList.isEmpty())
			return null;
		List<FilterItem> filters = new ArrayList<FilterItem>(2);
		Iterator<Object> iterator = pvFilterList.iterator();
		while (iterator.hasNext()) {
			ExpressionInterface expression = (ExpressionInterface) iterator
					.next();
			FilterItem nfi = ds.newFilterItem();
			nfi.setExpression(expression);
			ds.addBusinessItem(nfi);
			filters.add(nfi);
		}
		return filters;
	}

	private static DataSelection buildQueryPromptValues(
			DataSelection ds, PromptValuesInterface promptValues)
			throws InvalidPromptValueException {
		// The prompt values object is read as a map from prompt definition to value; a null
		// argument or an empty map leaves the selection untouched, and an argument that is not a
		// Map makes this cast throw ClassCastException.
		Map<PromptDefinitionInterface, Object> PdPvMap = (Map) promptValues;
		if (PdPvMap != null && !PdPvMap.isEmpty()) {
			// The selection must already hold prompt values whenever the map is non-empty, since
			// they are dereferenced below.
			PromptValuesInterface dsPromptValues = ds
					.getPromptValues();
			Set<PromptDefinitionInterface> pdKeys = PdPvMap.keySet();
			Iterator<PromptDefinitionInterface> iter = pdKeys.iterator();
			while (iter.hasNext()) {
				PromptDefinitionInterface pd = iter.next();

				// When the selection has no entry for this exact definition, one with the same
				// prompt ID is found by visiting the selection's prompt values and the value is
				// stored on it instead; if none is found, the value is dropped.
				if (dsPromptValues.findPromptValuesForPromptDefinition(pd) == null) {
					FindPromptValuesByPromptDefinitionIDVisitor visitor = new FindPromptValuesByPromptDefinitionIDVisitor(
							pd.getPromptID());
					dsPromptValues.acceptPromptValuesVisitor(visitor);
					PromptDefinitionInterface pdWithSameId = visitor
							.getPromptDefinition();
					// In both branches a fixed prompt keeps its current value.
					if (pdWithSameId != null && !pdWithSameId.isFixed()) {
						dsPromptValues.setPromptValue(pdWithSameId, PdPvMap.get(pd));
					}
				} else {
					if (!pd.isFixed()) {
						dsPromptValues.setPromptValue(pd, PdPvMap.get(pd));
					}
				}
			}
		}

		// The same selection object is returned, changed in place.
		return ds;
	}

	/**
	 * Given a DataSelection and a QueryItemSearchCriteria, return a FilterItem
	 * representing the search criteria.
	 */
	private static FilterItem getFilterItem(DataSelection ds,
			QueryItemSearchCriteria sc) throws InvalidIDException,
			MetadataException, InvalidPromptValueException {
		// Null when no builder applies, such as a STRING criterion with a less-than operator or a
		// special value with any operator but equal; then no filter item is added to the
		// selection.
		ExpressionInterface exp = createFilterExpression(ds, sc);
		FilterItem fi = null;

		if (exp != null) {
			fi = ds.newFilterItem();
			fi.setExpression(exp);
			ds.addBusinessItem(fi);
		}
		return fi;
	}

	/**
	 * Given a DataSelection and a SearchInterface, return a FilterItem
	 * representing the search criteria.
	 */
	private static FilterItem getFilterItem(DataSelection ds,
			SearchInterface sc) throws InvalidIDException, MetadataException,
			InvalidPromptValueException {
		// Several criteria are joined into one filter item under a single
		// MultipleConditionalExpression. Any operator other than OR gives AND. Elements that are
		// not QueryItemSearchCriteria are skipped, as isValidSearch skips them.
		if (sc == null) {
			return null;
		}

		// Copies the list so that removeIf leaves the search's own criteria untouched. After
		// isValidSearch passes at least one element survives, so get(0) finds an element; an empty
		// filtered list would throw IndexOutOfBoundsException here.
		List<SearchCriteriaInterface> cl = new ArrayList<SearchCriteriaInterface>(sc.getSearchCriteriaList());
		cl.removeIf(c -> !(c instanceof QueryItemSearchCriteria));
		int size = cl.size();
		QueryItemSearchCriteria c = (QueryItemSearchCriteria) cl.get(0);
		// A single criterion gets its own filter item through the other getFilterItem, with no
		// MultipleConditionalExpression around it.
		if (cl.size() == 1) {
			return (getFilterItem(ds, c));
		}

		SearchOperator op = sc.getOperator();
		ConditionalRelationType crt = ConditionalRelationType.AND;
		if (op == SearchOperator.OR_OPERATOR) {
			crt = ConditionalRelationType.OR;
		}

		MultipleConditionalExpression mce = new MultipleConditionalExpression();
		mce.setRelationType(crt);
		// The first criterion is added here and the rest in the loop, so child order matches the
		// filtered list. Example: criteria A, B, C under OR_OPERATOR give one filter item holding
		// OR(A, B, C).
		mce.addExpression(createFilterExpression(ds, c));

		for (int i = 1; i < size; i++) {
			ExpressionInterface exp = createFilterExpression(
					ds, (QueryItemSearchCriteria) cl.get(i));
			mce.addExpression(exp);
		}
		FilterItem fi = ds.newFilterItem();
		fi.setExpression(mce);
		ds.addBusinessItem(fi);
		return fi;
	}

	/**
	 * Picks a builder from the unwrapped value and the criteria's data type. A list goes to
	 * BETWEEN for both between operators and to IN for every other operator, whatever the data
	 * type; SpecialValuesDTO and MissingValuesDTO values go to their own builders; only then are
	 * string, numeric and date types split. Combinations not listed return null, for example
	 * STRING with LESS_THAN_OPERATOR or a data type outside the three groups.
	 */
	private static ExpressionInterface createFilterExpression(
			DataSelection ds, QueryItemSearchCriteria sc)
			throws InvalidIDException, MetadataException,
			InvalidPromptValueException {
		ExpressionInterface filterExpression = null;
		ValueDataType dataType = sc.getDataType();
		Object o = getValueForRightExpression(sc.getRightExpression());
		Object op = sc.getOperator();

		if (o instanceof List) {
			if (op == SearchOperator.BETWEEN_OPERATOR
					|| op == SearchOperator.BETWEEN_OPERATOR_EXCLUSIVE) {
				filterExpression = createBetweenExpression(ds, sc);
			} else {
				filterExpression = createInExpression(ds, sc);
			}
		} else {
			if (o instanceof SpecialValuesDTO) {
				filterExpression = createSpecialValueExpression(ds, sc);
			} else if (o instanceof MissingValuesDTO) {
				filterExpression = createMissingValueExpression(ds, sc);
			} else {
				// A value that is neither a list nor one of the two DTOs needs a non-null data
				// type here, since it is dereferenced.
				if (dataType.equals(ValueDataType.STRING)) {
					// Example: a case-insensitive STRING criterion with value ab and
					// STARTS_WITH_OPERATOR goes to createStringLikeExpression and becomes a LIKE
					// with pattern AB%.
					if (SearchOperator.CONTAINS_OPERATOR == op
							|| SearchOperator.NOT_CONTAINS_OPERATOR.equals(op)) {
						filterExpression = createStringContainsExpression(ds,
								sc);
					} else if (SearchOperator.EQUAL_OPERATOR.equals(op)
							|| SearchOperator.NOT_EQUAL_OPERATOR.equals(op)) {
						filterExpression = createStringEqualsExpression(ds, sc);
					} else if (SearchOperator.STARTS_WITH_OPERATOR.equals(op)
							|| SearchOperator.ENDS_WITH_OPERATOR.equals(op)
							|| SearchOperator.MATCH_PATTERN.equals(op)) {
						filterExpression = createStringLikeExpression(ds, sc);
					}
				} else if (dataType.equals(ValueDataType.NUMBER)
						|| dataType.equals(ValueDataType.DOUBLE)
						|| dataType.equals(ValueDataType.INTEGER)) {
					filterExpression = createNumericCompareExpression(ds, sc);
				} else if (dataType.equals(ValueDataType.DATE)
						|| dataType.equals(ValueDataType.TIME_STAMP)
						|| dataType.equals(ValueDataType.TIME)) {
					filterExpression = createDateCompareExpression(ds, sc);
				}
			}
		}

		return filterExpression;
	}

	/**
	 * Builds column IN (...) with the column wrapped by addFunction. Each list element becomes one
	 * entry: a String as a type-3 constant, an Integer or Double as a type-2 constant, a
	 * DatePeriodDTO as a new date prompt holding the converted period; elements of any other type
	 * are left out. Example: [a, 5] gives a type-3 constant a and a type-2 constant 5, and turns
	 * forced formatting off on the column.
	 */
	private static ExpressionInterface createInExpression(
			DataSelection ds, QueryItemSearchCriteria sc)
			throws InvalidIDException, MetadataException,
			InvalidPromptValueException {
		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());
		ExpressionInterface exp = leftDI.getExpression();
		// When the reference's own expression is of type 2 and detail usage is among its valid
		// actions, the reference is switched to detail usage; every builder below repeats this
		// step.
		if ((exp.getExpressionType() == 2)
				&& (leftDI.getValidActions().contains(
						DataItemActionType.USAGE_DETAIL))) {
			leftDI.setUsage(DataItemActionType.USAGE_DETAIL);
		}

		BusinessModel bm = ds.getBusinessModel();
		ExpressionInterface leftExp = addFunction(bm, sc,
				leftDI);
		SimpleConditionalExpression_In inExp = new SimpleConditionalExpression_In();
		inExp.setWhatToCompare(leftExp);
		MutableDateDefinitionInterface datePD = null;
		// Only a list gets a comparison list, and createFilterExpression sends only lists here.
		Object o = getValueForRightExpression(sc.getRightExpression());
		if (o instanceof List) {
			List values = (List) o;
			int size = values.size();
			List<ExpressionInterface> expList = new ArrayList<ExpressionInterface>(
					size);
			PromptValuesInterface dsPromptValues = ds
					.getPromptValues();
			for (int i = 0; i < size; i++) {
				Object obj = values.get(i);
				if (obj instanceof String) {
					ConstantExpression valueExpression = new ConstantExpression();
					valueExpression.setExpressionType(3);
					valueExpression.setValue(obj.toString());
					expList.add(valueExpression);
				} else if (!(obj instanceof Integer)
						&& !(obj instanceof Double)) {
					if (obj instanceof DatePeriodDTO) {
						// createDatePeriod looks the column up again, so each date element adds
						// one more data item reference to the selection.
						DatePeriod datePeriod = createDatePeriod(ds,
								sc, obj);
						// Each date element gets its own DateDefinition, named from the current
						// time in milliseconds, and a Prompt labelled with that name.
						DateDefinition definition = new DateDefinition(
								"Date Prompt" + System.currentTimeMillis());
						DateTypes dateType = datePeriod.getPeriodType();
						// An HOUR or MINUTE period gets a TIMESTAMP prompt definition; any other
						// period type is used as is.
						if (dateType == DateTypes.HOUR
								|| dateType == DateTypes.MINUTE) {
							dateType = DateTypes.TIMESTAMP;
						}
						definition.setDateType(dateType);
						Prompt datePrompt = ds.newPrompt();
						datePrompt.setPromptDefinition(definition);
						datePrompt.setLabel(definition.getPromptName());
						ds.addBusinessItem(datePrompt);
						// The definition is registered in the selection's prompt group before its
						// value is set, and the Prompt itself is the IN list entry.
						dsPromptValues.getPromptGroup()
								.addPromptDefinition(definition);
						expList.add(datePrompt);
						Map defintitionToValueMap = new HashMap(1);
						defintitionToValueMap.put(definition, datePeriod);
						if (!definition.isFixed()) {
							dsPromptValues.setPromptValue(definition,
									defintitionToValueMap.get(definition));
						}
					}
				} else {
					leftDI.setFormattingForced(false);
					ConstantExpression valueExpression = new ConstantExpression();
					valueExpression.setExpressionType(2);
					valueExpression.setValue(obj.toString());
					expList.add(valueExpression);
				}
			}
			inExp.setComparisonList(expList);
		}
		return inExp;
	}

	/**
	 * Given the dataItemRef and search criteria, return a DatePeriod for the
	 * data context of the searchData.
	 */
	private static DatePeriod createDatePeriod(
			DataSelection ds, SearchCriteriaInterface sc, Object dateObject)
			throws MetadataException, InvalidPromptValueException {
		// The reference is used only for its format in the string branch, yet it is always created
		// and added to the selection, and a column with no usable match throws MetadataException.
		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());
		DatePeriod datePeriod = null;

		if (dateObject instanceof DatePeriodDTO) {
			datePeriod = DatePeriodDTO.getDatePeriod(
					(DatePeriodDTO) dateObject, ds.getDataLocale());
		} else if (dateObject instanceof String) {
			// Format choice: the reference's format, else the query item's format, else
			// DateFormat.getInstance(). The SimpleDateFormat built here uses the default locale,
			// not the data locale.
			DateFormat df = DateFormat.getInstance();
			String format = leftDI.getFormat();
			if (format == null || format.length() == 0) {
				format = ((QueryItemInterface) sc.getLeftExpression())
						.getFormat();
			}

			if (format != null) {
				df = new SimpleDateFormat(format);
			}

			// A parse failure is logged and yields null, and a value that is neither a
			// DatePeriodDTO nor a String also yields null.
			try {
				Date d = df.parse((String) dateObject);
				// The parsed instant becomes a DATE period in the JVM default time zone and the
				// data locale.
				datePeriod = new DatePeriod(d, DateTypes.DATE, Calendar
						.getInstance().getTimeZone(), ds.getDataLocale());
			} catch (ParseException e) {
				LoggerRepository2.getLogger(DataItemSearchUtil.class.getName(),
						null).error("Unable to parse Date with associated format");
			}
		}

		return datePeriod;
	}

	/**
	 * Builds column BETWEEN low AND high from a two-element value list, taking the data type from
	 * the query item rather than from the criteria.
	 */
	private static ExpressionInterface createBetweenExpression(
			DataSelection ds, QueryItemSearchCriteria sc)
			throws InvalidIDException, MetadataException {
		QueryItemInterface qi = (QueryItemInterface) sc.getLeftExpression();
		ValueDataType dataType = qi.getDataType();
		DataItemReference leftDI = getDataItemReference(ds, qi);
		ExpressionInterface exp = leftDI.getExpression();
		if ((exp.getExpressionType() == 2)
				&& (leftDI.getValidActions().contains(
						DataItemActionType.USAGE_DETAIL))) {
			leftDI.setUsage(DataItemActionType.USAGE_DETAIL);
		}

		BusinessModel bm = ds.getBusinessModel();
		ExpressionInterface leftExp = addFunction(bm, sc,
				leftDI);
		SimpleConditionalExpression_Between betweenExp = new SimpleConditionalExpression_Between();
		betweenExp.setWhatToCompare(leftExp);

		Object o = getValueForRightExpression(sc.getRightExpression());
		if (o instanceof List) {
			List values = (List) o;
			// Bounds are set only for exactly two values with STRING, as type-3 constants, or
			// INTEGER or DOUBLE, as type-2 constants with forced formatting off; for any other
			// size or type the expression holds the column alone. Example: INTEGER [10, 20] gives
			// column BETWEEN 10 AND 20.
			if (values.size() == 2) {
				if (dataType == ValueDataType.STRING) {
					ConstantExpression lvalueExpression = new ConstantExpression();
					lvalueExpression.setExpressionType(3);
					lvalueExpression.setValue(values.get(0).toString());
					betweenExp.setLeftExpression(lvalueExpression);
					ConstantExpression rvalueExpression = new ConstantExpression();
					rvalueExpression.setExpressionType(3);
					rvalueExpression.setValue(values.get(1).toString());
					betweenExp.setRightExpression(rvalueExpression);
				} else if (dataType == ValueDataType.INTEGER
						|| dataType == ValueDataType.DOUBLE) {
					leftDI.setFormattingForced(false);
					ConstantExpression lvalueExpression = new ConstantExpression();
					lvalueExpression.setExpressionType(2);
					lvalueExpression.setValue(values.get(0).toString());
					betweenExp.setLeftExpression(lvalueExpression);
					ConstantExpression rvalueExpression = new ConstantExpression();
					rvalueExpression.setExpressionType(2);
					rvalueExpression.setValue(values.get(1).toString());
					betweenExp.setRightExpression(rvalueExpression);
				}
			}
		}

		return betweenExp;
	}

	/**
	 * Builds column <op> prompt, where the prompt allows missing values and holds the value
	 * converted from the MissingValuesDTO. If the conversion gives null, the right side is left
	 * unset.
	 */
	private static ExpressionInterface createMissingValueExpression(
			DataSelection ds, SearchCriteriaInterface sc)
			throws MetadataException, InvalidPromptValueException {
		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());

		ExpressionInterface exp = leftDI.getExpression();
		if ((exp.getExpressionType() == 2)
				&& (leftDI.getValidActions().contains(
						DataItemActionType.USAGE_DETAIL))) {
			leftDI.setUsage(DataItemActionType.USAGE_DETAIL);
		}

		ExpressionInterface whatToCompare = leftDI;
		SimpleConditionalExpression_Comparison compareExpression = new SimpleConditionalExpression_Comparison();
		compareExpression.setLeftExpression(whatToCompare);
		compareExpression.setComparisonOperator(getComparisonOperator(sc
				.getOperator()));

		Object o = getValueForRightExpression(sc.getRightExpression());

		MissingValues missingValue = null;
		if (o instanceof MissingValuesDTO) {
			missingValue = MissingValuesDTO
					.getMissingValues((MissingValuesDTO) o);
		}

		if (missingValue != null) {
			// The prompt kind follows the column's expression type: type 3 gets a text prompt
			// holding the converted missing value, any other type an integer prompt whose value is
			// the literal "." instead.
			if (exp.getExpressionType() == 3) {
				MutableTextDefinitionInterface pd = new TextDefinition(
						"Text Prompt" + System.currentTimeMillis());
				pd
						.setValueProvider(new RelationalDataItemValueProvider());
				SupportedSpecialValues spv = new SupportedSpecialValues();
				spv.setMissingValuesSupported(true);
				pd.setSupportedSpecialValues(spv);

				PromptValuesInterface pv = ds
						.getPromptValues();
				PromptGroupInterface pg = pv.getPromptGroup();
				// The definition is added to the selection's prompt group and given its value
				// there, then wrapped in a Prompt labelled for the data locale and added to the
				// selection.
				pg.addPromptDefinition((PromptDefinitionInterface) pd);
				pv.setPromptValue((PromptDefinitionInterface) pd,
						missingValue);

				Prompt textPrompt = ds.newPrompt();
				textPrompt.setPromptDefinition((PromptDefinitionInterface) pd);
				textPrompt.setLabel(pd.getPromptLabel(ds.getDataLocale()));

				ds.addBusinessItem(textPrompt);

				compareExpression.setRightExpression(textPrompt);
			} else {
				MutableIntegerDefinitionInterface pd = new IntegerDefinition(
						"Integer Prompt" + System.currentTimeMillis());
				pd
						.setValueProvider(new RelationalDataItemValueProvider());
				SupportedSpecialValues spv = new SupportedSpecialValues();
				spv.setMissingValuesSupported(true);
				pd.setSupportedSpecialValues(spv);

				PromptValuesInterface pv = ds
						.getPromptValues();
				PromptGroupInterface pg = pv.getPromptGroup();
				pg.addPromptDefinition((PromptDefinitionInterface) pd);
				pv.setPromptValue((PromptDefinitionInterface) pd, ".");

				Prompt textPrompt = ds.newPrompt();
				textPrompt.setPromptDefinition((PromptDefinitionInterface) pd);
				textPrompt.setLabel(pd.getPromptLabel(ds.getDataLocale()));

				ds.addBusinessItem(textPrompt);

				compareExpression.setRightExpression(textPrompt);
			}
		}

		return compareExpression;
	}

	/**
	 * Special values accept only EQUAL_OPERATOR.
	 */
	private static boolean validSpecialValueOperator(
			SearchCriteriaInterface sc) {
		SearchOperator op = sc.getOperator();
		if (op == SearchOperator.EQUAL_OPERATOR) {
			return true;
		}

		return false;
	}

	/**
	 * Returns null for any operator but equal, which drops the criterion's filter; otherwise
	 * builds column = prompt, so the comparison operator is always COMPARE_EQ. The text prompt
	 * accepts the all and other special values and holds the converted special value; if
	 * conversion gives null the right side stays unset.
	 */
	private static ExpressionInterface createSpecialValueExpression(
			DataSelection ds, SearchCriteriaInterface sc)
			throws MetadataException, InvalidPromptValueException {
		if (!validSpecialValueOperator(sc)) {
			return null;
		}

		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());

		ExpressionInterface exp = leftDI.getExpression();
		if ((exp.getExpressionType() == 2)
				&& (leftDI.getValidActions().contains(
						DataItemActionType.USAGE_DETAIL))) {
			leftDI.setUsage(DataItemActionType.USAGE_DETAIL);
		}

		ExpressionInterface whatToCompare = leftDI;

		SimpleConditionalExpression_Comparison compareExpression = new SimpleConditionalExpression_Comparison();
		compareExpression.setLeftExpression(whatToCompare);

		compareExpression.setComparisonOperator(getComparisonOperator(sc
				.getOperator()));

		Object o = getValueForRightExpression(sc.getRightExpression());
		SpecialValues specialValue = null;
		if (o instanceof SpecialValuesDTO) {
			specialValue = SpecialValuesDTO
					.getSpecialValue((SpecialValuesDTO) o);
		}

		if (specialValue != null) {
			MutableTextDefinitionInterface textPD = new TextDefinition(
					"Text Prompt" + System.currentTimeMillis());
			textPD
					.setValueProvider(new RelationalDataItemValueProvider());
			SupportedSpecialValues spv = new SupportedSpecialValues();
			spv.setAllSupported(true);
			spv.setOtherSupported(true);

			textPD.setSupportedSpecialValues(spv);
			PromptValuesInterface pv = ds
					.getPromptValues();

			PromptGroupInterface pg = pv.getPromptGroup();
			pg.addPromptDefinition((PromptDefinitionInterface) textPD);
			pv.setPromptValue((PromptDefinitionInterface) textPD,
					specialValue);

			Prompt textPrompt = ds.newPrompt();
			textPrompt.setPromptDefinition((PromptDefinitionInterface) textPD);
			textPrompt.setLabel(textPD.getPromptLabel(ds.getDataLocale()));

			ds.addBusinessItem(textPrompt);

			compareExpression.setRightExpression(textPrompt);
		}

		return compareExpression;
	}

	/**
	 * Builds column <op> date prompt. The period comes straight from a DatePeriodDTO, or from
	 * parsing a string with the reference's format, then the query item's, then
	 * DateFormat.getInstance(); an explicit format here uses the data locale. When no period
	 * results, after a parse failure or for another value type, the comparison has no right side.
	 */
	private static ExpressionInterface createDateCompareExpression(
			DataSelection ds, SearchCriteriaInterface sc)
			throws MetadataException, InvalidPromptValueException {
		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());
		ExpressionInterface exp = leftDI.getExpression();
		if ((exp.getExpressionType() == 2)
				&& (leftDI.getValidActions().contains(
						DataItemActionType.USAGE_DETAIL))) {
			leftDI.setUsage(DataItemActionType.USAGE_DETAIL);
		}

		ExpressionInterface whatToCompare = leftDI;
		SimpleConditionalExpression_Comparison compareExpression = new SimpleConditionalExpression_Comparison();
		compareExpression.setLeftExpression(whatToCompare);
		compareExpression.setComparisonOperator(getComparisonOperator(sc
				.getOperator()));

		Object o = getValueForRightExpression(sc.getRightExpression());
		DatePeriod datePeriod = null;
		if (o instanceof DatePeriodDTO) {
			datePeriod = DatePeriodDTO.getDatePeriod(
					(DatePeriodDTO) o, ds.getDataLocale());
		} else if (o instanceof String || o instanceof MissingValuesDTO) {
			DateFormat df = DateFormat.getInstance();
			String format = leftDI.getFormat();
			if (format == null || format.length() == 0) {
				format = ((QueryItemInterface) sc.getLeftExpression())
						.getFormat();
			}

			if (format != null) {
				df = new SimpleDateFormat(format, ds.getDataLocale());
			}

			try {
				Date d = df.parse((String) o);
				datePeriod = new DatePeriod(d, DateTypes.DATE, Calendar
						.getInstance().getTimeZone(), ds.getDataLocale());
			} catch (ParseException e) {
				LoggerRepository2.getLogger(DataItemSearchUtil.class.getName(),
						null).error("Unable to parse Date with associated format");
			}
		}

		if (datePeriod != null) {
			DateDefinition definition = new DateDefinition("Date Prompt"
					+ System.currentTimeMillis());
			PromptGroupInterface pg = ds.getPromptValues()
					.getPromptGroup();
			pg.addPromptDefinition(definition);
			DateTypes dateType = datePeriod.getPeriodType();
			// HOUR and MINUTE periods get a TIMESTAMP prompt definition, as in createInExpression.
			if (dateType == DateTypes.HOUR || dateType == DateTypes.MINUTE) {
				dateType = DateTypes.TIMESTAMP;
			}
			definition.setDateType(dateType);
			// The definition is registered in the prompt group first and only then given the
			// period as its value.
			ds.getPromptValues().setPromptValue(definition, datePeriod);
			Prompt datePrompt = ds.newPrompt();
			datePrompt.setPromptDefinition(definition);
			datePrompt.setLabel(definition.getPromptName());
			ds.addBusinessItem(datePrompt);
			compareExpression.setRightExpression(datePrompt);
		}

		return compareExpression;
	}

	/**
	 * Builds column <op> numeric constant with forced formatting off. The unwrapped value must be
	 * a Double or an Integer: a Double is written with Double.toString, anything else is cast to
	 * Integer, so a Long or a String throws ClassCastException. Example: 2.5 with
	 * GREATER_THAN_OPERATOR gives column > 2.5.
	 */
	private static ExpressionInterface createNumericCompareExpression(
			DataSelection ds, SearchCriteriaInterface sc)
			throws MetadataException {
		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());
		leftDI.setFormattingForced(false);

		ExpressionInterface exp = leftDI.getExpression();
		if ((exp.getExpressionType() == 2)
				&& (leftDI.getValidActions().contains(
						DataItemActionType.USAGE_DETAIL))) {
			leftDI.setUsage(DataItemActionType.USAGE_DETAIL);
		}

		ExpressionInterface whatToCompare = leftDI;
		ConstantExpression valueExpression = new ConstantExpression();
		valueExpression.setExpressionType(2);
		if (getValueForRightExpression(sc.getRightExpression()) instanceof Double) {
			valueExpression.setValue(((Double) getValueForRightExpression(sc
					.getRightExpression())).toString());
		} else {
			valueExpression.setValue(((Integer) getValueForRightExpression(sc
					.getRightExpression())).toString());
		}
		SimpleConditionalExpression_Comparison compareExpression = new SimpleConditionalExpression_Comparison();
		compareExpression.setLeftExpression(whatToCompare);
		compareExpression.setComparisonOperator(getComparisonOperator(sc
				.getOperator()));
		compareExpression.setRightExpression(valueExpression);
		return compareExpression;
	}

	/**
	 * Maps not-equal and the four ordering operators to their comparisons; every other operator,
	 * equal included, falls to COMPARE_EQ, so operators such as CONTAINS_OPERATOR also yield
	 * COMPARE_EQ. A null operator makes the enum switch throw NullPointerException.
	 */
	public static ComparisonOperator getComparisonOperator(
			SearchOperator op) {
		ComparisonOperator compOp = null;
		switch (op) {
		case NOT_EQUAL_OPERATOR: {
			compOp = ComparisonOperator.COMPARE_NEQ;
			break;
		}
		case LESS_THAN_OPERATOR: {
			compOp = ComparisonOperator.COMPARE_LT;
			break;
		}
		case LESS_THAN_EQUAL_OPERATOR: {
			compOp = ComparisonOperator.COMPARE_LE;
			break;
		}
		case GREATER_THAN_OPERATOR: {
			compOp = ComparisonOperator.COMPARE_GT;
			break;
		}
		case GREATER_THAN_EQUAL_OPERATOR: {
			compOp = ComparisonOperator.COMPARE_GE;
			break;
		}
		default: {
			compOp = ComparisonOperator.COMPARE_EQ;
			break;
		}
		}
		return compOp;
	}

	/**
	 * Wraps the column in server functions: UPCASE when the criteria are STRING and
	 * case-insensitive and the server defines UPCASE, then TRIM around that when the query item
	 * trims values. Example: both apply gives TRIM(UPCASE(column)); neither returns the argument
	 * unchanged.
	 */
	private static ExpressionInterface addFunction(
			BusinessModel bm, QueryItemSearchCriteria sc,
			ExpressionInterface whatToCompare) throws MetadataException {
		Function function = null;
		ExpressionInterface newExpression = whatToCompare;
		ServerProperties sp = bm.getServerProperties();

		if (sc.getDataType().equals(ValueDataType.STRING)
				&& !sc.isCaseSensitiveSearch()) {
			function = sp
					.getFunctionByNameID(FunctionNameID.UPCASE);
			if (function != null) {
				newExpression = new FunctionCall(function,
						new ExpressionInterface[] { newExpression });
			}
		}

		QueryItemInterface q = (QueryItemInterface) sc.getLeftExpression();
		if (q.getTrimValues()) {
			function = sp
					.getFunctionByNameID(FunctionNameID.TRIM);
			newExpression = new FunctionCall(function,
					new ExpressionInterface[] { newExpression });
		}
		return newExpression;
	}

	/**
	 * For a case-insensitive search the pattern is upper-cased with the model's data locale.
	 * Examples for "ab": starts-with gives "AB%", ends-with gives "%AB", and the pattern "a*b?"
	 * gives "A%B_". The LIKE is never negated.
	 */
	private static ExpressionInterface createStringLikeExpression(
			DataSelection ds, QueryItemSearchCriteria sc)
			throws MetadataException {
		BusinessModel bm = ds.getBusinessModel();
		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());
		// The column is compared in formatted form, and addFunction may wrap it in UPCASE and TRIM
		// to line up with the upper-cased pattern.
		leftDI.setFormattingForced(true);
		ExpressionInterface whatToCompare = leftDI;
		whatToCompare = addFunction(bm, sc, whatToCompare);

		String text = getValueForRightExpression(sc.getRightExpression())
				.toString();
		if (!sc.isCaseSensitiveSearch()) {
			text = text.toUpperCase(bm.getDataLocale());
		}
		StringBuffer textToMatch = new StringBuffer(text);
		String likeIndicator = "%";
		String singleCharacterMatch = "_";

		Object operator = sc.getOperator();

		if (SearchOperator.STARTS_WITH_OPERATOR.equals(operator)) {
			textToMatch.append("%");
		} else if (SearchOperator.ENDS_WITH_OPERATOR.equals(operator)) {
			textToMatch.insert(0, "%");
		} else if (SearchOperator.MATCH_PATTERN.equals(operator)) {
			textToMatch = Strings.replace(textToMatch, "*", "%");
			textToMatch = Strings.replace(textToMatch, "?", "_");
		}

		ConstantExpression valueExpression = new ConstantExpression();
		valueExpression.setExpressionType(3);
		valueExpression.setValue(textToMatch.toString());

		SimpleConditionalExpression_Like likeExpression = new SimpleConditionalExpression_Like();
		likeExpression.setWhatToCompare(whatToCompare);
		likeExpression.setPatternExpression(valueExpression);
		likeExpression.setIsNegated(false);

		return likeExpression;
	}

	/**
	 * Both sides are upper-cased only for a case-insensitive search, with the model's data locale
	 * for the constant. The comparison operator is COMPARE_NEQ for not-equal, else COMPARE_EQ.
	 */
	private static ExpressionInterface createStringEqualsExpression(
			DataSelection ds, QueryItemSearchCriteria sc)
			throws MetadataException {
		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());
		leftDI.setFormattingForced(true);

		BusinessModel searchBusinessModel = ds.getBusinessModel();
		ExpressionInterface whatToCompare = leftDI;
		Object o = getValueForRightExpression(sc.getRightExpression());
		String textToMatch = o.toString();
		// Unlike the LIKE builder, no TRIM wrapping is applied here, even when the query item
		// trims values.
		if (!sc.isCaseSensitiveSearch()) {
			//
			// Wrap the leftExpression in the UPCASE() function.
			//
			Function function = searchBusinessModel.getServerProperties()
					.getFunctionByNameID(FunctionNameID.UPCASE);
			whatToCompare = new FunctionCall(function,
					new ExpressionInterface[] { whatToCompare });

			//
			// Upcase the right side
			//
			Locale queryLocale = searchBusinessModel.getDataLocale();
			textToMatch = textToMatch.toUpperCase(queryLocale);
		}

		ConstantExpression valueExpression = new ConstantExpression();
		valueExpression.setExpressionType(3);
		valueExpression.setValue(textToMatch);

		SimpleConditionalExpression_Comparison equalsExpression = new SimpleConditionalExpression_Comparison();
		equalsExpression.setLeftExpression(whatToCompare);
		equalsExpression
				.setRightExpression(valueExpression);
		equalsExpression.setComparisonOperator(getComparisonOperator(sc.getOperator()));

		return equalsExpression;
	}

	/**
	 * Case handling matches the equals builder: UPCASE on the column and a locale upper-cased
	 * constant, only when the search ignores case. Not-contains negates the condition.
	 */
	private static ExpressionInterface createStringContainsExpression(
			DataSelection ds, QueryItemSearchCriteria sc)
			throws InvalidIDException, MetadataException {
		DataItemReference leftDI = getDataItemReference(ds,
				(QueryItemInterface) sc.getLeftExpression());
		// The column reference uses forced formatting, as in the equals and LIKE builders.
		leftDI.setFormattingForced(true);

		BusinessModel businessModel = ds.getBusinessModel();
		ExpressionInterface whatToCompare = leftDI;
		String textToMatch = getValueForRightExpression(sc
				.getRightExpression()).toString();
		// As in the equals builder, no TRIM wrapping is applied.
		if (!sc.isCaseSensitiveSearch()) {
			//
			// Wrap the leftExpression in the UPCASE() function.
			//
			Function function = businessModel.getServerProperties()
					.getFunctionByNameID(FunctionNameID.UPCASE);
			whatToCompare = new FunctionCall(function,
					new ExpressionInterface[] { whatToCompare });

			//
			// Upcase the right side
			//
			Locale queryLocale = businessModel.getDataLocale();
			textToMatch = textToMatch.toUpperCase(queryLocale);
		}

		ConstantExpression valueExpression = new ConstantExpression();
		valueExpression.setExpressionType(3);
		valueExpression.setValue(textToMatch);

		SimpleConditionalExpression_Contains containsExpression = new SimpleConditionalExpression_Contains(
				businessModel);
		containsExpression
				.setWhatToCompare(whatToCompare);
		containsExpression
				.setWhatToContain(valueExpression);
		containsExpression.setIsNegated(SearchOperator.NOT_CONTAINS_OPERATOR.equals(sc.getOperator()));

		return containsExpression;
	}

	/**
	 * Given a list of DataItem instances, return a list of DataItemReference
	 * instances that initially reference these DataItem instances but that will
	 * be added to the DataSelection.
	 */
	public static List<DataItem> getDataItemRefList(
			DataSelection ds, List<DataItem> dataItems)
			throws InvalidIDException, MetadataException {
		// Each item gets a new reference with forced formatting and, when its expression is type 2
		// and detail usage is valid, detail usage; every reference is added to the selection and
		// returned in input order. The list is declared as DataItem but holds DataItemReference
		// objects, added through a raw List.
		List<DataItem> returnList = new ArrayList<DataItem>();
		for (DataItem di : dataItems) {
			DataItemReference diRef = ds.newDataItemReference(di);
			diRef.setFormattingForced(true);
			ExpressionInterface exp = diRef.getExpression();
			if ((exp.getExpressionType() == 2)
					&& (diRef.getValidActions().contains(
							DataItemActionType.USAGE_DETAIL))) {
				diRef.setUsage(DataItemActionType.USAGE_DETAIL);
			}

			ds.addBusinessItem(diRef);
			((List) returnList).add(diRef);
		}
		return returnList;
	}

	/**
	 * Given a list of QueryItemInterface instances, return a list of DataItem
	 * instances that initially reference these individual QueryItemInterface
	 * instances but have been added to the DataSelection
	 */
	public static List<DataItem> getQueryItemRefList(
			DataSelection ds, List<QueryItemInterface> queryItems)
			throws InvalidIDException, MetadataException {
		// Unlike getDataItemReference, every data item matching a query item by label or ID,
		// ignoring case, is used, so one query item can yield several results; results follow
		// query item order, then item order.
		List<DataItem> diList = ds.getObjects(true, DataItem.class);
		List<DataItem> returnList = new ArrayList<DataItem>();

		for (QueryItemInterface qi : queryItems) {
			for (DataItem di : diList) {
				if (qi.getUniqueName().equalsIgnoreCase(di.getLabel())
						|| qi.getUniqueName().equalsIgnoreCase(di.getID())) {
					// The reference is labelled with the query item's unique name and takes the
					// requested sort only when that action is among its valid actions.
					DataItemReference diRef = ds.newDataItemReference(di);
					diRef.setLabel(qi.getUniqueName());
					List<DataItemActionType> validActions = diRef
							.getValidActions();
					DataItemActionType sortAction = getSort(qi);
					if ((sortAction != null) && validActions.contains(sortAction)) {
						diRef.setSortDirection(sortAction);
					}

					// Formatted values are returned as a new root data item rather than the
					// reference, and the reference is not added to the selection in this branch.
					if (qi.isFormattedValues()) {
						RootDataItem rdi = ds.newDataItem();
						// The root item is added to the selection before its expression is set and
						// stays there even if it proves unusable below.
						ds.addBusinessItem(rdi);

						String formatString = qi.getFormat();

						// A non-empty format wraps the item's expression as PUT(expression,
						// format), using a string expression of type 11; a null or empty format
						// uses the expression as is.
						if (formatString != null && formatString.length() > 0) {
							Function putFunc = ds
									.getServerProperties()
									.getFunctionByNameID(FunctionNameID.PUT);
							StringExpression formatExpression = new StringExpression();
							formatExpression.setText(formatString);
							formatExpression
									.setExpressionType(11);
							FunctionCall putExpression = new FunctionCall(
									putFunc,
									new ExpressionInterface[] {
											di.getExpression(),
											formatExpression });
							rdi.setExpression(putExpression);
						} else {
							rdi.setExpression(di.getExpression());
						}
						// Copies the sort chosen above, or whatever the new reference already had
						// when no valid sort was requested.
						rdi.setSortDirection(diRef.getSortDirection());
						if (rdi.isUsableInQuery()) {
							((List) returnList).add(rdi);
						}

					} else {
						// Unformatted values use the reference itself with forced formatting off,
						// no format, and detail usage when its expression is type 2 and detail is
						// valid; it is added to the selection in every case but returned only when
						// usable.
						diRef.setFormattingForced(false);
						diRef.setFormat(null);
						ExpressionInterface exp = diRef.getExpression();
						if ((exp.getExpressionType() == 2)
								&& (validActions.contains(DataItemActionType.USAGE_DETAIL))) {
							diRef.setUsage(DataItemActionType.USAGE_DETAIL);
						}
						ds.addBusinessItem(diRef);
						if (diRef.isUsableInQuery()) {
							((List) returnList).add(diRef);
						}
					}
				}
			}
		}
		return returnList;
	}

	/**
	 * True for null, empty, or whitespace-only text, as judged after String.trim.
	 */
	public static boolean isEmpty(String s) {
		return (s == null || s.trim().length() == 0);
	}

	/**
	 * Returns the requested sort action for the given query item, or null if
	 * no sort direction is set.
	 */
	public static DataItemActionType getSort(QueryItemInterface qi) {
		DataItemActionType dat = null;
		String s = qi.getSortDirection();
		if (!isEmpty(s)) {
			// Matching is exact and case-sensitive: ascending in lower case, or any other
			// non-blank text, gives SORT_NONE, while null or blank text gives null.
			if (s.equals("Ascending"))
				dat = DataItemActionType.SORT_ASCENDING;
			else if (s.equals("Descending"))
				dat = DataItemActionType.SORT_DESCENDING;
			else
				dat = DataItemActionType.SORT_NONE;
		}
		return dat;
	}
}
