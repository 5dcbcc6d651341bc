package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptViewInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.retriever.ListValueRetriever;
import com.ralnoro.storage.retriever.SearchValueRetriever;
import com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.retriever.TreeValueRetriever;
import com.ralnoro.storage.retriever.ValueRetrieverConfiguration;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.retriever.dto.MetadataItemInterface;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;
import com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.svcs.form.FlexContextUtil;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptingApplicationContext;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.tree.TreeNode;

/**
 * @exclude
 * The purpose of this class is to serve as a layer between prompting and the
 * {@link ListValueRetriever} value providers. This class takes a
 * {@link ValueRetrieverConfiguration} as input, selects an appropriate
 * {@link ListValueRetriever} and calls the necessary functionality from the
 * {@link ListValueRetriever} in order to return values back to prompting.
 */

public class ValueRetrieverService 
{	
	/**
	 * Null when built with the no-argument constructor. getPromptingApplicationContext then falls
	 * back to FlexContextUtil on every call.
	 */
	private PromptingApplicationContext paContext;

	public ValueRetrieverService()
	{
	}

	public ValueRetrieverService(PromptingApplicationContext paContext)
	{
		this();
		// Rejecting null here means this instance never falls back to FlexContextUtil.
		ValidateArg.notNull(paContext, "paContext");		
		this.paContext = paContext;
	}
	public void initialize() throws ServerConnectionException, SasPasswordEncodingException
	{
		FormUtil.initializeRegistry();
	}
	
	
	/**
	 * Returns an empty list for anything but a dynamic configuration. Metadata, service, remote
	 * and Md failures all surface as ValueProviderException.
	 */
	private List<ColumnValueItem> getMetadataValuesAsList(String locale, int index, int count, ValueRetrieverConfiguration vrConfig) throws ValueProviderException
	{
		List<ColumnValueItem> returnList = Collections.emptyList();
		try
		{
			if(vrConfig != null && vrConfig instanceof DynamicValueRetrieverConfiguration)
			{
				DynamicValueRetrieverConfiguration dynamicVrConfig = (DynamicValueRetrieverConfiguration)vrConfig;
				MetadataValueRetriever mvr = MetadataValueRetriever.getInstance(getPromptingApplicationContext().getUserContext());
				returnList = mvr.getValues(getLocale(locale), dynamicVrConfig);
			}
		} catch (MetadataException e) {
			throw new ValueProviderException(e, e.getMessage());
		}catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (MdException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		}
		return returnList;
	}
	/**
	 * Unlike the list variant, MdException is not wrapped here and propagates to the caller.
	 */
	private List<TreeNode> getMetadataValuesAsTree(String locale, ValueRetrieverConfiguration vrConfig) throws ValueProviderException, MdException
	{
		List<TreeNode> returnList = Collections.emptyList();
		try
		{
			if(vrConfig != null && vrConfig instanceof DynamicValueRetrieverConfiguration)
			{
				DynamicValueRetrieverConfiguration dynamicVrConfig = (DynamicValueRetrieverConfiguration)vrConfig;
				MetadataValueRetriever mvr = MetadataValueRetriever.getInstance(getPromptingApplicationContext().getUserContext());
				returnList = mvr.getValuesAsTree(getLocale(locale), dynamicVrConfig);
			}
		} catch (MetadataException e) {
			throw new ValueProviderException(e, e.getMessage());
		}catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		}
		return returnList;
	}
	
	
	/**
	 * This method gets a list of values based on the locale and the
	 * {@link ValueRetrieverConfiguration}
	 *
	 * @param String locale
	 * @param ValueRetrieverConfiguration
	 *            vrConfig
	 * @param int start index of the query
	 * @param int count the number of elements to be returned 
	 * @return List<ColumnValueItem> items to be used as the combobox list
	 * @exception ValueProviderException
	 */
	public List<ColumnValueItem> getValuesAsList(String locale,
			ValueRetrieverConfiguration vrConfig, int index, int count)
			throws ValueProviderException {
		try 
		{
			List<ColumnValueItem> returnList = Collections.emptyList();
			// check whether it is a query based config or a metadata based config
			if (vrConfig != null) {
				// Short-circuiting means the cast to the dynamic type is reached only when
				// isDynamic() is true. A dynamic config with any query items takes the query path
				// even if it also has metadata items. getValuesAsTree gives metadata items
				// precedence instead.
				if (vrConfig.isDynamic() == false
						|| (((DynamicValueRetrieverConfiguration) vrConfig).getQueryItems() != null
								&& ((DynamicValueRetrieverConfiguration) vrConfig)
								.getQueryItems().size() != 0)) {
					ListValueRetriever retriever = createQueryVP(vrConfig);
					returnList = retriever.getValuesAsList(getLocale(locale), index, count);

				} else {
					DynamicValueRetrieverConfiguration dynvrConfig = (DynamicValueRetrieverConfiguration) vrConfig;
					// A dynamic config with neither query nor metadata items yields the empty
					// list.
					if (dynvrConfig.getMetadataItems() != null
							&& dynvrConfig.getMetadataItems().size() > 0) {
						returnList = getMetadataValuesAsList(locale, index, count, dynvrConfig);
					}
				}
			}
			return returnList;
		} catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (GenericError e) {
			throw new ValueProviderException(e,e.getMessage());
		} catch (ConnectionFactoryException e) {
			throw new ValueProviderException(e,e.getMessage());
		}	
	}

	/**
	 * This method gets a list of values associated to a search criteria based
	 * on the locale and the {@link ValueRetrieverConfiguration}
	 *
	 * @param String locale
	 * @param ValueRetrieverConfiguration
	 *            vrConfig
	 * @param QueryItemSearchCriteria sc
	 * 			  Search criteria for a single column item
	 * @param int start index of the query
	 * @param int count the number of elements to be returned 
	 * @return List<ColumnValueItem> items to be used as the combobox list
	 * @exception ValueProviderException
	 */

	public List<ColumnValueItem> getSearchValuesAsList(String locale, QueryItemSearchCriteria sc,
			ValueRetrieverConfiguration vrConfig, int index, int count)
			throws ValueProviderException {
		try 
		{

			List<ColumnValueItem> returnList = Collections.emptyList();
			if (vrConfig != null) 
			{
				ListValueRetriever retriever = createQueryVP(vrConfig);
				// Retrievers that do not support searching, and a null from createQueryVP, yield
				// an empty list rather than an error.
				if (retriever instanceof SearchValueRetriever) 
				{
					returnList = ((SearchValueRetriever) retriever).getSearchValuesAsList(getLocale(locale), sc, index, count);	
				} 
			}
			return returnList;
		} catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (GenericError e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (ConnectionFactoryException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		}

	}

	public List<ColumnValueItem> getMultiSearchValuesAsList(String locale, SearchInterface sc,
			ValueRetrieverConfiguration vrConfig, int index, int count)
			throws ValueProviderException {
		try 
		{

			List<ColumnValueItem> returnList = Collections.emptyList();
			if (vrConfig != null) 
			{
				ListValueRetriever retriever = createQueryVP(vrConfig);
				if (retriever instanceof SearchValueRetriever) 
				{
					returnList = ((SearchValueRetriever) retriever).getSearchValuesAsList(getLocale(locale), sc, index, count);	
				} 
			}
			return returnList;
		} catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (GenericError e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (ConnectionFactoryException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ValueProviderException(e,e.getMessage());
		}

	}
	
	/**
	 * This method gets a list of values based on the locale, application
	 * context and the ValueRetrieverConfiguration
	 *
	 * @param String locale
	 * @param ValueRetrieverConfiguration
	 *            vrConfig
	 * @return List<TreeNode> items that contain the data of a tree
	 * @exception ValueProviderException
	 */

	public List<TreeNode> getValuesAsTree(String locale,
			ValueRetrieverConfiguration vrConfig) throws ValueProviderException, MdException
	{
		// Non-dynamic configurations, including static ones, always produce an empty tree.
		try {
			List<TreeNode> nodeList = Collections.emptyList();
			// a dynamic config with metadata items is a metadata tree, otherwise it is query based
			if (vrConfig != null && vrConfig.isDynamic() == true) 
			{
				DynamicValueRetrieverConfiguration dynvrConfig = (DynamicValueRetrieverConfiguration) vrConfig;
				if (dynvrConfig.getMetadataItems() != null
						&& dynvrConfig.getMetadataItems().size() 
							> 0) 
				{
					// Metadata items take precedence; the query path is used only when there are
					// none.
					nodeList = getMetadataValuesAsTree(locale,dynvrConfig );
				}
				else {
					ListValueRetriever retriever = createQueryVP(vrConfig);

					// Only tree-capable retrievers produce nodes; list-only retrievers yield an
					// empty tree.
					if (null != retriever && retriever instanceof TreeValueRetriever) 
					{
						nodeList = ((TreeValueRetriever) retriever).getValuesAsTree(getLocale(locale));
					} 
				}
			}

			return nodeList;
		} catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (GenericError e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (ConnectionFactoryException e) {
			throw new ValueProviderException(e,e.getMessage());
		} 
	}
	/**
	 * This method gets a list of values based on the locale, application
	 * context and the ValueRetrieverConfiguration
	 *
	 * @param String locale
	 * @param ValueRetrieverConfiguration
	 *            vrConfig
	 * @return List<ColumnValueItem> items to be used as the prompt list
	 * @exception ValueProviderException
	 */

	public List<ColumnValueItem> getValuesAsList(String locale, 
			PromptViewInterface promptView,
			DynamicPromptValueContextInterface dynamicPromptValueContext,
			ValueRetrieverConfiguration vrConfig, int index, int count)
			throws ValueProviderException {
		try {

			List<ColumnValueItem> returnList = Collections.emptyList();
			if (vrConfig != null) {
				ListValueRetriever retriever = createQueryVP(vrConfig);
				// Only a PromptValueRetriever can resolve values against a prompt view and dynamic
				// context. Any other retriever, or null, gives an empty list.
				if (retriever instanceof PromptValueRetriever) {
					returnList = ((PromptValueRetriever) retriever).getValuesAsList(getLocale(locale),
							promptView, dynamicPromptValueContext, index, count);					
				} 
			}
			return returnList;
		} catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (GenericError e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (ConnectionFactoryException e) {
			throw new ValueProviderException(e,e.getMessage());
		} catch (InvalidPromptValueException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (PromptValueNotFoundException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		}
	}

	/**
	 * This method gets a list of values associated to a search criteria based
	 * on the locale and the {@link ValueRetrieverConfiguration}
	 *
	 * @param String locale
	 * @param ValueRetrieverConfiguration
	 *            vrConfig
	 * @param QueryItemSearchCriteria sc
	 * 			  Search criteria for a single column item
	 * @param int start index of the query
	 * @param int count the number of elements to be returned 
	 * @return List<ColumnValueItem> items to be used as the prompt list
	 * @exception ValueProviderException
	 */

	public List<ColumnValueItem> getSearchValuesAsList(String locale, 
			PromptViewInterface promptView,
			DynamicPromptValueContextInterface dynamicPromptValueContext, QueryItemSearchCriteria sc,
			ValueRetrieverConfiguration vrConfig, int index, int count)
			throws ValueProviderException {

		try {

			List<ColumnValueItem> returnList = Collections.emptyList();
			if (vrConfig != null) {
				ListValueRetriever retriever = createQueryVP(vrConfig);
				if (retriever instanceof PromptValueRetriever) {
					returnList = ((PromptValueRetriever) retriever).getSearchValuesAsList(getLocale(locale),
							promptView, dynamicPromptValueContext, sc, index, count);
				}
				
			}			
			return returnList;
		} catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (GenericError e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (ConnectionFactoryException e) {
			throw new ValueProviderException(e,e.getMessage());
		} catch (InvalidPromptValueException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (PromptValueNotFoundException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		}

	}

	public List<ColumnValueItem> getMultiSearchValuesAsList(String locale,
            PromptViewInterface promptView,
            DynamicPromptValueContextInterface dynamicPromptValueContext,
            SearchInterface sc,
			ValueRetrieverConfiguration vrConfig, int index, int count)
			throws ValueProviderException {

		try {

			List<ColumnValueItem> returnList = Collections.emptyList();
			if (vrConfig != null) {
				ListValueRetriever retriever = createQueryVP(vrConfig);
				if (retriever instanceof PromptValueRetriever) {
					returnList = ((PromptValueRetriever) retriever).getMultiSearchValuesAsList(getLocale(locale),
                            promptView, dynamicPromptValueContext, sc, index, count);
				}

			}			
			return returnList;
		} catch (ServiceException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (RemoteException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (GenericError e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (ConnectionFactoryException e) {
			throw new ValueProviderException(e,e.getMessage());
		} catch (InvalidPromptValueException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		} catch (PromptValueNotFoundException e) 
		{
			throw new ValueProviderException(e,e.getMessage());
		}

	}

	/**
	 * vrConfig must not be null. Configs with metadata items are never searchable. Every other
	 * config reports true, including one with no items.
	 */
	public boolean isSearchable(DynamicValueRetrieverConfiguration vrConfig) {
		
		if(vrConfig.getMetadataItems() != null && vrConfig.getMetadataItems().size() 
							  > 0) 
		{
			return false;
	     }
		else 
		{
			return true;
		}
				
	}

	/**
	 * Returns the appropriate ListValueRetriever based on the vrConfig passed
	 * in. If the vrConfig is a valid dynamic config, a retriever matching the
	 * data source type of its first query item is created to query the server
	 * for results. If the vrConfig is a StaticValueRetrieverConfiguration, it
	 * is returned itself.
	 *
	 * @param ValueRetrieverConfiguration
	 * @return ListValueRetriever
	 * @exception ValueProviderException
	 */

	protected ListValueRetriever createQueryVP(
			ValueRetrieverConfiguration vrConfig) throws ServiceException, 
														RemoteException, 
														GenericError,
														ConnectionFactoryException,
														ValueProviderException

	{
		// vrConfig must not be null, since isDynamic() is called before any check. The result is
		// null for a non-dynamic config that is not static, for a dynamic config failing
		// validateVRConfig or without query items, and for an unrecognised data source type.
		// Callers that test with instanceof treat null as an empty result.
		ListValueRetriever retVP = null;

		// check if vrconfig is a valid configuration where qp needs to be created
		if (vrConfig.isDynamic() == true
				&& validateVRConfig((DynamicValueRetrieverConfiguration) vrConfig)) 
		{
			// Relies on isDynamic() returning true only for a DynamicValueRetrieverConfiguration.
			DynamicValueRetrieverConfiguration dynConfig = (DynamicValueRetrieverConfiguration) vrConfig;
			QueryProperties qp = dynConfig.getQueryProperties();
			List<QueryItemInterface> queryItems = dynConfig.getQueryItems();
			// validateVRConfig also accepts a config that has only metadata items; it has no query.
			if (queryItems == null || queryItems.isEmpty())
			{
				return null;
			}
			// check datasourcetype of query object
			DataSourceInterface ds = queryItems.get(0).getDataSource();
			// The first query item's data source alone decides the retriever type for all items.
			long dsType = ds.getDataSourceType();
			// Types 8 and 2 both map to the OLAP retriever; any other type leaves retVP null.
			if (dsType == 1L) 
			{
				retVP = new ColumnValueRetriever(
						getPromptingApplicationContext(), queryItems, qp);
			} 
			else if (dsType == 4L) 
			{
				retVP = new DataItemValueRetriever(
						getPromptingApplicationContext(), queryItems, qp);
			} 
			else if (dsType == 8L) 
			{
				retVP = new OLAPValueRetriever(
						getPromptingApplicationContext(), queryItems, qp);
			}
			else if (dsType == 2L) 
			{
				retVP = new OLAPValueRetriever(
						getPromptingApplicationContext(), queryItems, qp);
			}
		} 
		else if (vrConfig instanceof StaticValueRetrieverConfiguration) 
		{
			// A static configuration is itself a ListValueRetriever and is returned as is.
			retVP = ((StaticValueRetrieverConfiguration) vrConfig);

		}
		return retVP;
	}

	
	/**
	 * Empty close method
	 */
	public void close() throws ValueProviderException 
	{
	}

	/**
	 * A null locale string uses the user context's locale; otherwise the string is parsed from its
	 * XML form. If either step yields null, the JVM default locale is used.
	 */
	private Locale getLocale(String inputLocale) throws ServiceException, RemoteException
	{
		Locale locale = null;
		if(inputLocale == null)
		{
			locale = getPromptingApplicationContext().getUserContext().getLocale();
		}
		else
		{
			locale = XmlUtil.xmlToLocale(inputLocale);
		}
		return (locale != null)?locale:Locale.getDefault();
	}
	
	/**
	 * Prefers the context given at construction. Otherwise it asks FlexContextUtil on every call,
	 * so the fallback result is never stored.
	 */
	private synchronized PromptingApplicationContext getPromptingApplicationContext()
	{
		if(paContext != null)
		{
			return paContext;
		}
		else
		{
			return FlexContextUtil.getPromptingApplicationContext(); 
		}
	}
	
	/**
	 * Valid when either the query items or the metadata items are non-empty; null lists count as
	 * empty. Throws for a null vrConfig.
	 */
	private boolean validateVRConfig(DynamicValueRetrieverConfiguration vrConfig)
	{
		boolean isValid = true;
		ValidateArg.notNull(vrConfig, "vrConfig");
		List<QueryItemInterface> ql =vrConfig.getQueryItems();
		List<MetadataItemInterface>ml = vrConfig.getMetadataItems();
		if((ql == null || ql.size() == 0) && (ml == null || ml.size() == 0))
		{
			isValid = false;
		}
		return isValid;
		
	}
	
	/**
	 * The registry is initialized at class load; initialize() makes the same call for callers that
	 * invoke it explicitly.
	 */
	static 
	{
		FormUtil.initializeRegistry();
	}
}
