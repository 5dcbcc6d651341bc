/*
 * Turns a list of query items into a SELECT over one physical table, runs it on an SQL connection
 * from the prompting context, and returns the rows as one ColumnValueItem per column, each holding
 * that column's values row by row. Every public retrieval method follows the same path: look up
 * the table with getQueryTable, optionally build a where clause, turn it into SQL with buildQuery
 * and createSelectStatement, open a connection, page through the rows in getValuesFromServer, and
 * close the table and connection in a finally block. The resolved table is cached in _table for
 * the life of the instance. _promptValues is set only by the methods that take a prompt view and
 * is read by buildQuery, so the other methods reuse whatever the last prompt-view call left there.
 */
package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.FindPromptValuesByPromptDefinitionIDVisitor;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.PromptViewInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.valueprovider.dynamic.DataProviderUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.storage.retriever.ListValueRetriever;
import com.ralnoro.storage.retriever.SearchValueRetriever;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;
import com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.simplesqlmodel.SelectStatement;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.svcs.form.PromptingApplicationContext;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.text.Message;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.log.fs.ServicesLogFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ColumnValueRetriever returns Prompt values from a data source based on a
 * searchItem.
 */
public class ColumnValueRetriever implements SearchValueRetriever, ListValueRetriever, PromptValueRetriever {

    /**
     * Item i gives the column at result position i+1; getValuesFromServer reads its trim flag and
     * config id by that position, and validate needs at least one item.
     */
    private List<QueryItemInterface> _queryItems;

    /**
     * Never null after construction, because setQueryProperties substitutes a default object for
     * null.
     */
    private QueryProperties _queryProperties;

    /**
     * Filled on the first getQueryTable call and never reset, so the data source location is
     * resolved only once per instance.
     */
    private PhysicalTableInterface _table;

    private PromptingApplicationContext _paContext;

    /**
     * Overwritten by each prompt-view retrieval method; it is null when there is no dynamic
     * context or when some dependent prompt view has no value yet.
     */
    private PromptValuesInterface _promptValues;

    private CommonLoggerInterface _logger = null;

    /**
     * Builds the logger on first use with a factory tied to the user's session; if the session
     * context cannot be reached remotely, it falls back to a logger without a factory and logs a
     * warning.
     */
    private CommonLoggerInterface getLogger() {
	if (_logger == null) {
	    try {
		_logger = LoggerRepository2.getLogger(ColumnValueRetriever.class.getName(),
			new ServicesLogFactory(_paContext.getUserContext().getSessionContext()));
	    } catch (RemoteException e) {
		_logger = LoggerRepository2.getLogger(ColumnValueRetriever.class.getName(), null);
		_logger.warn("getLog(): exception thrown from getSessionContext", e);
	    }
	}
	return _logger;
    }

    /**
     * Key prefix of the resource strings for this class.
     */
    private static final String RB_KEY = "ColumnValueRetriever.";

    /**
     * Only the context is checked here; a null or empty item list is reported later, when
     * getQueryTable runs validate.
     */
    public ColumnValueRetriever(PromptingApplicationContext paContext, List<QueryItemInterface> queryItems, QueryProperties qp)

    {

	ValidateArg.notNull(paContext, "PromptingapplicationContext");
	_paContext = paContext;

	_queryItems = queryItems;

	setQueryProperties(qp);

    }

    public QueryProperties getQueryProperties() {
	return _queryProperties;
    }

    /**
     * Null is replaced by a new default QueryProperties, so createSelectStatement can call
     * getDistinct without a null check.
     */
    public void setQueryProperties(QueryProperties properties) {
	QueryProperties prop = properties;
	if (prop == null)
	    prop = new QueryProperties();
	this._queryProperties = prop;
    }

    /**
     * A string holding only whitespace counts as empty, so "  " returns true.
     */
    private boolean isEmpty(String str) {
	return str == null || str.trim().length() == 0;
    }

    /**
     * Valid only when there is at least one query item, which getQueryTable relies on before it
     * reads item 0.
     */
    private boolean validate() {

	boolean isValid = true;

	if (_queryItems == null || _queryItems.size() == 0)
	    isValid = false;

	return isValid;
    }

