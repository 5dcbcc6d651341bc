/*
 * Turns a string search criterion on a query item into a FILTER query over the members of a
 * hierarchy or level, taken from the information map's cube. The public buildSearchQuery checks
 * the criterion and then dispatches on its operator. Contains and equals searches, and their
 * negations, become FIND and UPCASE comparisons. Starts-with, ends-with, match-pattern and empty
 * contains searches become a Perl-style regular expression, which the three-argument
 * buildSearchQuery places in a PRXMATCH call. Each builder resolves the query item to a data item,
 * takes the member-set and dimension names from the kind of that item's expression, and appends
 * the cube name found among the map's OLAP data sources. Invalid criteria or other operators give
 * null, and the only shared state is a lazily created logger.
 */
package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataSource;
import com.ralnoro.iquery.metadata.business.DataSourceCube;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.iquery.metadata.expr.ResourceAwareStringExpression;
import com.ralnoro.iquery.metadata.physical.Hierarchy;
import com.ralnoro.iquery.metadata.physical.Level;
import com.ralnoro.iquery.metadata.physical.OlapItem;
import com.ralnoro.iquery.util.BusinessQueryOLAPUtil;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchOperator;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds MDX search queries against the cube of an information map from
 * search criteria.
 */
class OLAPSearchUtil {
	/**
	 * Cached logger, null until getLogger first runs.
	 */
	private static CommonLoggerInterface _logger;

	/**
	 * Creates the logger on the first call and returns the cached instance on later calls.
	 */
	private static CommonLoggerInterface getLogger() {
		if (_logger == null) {
			_logger = LoggerRepository2.getLogger(OLAPSearchUtil.class.getName(), null);
		}
		return _logger;
	}

	/**
	 * Unwraps a single-element list holding an id/value map to its value.
	 */
	private static Object getValueForRightExpression(Object value) {
		// Only a list of exactly one element is unwrapped, and only if that element is a map with
		// both an "id" and a "value" key; for example [{id=7, value=North}] gives North, while a
		// two-element list, a plain string or null comes back unchanged. Callers cast the result
		// to String.
		if (value instanceof List && ((List<?>) value).size() == 1) {
			Object item = ((List<?>) value).get(0);
			if (item instanceof Map && ((Map<?, ?>) item).containsKey("value") && ((Map<?, ?>) item).containsKey("id")) {

				return ((Map<?, ?>) item).get("value");
			}
		}
		return value;
	}

	/**
	 * Build a MDX query using the Criterion information passed
	 * 
	 * @param sc Criterion information.
	 * @param im Information map
	 * @return MDX query
	 * @throws InvalidIDException
	 * @throws MetadataException
	 * @throws ValueProviderException
	 */
	public static String buildSearchQuery(InformationMap im, SearchCriteriaInterface sc) throws ValueProviderException,
			InvalidIDException, MetadataException {
		// A criterion of the wrong type, with a null right value, a non-string data type or a left
		// side that is not a query item returns null before any metadata is read.
		if (!isValidQueryItemSearch(sc)) {
			return null;
		}
		String searchFilterMDX = null;
		QueryItemSearchCriteria qsc = (QueryItemSearchCriteria) sc;
		Object operator = sc.getOperator();

		// Contains and not-contains share this branch; an empty text goes to the starts-with
		// builder instead, whose empty-text case builds the pattern "$", which matches at the end
		// of every member name.
		if (_isContainsSearch(sc)) {
			String textToMatch = (String) getValueForRightExpression(sc.getRightExpression());
			if (textToMatch != null && textToMatch.length() != 0) {
				searchFilterMDX = _buildContainsSearchQuery(im, qsc);
			} else {
				searchFilterMDX = _buildStartsWithSearchQuery(im, qsc);
			}
		}

		else if (_isEqualsSearch(sc)) {

			searchFilterMDX = _buildEqualsSearchQuery(im, qsc);
		}

		else if (SearchOperator.STARTS_WITH_OPERATOR.equals(operator)) {

			searchFilterMDX = _buildStartsWithSearchQuery(im, qsc);
		}

		else if (SearchOperator.ENDS_WITH_OPERATOR.equals(operator)) {

			searchFilterMDX = _buildEndsWithSearchQuery(im, qsc);

		} else if (SearchOperator.MATCH_PATTERN.equals(operator)) {

			searchFilterMDX = _buildMatchPatternSearchQuery(im, qsc);
		}
		// Any operator not handled above leaves the result null.
		return searchFilterMDX;
	}

