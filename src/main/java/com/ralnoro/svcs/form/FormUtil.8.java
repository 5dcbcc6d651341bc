package com.ralnoro.svcs.form;

import com.ralnoro.MissingValues;
import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.datatypes.DataTypeUtil;
import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.models.SASLibraryLocation;
import com.ralnoro.models.SASLibraryLocationInterface;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.DateDefinitionInterface;
import com.ralnoro.prompts.definitions.DoubleDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerDefinitionInterface;
import com.ralnoro.prompts.definitions.OLAPMemberNameDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.valueprovider.dynamic.iq.DataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.QueryProperty;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.svcs.form.dto.ValueDTO;
import com.ralnoro.svcs.form.retriever.ValueRetrieverUtil;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.SupportedSpecialValuesInterface;
import com.ralnoro.util.ValueItem;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Convenience methods for converting prompt definitions, value providers
 * and prompt values into the objects used by form views.
 */
public final class FormUtil
{
	/**
	 * Builds a retriever configuration from the prompt's value provider. Dynamic providers yield
	 * query items plus distinct and value-displayed properties, and static providers yield value
	 * and label columns built row by row. Returns null when source is null, when the provider is
	 * neither dynamic nor static, or when reading static values raises ValueProviderException.
	 */
	public static com.ralnoro.storage.retriever.ValueRetrieverConfiguration convertValueProviderToValueRetrieverConfiguration(
			final ValueProviderDefinitionInterface source, Map context, final Locale locale)
			throws ServiceException, RemoteException, InvalidIDException,
			ServerConnectionException
	{
		com.ralnoro.storage.retriever.ValueRetrieverConfiguration valueRetrieverConfiguration = null;
		if (source != null)
		{
			final ValueProviderInterface vp = source.getValueProvider();
			if (vp instanceof DynamicValueProviderInterface)
			{
				DataSourceInterface dataSource = getDataSource(source, context,
						locale);

				List<QueryItemInterface> queryItems;
				try
				{
					queryItems = ValueRetrieverUtil.getQueryItemsForVP(
							getUserContext(context),
							(DynamicValueProviderInterface) vp, dataSource,
							locale);
				}
				catch (final MetadataException e)
				{
					// MetadataException is wrapped so callers only have to handle the exceptions
					// this method declares.
					throw new ServiceException(e);
				}
				com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration
					dynamic = new com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration();
				dynamic.setQueryItems(queryItems);

				QueryProperties	qProps = new QueryProperties();

				// Only these two provider types carry a distinct flag. For any other dynamic
				// provider, QueryProperties keeps its own default.
				if (vp instanceof PromptColumnValueProvider)
				{
					qProps.setDistinct(((PromptColumnValueProvider)vp).isDistinct());
				}
				else if (vp instanceof RelationalDataItemValueProvider)
				{
					qProps.setDistinct(((RelationalDataItemValueProvider)vp).isDistinct());
				}
				
				// The user-defined properties map is read, updated and then set back, so the entry
				// is kept whether or not the getter returns a copy.
				Map<String, Object> m = qProps.getUserDefinedProperties();
				m.put(QueryProperties.VALUE_DISPLAYED, Boolean.valueOf(vp.isValueDisplayed()));
				qProps.setUserDefinedProperties(m);
				dynamic.setQueryProperties(qProps);
				valueRetrieverConfiguration = dynamic;
			}
			else if (vp instanceof StaticValueProvider)
			{
				StaticValueProvider svp = (StaticValueProvider)vp;
				try {
					List values = (List) svp.getValues(locale);
					List valueData = new ArrayList();
					List labelData = new ArrayList();

					// offer a missing-value entry first when it is supported and not hidden
					if (source instanceof SupportedSpecialValuesInterface) {
						SupportedSpecialValues ssv = ((SupportedSpecialValuesInterface) source).getSupportedSpecialValues();
						if (ssv.isMissingValuesSupported()) {
							if (!ssv.isMissingValuesHiddenIfSupported()) {
								// Text prompts use the blank missing value and all other prompt
								// types use the dot missing value.
								MissingValues mv = MissingValues.Dot;
								if (source instanceof TextDefinitionInterface) {
									mv = MissingValues._BLANK_;
								}
								valueData.add(MissingValuesDTO.getMissingValuesDTO(mv));
								labelData.add(MissingValues.toDisplayString(mv, locale));
							}
						}
					}

					com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration svrc = new com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration();
					for (Iterator it = values.iterator(); it.hasNext(); ) {
						ValueItem vi = (ValueItem) it.next();
						// Each value is coerced to the prompt's contained data type before
						// wrapping, so row data matches the column type chosen by
						// convertPromptToValueDataType. Source must also be a
						// PromptDefinitionInterface here, or the cast fails.
						valueData.add(newValueDTO(DataTypeUtil.getContainedDataType(((PromptDefinitionInterface) source).getPromptDataType()).coerceValue(vi.getValue(), locale), false, locale));
						labelData.add(vi.getLabel());
					}
					com.ralnoro.storage.retriever.dto.ColumnValueItem value = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
					value.setDataType(convertPromptToValueDataType((PromptDefinitionInterface) source));
					// Locale must not be null, since its string form is stored on every column.
					value.setLocale(locale.toString());
					value.setName("value");
					value.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
					value.setRowData(valueData);
					svrc.setValueColumn(value);
					ArrayList list = new ArrayList();
					com.ralnoro.storage.retriever.dto.ColumnValueItem label = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
					label.setDataType(ValueDataType.STRING);
					label.setLocale(locale.toString());
					label.setName("label");
					label.setLabel(RB.getStringResource("FormUtil.", "label.txt", locale));
					label.setRowData(labelData);
					list.add(label);
					// When values are displayed, a second column also named "value" is appended
					// after the label column, sharing the same valueData list.
					if(svp.isValueDisplayed())
					{
						com.ralnoro.storage.retriever.dto.ColumnValueItem castValue = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
						castValue.setDataType(convertPromptToValueDataType((PromptDefinitionInterface) source));
						castValue.setLocale(locale.toString());
						castValue.setName("value");
						castValue.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
						castValue.setRowData(valueData);
						list.add(castValue);
					}
					svrc.setAllLabels(list);
					valueRetrieverConfiguration = svrc;
				} catch (ValueProviderException e) {
					e.printStackTrace();
				}
			}
		}
		return valueRetrieverConfiguration;
	}

