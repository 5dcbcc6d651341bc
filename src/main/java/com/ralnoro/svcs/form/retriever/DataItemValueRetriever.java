/*
 * Retrieves the values of one or more query items from an information map so that prompts and
 * searches can list them a page at a time. Each public retrieval method first builds a
 * DataSelection from the items (buildDataSelection). It may then narrow that selection with
 * prompt-view filters, dependent prompt values and search criteria (buildQuery). It runs the
 * selection once through a new query connector in getValuesFromServer, which turns the requested
 * rows into one ColumnValueItem per result column. Each method disposes its selection in a finally
 * block, so the only state kept between calls is the item list, the query properties and the
 * context, and every library or retrieval failure reaches the caller as a ValueProviderException.
 */
package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iquery.dataretrieval.DataRetrievalException;
import com.ralnoro.iquery.dataretrieval.QueryConnector;
import com.ralnoro.iquery.dataretrieval.QueryConnectorInterface;
import com.ralnoro.iquery.dataretrieval.RetrievalPolicy;
import com.ralnoro.iquery.execution2.ExecutionException;
import com.ralnoro.iquery.execution2.ResultSetInterface;
import com.ralnoro.iquery.intelligentquery.IntelligentQueryException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.BusinessQueryActionType;
import com.ralnoro.iquery.metadata.business.BusinessQueryProperty;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataSelection;
import com.ralnoro.iquery.metadata.business.DataSelectionFactory;
import com.ralnoro.iquery.metadata.business.FilterItem;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.iquery.metadata.business.Role;
import com.ralnoro.iquery.metadata.business.SelectedItem;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.FindPromptValuesByPromptDefinitionIDVisitor;
import com.ralnoro.prompts.IQBasedPromptViewInterface;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.PromptViewInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.retriever.ListValueRetriever;
import com.ralnoro.storage.retriever.SearchValueRetriever;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.svcs.form.PromptingApplicationContext;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.text.Message;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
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
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Works in one of two modes fixed at construction: query items plus a prompting context, or data
 * items. Only query-item mode produces a selection, so only that mode returns rows.
 */