	/**
	 * Checks if the query item search is valid
	 * 
	 * @param sc
	 * @return
	 */
	private static boolean isValidQueryItemSearch(SearchCriteriaInterface sc) {
		boolean isValid = false;
		if (sc == null || !(sc instanceof QueryItemSearchCriteria)) {
			return isValid;
		}

		QueryItemSearchCriteria qic = (QueryItemSearchCriteria) sc;
		// The right side is unwrapped the same way the builders unwrap it, so a single id/value
		// entry is checked by its value.
		Object rightValue = getValueForRightExpression(qic.getRightExpression());
		if (rightValue == null) {
			return isValid;
		}

		Object leftExpression = qic.getLeftExpression();
		ValueDataType dt = qic.getDataType();
		// Only string-typed criteria whose left side is a query item pass; the builders then cast
		// both sides without checking again.
		if (leftExpression == null || !(leftExpression instanceof QueryItemInterface)
				|| !dt.equals(ValueDataType.STRING)) {
			return isValid;
		}
		isValid = true;
		return isValid;
	}

	/**
	 * True for CONTAINS and NOT_CONTAINS; which of the two applies is decided later, in the
	 * contains builder.
	 */
	private static boolean _isContainsSearch(SearchCriteriaInterface searchCriterion) {
		Object operator = searchCriterion.getOperator();
		return SearchOperator.CONTAINS_OPERATOR.equals(operator) || SearchOperator.NOT_CONTAINS_OPERATOR.equals(operator);
	}

	/**
	 * True for EQUAL and NOT_EQUAL; the negation flag is derived in _buildEqualsSearchQuery.
	 */
	private static boolean _isEqualsSearch(SearchCriteriaInterface searchCriterion) {
		Object operator = searchCriterion.getOperator();
		return SearchOperator.EQUAL_OPERATOR.equals(operator) || SearchOperator.NOT_EQUAL_OPERATOR.equals(operator);
	}

	private static String _buildMatchPatternSearchQuery(InformationMap im, QueryItemSearchCriteria searchCriterion)
			throws ValueProviderException, InvalidIDException, MetadataException {

		String textToMatch = (String) getValueForRightExpression(searchCriterion.getRightExpression());

		textToMatch = textToMatch.replaceAll("\"", "\"\"");// Escape double
														// quotes for the
														// MDX string literal

		if (textToMatch.length() == 0 || textToMatch.equals("*")) {
			// An empty pattern or a lone * must match anything, so the pattern "$" is used.
			return buildSearchQuery(im, searchCriterion, "$");
		}

		// Turns the wildcards ? and * into regex . and .* and escapes the other metacharacters.
		textToMatch = processForWildCardSymbols(textToMatch);

		// Anchoring at both ends makes the pattern cover the whole name; for example a?c becomes
		// a.c and then ^a.c$.
		textToMatch = '^' + textToMatch + '$';

		return buildSearchQuery(im, searchCriterion, textToMatch);
	}

	private static String _buildStartsWithSearchQuery(InformationMap im, QueryItemSearchCriteria searchCriterion)
			throws ValueProviderException, InvalidIDException, MetadataException {

		String textToMatch = (String) getValueForRightExpression(searchCriterion.getRightExpression());
		// An empty prefix must match every name, expressed as the pattern "$".
		if (textToMatch.length() == 0) {
			return buildSearchQuery(im, searchCriterion, "$");
		}

		// Escaping makes the text match literally; for example a.b becomes a\.b and then ^a\.b.
		textToMatch = processSpecialSymbolsForPerl(textToMatch);

		textToMatch = '^' + textToMatch;

		return buildSearchQuery(im, searchCriterion, textToMatch);
	}