	/**
	 * Same conversion as the first variant, but for the vr.dto types. Static providers get no
	 * missing-value row, the value-displayed flag travels as a DISPLAY_VALUE string query
	 * property, and distinct is passed as a string.
	 */
	public static com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration convertValueProviderToValueRetrieverConfiguration2(
			final ValueProviderDefinitionInterface source, Map context, final Locale locale)
			throws ServiceException, RemoteException, InvalidIDException,
			ServerConnectionException
	{
		com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration valueRetrieverConfiguration = null;
		if (source != null)
		{
			final ValueProviderInterface vp = source.getValueProvider();
			if (vp instanceof DynamicValueProviderInterface)
			{
				com.ralnoro.storage.vr.dto.DataSource dataSource = getDataSource2(source, context,
						locale);

				List<com.ralnoro.storage.vr.dto.QueryItem> queryItems;
				try
				{
					queryItems = ValueRetrieverUtil.getQueryItemsForVP2(
							getUserContext(context),
							(DynamicValueProviderInterface) vp, dataSource,
							locale);
				}
				catch (final MetadataException e)
				{
					// MetadataException is wrapped so callers only have to handle the exceptions
					// this method declares.
					throw new ServiceException(e);
				}
				com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration
					dynamic = new com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration();
				// Marks the configuration as coming from a dynamic source, which the static branch
				// never sets.
				dynamic.setDynamicSource(true);
				dynamic.setQueryItems(queryItems);


				List<QueryProperty> qProps = new ArrayList<QueryProperty>();
				
				QueryProperty distinct = new QueryProperty();
				distinct.setName("distinct");
				// Distinct defaults to "true" for dynamic providers that are neither a prompt
				// column nor a relational data item provider.
				String val = "true";
				
				if (vp instanceof PromptColumnValueProvider)
				{
					 val = Boolean.toString(((PromptColumnValueProvider)vp).isDistinct());
				}
				else if (vp instanceof RelationalDataItemValueProvider)
				{
					val = Boolean.toString(((RelationalDataItemValueProvider)vp).isDistinct());
				}
				distinct.setValue(val);
				qProps.add(distinct);
				
				QueryProperty valueDisplayed = new QueryProperty();
				valueDisplayed.setName("DISPLAY_VALUE");
				String sVal = String.valueOf(vp.isValueDisplayed());
				valueDisplayed.setValue(sVal);
				qProps.add(valueDisplayed);
				
				dynamic.setQueryProperties(qProps);
				valueRetrieverConfiguration = dynamic;
			}
			else if (vp instanceof StaticValueProvider)
			{
				StaticValueProvider svp = (StaticValueProvider)vp;
				try {
					List values = (List) svp.getValues(locale);
					List valueData = new ArrayList();
					List labelData = new ArrayList();
					StaticValueRetrieverConfiguration svrc = new StaticValueRetrieverConfiguration();

					for (Iterator it = values.iterator(); it.hasNext(); ) {
						ValueItem vi = (ValueItem) it.next();
						valueData.add(newValueDTO(DataTypeUtil.getContainedDataType(((PromptDefinitionInterface) source).getPromptDataType()).coerceValue(vi.getValue(), locale), false, locale));
						labelData.add(vi.getLabel());
					}
					com.ralnoro.storage.vr.dto.ColumnValueItem value = new com.ralnoro.storage.vr.dto.ColumnValueItem();
					value.setDataType(convertPromptToValueDataType2((PromptDefinitionInterface) source));
					value.setLocale(locale.toString());
					value.setName("value");
					value.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
					value.setRowData(valueData);
					svrc.setValueColumn(value);
					ArrayList list = new ArrayList();
					com.ralnoro.storage.vr.dto.ColumnValueItem label = new com.ralnoro.storage.vr.dto.ColumnValueItem();
					label.setDataType(ValueDataTypeEnum.STRING);
					label.setLocale(locale.toString());
					label.setName("label");
					label.setLabel(RB.getStringResource("FormUtil.", "label.txt", locale));
					label.setRowData(labelData);
					list.add(label);

					List<QueryProperty> qProps = new ArrayList<QueryProperty>();
					QueryProperty valueDisplayed = new QueryProperty();
					valueDisplayed.setName("DISPLAY_VALUE");
					String sVal = String.valueOf(svp.isValueDisplayed());
					valueDisplayed.setValue(sVal);
					qProps.add(valueDisplayed);
					
					svrc.setQueryProperties(qProps);
					svrc.setAllLabels(list);
					valueRetrieverConfiguration = svrc;
				} catch (ValueProviderException e) {
					e.printStackTrace();
				}
			}
		}
		return valueRetrieverConfiguration;
	}

