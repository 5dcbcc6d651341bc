package com.ralnoro.svcs.form.retriever;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.retriever.dto.search.SearchOperator;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.simplesqlmodel.ColumnOperand;
import com.ralnoro.storage.simplesqlmodel.DateOperand;
import com.ralnoro.storage.simplesqlmodel.DoubleOperand;
import com.ralnoro.storage.simplesqlmodel.Expression;
import com.ralnoro.storage.simplesqlmodel.FormattedOperator;
import com.ralnoro.storage.simplesqlmodel.IntegerOperand;
import com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.OperatorInterface;
import com.ralnoro.storage.simplesqlmodel.SASFormatOperand;
import com.ralnoro.storage.simplesqlmodel.SpecialValueOperand;
import com.ralnoro.storage.simplesqlmodel.StringOperand;
import com.ralnoro.storage.simplesqlmodel.TimeOperand;
import com.ralnoro.storage.simplesqlmodel.TimestampOperand;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.svcs.form.dto.DatePeriodDTO;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.svcs.form.dto.SpecialValuesDTO;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Strings;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds SAS simple-SQL WHERE clauses from retriever search criteria; each criterion becomes one
 * comparison against a column operand.
 */
class ColumnSearchUtil {

	private static CommonLoggerInterface _logger;

	/**
	 * The logger is created on first use, not when the class loads.
	 */
	private static CommonLoggerInterface getLogger() {
		if(_logger == null )
		{
			_logger = LoggerRepository2.getLogger(ColumnSearchUtil.class.getName(), null);
		}
		return _logger;
	}

	/**
	 * Generates a WHERE clause based on a {@link SearchInterface SearchInterface}.
	 * @param sc The {@link SearchInterface SearchInterface} object.
	 * @param needQuoting Whether the column name needs quoting.
	 * @param locale The locale.
	 * @return The WhereClause object. 
	 */
	@SuppressWarnings("unchecked")
	public static WhereClause createWhere(SearchInterface sc, boolean needQuoting,
			Locale locale) {
		WhereClause where = null;
		// A null or empty criteria list, any invalid criterion, or a criterion that gives no
		// expression (such as TIME) makes this method return null rather than an empty clause.
		if( isValidSearch(sc) ){
			where = new WhereClause();

			Expression exp =null;
			// Entries that are not QueryItemSearchCriteria are skipped here as in isValidSearch.
			List<SearchCriteriaInterface> criteria = new ArrayList<SearchCriteriaInterface>(sc.getSearchCriteriaList());
			criteria.removeIf(c -> !(c instanceof QueryItemSearchCriteria));
			int size = criteria.size();
			if( size == 1 ){
				return createWhere((QueryItemSearchCriteria)criteria.get(0), needQuoting, locale);

			}

			exp = createWhereExpression((QueryItemSearchCriteria)criteria.get(0), needQuoting, locale);
			if( exp == null ){
				return null;
			}
			where.setCondition(exp);

			// Any search operator other than OR combines the criteria with AND.
			FormattedOperator op = FormattedOperator.AND_OPERATOR;
			if( sc.getOperator().equals(SearchOperator.OR_OPERATOR) ){
				op = FormattedOperator.OR_OPERATOR;
			}

			for( int i = 1; i < size; i++ ){
				QueryItemSearchCriteria s = (QueryItemSearchCriteria)criteria.get(i);
				exp = createWhereExpression(s, needQuoting,locale);
				if( exp == null ){
					return null;
				}
				OperandInterface condition = where.getCondition();
				// The new criterion goes on the left and the accumulated condition on the right.
				// For criteria A, B, C joined by OR, the result is (C OR (B OR A)).
				Expression newExp = new Expression(op, exp, condition);
				where.setCondition(newExp);
			}

		}
		return where;
	}


	/**
	 * Generates a WHERE clause based on a {@link QueryItemSearchCriteria QueryItemSearchCriteria}.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} object.
	 * @param needQuoting Whether the column name needs quoting.
	 * @param locale The locale.
	 * @return The WhereClause object. 
	 */
	public static WhereClause createWhere(QueryItemSearchCriteria sc, boolean needQuoting,
			Locale locale) {
		if( isValidQueryItemSearch(sc) ){

			Expression exp = createWhereExpression(sc, needQuoting, locale);
			if( exp != null )
			{
				WhereClause where = new WhereClause();
				where.setCondition(exp);
				return where;
			}
		}
		getLogger().debug("Unable to create where clause");
		return null;

	}