	/*
	 * Meta characters used by Perl are as follows - ^ Start $ End \ Escape * 0
	 * or more + 1 or more ? 0 or 1 " " Greedy matching ( ) {} [ ] / . | Logical
	 * OR [a-c] - 1 character in range from 'a' to 'c'
	 */
	private static String _buildEndsWithSearchQuery(InformationMap im, QueryItemSearchCriteria searchCriterion)
			throws ValueProviderException, InvalidIDException, MetadataException {

		String textToMatch = (String) getValueForRightExpression(searchCriterion.getRightExpression());
		if (textToMatch.length() == 0) {
			return buildSearchQuery(im, searchCriterion, "$");
		}

		// Escaped the same way as starts-with; for example x+1 becomes x\+1 and then x\+1$.
		textToMatch = processSpecialSymbolsForPerl(textToMatch);

		textToMatch = textToMatch + '$';

		return buildSearchQuery(im, searchCriterion, textToMatch);
	}

	/**
	 * Puts a backslash before regex metacharacters so they match as plain characters in a pattern
	 * that sits inside a double-quoted MDX literal, doubles double quotes, and strips line breaks.
	 */
	private static String processSpecialSymbolsForPerl(String textToMatch) {

		String processedText = textToMatch;

		// Backslashes are doubled before any other escape is added, so the backslashes inserted
		// later for ?, *, $ and the rest are not doubled again; in the replacement strings \\
		// yields one literal backslash and \$ a literal dollar.
		processedText = textToMatch.replaceAll("\"", "\"\"");// Escape double
																// quotes
		// Perl Meta character \
		processedText = processedText.replaceAll("\\\\", "\\\\\\\\");
		// Perl Meta character ?
		processedText = processedText.replaceAll("\\?", "\\\\?");

		// Perl Meta character *
		processedText = processedText.replaceAll("\\*", "\\\\\\*");

		// Perl Meta character &
		processedText = processedText.replaceAll("\\\\&", "\\\\\\&");
		// Perl Meta character $
		processedText = processedText.replaceAll("\\$", "\\\\\\$");
		// Perl Meta character '
		processedText = processedText.replaceAll("\\'", "\\\\'");
		// Perl Meta character !
		processedText = processedText.replaceAll("\\!", "\\\\!");
		// Perl Meta character ~
		processedText = processedText.replaceAll("\\~", "\\\\~");
		// Perl Meta character `
		processedText = processedText.replaceAll("\\`", "\\\\`");
		// Perl Meta character @
		processedText = processedText.replaceAll("\\@", "\\\\@");
		// Perl Meta character #
		processedText = processedText.replaceAll("\\#", "\\\\#");

		// Perl Meta character ^
		processedText = processedText.replaceAll("\\^", "\\\\^");
		// Perl Meta character +
		processedText = processedText.replaceAll("\\+", "\\\\+");
		// Perl Meta character |
		processedText = processedText.replaceAll("\\|", "\\\\|");
		// Perl Meta character .
		processedText = processedText.replaceAll("\\.", "\\\\.");
		// Perl Meta character (
		processedText = processedText.replaceAll("\\(", "\\\\(");
		// Perl Meta character )
		processedText = processedText.replaceAll("\\)", "\\\\)");

		// Line breaks of every style are removed, so the pattern holds no CR or LF.
		processedText = processedText.replaceAll("\r\n", "");
		processedText = processedText.replaceAll("\n", "");
		processedText = processedText.replaceAll("\r", "");

		return processedText;

	}