	/**
	 * Extracts the addLocalizations value from the given context map.
	 * @param context
	 */
	private static Boolean shouldAddLocalizations(Map context) {
		// Defaults to false when the context is null or lacks the key. A present value is coerced
		// through BooleanType using the default locale.
		Boolean isLocalizationsRequested = false;
		if (context != null && context.containsKey("addLocalizations")) {
			isLocalizationsRequested = (Boolean)(BooleanType.DEFAULT_INSTANCE).coerceValue(context.get("addLocalizations"), Locale.getDefault());
		}
		return isLocalizationsRequested;
	}

	/**
	 * Maps the prompt type to a column type. Date prompts of the TIME date type map to TIME and
	 * all other date prompts to DATE. Null and unrecognised prompts fall back to STRING, since
	 * instanceof is false for null.
	 */
	public static ValueDataType convertPromptToValueDataType(PromptDefinitionInterface prompt) {
		if (prompt instanceof TextDefinitionInterface)
			return ValueDataType.STRING;
		else if (prompt instanceof IntegerDefinitionInterface)
			return ValueDataType.INTEGER;
		else if (prompt instanceof DoubleDefinitionInterface)
			return ValueDataType.DOUBLE;
		else if (prompt instanceof DateDefinitionInterface) {
			if (((DateDefinitionInterface) prompt).getDateType() == DateTypes.TIME)
				return ValueDataType.TIME;
			else
				return ValueDataType.DATE;
		} else {
			return ValueDataType.STRING;
		}
	}