public class DataItemValueRetriever
    implements SearchValueRetriever, ListValueRetriever, PromptValueRetriever
{
    /**
     * Query items whose values are fetched. The first element's data source picks the information
     * map, and getValuesFromServer reads result column n's trim flag and config ID from element
     * n-1. Null in data-item mode.
     */
    private List<QueryItemInterface> _queryItems;

    /**
     * Data items from the second constructor. Each setter clears the other field, so at most one
     * of _dataItems and _queryItems is non-null.
     */
    private List<DataItem> _dataItems;

    /**
     * Never null once construction finishes, because setQueryProperties substitutes an empty
     * QueryProperties. It supplies the distinct flag and the filter expressions that every
     * selection gets.
     */
    private QueryProperties _queryProperties;

    /**
     * Supplies the user context used to look up the information map. Only the query-item
     * constructor sets it, and only that mode reads it.
     */
    private PromptingApplicationContext _paContext;

    // Logger
    private CommonLoggerInterface _logger;


    /**
     * Created on first use and cached in _logger for later calls.
     */
    private CommonLoggerInterface getLogger()
    {
        if (_logger == null)
        {
          _logger = LoggerRepository2.getLogger(this.getClass().getName(), null);
        }

        return _logger;
    }

    /**
     * Handed to DataItemSearchUtil together with the query properties whenever search criteria are
     * turned into filter items.
     */
    private PromptValuesInterface _promptValues;

    /**
     * Prefix for this class's resource keys; a message key is the prefix plus a suffix, as in
     * RB_KEY + "noQueryItem.txt".
     */
    public static final String RB_KEY = "DataItemValueRetriever."; //$NON-NLS-1$

    /**
     * Query-item mode. Each retrieval looks up the information map through paContext, using the
     * first item's data source location. A null qp becomes default properties.
     */
    public DataItemValueRetriever(PromptingApplicationContext paContext, List<QueryItemInterface> queryItems, QueryProperties qp)
    {
        _paContext = paContext;
        setQueryItems(queryItems);
        setQueryProperties(qp);
    }

    /**
     * Nulling _dataItems keeps the two modes exclusive; buildDataSelection tests only _queryItems.
     */
    private void setQueryItems(List<QueryItemInterface> queryItems)
    {
        _queryItems = queryItems;
        _dataItems = null;
    }

    /**
     * Data-item mode. No context is set, and buildDataSelection returns null when _queryItems is
     * null, so retrievals through this instance return the empty list.
     */
    public DataItemValueRetriever(List<DataItem> dataItems, QueryProperties qp)
    {
        setDataItems(dataItems);
        setQueryProperties(qp);
    }

    /**
     * Nulling _queryItems keeps the modes exclusive, which is what makes buildDataSelection return
     * null here.
     */
    private void setDataItems(List<DataItem> dataItems)
    {
        _dataItems = dataItems;
        _queryItems = null;
    }

    public QueryProperties getQueryProperties()
    {
        return _queryProperties;
    }

    /**
     * Null is replaced so that setDataSelectionProperties and the filter builders can read
     * properties without a null check.
     */
    public void setQueryProperties(QueryProperties properties)
    {
        QueryProperties prop = properties;
        if (prop == null)
            prop = new QueryProperties();
        _queryProperties = prop;
    }

    /**
     * Returns true unconditionally, so callers may use any of the search overloads on this
     * retriever.
     */
    public boolean isSearchable()
    {
        return true;
    }

    /**
     * The prompt view, context and qp arguments are not read, so this behaves like the locale-only
     * getValuesAsList: base selection, query-property filters, then one page of rows.
     */
    public List<ColumnValueItem> getValuesAsList(Locale locale, PromptViewInterface promptView,
        DynamicPromptValueContextInterface dynamicPromptValueContext, int index, int count, QueryProperties qp)
        throws ValueProviderException, InvalidPromptValueException, PromptValueNotFoundException
    {
        DataSelection ds = null;
        List<ColumnValueItem> values = Collections.emptyList();
        try
        {
            ds = buildDataSelection(locale);
            if (ds != null)
                values = getValuesFromServer(locale, ds, index, count);
            // Returning inside the try still runs the finally block, but the rows have already
            // been copied into ColumnValueItems by then, so disposing the selection does not
            // affect the result.
            return values;
        } catch (ExecutionException e)
        {
            // Each checked failure is rewrapped with its own message, so callers handle a single
            // exception type while the cause stays attached.
            throw new ValueProviderException(e, e.getMessage());
        } catch (IntelligentQueryException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (SQLException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (MetadataException e1)
        {
            throw new ValueProviderException(e1, e1.getMessage());
        } catch (RemoteException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (ServiceException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } finally
        {
            // ds is still null if buildDataSelection threw, so nothing is disposed then. Otherwise
            // the selection is released on success and on every failure.
            if (ds != null)
                ds.dispose();
        }
    }

    /**
     * Only the criteria and the paging arguments shape the query; the view, context and qp
     * arguments are not read.
     */
    public List<ColumnValueItem> getSearchValuesAsList(Locale locale, PromptViewInterface promptView,
        DynamicPromptValueContextInterface dynamicPromptValueContext, QueryItemSearchCriteria sc, int index, int count, QueryProperties qp)
        throws ValueProviderException, InvalidPromptValueException, PromptValueNotFoundException
    {
        DataSelection ds = null;
        List<ColumnValueItem> values = Collections.emptyList();
        try
        {
            ds = buildDataSelection(locale);
            if (ds != null)
            {
                // Criteria filters are added after the base selection is complete, so they apply
                // to its resolved result items.
                ds = buildQuery(ds, sc);
                values = getValuesFromServer(locale, ds, index, count);
            }
            return values;
        } catch (ExecutionException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (IntelligentQueryException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (SQLException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (MetadataException e1)
        {
            throw new ValueProviderException(e1, e1.getMessage());
        } catch (RemoteException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (InvalidPromptValueException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } catch (ServiceException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } finally
        {
            if (ds != null)
                ds.dispose();
        }
    }

    /**
     * Plain listing with the query-property filters only. index is 0-based, and count <= 0 returns
     * every row from index to the end.
     */
    public List<ColumnValueItem> getValuesAsList(Locale locale, int index, int count) throws ValueProviderException
    {
        DataSelection ds = null;
        List<ColumnValueItem> values = Collections.emptyList();
        try
        {
            ds = buildDataSelection(locale);
            if (ds != null)
                values = getValuesFromServer(locale, ds, index, count);
            return values;
        } catch (ExecutionException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (IntelligentQueryException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (SQLException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (MetadataException e1)
        {
            throw new ValueProviderException(e1, e1.getMessage());
        } catch (RemoteException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (ServiceException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } finally
        {
            if (ds != null)
                ds.dispose();
        }
    }

    /**
     * buildQuery turns only a QueryItemSearchCriteria into filters, so any other
     * SearchCriteriaInterface gives the same rows as the plain listing.
     */
    public List<ColumnValueItem> getSearchValuesAsList(Locale locale, SearchCriteriaInterface criterion, int index, int count)
        throws ValueProviderException
    {
        DataSelection ds = null;
        List<ColumnValueItem> values = Collections.emptyList();
        try
        {
            ds = buildDataSelection(locale);
            if (ds != null)
            {
                // buildQuery returns the selection it was given, so the finally block still
                // disposes the same object.
                ds = buildQuery(ds, criterion);
                values = getValuesFromServer(locale, ds, index, count);
            }
            return values;
        } catch (ExecutionException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (IntelligentQueryException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (SQLException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (MetadataException e1)
        {
            throw new ValueProviderException(e1, e1.getMessage());
        } catch (RemoteException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (InvalidPromptValueException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } catch (ServiceException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } finally
        {
            if (ds != null)
                ds.dispose();
        }
    }

    /**
     * Search using each item's criteria.
     */
    public List<ColumnValueItem> getSearchValuesAsList(Locale locale, SearchInterface criteria, int index, int count)
        throws ValueProviderException
    {
        // Any non-null SearchInterface becomes filters through DataItemSearchUtil; a null one
        // leaves the selection unfiltered.
        DataSelection ds = null;
        List<ColumnValueItem> values = Collections.emptyList();
        try
        {
            ds = buildDataSelection(locale);
            if (ds != null)
            {
                ds = buildQuery(ds, criteria);
                values = getValuesFromServer(locale, ds, index, count);
            }
            return values;
        } catch (ExecutionException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (IntelligentQueryException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (SQLException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (MetadataException e1)
        {
            throw new ValueProviderException(e1, e1.getMessage());
        } catch (RemoteException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (InvalidPromptValueException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } catch (ServiceException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } finally
        {
            if (ds != null)
                ds.dispose();
        }
    }

    /**
     * Prompt-aware listing. It collects the values of the prompts this view depends on, builds a
     * selection carrying the view's filter expressions and those values, and lets an IQ-based view
     * adjust the selection before it runs.
     */
    public List<ColumnValueItem> getValuesAsList(Locale locale, PromptViewInterface promptView,
        DynamicPromptValueContextInterface dynamicPromptValueContext, int index, int count) throws ValueProviderException
    {
        List<ColumnValueItem> values = Collections.emptyList();
        DataSelection ds = null;
        try
        {
            // The map is null when some dependent view has no value yet. buildDataSelection then
            // skips prompt values instead of failing.
            Map<PromptDefinitionInterface,Object> definitionValueMap = populateDefinitionValueMap(promptView, dynamicPromptValueContext);

            ds = buildDataSelection(locale, promptView, definitionValueMap);
            if (ds != null)
            {
                // The view receives the selection last, after filters and prompt values are set,
                // so the server runs the selection as the view leaves it.
                if (promptView != null)
                  if (promptView instanceof IQBasedPromptViewInterface)
                    ((IQBasedPromptViewInterface)promptView).processValueProviderQuery(ds);
                values = getValuesFromServer(locale, ds, index, count);
            }

            return values;

        } catch (InvalidPromptValueException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (PromptValueNotFoundException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (MetadataException e1)
        {
            throw new ValueProviderException(e1, e1.getMessage());
        } catch (ValueProviderException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } catch (RemoteException e) {
            throw new ValueProviderException(e, e.getMessage());
        } catch (ExecutionException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (IntelligentQueryException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (SQLException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (ServiceException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } finally
        {
            if (ds != null)
                ds.dispose();
        }
    }

    /**
     * Same flow as the prompt-aware listing, with SearchInterface filters added. The filters are
     * set before the view processes the query, so the view sees them.
     */
    public List<ColumnValueItem> getMultiSearchValuesAsList(Locale locale, PromptViewInterface promptView,
        DynamicPromptValueContextInterface dynamicPromptValueContext, SearchInterface sc, int index, int count)
        throws ValueProviderException, InvalidPromptValueException, PromptValueNotFoundException
    {
        List<ColumnValueItem> values = Collections.emptyList();
        DataSelection ds = null;
        try
        {
            Map<PromptDefinitionInterface,Object> definitionValueMap = populateDefinitionValueMap(promptView, dynamicPromptValueContext);

            ds = buildDataSelection(locale, promptView, definitionValueMap);
            if (ds != null)
            {
		ds = buildQuery(ds, sc);
                if (promptView != null)
                  if (promptView instanceof IQBasedPromptViewInterface)
                    ((IQBasedPromptViewInterface)promptView).processValueProviderQuery(ds);
                values = getValuesFromServer(locale, ds, index, count);
            }

            return values;

        } catch (InvalidPromptValueException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (PromptValueNotFoundException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (MetadataException e1)
        {
            throw new ValueProviderException(e1, e1.getMessage());
        } catch (ValueProviderException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } catch (RemoteException e) {
            throw new ValueProviderException(e, e.getMessage());
        } catch (ExecutionException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (IntelligentQueryException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (SQLException e)
        {
            throw new ValueProviderException(e, e.getMessage());
        } catch (ServiceException e)
        {
          throw new ValueProviderException(e, e.getMessage());
        } finally
        {
            if (ds != null)
                ds.dispose();
        }
    }


  /**
   * Search using each item's criteria.
   */
  public List<ColumnValueItem> getSearchValuesAsList(Locale locale, PromptViewInterface promptView,
      DynamicPromptValueContextInterface dynamicPromptValueContext, SearchCriteriaInterface sc, int index, int count)
      throws ValueProviderException, InvalidPromptValueException, PromptValueNotFoundException
  {
    // Single-criterion search with prompt context. As in the other SearchCriteriaInterface
    // overload, only a QueryItemSearchCriteria narrows the rows.
    List<ColumnValueItem> values = Collections.emptyList();
    DataSelection ds = null;
    try
    {
      Map<PromptDefinitionInterface,Object> definitionValueMap = populateDefinitionValueMap(promptView, dynamicPromptValueContext);

      ds = buildDataSelection(locale, promptView, definitionValueMap);
          if (ds != null)
          {
            ds = buildQuery(ds, sc);
              if (promptView != null)
                if (promptView instanceof IQBasedPromptViewInterface)
                  ((IQBasedPromptViewInterface)promptView).processValueProviderQuery(ds);
              values = getValuesFromServer(locale, ds, index, count);
          }

          return values;

      } catch (InvalidPromptValueException e)
      {
          throw new ValueProviderException(e, e.getMessage());
      } catch (PromptValueNotFoundException e)
      {
          throw new ValueProviderException(e, e.getMessage());
      } catch (MetadataException e1)
      {
          throw new ValueProviderException(e1, e1.getMessage());
      } catch (ValueProviderException e)
      {
        throw new ValueProviderException(e, e.getMessage());
      } catch (RemoteException e) {
          throw new ValueProviderException(e, e.getMessage());
      } catch (ExecutionException e)
      {
          throw new ValueProviderException(e, e.getMessage());
      } catch (IntelligentQueryException e)
      {
          throw new ValueProviderException(e, e.getMessage());
      } catch (SQLException e)
      {
          throw new ValueProviderException(e, e.getMessage());
      } catch (ServiceException e)
      {
        throw new ValueProviderException(e, e.getMessage());
      } finally
      {
          if (ds != null)
              ds.dispose();
      }
  }


    /**
     * Returns an empty map when there is no context and null when any dependent view still lacks a
     * value. Otherwise it copies each dependent view's current value into the prompt value set
     * returned by the context, then returns every prompt and value in that set. Fixed definitions
     * keep their values.
     */
    private Map<PromptDefinitionInterface,Object> populateDefinitionValueMap(PromptViewInterface promptView,
        DynamicPromptValueContextInterface dynamicPromptValueContext) throws InvalidPromptValueException,
        PromptValueNotFoundException
    {
        Map<PromptDefinitionInterface,Object> promptValuesMap = new HashMap<PromptDefinitionInterface,Object>();
        if (dynamicPromptValueContext != null)
        {

            PromptValuesInterface promptValues = dynamicPromptValueContext.getPromptValues();

            // Checked before anything is written, so a partially answered cascade changes no
            // prompt values and yields null.
            if (dynamicPromptValueContext.isValueSetForAllDependentPromptViews(promptView))
            {

                Collection<PromptViewInterface> dpv = dynamicPromptValueContext.getDependentPromptViews(promptView);
                Iterator<PromptViewInterface> dpvItor = dpv.iterator();
                while (dpvItor.hasNext())
                {
                    PromptViewInterface dependentPromptView = dpvItor.next();
                    PromptDefinitionInterface pd = dependentPromptView.getPromptDefinition();
                    // A definition that is not found directly is matched by prompt ID, and the
                    // dependent view's current value is copied to the match.
                    if (promptValues.findPromptValuesForPromptDefinition(pd) == null)
                    {
                        FindPromptValuesByPromptDefinitionIDVisitor visitor = new FindPromptValuesByPromptDefinitionIDVisitor(pd.getPromptID());
                        promptValues.acceptPromptValuesVisitor(visitor);
                        PromptDefinitionInterface pdWithSameId = visitor.getPromptDefinition();
                        if (pdWithSameId != null)
                        {
                            // Only editable prompts take the dependent view's value; a fixed
                            // definition keeps its own value.
                            if (!pdWithSameId.isFixed())
                            {
                                promptValues.setPromptValue(pdWithSameId, dependentPromptView.getPromptValue());
                            }
                        }
                    }
                    else
                    {
                        if (!pd.isFixed())
                        {
                            promptValues.setPromptValue(pd, dependentPromptView.getPromptValue());
                        }
                    }
                }
                // The map holds each prompt with its value, as buildDataSelection reads it.
                promptValuesMap.putAll(promptValues.getPromptValues());
            }
            else
            {
                // Null and an empty map reach buildDataSelection the same way: no prompt values
                // are copied into the selection.
                return null;
            }
        }
        return promptValuesMap;
    }

    /**
     * Adds the view's filter expressions as filter items, then copies each map entry into the
     * selection's prompt values. It uses the rule populateDefinitionValueMap uses: match the
     * definition directly, else match by prompt ID, and skip fixed definitions. A null or empty
     * map copies nothing.
     */
    private DataSelection buildDataSelection(Locale locale, PromptViewInterface promptView, Map defintionValueMap) throws MetadataException,
              ValueProviderException, InvalidPromptValueException, RemoteException, ServiceException
    {
      DataSelection ds = buildDataSelection(locale);
      // Data-item mode builds no selection; the callers then return an empty list.
      if (ds == null)
        return null;
      List effectiveFilters = new ArrayList(2);

      // Try Prompt View expressions
      if (promptView != null)
      {
        // Each expression becomes a FilterItem that is registered on the selection and collected,
        // so the whole set goes to setFilters in one call.
        Collection viewFilterList = promptView.getPromptViewFilterExpressions();
        if (viewFilterList != null)
        {
          for (Iterator iterator = viewFilterList.iterator(); iterator.hasNext();)
          {
            ExpressionInterface expression = (ExpressionInterface) iterator.next();
            FilterItem nfi = ds.newFilterItem();
            nfi.setExpression(expression);
            ds.addBusinessItem(nfi);
            effectiveFilters.add(nfi);
          }
        }
      }

      // When the view has no expressions, setFilters is not called again, and the filters set from
      // the query properties stay as they were.
      if (!effectiveFilters.isEmpty())
        ds.setFilters(effectiveFilters);

      if ((defintionValueMap != null) && (!defintionValueMap.isEmpty()))
      {
        PromptValuesInterface dsPromptValues = ds.getPromptValues();
        Set pdKeys = defintionValueMap.keySet();
        for (Iterator iter = pdKeys.iterator(); iter.hasNext();)
        {
          PromptDefinitionInterface pd = (PromptDefinitionInterface) iter.next();
          // Example: the map key is the view's definition object, while the selection holds a
          // different object with the same prompt ID. The visitor finds the selection's object,
          // and the value is set on that one.
          if (dsPromptValues.findPromptValuesForPromptDefinition(pd) == null)
          {
            FindPromptValuesByPromptDefinitionIDVisitor visitor = new FindPromptValuesByPromptDefinitionIDVisitor(pd.getPromptID());
            dsPromptValues.acceptPromptValuesVisitor(visitor);
            PromptDefinitionInterface pdWithSameId = visitor.getPromptDefinition();
            if (pdWithSameId != null)
            {
              if (!pdWithSameId.isFixed())
              {
                dsPromptValues.setPromptValue(pdWithSameId, defintionValueMap.get(pd));
              }
            }
          }
          else
          {
            if (!pd.isFixed())
            {
              dsPromptValues.setPromptValue(pd, defintionValueMap.get(pd));
            }
          }
        }
      }
      return ds;
    }

    /**
     * Returns null unless _queryItems is set. The first query item's data source location picks
     * the information map, and every item is resolved against that one map, so an empty list fails
     * at get(0).
     */
    private DataSelection buildDataSelection(Locale locale) throws MetadataException, RemoteException, ValueProviderException, ServiceException
    {
        List<DataItem> diList = null;
        DataSelection dataSelection = null;
        if (_queryItems != null)
        {
            // Get DataItems
            if (_queryItems != null)
            {
                // Retrieve info map
                String location = _queryItems.get(0).getDataSource().getDataSourceLocation();
                // A missing information map is reported with its location in a localized message,
                // not as a null selection.
                InformationMap im = MetadataValueRetriever.getInstance(_paContext.getUserContext()).getInformationMap(location);
                if (im == null)
                {
                    throw new ValueProviderException(Message.format(RB.getStringResource(RB_KEY + "noDataSourceError.fmt", locale), location)); //$NON-NLS-1$
                }
                dataSelection = DataSelectionFactory.newDataSelection(im);
                // The distinct flag and the query-property filters are applied before the items
                // are resolved into result columns.
                setDataSelectionProperties(dataSelection);
                // Resolves each query item to its data item within this selection. An empty or
                // null result stops the call below.
                diList = DataItemSearchUtil.getQueryItemRefList(dataSelection, _queryItems);
            }
            // We should never reach this branch
            else if (_dataItems != null)
            {
                BusinessModel bm = _dataItems.get(0).getBusinessModel();
                dataSelection = DataSelectionFactory.newDataSelection(bm);
                setDataSelectionProperties(dataSelection);
                diList = DataItemSearchUtil.getDataItemRefList(dataSelection, _dataItems);
            }

            // Build query and return results
            if (diList == null || diList.size() == 0)
            {
                // No resolved items means no result columns, so the call logs and raises this
                // instead of running an empty query.
                LoggerRepository2.getLogger(this.getClass().getName(), null).error("No item specified to run query");
                throw new ValueProviderException(RB.getStringResource(RB_KEY + "noQueryItem.txt", locale)); //$NON-NLS-1$
            }
            // The resolved items become the selection's result columns, which getValuesFromServer
            // reads one by one.
            dataSelection.addResultItems(diList, Role.COLUMN);
        }

        return dataSelection;
    }

    /**
     * Distinct values are requested only when the selection supports that action, so a model
     * without it still runs. The parent-items property is set to true on every selection. The
     * properties' filter expressions are added as filter items.
     */
    private void setDataSelectionProperties(DataSelection ds) throws MetadataException
    {
        if (_queryProperties != null)
        {
            if (ds.isActionSupported(BusinessQueryActionType.PROPERTY_RETURN_DISTINCT_VALUES))
                ds.setQueryProperty(BusinessQueryProperty.RETURN_DISTINCT_VALUES, _queryProperties.getDistinct());
            ds.setQueryProperty(BusinessQueryProperty.EFFECTIVE_RESULT_ITEMS_IGNORE_PARENT_ITEMS, true);
            if (_promptValues != null)
            {
                PromptValuesInterface dsPromptValues = ds.getPromptValues();
                dsPromptValues = _promptValues;
            }
            // Apply filter expressions from the query properties
            Collection<Object> filterExpressions = _queryProperties.getFilterExpressions();
            // A null collection adds no filters. Each entry is cast to ExpressionInterface, so any
            // other element type fails the cast.
            if (filterExpressions != null)
            {
                List<FilterItem> filterList = new ArrayList<FilterItem>();
                for (Iterator<Object> iterator = filterExpressions.iterator(); iterator.hasNext();)
                {
                    ExpressionInterface expression = (ExpressionInterface) iterator.next();
                    FilterItem nfi = ds.newFilterItem();
                    nfi.setExpression(expression);
                    ds.addBusinessItem(nfi);
                    filterList.add(nfi);
                }

                if (!filterList.isEmpty())
                    ds.setFilters(filterList);
            }

        }
    }


    /**
     * Only a QueryItemSearchCriteria becomes filters, built with the query properties and
     * _promptValues. Null and other types return ds unchanged.
     */
    private DataSelection buildQuery(DataSelection ds, SearchCriteriaInterface sc)
        throws MetadataException, InvalidPromptValueException
    {
        if (sc != null)
            if (sc instanceof QueryItemSearchCriteria) {
                List<FilterItem> filterList = DataItemSearchUtil.getFilterItemList(
                                                ds, (QueryItemSearchCriteria)sc, _queryProperties, _promptValues);
                ds.setFilters(filterList);
            }
        return ds;
    }

    /**
     * Any non-null search becomes a filter list passed to setFilters; the same selection object is
     * returned.
     */
    private DataSelection buildQuery(DataSelection ds, SearchInterface sc)
        throws MetadataException, InvalidPromptValueException
    {
        if (sc != null)
        {
            List<FilterItem> filterList = DataItemSearchUtil.getFilterItemList(ds, sc, _queryProperties, _promptValues);
            ds.setFilters(filterList);
        }
        return ds;
    }

    /**
     * Converts the selection to its physical query text with a connector of its own and writes the
     * text to standard output.
     */
    private void printQuery(DataSelection dataSelection) throws IntelligentQueryException
    {
        QueryConnector qc = new QueryConnector();
        String query = qc.getPhysicalQuery(dataSelection);
        System.out.println(query);
    }

    /**
     * Runs ds and returns rows startIndex+1 through startIndex+count (1-based), stored one
     * ColumnValueItem per column. It reads each column's trim flag and config ID from _queryItems
     * by position, so it needs query-item mode.
     */
    public List<ColumnValueItem> getValuesFromServer(Locale locale, DataSelection ds, int startIndex, int count)
        throws SQLException, IntelligentQueryException, ExecutionException
    {
        // A new connector is made for each call, and the finally block closes the resources of
        // ds's session through it.
        QueryConnectorInterface qc = getQueryConnector();
        String queryId = null;
        boolean qcCreated = false;
        try
        {
            List<DataSelection> businessQueries = new ArrayList<DataSelection>(1);
            List<SelectedItem> selectedItems = ds.getSelectedItems();
            selectedItems.get(0).setFormatType(1);
            businessQueries.add(ds);
            queryId = ds.getID();
            // The single selection is submitted as a batch of one, and its result is picked from
            // the returned map by the selection's ID.
            Map<String, ResultSetInterface> results = qc.retrieveQueryResultMap(businessQueries);
            ResultSetInterface queryResultSet = results.get(queryId);
            ResultSet resultSet = queryResultSet.getResultSet();
            ResultSetMetaData rsMetadata = resultSet.getMetaData();

            int colCount = rsMetadata.getColumnCount();
            // Return rows
            List<ColumnValueItem> returnItems = new CopyOnWriteArrayList<ColumnValueItem>();
            int i = 0;
            int columnIndex = 0;

            // startIndex is 0-based, so startIndex 10 positions on row 11. absolute() returns
            // false past the last row, which gives an empty list.
            int index = startIndex;
            index++;
            boolean isOnResultSet = resultSet.absolute(index); // result set rows are 1-based

            if (!isOnResultSet)
            {
                return returnItems;
            }

            // Date, time and timestamp columns are read through a GMT calendar built in the given
            // locale, so the driver interprets stored values as GMT rather than in the JVM's
            // default zone.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), locale);
            while (isOnResultSet)
            {
                Object data = null;

                // Build Values
                for (columnIndex=1; columnIndex<=colCount; columnIndex++)
                {
                    int colType = rsMetadata.getColumnType(columnIndex);
                    // A null text value stays null and becomes DOT below. Otherwise the value is
                    // trimmed when its query item asks for it, and a blank or exact "." becomes
                    // BLANK. With trim off, "  " becomes BLANK but " ." stays " .".
                    if (colType == Types.VARCHAR || colType == Types.CHAR || colType == Types.LONGVARCHAR)
                    {
                        String stringData = resultSet.getString(columnIndex);
                        if (stringData == null)
                        {
                            data = null;
                        }
                        else
                        {
                            if (_queryItems.get(columnIndex-1).getTrimValues())
                                stringData = stringData.trim();
                            data = !(stringData.trim().length() == 0 || stringData.equals(".")) ? stringData : (Object)MissingValuesDTO.BLANK;
                        }
                    } else if (colType == Types.DATE)
                    {
                        data = resultSet.getDate(columnIndex, calendar);
                    } else if (colType == Types.TIME)
                    {
                        data = resultSet.getTime(columnIndex, calendar);
                    } else if (colType == Types.TIMESTAMP)
                    {
                        data = resultSet.getTimestamp(columnIndex, calendar);
                    } else
                    {
                        data = resultSet.getObject(columnIndex);
                    }

                    // Null values are reported as SAS missing values
                    if (resultSet.wasNull() || data==null)
                        data = MissingValuesDTO.DOT;

                    // Values are stored column-major. On the first row each column creates its
                    // ColumnValueItem, labelled and typed from the metadata; later rows find it at
                    // position columnIndex-1 and append to it.
                    ColumnValueItem cvi = null;
                    if (returnItems.size()>columnIndex-1)
                        cvi = returnItems.get(columnIndex-1);
                    if (cvi==null)
                    {
                        cvi = new ColumnValueItem(rsMetadata.getColumnLabel(columnIndex), convertToValueDataType(rsMetadata.getColumnType(columnIndex)));
                        cvi.setVrConfigId(_queryItems.get(columnIndex-1).getVrConfigId());
                        // On the first row i equals columnIndex-1, so the items land in column
                        // order.
                        returnItems.add(i++, cvi);
                    }
                    cvi.addRow(data);
                }

                // The cursor advances before the limit check, so running out of rows ends the loop
                // even when count is not yet reached.
                isOnResultSet = resultSet.next();

                // count <= 0 reads to the end. Example: startIndex 10 and count 5 read rows 11 to
                // 15. After row 15, index is 15, which meets 10+5, and the loop stops.
                if (!isOnResultSet ||
                    ((count > 0) &&
                     (index >= (startIndex + count)))) {
                    break;
                }
                index++;
            }

            return returnItems;
        }
        finally
        {
            // Runs after a normal return, after the empty early return and after an exception.
            closeResultSet(ds, qc, qcCreated);
            qcCreated = false;
        }
    }

    /**
     * Passes one of two flag values to closeResources for ds's session; the larger one is used
     * when qcCreated is true. Nothing is closed when either argument is null.
     */
    private void closeResultSet(DataSelection ds, QueryConnectorInterface qc, boolean qcCreated)
            throws DataRetrievalException, ExecutionException
    {
        int closeResultSet = 1;
        if (qcCreated)
        {
            closeResultSet = 4097;
        }

        if (qc != null && ds != null) {
          qc.closeResources(ds.getSession(), closeResultSet);
          qc = null;
        }
    }

    /**
     * INTEGER and DOUBLE keep numeric types, and DATE and TIME keep theirs. CHAR, VARCHAR,
     * LONGVARCHAR and every other code, including TIMESTAMP and DECIMAL, map to STRING.
     */
    public static ValueDataType convertToValueDataType(int dt)
    {
        switch (dt)
        {
            case Types.INTEGER:
                return ValueDataType.INTEGER;
            case Types.DOUBLE:
                return ValueDataType.DOUBLE;
            case Types.CHAR:
                return ValueDataType.STRING;
            case Types.VARCHAR:
                return ValueDataType.STRING;
            case Types.LONGVARCHAR:
                return ValueDataType.STRING;
            case Types.DATE:
                return ValueDataType.DATE;
            case Types.TIME:
                return ValueDataType.TIME;
            default:
                return ValueDataType.STRING;
        }
    }

    /**
     * The retrieval policy is built from scratch on each call, so no connector configuration
     * carries over between retrievals.
     */
    private QueryConnectorInterface getQueryConnector()
    {
        QueryConnectorInterface qc = new QueryConnector();
        RetrievalPolicy policy = new RetrievalPolicy();
        policy.setPolicyValue(0);
        policy.getConnectionConfiguration().setConnectionLifetime(0);
        qc.setRetrievalPolicy(policy);
        return qc;
    }

    /**
     * Object.clone copies fields by reference, so the clone shares the query item list,
     * properties, context and logger with this instance.
     */
    public Object clone() throws CloneNotSupportedException
    {
        DataItemValueRetriever clone = (DataItemValueRetriever) super.clone();

        return clone;
    }

    /**
     * Nothing to release here: each retrieval disposes its own selection and closes its
     * connector's session resources before it returns.
     */
    public void close() throws GenericError, SQLException
    {

    }
}