	/**
	 * Escapes the same metacharacters as processSpecialSymbolsForPerl, apart from the double
	 * quote, backslash, ? and *, and also escapes the space; backslash, ? and * are left for the
	 * loop below to read as escapes and wildcards, and the caller has already doubled the double
	 * quotes.
	 */
	private static String processForWildCardSymbols(String textToMatch) {
		String processedText = textToMatch;

		// Perl Meta character &
		processedText = processedText.replaceAll("\\\\&", "\\\\\\&");

		// Perl Meta character $
		processedText = processedText.replaceAll("\\$", "\\\\\\$");

		// Perl Meta character '
		processedText = processedText.replaceAll("\\'", "\\\\'");

		// Perl Meta character !
		processedText = processedText.replaceAll("\\!", "\\\\!");

		// Perl Meta character ~
		processedText = processedText.replaceAll("\\~", "\\\\~");

		// Perl Meta character `
		processedText = processedText.replaceAll("\\`", "\\\\`");

		// Perl Meta character @
		processedText = processedText.replaceAll("\\@", "\\\\@");

		// Perl Meta character #
		processedText = processedText.replaceAll("\\#", "\\\\#");

		// Perl Meta character space
		processedText = processedText.replaceAll("\\ ", "\\\\ ");

		// Perl Meta character ^
		processedText = processedText.replaceAll("\\^", "\\\\^");

		// Perl Meta character +
		processedText = processedText.replaceAll("\\+", "\\\\+");

		// Perl Meta character |
		processedText = processedText.replaceAll("\\|", "\\\\|");

		// Perl Meta character .
		processedText = processedText.replaceAll("\\.", "\\\\.");

		// Perl Meta character (
		processedText = processedText.replaceAll("\\(", "\\\\(");

		// Perl Meta character )
		processedText = processedText.replaceAll("\\)", "\\\\)");

		processedText = processedText.replaceAll("\r\n", "");
		processedText = processedText.replaceAll("\n", "");
		processedText = processedText.replaceAll("\r", "");

		// The first character is handled outside the loop because the loop looks back at charAt(i
		// - 1); charAt(0) needs a non-empty text, and the match-pattern caller checks for the
		// empty case before calling.
		StringBuffer sb = new StringBuffer();

		if (processedText.charAt(0) == '?') {
			sb.append('.');
		} else if (processedText.charAt(0) == '*') {
			sb.append(".*");
			processedText = processedText + '$';
		} else if (processedText.charAt(0) == '\\') {
			if (processedText.length() == 1) {
				sb.append("\\\\");
			} else if (!(processedText.charAt(1) == '?' || processedText.charAt(1) == '*')) {
				sb.append("\\\\");
			}
		} else {
			sb.append(processedText.charAt(0));
		}

		// Translate the wildcards ? and * into their regular expression forms
		for (int i = 1; i < processedText.length(); i++) {
			// A ? becomes the single-character regex . unless a backslash comes before it.
			if (processedText.charAt(i) == '?') {
				if (processedText.charAt(i - 1) == '\\') {
					sb.append("\\\\?");
				} else {
					sb.append('.');
				}
			} else if (processedText.charAt(i) == '*') {
				// A star after a backslash is written as \*, a literal star in the regex; for
				// example a\*b gives a\*b.
				if (processedText.charAt(i - 1) == '\\') {
					sb.append("\\*");
				} else {
					// When the star is the last character, a '^' is first put in front of
					// everything built so far, and then .* is added.
					if (i == processedText.length() - 1) {
						sb = new StringBuffer('^' + sb.toString());
					}
					sb.append(".*");
				}
			} else if (processedText.charAt(i) == '\\') {
				// A backslash is written as an escaped backslash only when it ends the text or
				// stands between ordinary characters; it is dropped before ? or *, where the
				// wildcard branch handles it, and when it is next to another backslash.
				if (i == processedText.length() - 1) {
					sb.append("\\\\");
				} else if (processedText.charAt(i + 1) == '?' || processedText.charAt(i + 1) == '*') {

				} else if (processedText.charAt(i - 1) == '\\') {
				} else if (processedText.charAt(i + 1) == '\\') {
				} else {
					sb.append("\\\\");
				}
			} else {
				sb.append(processedText.charAt(i));
			}
		}

		return sb.toString();
	}