	/**
	 * Same mapping as convertPromptToValueDataType, but for ValueDataTypeEnum. Both mappings need
	 * to stay in step.
	 */
	public static ValueDataTypeEnum convertPromptToValueDataType2(PromptDefinitionInterface prompt) {
		if (prompt instanceof TextDefinitionInterface)
			return ValueDataTypeEnum.STRING;
		else if (prompt instanceof IntegerDefinitionInterface)
			return ValueDataTypeEnum.INTEGER;
		else if (prompt instanceof DoubleDefinitionInterface)
			return ValueDataTypeEnum.DOUBLE;
		else if (prompt instanceof DateDefinitionInterface) {
			if (((DateDefinitionInterface) prompt).getDateType() == DateTypes.TIME)
				return ValueDataTypeEnum.TIME;
			else
				return ValueDataTypeEnum.DATE;
		} else {
			return ValueDataTypeEnum.STRING;
		}
	}

	/**
	 * @deprecated Use {@link #newValueDTO(Object, boolean, java.util.Locale)} instead.
	 */
	@Deprecated
	public static Object getDTOForValue(Object value, boolean wrapValue,
			java.util.Locale locale)
	{
		return newValueDTO(value, wrapValue, locale);
	}

	/**
	 * Returns a value DTO for the provided value in the given locale.
	 * @param value the value, e.g. a java.util.Date or a number
	 * @param wrapValue if true the object will always be wrapped
	 * @param locale
	 * @return Object
	 */
	public static Object newValueDTO(Object value, boolean wrapValue,
			java.util.Locale locale)
	{
		return ValueDTO.newValueDTO(value, wrapValue, locale);
	}

	/**
	 * Returns an object of the correct type for Java
	 * @deprecated Use {@link #newValue(Object, Map, java.util.Locale)} instead
	 */
	@Deprecated
	public static Object convertValueForJava(Object promptValue, PromptDefinitionInterface prompt, java.util.Locale locale)
		throws ServiceException, RemoteException, IllegalArgumentException
	{
		return convertValueForJava(promptValue, locale);
	}

	/**
	 * Returns an object of the correct type for Java
	 * @deprecated Use {@link #newValue(Object, Map, java.util.Locale)} instead
	 */
	@Deprecated
	public static Object convertValueForJava(Object promptValue, java.util.Locale locale)
		throws ServiceException, RemoteException, IllegalArgumentException
	{
		return newValue(promptValue, (Map) null, locale);
	}

	/**
	 * Returns an object of the correct type for Java
	 */
	public static Object newValue(Object value, Map context, java.util.Locale locale)
		throws ServiceException, RemoteException, IllegalArgumentException
	{
		// Library locations are updated in place, and the same instance is returned. A libref is
		// looked up only when a location is set and the libref is null or empty, so an existing
		// libref is kept. Every other value is converted through ValueDTO.
		if (value instanceof SASLibraryLocation)
		{
			SASLibraryLocation library = (SASLibraryLocation)value;
			if (library.getSASLibraryLocation() != null &&
				(library.getLibref() == null || "".equals(library.getLibref())))
			{
			    String libref = FormUtil.getLibref(
			            getUserContext(context),
			            ((SASLibraryLocationInterface)value).getSASLibraryLocation());
				library.setLibref(libref);
			}
		}
		else
		{
			value = ValueDTO.newValue(value, locale);
		}
		return value;
	}