	/**
	 * Checks whether a {@link SearchInterface SearchInterface} object contains valid search criteria.
	 * @param sc The {@link SearchInterface SearchInterface} object.
	 * @return <code>true</code> if the search is valid, otherwise <code>false</code> 
	 */
	private static boolean isValidSearch(SearchInterface sc) {
		boolean isValid = false;
		List<SearchCriteriaInterface> criteria = sc.getSearchCriteriaList();
		if( criteria != null )
		{
			// Entries that are not QueryItemSearchCriteria are skipped. The result is true only if
			// at least one criterion was checked and none failed.
			for( SearchCriteriaInterface qic : criteria ){		
				if( qic instanceof QueryItemSearchCriteria ){
					isValid = isValidQueryItemSearch((QueryItemSearchCriteria)qic);		
					if( isValid == false ){
						return isValid;
					}
				}
			}
		}
		return isValid;
	}

	/**
	 * Checks whether a {@link QueryItemSearchCriteria QueryItemSearchCriteria} object 
	 * is a valid search object.
	 * @param qic The {@link QueryItemSearchCriteria QueryItemSearchCriteria} object.
	 * @return <code>true</code>  object is valid, otherwise <code>false</code>
	 */
	private static boolean isValidQueryItemSearch(QueryItemSearchCriteria qic) {
		
		boolean isValid = false;
		// Validity looks at the unwrapped value, so a single-entry list holding a map with a null
		// "value" counts as missing.
		final Object right = getValueForRightExpression(qic.getRightExpression());
		if( right != null )
		{
			Object left = qic.getLeftExpression();
			if( left != null && ( left instanceof QueryItemInterface ) )
			{
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Creates a WHERE clause expression for a {@link QueryItemSearchCriteria QueryItemSearchCriteria} object.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} object.
	 * @param needQuoting Whether the column name needs quoting.
	 * @param locale The locale.
	 * @return The expression for the {@link QueryItemSearchCriteria QueryItemSearchCriteria} object.
	 */
	private static Expression createWhereExpression(QueryItemSearchCriteria sc, boolean needQuoting,
			Locale locale) {
		Expression exp = null;
		OperandInterface op = createColumnOperand(sc, needQuoting);

		final ValueDataType dt = sc.getDataType();
		final Object o = getValueForRightExpression(sc.getRightExpression());

		// A special or missing value DTO takes precedence over the declared data type, so, for
		// example, a STRING criterion can still compare against a missing value.
		if(( o instanceof SpecialValuesDTO ) || dt.equals(ValueDataType.SPECIAL_VALUE) ){
			exp = createSpecialValueWhereExpression(sc, op);			
		}
		else if ((o instanceof MissingValuesDTO) || dt.equals(ValueDataType.MISSING_VALUE) ){
			exp = createMissingValueWhereExpression(sc, op);
		}
		else if( dt.equals(ValueDataType.STRING) )
		{
			exp = createStringExpression(sc, op);
		}
		else if( dt.equals(ValueDataType.NUMBER) || dt.equals(ValueDataType.DOUBLE) || dt.equals(ValueDataType.INTEGER) )
		{
			exp = createNumericExpression(sc, op);
		}
		else if( dt.equals(ValueDataType.DATE) )
		{
			// Data types not listed here, such as TIME, leave the expression null.
			exp = createDatePeriodWhereExpression(sc, op, locale);
		}


		return exp;
	}

	/**
	 * Creates an {@link OperandInterface OperandInterface} object for use in a WHERE clause expression.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} object.
	 * @param needQuoting Whether the column name needs quoting.
	 * @return The OperandInterface object.
	 */
	private static OperandInterface createColumnOperand(QueryItemSearchCriteria sc, boolean needQuoting) {
		final QueryItemInterface qi = (QueryItemInterface)sc.getLeftExpression();
		ColumnInfo searchColumn =new  ColumnInfo(qi.getUniqueName());
		OperandInterface o = new ColumnOperand(searchColumn);
		((ColumnOperand)o).setNeedQuoting(needQuoting);

		String format = qi.getFormat();
		boolean formatting = false;
		if( qi.isFormattedValues() && format != null && format.trim().length() > 0 ){
			formatting = true;
		}

		ValueDataType dt = qi.getDataType();
		// PUT is applied only when formatted values are requested and the format is not blank. The
		// column is then compared as formatted text.
		if( ( ValueDataType.STRING.equals(dt) || ValueDataType.DATE.equals(dt )  || ValueDataType.TIME.equals(dt) || ValueDataType.TIME_STAMP.equals(dt) ) && formatting ){
			searchColumn.setFormat(format); 
			o = new Expression(FormattedOperator.PUT_OPERATOR, o, new SASFormatOperand(format));
		}
		// UPCASE wraps the PUT result, giving UPCASE(PUT(col, fmt)), so formatted text is also
		// compared case-insensitively. The check uses the column's data type, not the criterion's.
		if( qi.getDataType().equals(ValueDataType.STRING) && !sc.isCaseSensitiveSearch() ){
			List<OperandInterface> operands = new ArrayList<OperandInterface>();
			operands.add(o);
			o = new Expression(FormattedOperator.UPCASE_OPERATOR,operands);
		}

		return o;
	}

	@SuppressWarnings("unchecked")
	private static Object getValueForRightExpression(Object value) {
		if( value instanceof List 
				&& ((List) value).size() == 1 ){
			Object v = ((List) value).get(0);
			if( v instanceof Map && 
					( ((Map) v).containsKey("value") && (((Map) v).containsKey("id"))) ){		
				return ((Map) v).get("value");				
			}
		} 
		return value;
	}

	/**
	 * Creates an {@link Expression Expression} for a Missing Value object.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria } object.
	 * @param op The left-hand operand of the expression.
	 * @return The Expression object.
	 */
	private static Expression createMissingValueWhereExpression(
			QueryItemSearchCriteria sc, OperandInterface op) {
		MissingValuesDTO compExp =  (MissingValuesDTO)getValueForRightExpression(sc.getRightExpression());	
		MissingValues mv = MissingValuesDTO.getMissingValues(compExp); 			
		OperatorInterface operator = sc.getMultiValueFormattedOperator();
		Expression exp = null;
		if( operator == null  ){
			// single values
			operator = sc.getFormattedOperator();
			exp = new Expression(operator, op, new SpecialValueOperand(mv));

		} else {
			// handle <>, between and in - break it up into a wrapped expression
			List<OperandInterface> operands = new ArrayList<OperandInterface>();
			operands.add(op); // column operand
			// The same missing value is used as both the lower and the upper bound, so a range
			// operator covers exactly that value.
			operands.add(new SpecialValueOperand(mv)); // from value
			operands.add(new SpecialValueOperand(mv)); // to value

			exp = createMultiValueExpression(sc,operands);		
		}
		return exp;		
	}

	/**
	 * Creates a Special Value WHERE expression for an Expression.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} object.
	 * @param op The left-hand operand of the expression.
	 * @return The Expression object.
	 */
	private static Expression createSpecialValueWhereExpression(final QueryItemSearchCriteria sc, final OperandInterface op) {
		// Special values always produce a single comparison; unlike missing values, there is no
		// multi-value form.
		final SpecialValuesDTO compExp =  (SpecialValuesDTO)getValueForRightExpression(sc.getRightExpression());	
		final SpecialValues sp = SpecialValuesDTO.getSpecialValue(compExp);		
		return new Expression(sc.getFormattedOperator(), op, new SpecialValueOperand(sp));
	}

	/**
	 * Creates a Date Period WHERE expression for a date value in a  {@link QueryItemSearchCriteria QueryItemSearchCriteria}
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria}
	 * @param op The left-hand operand of the expression.
	 * @param locale The locale.
	 * @return The Expression object.
	 */
	@SuppressWarnings("unchecked")
	private static Expression createDatePeriodWhereExpression(QueryItemSearchCriteria sc, OperandInterface op, Locale locale) {	

		// The column operand must be first in this list. Date periods append their bounds after
		// it.
		List expList = new ArrayList();
		expList.add(op); // column operand
		Expression exp = null;

		Object rightExp = getValueForRightExpression(sc.getRightExpression());
		Object compareExp = null;

		if( rightExp instanceof List ){

			List values=  (List)rightExp;
			List mvl = new ArrayList();
			Expression te = null;
			int cnt = values.size();
			for( int i=0; i < cnt; i++){
				compareExp = values.get(i);
				// Each entry appends a start and an end to expList: week, quarter, month and year
				// periods their bounds, a date or any other period its value as both.
				te = createDatePeriodExpression(sc, compareExp, op,locale,expList);
				mvl.add(te);
			}
			// wrap the expressions
			exp = createMultiValueExpression(sc,expList);



		} else {			
			compareExp = rightExp;
			exp = createDatePeriodExpression(sc, compareExp, op,locale,expList);
		}


		return exp;
	}

	/**
	 * Creates a Date Period WHERE expression.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} 
	 * @param compareExp The right-hand operand of the expression.
	 * @param op The left-hand operand of the expression.
	 * @param locale The locale.
	 * @param expList The list of expressions, to which the start and end of the value are added.
	 * @return The Expression object.
	 */
	@SuppressWarnings("unchecked")
	private static Expression createDatePeriodExpression(
			QueryItemSearchCriteria sc, Object compareExp, OperandInterface op, Locale locale, List expList) {
		Expression exp = null;
		if( compareExp instanceof DatePeriodDTO ){
			DatePeriod dp = DatePeriodDTO.getDatePeriod((DatePeriodDTO)compareExp, locale);
			// Period start and end are computed in GMT, so the bounds do not shift with the
			// server's default time zone.
			dp.setTimeZone(TimeZone.getTimeZone("GMT"));
			DateTypes periodType = dp.getPeriodType();

			// Calendar ranges become a start/end pair under the multi-value operator, for example
			// a month's first and last day.
			if( (periodType == DateTypes.WEEK || periodType == DateTypes.QUARTER || periodType == DateTypes.MONTH|| periodType == DateTypes.YEAR ) ){			
				expList.add(new DateOperand(dp.getStartOfPeriod()));			
				expList.add(new DateOperand(dp.getEndOfPeriod()));	
				exp = new Expression(sc.getMultiValueFormattedOperator(),expList);
			} else {
				OperandInterface o;
				// TIME uses only the period start, while HOUR and MINUTE pass the whole period to
				// the operand.
				if( periodType == DateTypes.TIME ){
					o = new TimeOperand(dp.getStartOfPeriod());
				} else if( periodType == DateTypes.HOUR ) {
					o = new TimeOperand(dp);
				} else if( periodType == DateTypes.MINUTE ) { 
					o = new TimeOperand(dp);
				} else if( periodType == DateTypes.TIMESTAMP ) { 
					o = new TimestampOperand(dp);
				} else {
					o = new DateOperand(dp);
				}

				exp = new Expression(sc.getFormattedOperator(), op, o);
				expList.add(o);
				expList.add(o);
			}


		} else if( compareExp instanceof Date ){
			exp = new Expression(sc.getFormattedOperator(), op, new DateOperand((Date)compareExp));
			expList.add(new DateOperand((Date)compareExp));
			expList.add(new DateOperand((Date)compareExp));
		}
		return exp;
	}

	/**
	 * Creates a numeric WHERE expression.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} 
	 * @param op The left-hand operand of the expression.
	 * @return The Expression object.
	 */
	@SuppressWarnings("unchecked")
	private static Expression createNumericExpression(QueryItemSearchCriteria sc, OperandInterface op) {
		Expression exp = null;
		Number numberToMatch = null;
		OperandInterface rop = null;
		Object rightExp = getValueForRightExpression(sc.getRightExpression());
		if( rightExp instanceof PromptDefinitionInterface ){

			PromptDefinitionInterface pd = (PromptDefinitionInterface)rightExp;
			rop = createPromptOperand(sc, pd);
			exp = new Expression(sc.getFormattedOperator(), op, rop);

		} else {		
			if( rightExp instanceof List ){
				List<Number> values = (List)rightExp;

				List<OperandInterface> expList = new ArrayList<OperandInterface>();
				expList.add(op); // column operand

				int size = values.size();
				for (int i = 0; i < size; i++) {
					numberToMatch = values.get(i);
					// Only Double keeps its fraction. Every other Number goes through intValue(),
					// so a Float of 2.5 becomes 2.
					if( numberToMatch instanceof Double){
						rop = new DoubleOperand(numberToMatch.doubleValue());
					} else {
						rop = new IntegerOperand(numberToMatch.intValue());
					}				
					expList.add(rop);
				}			
				// An empty list leaves only the column operand, and that gives a null expression.
				exp = createMultiValueExpression(sc, expList);
			} else {
				numberToMatch = (Number)rightExp;
				if( numberToMatch instanceof Double ){
					rop = new DoubleOperand(numberToMatch.doubleValue());
				} else {
					rop = new IntegerOperand(numberToMatch.intValue());
				}			
				exp = new Expression(sc.getFormattedOperator(), op, rop);
			}
		}
		return exp;
	}

	/**
	 * Creates a string WHERE expression.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} 
	 * @param op The left-hand operand of the expression.
	 * @return The Expression object.
	 */
	@SuppressWarnings("unchecked")
	private static Expression createStringExpression(QueryItemSearchCriteria sc, OperandInterface op) {
		Expression exp = null;
		String textToMatch = null;
		OperandInterface rop = null;


		Object rightExp = getValueForRightExpression(sc.getRightExpression());
		if( rightExp instanceof PromptDefinitionInterface ){

			PromptDefinitionInterface pd = (PromptDefinitionInterface)rightExp;	
			rop = createPromptOperand(sc, pd);
			exp = new Expression(sc.getFormattedOperator(), op, rop);

		} else {
			if( rightExp instanceof List ){
				List<String> values = (List)rightExp;

				List<OperandInterface> expList = new ArrayList<OperandInterface>();
				expList.add(op); // column operand

				int size = values.size();
				for (int i = 0; i < size; i++) {
					textToMatch = values.get(i);
					rop = createStringOperand(sc, textToMatch);				
					expList.add(rop);
				}			
				exp = createMultiValueExpression(sc, expList);
			} else {
				textToMatch = (String)rightExp;
				rop = createStringOperand(sc, textToMatch);
				exp = new Expression(sc.getFormattedOperator(), op, rop);
			}
		}
		return exp;
	}

	/**
	 * Creates an {@link OperandInterface OperandInterface} object for use in a WHERE clause expression.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} object.
	 * @param textToMatch The string to use in the WHERE clause expression.
	 * @return The OperandInterface object.
	 */
	private static OperandInterface createStringOperand(QueryItemSearchCriteria sc,
			String textToMatch) {
		// The value is upper-cased to match the UPCASE that createColumnOperand puts on the column
		// for case-insensitive searches.
		if( sc.isCaseSensitiveSearch() == false )
		{
			textToMatch = textToMatch.toUpperCase();
		}
		// Each double quote is doubled, so a"b becomes a""b. This happens before the wildcards are
		// added, so they are never affected.
		textToMatch = textToMatch.replaceAll("\"", "\"\"");
		if( sc.getOperator().equals(SearchOperator.STARTS_WITH_OPERATOR)){
			textToMatch += "%";
		} else if( sc.getOperator().equals(SearchOperator.ENDS_WITH_OPERATOR) ){
			textToMatch = "%" + textToMatch;
		} else if( sc.getOperator().equals(SearchOperator.MATCH_PATTERN)){
			// User wildcards map to SQL LIKE wildcards, so AB*C? becomes AB%C_. A literal % or _
			// in the text passes through unchanged.
			textToMatch = Strings.replace(textToMatch, new char[]{'*','?'}, new String[] {"%","_"});

		}
		return new StringOperand(textToMatch);
	}	

	/**
	 * Creates a Prompt operand.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria} 
	 * @param rightExp The {@link PromptDefinitionInterface PromptDefinitionInterface} object.
	 * @return The OperandInterface object.
	 */
	private static OperandInterface createPromptOperand(
			QueryItemSearchCriteria sc, PromptDefinitionInterface rightExp) {
		return new PromptValueOperand(rightExp);
	}

	/**
	 * Creates a multi-value WHERE expression.
	 * @param sc The {@link QueryItemSearchCriteria QueryItemSearchCriteria}
	 * @param expList The list of expressions
	 * @return The WHERE expression.
	 */
	private static Expression createMultiValueExpression(QueryItemSearchCriteria sc,List<OperandInterface> expList){

		Expression exp = null;

		// With only the column operand there is nothing to compare, so null is returned.
		if( expList.size() > 1 ){
			MultiValueFormattedOperator mvo = sc.getMultiValueFormattedOperator();
			if( mvo != null ){
				exp = new Expression(mvo,expList);
			} else {
				FormattedOperator operator = sc.getFormattedOperator();
				// BETWEEN operators take the whole list directly, as column, lower bound and upper
				// bound.
				if( operator == FormattedOperator.BETWEEN_OPERATOR || operator == FormattedOperator.BETWEEN_OPERATOR_EXCLUSIVE ){
					exp = new Expression(operator,expList);
				} else {
					// Any other single operator is wrapped so the column is tested against each
					// listed value, with the tests joined by " OR ".
					MultiValueFormattedOperator multiValueOperator = new MultiValueFormattedOperator(operator,1,1," OR ");
					exp = new Expression(multiValueOperator,expList);
				}
			}

		}
		return exp;
	}


}