	private static String buildSearchQuery(InformationMap im, QueryItemSearchCriteria sc, String textToMatch)
			throws ValueProviderException, InvalidIDException, MetadataException {
		String expName = null;
		String dimensionName = null;

		// A Level expression gives its own unique name for the member set and its dimension name
		// for currentMember; a hierarchy or string expression uses one name for both.
		DataItem di = getDataItem(im, (QueryItemInterface) sc.getLeftExpression());
		ExpressionInterface exp = di.getExpression();
		if (exp instanceof ResourceAwareStringExpression) {
			expName = BusinessQueryOLAPUtil.getHierarchyName(di.getBusinessModel(), di);
			dimensionName = expName;
		} else if (exp instanceof Hierarchy) {
			expName = ((OlapItem) exp).getUniqueName();
			dimensionName = expName;
		}
		// This check is separate from the chain above, so a Level expression always takes these
		// names.
		if (exp instanceof Level) {
			expName = ((OlapItem) exp).getUniqueName();
			dimensionName = ((OlapItem) exp).getDimensionName();
		}
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT FILTER (");
		// When neither name was found, the query stops at the opening "SELECT FILTER (".
		if (expName != null && dimensionName != null) {
			sb.append('{');
			sb.append(expName);
			sb.append(".MEMBERS }, ");
			// The pattern goes inside single quotes followed by the i flag, all within a
			// double-quoted literal; for example ^abc yields PRXMATCH( "'^abc'i",
			// D.currentMember.name) with D the dimension name.
			sb.append("PRXMATCH( ");
			sb.append('"');
			sb.append('\'');
			sb.append(textToMatch);
			sb.append("'i");
			sb.append('"');
			sb.append(", ");
			sb.append(dimensionName);
			sb.append(".currentMember.name)) ");
			sb.append("ON COLUMNS FROM ");
			sb.append("[");
			// The cube name comes from the map's OLAP cube data source and is placed in square
			// brackets.
			sb.append(getCubeName(im));
			sb.append("]");

		}

		return sb.toString();
	}

	private static String _buildContainsSearchQuery(InformationMap im, QueryItemSearchCriteria sc)
			throws ValueProviderException, InvalidIDException, MetadataException {

		String expName = null;
		String dimensionName = null;

		DataItem di = getDataItem(im, (QueryItemInterface) sc.getLeftExpression());
		ExpressionInterface exp = di.getExpression();
		if (exp instanceof ResourceAwareStringExpression) {
			expName = BusinessQueryOLAPUtil.getHierarchyName(di.getBusinessModel(), di);
			dimensionName = expName;
		} else if (exp instanceof Hierarchy) {
			expName = ((OlapItem) exp).getUniqueName();
			dimensionName = expName;
		}
		if (exp instanceof Level) {
			expName = ((OlapItem) exp).getUniqueName();
			dimensionName = ((OlapItem) exp).getDimensionName();
		}

		// Unlike the pattern builders, only the double quotes are doubled here, because the text
		// is passed to FIND and not to PRXMATCH.
		String textToMatch = (String) getValueForRightExpression(sc.getRightExpression());

		textToMatch = textToMatch.replaceAll("\"", "\"\"");// Escape double
														// quotes for the
														// MDX string literal

		StringBuffer sb = new StringBuffer();
		sb.append("SELECT FILTER (");
		if (expName != null && dimensionName != null) {
			sb.append('{');
			sb.append(expName);
			sb.append(".MEMBERS }, ");
			// NOT_CONTAINS puts NOT before the same FIND call; for example the text ab gives FIND(
			// D.currentMember.name,  "ab", 'i').
			sb.append(SearchOperator.NOT_CONTAINS_OPERATOR.equals(sc.getOperator()) ? "NOT FIND( " : "FIND( ");
			sb.append(dimensionName);
			sb.append(".currentMember.name,  ");
			sb.append('"');
			sb.append(textToMatch);
			sb.append("\", ");
			sb.append("'i')) ");
			sb.append("ON COLUMNS FROM ");
			sb.append("[");
			sb.append(getCubeName(im));
			sb.append("]");
		}

		return sb.toString();

	}

	private static String buildEqualsSearchQuery(InformationMap im, QueryItemSearchCriteria sc, boolean isNegated)
			throws ValueProviderException, InvalidIDException, MetadataException {

		String expName = null;
		String dimensionName = null;

		DataItem di = getDataItem(im, (QueryItemInterface) sc.getLeftExpression());

		ExpressionInterface exp = di.getExpression();
		if (exp instanceof ResourceAwareStringExpression) {
			expName = BusinessQueryOLAPUtil.getHierarchyName(di.getBusinessModel(), di);
			dimensionName = expName;
		} else if (exp instanceof Hierarchy) {
			expName = ((OlapItem) exp).getUniqueName();
			dimensionName = expName;
		}
		if (exp instanceof Level) {
			expName = ((OlapItem) exp).getUniqueName();
			dimensionName = ((OlapItem) exp).getDimensionName();
		}

		String textToMatch = (String) getValueForRightExpression(sc.getRightExpression());

		textToMatch = textToMatch.replaceAll("\"", "\"\"");// Escape double
														// quotes for the
														// MDX string literal

		StringBuffer sb = new StringBuffer();
		sb.append("SELECT FILTER (");
		if (expName != null && dimensionName != null) {
			sb.append('{');
			sb.append(expName);
			sb.append(".MEMBERS }, ");
			// Both sides are upper-cased, the name with UPCASE and the text with toUpperCase, so
			// the comparison ignores case; for example Abc gives SUBSTR( UPCASE(
			// D.currentMember.name),1 ) = "ABC".
			sb.append("SUBSTR( UPCASE( ");
			sb.append(dimensionName);
			sb.append(".currentMember.name),");
			sb.append("1 ");
			// NOT_EQUAL switches the comparison from = to <>.
			sb.append(isNegated ? ") <> " : ") = ");
			sb.append('"');
			// String.toUpperCase() uses the JVM's default locale.
			sb.append(textToMatch.toUpperCase());
			sb.append("\") ");
			sb.append("ON COLUMNS FROM ");
			sb.append("[");
			sb.append(getCubeName(im));
			sb.append("]");
		}

		return sb.toString();
	}

	private static String _buildEqualsSearchQuery(InformationMap im, QueryItemSearchCriteria searchCriteria)
			throws ValueProviderException, InvalidIDException, MetadataException {
		Object operator = searchCriteria.getOperator();
		// Only EQUAL and NOT_EQUAL reach this method, so the flag is true just for NOT_EQUAL.
		boolean isNegated = SearchOperator.NOT_EQUAL_OPERATOR.equals(operator);

		return buildEqualsSearchQuery(im, searchCriteria, isNegated);
	}

	/**
	 * Finds the data item whose ID or label matches the unique name of the
	 * query item, ignoring case.
	 * 
	 * @return the matching data item, or null if none matches
	 * @throws InvalidIDException
	 * @throws MetadataException
	 */
	public static DataItem getDataItem(InformationMap im, QueryItemInterface queryItem) throws InvalidIDException,
			MetadataException {
		DataItem di = null;

		// Scans the map's data items in list order and returns the first whose ID or label equals
		// the query item's unique name, ignoring case; a name shared by several items resolves to
		// the first one listed.
		List diList = im.getObjects(true, DataItem.class);
		Iterator iter = diList.iterator();
		while (iter.hasNext()) {
			di = (DataItem) iter.next();
			if (queryItem.getUniqueName().equalsIgnoreCase(di.getID()) || queryItem.getUniqueName().equalsIgnoreCase(di.getLabel())) {
				return di;
			}
		}
		return null;
	}

	private static String getCubeName(InformationMap im) throws ValueProviderException, MetadataException {

		String cubeName = null;

		List dataSourceList = im.getObjects(true, DataSource.class);
		Iterator iter = dataSourceList.iterator();
		// The loop does not stop at a match, so with several OLAP cube sources the last one listed
		// supplies the name; with none, the result is null.
		while (iter.hasNext()) {
			DataSource dataSource = (DataSource) iter.next();

			if (dataSource.getStructure().isOLAP()) {

				if (dataSource instanceof DataSourceCube) {
					cubeName = ((DataSourceCube) dataSource).getCube().getCubeName();
				}
			}

		}
		return cubeName;
	}
}