	/**
	 * Returns a libref when given a SAS Library path.
	 * @return libref
	 */
	private static String getLibref(UserContextInterface userContext, String path)
	    throws ServiceException, RemoteException, IllegalArgumentException
	{
		if (userContext == null)
		{
			throwFlexException(new IllegalArgumentException(
			    RB.getStringResource("PromptLoader.", "noConnection.txt")));
			return null;
		}

		String libref = null;
		if (path != null)
		{
			ServerInterface server = userContext.getAuthServer();
			PathUrl pathUrl = null;
			try
			{
			    // The path is first read as a metadata path URL. An IllegalArgumentException means
			    // it is taken as a physical path instead.
			    pathUrl = PathUrl.newPathUrlFromExistingUrl(server,
			            new PathUrl(path));
			}
			catch (IllegalArgumentException e)
			{
			    // if this fails, then assume we have physical storage path
			    // and create a PathUrl from physical path.
			    pathUrl = PathUrl.newPathUrlFromAbsolutePath(server, path);
			}
			if (pathUrl != null)
			{
	            // A path with no type is given the SASLibrary type so the lookup resolves to a
	            // library. A non-writable instance is replaced by a copy built from its string
	            // form before the type is set.
	            if (pathUrl.getType() == null)
	            {
	                if (!pathUrl.isWritable())
	                {
	                    // make instance writable
	                    pathUrl = new PathUrl(pathUrl.toString());
	                }
	                // set type to SASLibrary
	                pathUrl.setType("SASLibrary"); //$NON-NLS-1$
	            }
		        if (server != null)
		        {
			        MetadataInterface mi = server.getObjectByPath(pathUrl);
		            // The libref is set only when the resolved object is a library. A null path, a
		            // null server or any other object type leaves it null.
		            if (mi instanceof SASLibraryInterface)
		            {
		                libref = ((SASLibraryInterface)mi).getLibref();
		            }
		        }
			}
		}
        return libref;
	}

	/**
	 * Returns the info map URL for data item providers and the table URL for prompt column
	 * providers, otherwise null. OLAP member prompts whose data item provider has no info map URL
	 * return the data source location instead.
	 */
	public static String getDataSourcePath(PromptDefinitionInterface prompt) {
		String path = null;
		ValueProviderInterface vp = null;
		if (prompt instanceof ValueProviderDefinitionInterface)
			vp = ((ValueProviderDefinitionInterface) prompt).getValueProvider();
		if (vp instanceof DataItemValueProvider) {
			path = ((DataItemValueProvider) vp).getInfoMapUrl();
			// fall back to the OLAP data source location
			if ((path == null) && (prompt instanceof OLAPMemberNameDefinitionInterface)) {
				return ((OLAPMemberNameDefinitionInterface) prompt).getDataSource().getDataSourceLocation();
			}
		} else if (vp instanceof PromptColumnValueProvider) {
			path = ((PromptColumnValueProvider) vp).getTableUrl();
		}
		return path;
	}

	public static SearchInterface getCascadeCriteria(ValueProviderInterface vp, DataSourceInterface dataSource,
			PromptValuesInterface promptValues, UserContextInterface userContext, Locale locale)
			throws PromptValueNotFoundException, ServerConnectionException, MetadataException,
			ServiceException, RemoteException, MdException
	{
		// Delegates with a null argument in the position before the locale.
		return getCascadeCriteria(vp, dataSource, promptValues, userContext, null, locale);
	}

}