	/**
	 * A count of zero returns an empty list before the prompt values are touched or the table is
	 * looked up. A negative count reaches getValuesFromServer, where it means no row limit.
	 */
	@Override
	public List<ColumnValueItem> getValuesAsList(
	    Locale locale
		,PromptViewInterface promptView
		,DynamicPromptValueContextInterface dynamicPromptValueContext
	    ,int index
	    ,int count 
	) throws ValueProviderException, InvalidPromptValueException, PromptValueNotFoundException {

	Connection sqlConnection = null;
	List<ColumnValueItem> values = Collections.emptyList();
	if (count == 0)
	    return values;
	// Must run before buildQuery, which passes this field to the SQL generator as operand context.
	_promptValues=populateDefinitionValueMap(promptView,dynamicPromptValueContext);
	// Called outside the try block, so a lookup failure propagates as a ValueProviderException and
	// the finally close is never reached.
	PhysicalTableInterface table = getQueryTable(locale);
	try {
	    String query = buildQuery(locale, table, null);
	    if (query != null) {
		// Create a SQL connection to the server for this data source and
		// retrieve the rows
		sqlConnection = _paContext.createSQLConnection(table);

		values = getValuesFromServer(locale, sqlConnection, query, index, count);
	    }
	} catch (RemoteException e) {
	    // Each checked failure is wrapped in a ValueProviderException that keeps the cause and its
	    // message.
	    throw new ValueProviderException(e, e.getMessage());
	} catch (ServiceException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (GenericError e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (SQLException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (ConnectionFactoryException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (MdException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (ServerConnectionException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} finally {
	    // Also runs when the connection is still null, either because no query was built or
	    // because creating the connection failed.
	    _paContext.close(table, sqlConnection);
	}
	return values;
	
	}

	/**
	 * Search criteria that are null or not a QueryItemSearchCriteria are ignored, and the query
	 * then runs without a where clause.
	 */
	@Override
	public List<ColumnValueItem> getSearchValuesAsList(
	    Locale locale
	    ,PromptViewInterface promptView
		,DynamicPromptValueContextInterface dynamicPromptValueContext
	    ,SearchCriteriaInterface sc
	    ,int index
	    ,int count) throws ValueProviderException, InvalidPromptValueException, PromptValueNotFoundException {

	Connection sqlConnection = null;
	List<ColumnValueItem> values = Collections.emptyList();
	if (count == 0)
	    return values;
	_promptValues=populateDefinitionValueMap(promptView,dynamicPromptValueContext);	

	PhysicalTableInterface table = getQueryTable(locale);
	WhereClause where = null;
	try {

	    if (sc != null && sc instanceof QueryItemSearchCriteria) {
		where = getWhereClause(locale,(QueryItemSearchCriteria) sc);
	    }
	    
	    String query = buildQuery(locale, table, where);

	    if (query != null) {
		// Create a SQL connection to the server for this data source and
		// retrieve the rows
		sqlConnection = _paContext.createSQLConnection(table);
		
		values = getValuesFromServer(locale, sqlConnection, query, index, count);
	    }
	}
	catch (RemoteException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (ServiceException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (GenericError e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (SQLException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (ConnectionFactoryException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (MdException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} catch (ServerConnectionException e) {
	    throw new ValueProviderException(e, e.getMessage());
	    
	
	}
	finally {
	_paContext.close(table, sqlConnection);
	}
	return values;
    }

	/**
	 * Unlike the single-criteria form, the SearchInterface is always handed to getWhereClause,
	 * with no type or null check here.
	 */
	@Override
	public List<ColumnValueItem> getMultiSearchValuesAsList(
	    Locale locale
		,PromptViewInterface promptView
		,DynamicPromptValueContextInterface dynamicPromptValueContext
	    ,SearchInterface sc
	    ,int index
	    ,int count)
	    throws ValueProviderException, InvalidPromptValueException, PromptValueNotFoundException{

	Connection sqlConnection = null;
	List<ColumnValueItem> values = Collections.emptyList();
	if (count == 0)
	    return values;
	_promptValues=populateDefinitionValueMap(promptView,dynamicPromptValueContext);
	PhysicalTableInterface table = getQueryTable(locale);

	try {
	    WhereClause where = getWhereClause(locale,sc);
	    String query = buildQuery(locale, table, where);

	    if (query != null) {
	    sqlConnection = _paContext.createSQLConnection(table);

	    values = getValuesFromServer(locale, sqlConnection, query, index, count);
	    }

	} catch (RemoteException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (ServiceException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (GenericError e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (SQLException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (ConnectionFactoryException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (MdException e) {
	       throw new ValueProviderException(e, e.getMessage());
	} catch (ServerConnectionException e) {
	    throw new ValueProviderException(e, e.getMessage());
	}
	finally {
	_paContext.close(table, sqlConnection);
	}
	return values;
    }
    /**
     * Returns null when there is no dynamic context or when some dependent view has no value;
     * otherwise it returns the context's prompt values after writing each dependent view's current
     * value into that object.
     */
    private PromptValuesInterface  populateDefinitionValueMap(PromptViewInterface promptView,DynamicPromptValueContextInterface dynamicPromptValueContext) throws InvalidPromptValueException, PromptValueNotFoundException{
	PromptValuesInterface promptValues = null;
	if (dynamicPromptValueContext != null) {
	    promptValues = dynamicPromptValueContext.getPromptValues();

	    // A null result makes buildQuery omit the prompt values operand context.
	    if (!dynamicPromptValueContext.isValueSetForAllDependentPromptViews(promptView)){
		return null;
	    }
	    Collection<PromptViewInterface> dpv = dynamicPromptValueContext.getDependentPromptViews(promptView);
	    Iterator<PromptViewInterface> dpvItor = dpv.iterator();

	    while (dpvItor.hasNext()) {
		PromptViewInterface dependentPromptView = dpvItor.next();
		PromptDefinitionInterface pd = dependentPromptView.getPromptDefinition();
		// When the values hold no entry for this definition, the definition with the same prompt
		// ID is located and, unless fixed, given the view's current value. Otherwise the view's
		// current value is copied in under pd. Fixed definitions are never overwritten.
		if (promptValues.findPromptValuesForPromptDefinition(pd)==null){
			 // The visitor looks up a definition by prompt ID across the prompt values, because pd
			 // itself has no entry.
			 FindPromptValuesByPromptDefinitionIDVisitor visitor =  new FindPromptValuesByPromptDefinitionIDVisitor(pd.getPromptID());
			 promptValues.acceptPromptValuesVisitor(visitor);
			 PromptDefinitionInterface foundPd = visitor.getPromptDefinition();
			 if (foundPd!=null && !foundPd.isFixed()){
				 promptValues.setPromptValue(foundPd, dependentPromptView.getPromptValue());
			 }
			 
		} else {
			if (!pd.isFixed()){
				Object value = dependentPromptView.getPromptValue();
				promptValues.setPromptValue(pd, value); 
			}
		}
	    }

	}
	return promptValues;
    }
	/**
	 * This overload does not short-circuit on count == 0. Zero reaches getValuesFromServer, where
	 * count > 0 is false, so every row from index onward is returned.
	 */
	@Override
    public List<ColumnValueItem> getSearchValuesAsList(Locale locale, SearchCriteriaInterface criteria, int index, int count)
	    throws ValueProviderException {
	Connection sqlConnection = null;
	WhereClause where = null;

	PhysicalTableInterface table = getQueryTable(locale);
	List<ColumnValueItem> values = Collections.emptyList();
	try {

	    if (criteria != null && criteria instanceof QueryItemSearchCriteria) {
		where = getWhereClause(locale,(QueryItemSearchCriteria) criteria);
	    }
	    String query = buildQuery(locale, table, where);

	    if (query != null) {
		// Create a SQL connection to the server for this data source and
		// retrieve the rows
		sqlConnection = _paContext.createSQLConnection(table);
		values = getValuesFromServer(locale, sqlConnection, query, index, count);
	    }
	    return values;
	} catch (ServiceException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (RemoteException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (IllegalStateException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (GenericError e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (SQLException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (ConnectionFactoryException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (MdException e) {

	    throw new ValueProviderException(e, e.getMessage());
	} catch (ServerConnectionException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} finally {
	    _paContext.close(table, sqlConnection);
	}

    }

	/**
	 * query starts as "" so that the SQL error handler below can prefix it. If buildQuery itself
	 * throws, the prefix stays empty.
	 */
	@Override
    public List<ColumnValueItem> getSearchValuesAsList(Locale locale, SearchInterface search, int index, int count) throws ValueProviderException {

	Connection sqlConnection = null;

	PhysicalTableInterface table = getQueryTable(locale);
	List<ColumnValueItem> values = Collections.emptyList();
	String query="";
	try {

	    WhereClause where = getWhereClause(locale,search);
	    query = buildQuery(locale, table, where);
	    if (query != null) {
		// Create a SQL connection to the server for this data source and
		// retrieve the rows
		sqlConnection = _paContext.createSQLConnection(table);
		values = getValuesFromServer(locale, sqlConnection, query, index, count);
	    }
	    return values;
	} catch (ServiceException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (RemoteException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (IllegalStateException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (GenericError e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (SQLException e) {
	    // The generated SQL is joined directly in front of the driver message with no separator,
	    // which shows which statement failed.
	    throw new ValueProviderException(e, query+e.getMessage() );

	} catch (ConnectionFactoryException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (MdException e) {

	    throw new ValueProviderException(e, e.getMessage());
	} catch (ServerConnectionException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} finally {
	    _paContext.close(table, sqlConnection);
	}

    }

    /**
     * Always builds a where clause from the criteria; apart from that it behaves like the
     * no-criteria getValuesAsList below, including the lack of a count == 0 shortcut.
     */
    public List<ColumnValueItem> getValuesAsList(Locale locale, QueryItemSearchCriteria sc, int index, int count) throws ValueProviderException {

	Connection sqlConnection = null;

	PhysicalTableInterface table = getQueryTable(locale);
	List<ColumnValueItem> values = Collections.emptyList();
	try {

	    WhereClause where = getWhereClause(locale,sc);
	    String query = buildQuery(locale, table, where);
	    if (query != null) {
		// Create a SQL connection to the server for this data source and
		// retrieve the rows
		sqlConnection = _paContext.createSQLConnection(table);
		values = getValuesFromServer(locale, sqlConnection, query, index, count);
	    }
	    return values;
	} catch (ServiceException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (RemoteException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (IllegalStateException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (GenericError e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (SQLException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (ConnectionFactoryException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (MdException e) {

	    throw new ValueProviderException(e, e.getMessage());
	} catch (ServerConnectionException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} finally {
	    _paContext.close(table, sqlConnection);
	}

    }

	@Override
    public List<ColumnValueItem> getValuesAsList(Locale locale, int index, int count) throws ValueProviderException {

	Connection sqlConnection = null;
	PhysicalTableInterface table = getQueryTable(locale);
	try {
		List<ColumnValueItem> values = Collections.emptyList();
	    String query = buildQuery(locale, table, null);
	    if (query != null) {
		// Create a SQL connection to the server for this data source and
		// retrieve the rows
		sqlConnection = _paContext.createSQLConnection(table);
		values = getValuesFromServer(locale, sqlConnection, query, index, count);
	    }
	    return values;
	} catch (ServiceException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (RemoteException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (IllegalStateException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (GenericError e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (SQLException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (ConnectionFactoryException e) {
	    throw new ValueProviderException(e, e.getMessage());

	} catch (MdException e) {

	    throw new ValueProviderException(e, e.getMessage());
	} catch (ServerConnectionException e) {
	    throw new ValueProviderException(e, e.getMessage());
	} finally {
	    _paContext.close(table, sqlConnection);
	}
    }


    /**
     * Always true, so callers may always offer search.
     */
    public boolean isSearchable() {
	return true;
    }

	/**
	 * Whether names must be quoted is decided from the query table, which is cached after the
	 * first lookup. The same flag is passed to ColumnSearchUtil so the where clause quotes names
	 * the same way as the select list.
	 */
	private WhereClause getWhereClause(Locale locale, QueryItemSearchCriteria sc) throws RemoteException, ServiceException, ValueProviderException {
		boolean needQuoting = DataProviderUtil.needQuoting(getQueryTable(locale));
		return ColumnSearchUtil.createWhere(sc,needQuoting,locale);
	}	
	
	private WhereClause getWhereClause(Locale locale, SearchInterface sc) throws RemoteException, ServiceException, ValueProviderException{
		boolean needQuoting = DataProviderUtil.needQuoting(getQueryTable(locale));
		return ColumnSearchUtil.createWhere(sc,needQuoting,locale);
		
	}
    /**
     * 
     * @return the query
     */
    private String buildQuery(Locale locale, PhysicalTableInterface table, WhereClause where) throws RemoteException, ServiceException,
	    SQLException, GenericError, ConnectionFactoryException, MdException, ValueProviderException, ServerConnectionException {
	ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();
	boolean needQuoting = DataProviderUtil.needQuoting(getQueryTable(locale));
	int qiSize = _queryItems.size();
	for (int i = 0; i < qiSize; i++) {
		String itemName = _queryItems.get(i).getUniqueName();
	    ColumnInfo ci = new ColumnInfo(itemName);
	    ci.setNeedQuoting(needQuoting);
	    String format = _queryItems.get(i).getFormat();
	    boolean isFormatted = _queryItems.get(i).isFormattedValues();
	    if(isFormatted&&!isEmpty(format)) {
	    	ci.setFormat(format);
	    }
	    columns.add(ci);
	}

	SelectStatement selectStatement = createSelectStatement(table, where);
	Map context = new HashMap();
	if (_promptValues!= null) {	
		// The generator looks up prompt values under this key, so the key must stay in step with
		// SelectStatement.
		context.put("PROMPT_VALUES_OPERAND_CONTEXT", _promptValues);
	}
	String query = selectStatement.getSelectStatement(context);
	// The full statement is logged at debug level before it is returned.
	getLogger().debug(query);
	return query;	
    }

    /**
     * Runs validate on every call, so an empty item list fails with validateError even before any
     * lookup. On the first successful call, the first item's data source location is resolved
     * through MetadataValueRetriever and cached in _table; the other items' data sources are never
     * consulted.
     */
    private PhysicalTableInterface getQueryTable(Locale locale) throws ValueProviderException {
		if (!this.validate()) {
			throw new ValueProviderException(RB.getStringResource(RB_KEY + "validateError.txt", locale));
		}

		if (_table == null) {
			// This list can not be empty, so we are guaranteed of a
			// non-exception below.
			String location = _queryItems.get(0).getDataSource().getDataSourceLocation();

			MetadataValueRetriever mvr = MetadataValueRetriever.getInstance(_paContext.getUserContext());
			MetadataInterface m = mvr.getMetadataObjectByLocation(location);

			// instanceof is false for null, so an unknown location and a non-table object both
			// produce the noDataSourceError message with the location filled in.
			if (!(m instanceof PhysicalTableInterface)) {
			    throw new ValueProviderException(Message.format(RB.getStringResource(RB_KEY + "noDataSourceError.fmt", locale), location));
			}
			this._table = (PhysicalTableInterface) m;
		}
		return _table;
    }

 

    /**
     * 
     * @param table
     *            Table to retrieve data from.
     * @param where
     *            Optional where clause.
     * @return root node of query.
     * 
     * @throws ServiceException
     * @throws RemoteException
     * @throws ServerConnectionException 
     */
    private SelectStatement createSelectStatement(PhysicalTableInterface table, WhereClause where) throws RemoteException,
	    ServiceException, ServerConnectionException {
	// DISTINCT comes from the query properties. Each item becomes a column with its unique name,
	// sort direction and format, in item order, and the where clause is attached only when one is
	// given.
	SelectStatement selectStatement = new SelectStatement();
	selectStatement.setDistinct(_queryProperties.getDistinct());	
	boolean needQuoting = DataProviderUtil.needQuoting(table);
	selectStatement.setTable(createLongTablename(table, needQuoting));
	List<ColumnInfo> columnList = new ArrayList<ColumnInfo>();
	int qiSize = _queryItems.size();
	for (int i = 0; i < qiSize; i++) {
	    QueryItemInterface qi = _queryItems.get(i);
	    ColumnInfo column = new ColumnInfo(qi.getUniqueName(), qi.getSortDirection(), qi.getFormat());
	    column.setNeedQuoting(needQuoting);
	    columnList.add(column);
	}
	selectStatement.setColumns(columnList);
	if (where != null) {
	    selectStatement.setWhereClause(where);
	}

	return selectStatement;
    }

    /**
     * Builds "libref.table". With quoting, the name is written in name-literal form: library LIB
     * and table "my table" give LIB.'my table'n, while without quoting they give LIB.my table.
     */
    private String createLongTablename(PhysicalTableInterface table, boolean needQuoting) throws ServiceException, RemoteException, ServerConnectionException {
	StringBuilder sb = new StringBuilder();
	SASLibraryInterface library = DataProviderUtil.getLibrary(table);
	sb.append(library.getLibref());
	sb.append(".");
	if (needQuoting) {
	    sb.append("'");
	    sb.append(table.getTableName());
	    sb.append("'n");
	} else {
	    sb.append(table.getTableName());
	}
	return sb.toString();
    }


    /**
     * 
     * Get the values from the server for the query statement.
     * 
     * @param locale
     * @param sqlConnection
     *            The SQL connection
     * @param query
     *            The query to execute.
     * @return List <ColumnValueItem> with the values.
     * 
     * @throws SQLException
     * @throws ServiceException
     * @throws RemoteException
     * @throws IllegalStateException
     * @throws GenericError
     * @throws ConnectionFactoryException
     * @throws MdException 
     */
    private synchronized List<ColumnValueItem> getValuesFromServer(Locale locale, Connection sqlConnection, String query, int startIndex, int count)
	    throws SQLException, ServiceException, RemoteException, IllegalStateException, GenericError, ConnectionFactoryException,
	    MdException {

	ResultSet resultSet = null;
	Statement statement = null;
	// Returned even on the early exits below, so callers get an empty list rather than null.
	List<ColumnValueItem> returnItems = new CopyOnWriteArrayList<ColumnValueItem>();
	if (query == null)
	    return returnItems;
	try {

	    // Scrollable so that absolute() can position on the start row
	    statement = sqlConnection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

	    resultSet = statement.executeQuery(query);
	    ResultSetMetaData rsMetadata = resultSet.getMetaData();
	    int colCount = rsMetadata.getColumnCount();

	    int index = startIndex;
	    // JDBC rows are 1-based, so startIndex 0 positions on row 1; if that row does not exist,
	    // an empty list is returned.
	    index++;
	    boolean isOnResultSet = resultSet.absolute(index);
	    if (!isOnResultSet)
		return returnItems;

	    // Date, time and timestamp values are read against a GMT calendar, so they do not shift
	    // with the server's default time zone.
	    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), locale);

	    ColumnValueItem cvi = null;

	    int i = 0;
	    while (isOnResultSet) { // For each row, we get the values for each
	    				// column
		Object data = null;
		boolean isMissing = false;
		for (int columnIndex = 1; columnIndex <= colCount; columnIndex++) {

		    int colType = rsMetadata.getColumnType(columnIndex);

		    if (colType == Types.VARCHAR || colType == Types.CHAR || colType == Types.LONGVARCHAR) {
			String text = resultSet.getString(columnIndex);			
			// Text column c uses query item c-1's trim flag, so the result needs no more columns
			// than there are query items.
			if (_queryItems.get(columnIndex - 1).getTrimValues())
			    data = text.trim();
			else
			    data = text;

			// An empty or all-whitespace string becomes the BLANK marker, whether or not it was
			// trimmed.
			if (text.trim().length() == 0) {
			    data = MissingValuesDTO.BLANK;
			    isMissing = true;
			}

		    } else {
			if (colType == Types.DATE) {

			    data = resultSet.getDate(columnIndex, calendar);

			} else if (colType == Types.TIME) {

			    data = resultSet.getTime(columnIndex, calendar);

			} else if (colType == Types.TIMESTAMP) {

			    data = resultSet.getTimestamp(columnIndex, calendar);

			} else {
			    data = resultSet.getObject(columnIndex);
			}
			// Checks wasNull as well as null, because getObject on some numeric types may return a
			// default value for SQL NULL.
			if (resultSet.wasNull() || data == null) {
			    // Treat SQL NULL as a missing (dot) value.
			    data = MissingValuesDTO.DOT;
			    isMissing = true;
			}
		    }

		    cvi = null;
		    // Column items are created on the first row only; on later rows the item for column c
		    // is already at list position c-1.
		    if (returnItems.size() > columnIndex - 1) {
			cvi = returnItems.get(columnIndex - 1);
		    }
		    if (cvi == null) {
			String name = rsMetadata.getColumnName(columnIndex);
			// Name, label and value type come from the result metadata, and the config id comes
			// from the matching query item.
			cvi = new ColumnValueItem(name, DataItemValueRetriever.convertToValueDataType(rsMetadata.getColumnType(columnIndex)));
			String label = rsMetadata.getColumnLabel(columnIndex);
			cvi.setVrConfigId(_queryItems.get(columnIndex-1).getVrConfigId());
			cvi.setLabel(label);
			// i grows by one with each new column item, so it always equals columnIndex - 1 when
			// an item is added.
			returnItems.add(i++, cvi);
		    }
		    cvi.addRow(data);
		}
		isOnResultSet = resultSet.next();
		// Stops after count rows have been read. With startIndex 0 and count 2, index is 1 after
		// the first row and 2 after the second, and 2 >= 2 breaks the loop even though a third row
		// exists.
		if (isOnResultSet && (count > 0) && (index >= (startIndex + count))) {
		    break;
		}
		index++;
	    }

	return returnItems;

    } finally {
	// Runs even when reading fails part way; the result set is closed again explicitly after its
	// statement.
	if (statement != null)
	    statement.close(); // This will also cause the resultSet to be
	// closed.
	if (resultSet != null)
	    resultSet.close();
    }

}

}
