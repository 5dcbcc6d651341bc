/*
 * Rewrites value retriever configurations on prompt definitions into value provider objects.
 * convertAllValueRetrieversInGroup walks a group's prompt definitions and passes each qualifying
 * one to convertValueRetrieverOnPrompt, which acts only when the prompt has no provider yet and
 * its configuration passes isValueRetrieverConvertableToValueProvider. Static configurations go to
 * a storage-level converter; dynamic ones are routed by the first query item's data source type, 1
 * to a PromptColumnValueProvider builder and 4 to a RelationalDataItemValueProvider builder. Both
 * builders read boolean query properties and walk query items from last to first, treating the
 * last as the value column and earlier ones as labels. After a successful conversion the retriever
 * configuration is cleared.
 */
package com.ralnoro.svcs.form.util;

import com.ralnoro.prompts.definitions.MutableValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.MutableValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.QueryItem;
import com.ralnoro.storage.vr.dto.QueryProperty;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.util.Strings;

import java.util.Iterator;
import java.util.List;

public class ConverterUtil {

	/**
	 * Property names are matched exactly and case-sensitively in findQueryProperty; only distinct
	 * and DISPLAY_VALUE are read by the builders here.
	 */
	public static final String QUERY_PROPERTY_KEY_DISTINCT = "distinct";
	public static final String QUERY_PROPERTY_KEY_PAGING_ALLOWED = "pagingAllowed";
	public static final String QUERY_PROPERTY_KEY_PAGE_SZIE = "pageSize";
	public static final String QUERY_PROPERTY_KEY_DISPLAY_VALUE = "DISPLAY_VALUE";
	
	/**
	 * SORT_NONE is both the default sort-first and sort-order value and the sentinel that sort
	 * directions are compared against with case-sensitive equals.
	 */
	public static final String SORT_ASCENDING = "Ascending";
	public static final String SORT_DESCENDING = "Descending";
	public static final String SORT_NONE = "None";
	
	public static void convertAllValueRetrieversInGroup(PromptGroupInterface promptGroup)
	{
		List<PromptDefinitionInterface> prompts = promptGroup.getPromptDefinitions(true);
		
		Iterator<PromptDefinitionInterface> promptsIterator = prompts.iterator();
		while (promptsIterator.hasNext())
		{
			PromptDefinitionInterface prompt = promptsIterator.next();
			// A prompt needs both interfaces to be passed on, and convertValueRetrieverOnPrompt
			// also requires MutableValueRetrieverDefinitionInterface before changing anything.
			if (prompt instanceof ValueRetrieverDefinitionInterface &&
				prompt instanceof MutableValueProviderDefinitionInterface)
			{
				convertValueRetrieverOnPrompt((MutableValueProviderDefinitionInterface)prompt);
			}
		}
	}
	
	public static void convertValueRetrieverOnPrompt(MutableValueProviderDefinitionInterface prompt)
	{
		// An existing value provider always wins; conversion never replaces one.
		if (prompt.getValueProvider() == null && prompt instanceof MutableValueRetrieverDefinitionInterface)
		{
			MutableValueRetrieverDefinitionInterface vrPrompt = (MutableValueRetrieverDefinitionInterface)prompt;
			ValueRetrieverConfiguration vrConfig = vrPrompt.getValueRetrieverConfiguration();
			ValueProviderInterface valueProvider = null;
			
			if (vrConfig != null && isValueRetrieverConvertableToValueProvider(vrConfig))
			{
				//converting the value retriever configuration to a value provider
				if (vrConfig instanceof StaticValueRetrieverConfiguration)
				{
					//a static value retriever is converted into a static value provider
					valueProvider = com.ralnoro.storage.valueprovider.ConverterUtil.convertStaticValueRetrieverToStaticValueProvider((StaticValueRetrieverConfiguration)vrConfig);
				}
				else if (vrConfig instanceof DynamicValueRetrieverConfiguration)
				{
					//convert the data to the value provider using adhoc rules
					valueProvider = convertValueRetrieverConfigurationToValueProvider(vrConfig);
				}
				
				// valueProvider stays null when a dynamic configuration matches neither builder
				// (no query items, no data source on the first item, or another type number) or
				// the configuration is of another class; the prompt is then left as it was.
				if (valueProvider != null)
				{
					prompt.setValueProvider(valueProvider);
					//reset the other value retriever content in the definition as the conversion was successful
					vrPrompt.setValueRetrieverConfiguration(null);
				}
			}
		}
	}
	

	/**
	 * Null is not convertible; a dynamic configuration is convertible only when getSearch returns
	 * null; every other non-null configuration is.
	 */
	public static boolean isValueRetrieverConvertableToValueProvider(ValueRetrieverConfiguration valueRetrieverConfig)
	{
		if (valueRetrieverConfig != null)
		{
			if (valueRetrieverConfig instanceof DynamicValueRetrieverConfiguration)
			{
                DynamicValueRetrieverConfiguration dvrc = (DynamicValueRetrieverConfiguration) valueRetrieverConfig;
                Object search = dvrc.getSearch();
				if(search != null) {
						return false;
				}
			}
			return true;
		}

		return false;
	}
	
	public static ValueProviderInterface convertValueRetrieverConfigurationToValueProvider(ValueRetrieverConfiguration valueRetrieverConfig)
	{
		//if this is an adhoc valueRetreiver we can try to figure out which type of valueProvider this should map to.
		if (valueRetrieverConfig instanceof DynamicValueRetrieverConfiguration)
		{
			List<QueryItem> queryItems = ((DynamicValueRetrieverConfiguration)valueRetrieverConfig).getQueryItems();
			// Only the first query item decides the route; an empty or null list gives null.
			if (queryItems != null && queryItems.size() > 0)
			{
				QueryItem firstQueryItem = queryItems.get(0);
				if (firstQueryItem.getDataSource() != null)
				{
					long dataSourceType = firstQueryItem.getDataSource().getDataSourceType();
					if (dataSourceType == 1L)
					{
						return convertValueRetrieverConfigurationToPromptColumnValueProvider((DynamicValueRetrieverConfiguration)valueRetrieverConfig);
					}
					else if (dataSourceType == 4L)
					{
						return convertValueRetrieverConfigurationToRelationalDataItemValueProvider((DynamicValueRetrieverConfiguration)valueRetrieverConfig);
					}
				}
			}
		}
		
		return null;
	}
	
	public static ValueProviderInterface convertValueRetrieverConfigurationToPromptColumnValueProvider(DynamicValueRetrieverConfiguration valueRetrieverConfig)
	{
		List<QueryProperty> queryProperties = valueRetrieverConfig.getQueryProperties();
		
		// When a property is missing or has a null value, distinct defaults to true and
		// value-displayed to false.
		PromptColumnValueProvider valueProvider = new PromptColumnValueProvider();
		valueProvider.setDistinct(getBooleanQueryPropertyValue(QUERY_PROPERTY_KEY_DISTINCT, queryProperties, true));
		valueProvider.setValueDisplayed(getBooleanQueryPropertyValue(QUERY_PROPERTY_KEY_DISPLAY_VALUE, queryProperties, false));
		valueProvider.setSortFirst(SORT_NONE);
		
		List<QueryItem> queryItems = valueRetrieverConfig.getQueryItems();
		if (queryItems != null && queryItems.size() > 0)
		{
			// Items are walked from last to first. The first non-null item met becomes the value
			// column; each earlier item then replaces the label column. For items [A, B, C]: C is
			// the value, B and then A are set as label, and A remains. sortFirst ends as the
			// choice of the last item processed that had a direction, so a direction on A beats
			// one on C.
			for (int i = queryItems.size() - 1; i >= 0; i--)
			{
				QueryItem qi = queryItems.get(i);
				if (qi != null)
				{
					if (valueProvider.getValueColumn() == null)
					{
						//processing the value item
						valueProvider.setTableUrl(qi.getDataSource().getDataSourceLocation());
						ColumnInfo valueColumnInfo = new ColumnInfo(qi.getUniqueName());
						valueProvider.setValueColumn(valueColumnInfo);
						
						// A direction counts only if it is non-null, not equal to "" under
						// Strings.equal, and not exactly "None".
						if (qi.getSortDirection() != null && !Strings.equal(qi.getSortDirection(), "", true, true) && !qi.getSortDirection().equals(SORT_NONE))
						{
							valueProvider.setSortFirst("SortValue");
							valueColumnInfo.setSortOrder(qi.getSortDirection());
						}
					}
					else
					{
						//processing the label columns
						ColumnInfo labelColumnInfo = new ColumnInfo(qi.getUniqueName());
						// The format is copied even when null, unlike the relational builder,
						// which skips null formats.
						labelColumnInfo.setFormat(qi.getFormat());
						valueProvider.setLabelColumn(labelColumnInfo);
						
						if (qi.getSortDirection() != null && !Strings.equal(qi.getSortDirection(), "", true, true) && !qi.getSortDirection().equals(SORT_NONE))
						{
							valueProvider.setSortFirst("SortLabel");
							labelColumnInfo.setSortOrder(qi.getSortDirection());
						}
					}
				}
			}
		}
		
		return valueProvider;
	}
	
	public static ValueProviderInterface convertValueRetrieverConfigurationToRelationalDataItemValueProvider(DynamicValueRetrieverConfiguration valueRetrieverConfig)
	{
		String sortFirst = SORT_NONE;
		String sortOrder = SORT_NONE;
		
		List<QueryProperty> queryProperties = valueRetrieverConfig.getQueryProperties();
		
		RelationalDataItemValueProvider valueProvider = new RelationalDataItemValueProvider();
		// Formatted values are always switched on for this provider.
		valueProvider.setFormattedValues(true);
		valueProvider.setDistinct(getBooleanQueryPropertyValue(QUERY_PROPERTY_KEY_DISTINCT, queryProperties, true));
		valueProvider.setValueDisplayed(getBooleanQueryPropertyValue(QUERY_PROPERTY_KEY_DISPLAY_VALUE, queryProperties, false));
		
		List<QueryItem> queryItems = valueRetrieverConfig.getQueryItems();
		if (queryItems != null && queryItems.size() > 0)
		{
			for (int i = queryItems.size() - 1; i >= 0; i--)
			{
				QueryItem qi = queryItems.get(i);
				if (qi != null)
				{
					// The value role is tied to the last index, so if that item is null no value
					// data item or info map URL is set.
					if (i == queryItems.size() - 1)
					{
						//the last item is the value item
						if (qi.getSortDirection() != null && !Strings.equal(qi.getSortDirection(), "", true, true) && !qi.getSortDirection().equals(SORT_NONE))
						{
							//this means that this is the value column so the sort needs to be on value first
							sortFirst = "Value_Label";
							// These locals are applied only after the loop; label items processed
							// later overwrite them, so for [A, B, C] with directions on C and A
							// the result is Label_Value with A's direction.
							sortOrder = qi.getSortDirection();
						}
						if (qi.getDataSource() != null)
						{
							String url = qi.getDataSource().getDataSourceLocation();
							if (url != null && url.startsWith("URL::"))
							{
								// For example "URL::/maps/x" becomes "/maps/x"; a location without
								// the prefix, or null, is passed on unchanged.
								url = url.substring("URL::".length());
							}
							valueProvider.setInfoMapUrl(url);
						}
						valueProvider.setDataItemId(qi.getUniqueName());
					}
					else
					{
						if (qi.getFormat() != null)
						{
							// Only non-null formats are applied, so for [A, B, C] where A has no
							// format, B's format remains while A's id becomes the label item.
							valueProvider.setLabelFormatString(qi.getFormat());
						}
						valueProvider.setLabelDataItemId(qi.getUniqueName());
						if (qi.getSortDirection() != null && !Strings.equal(qi.getSortDirection(), "", true, true) && !qi.getSortDirection().equals(SORT_NONE))
						{
							//this means that this is the label column so the sort needs to be on label first
							sortFirst = "Label_Value";
							sortOrder = qi.getSortDirection();
						}
					}
				}
			}
		}
		
		// With no qualifying direction on any item, both stay "None".
		valueProvider.setSortFirst(sortFirst);
		valueProvider.setSortOrder(sortOrder);
		
		return valueProvider;
	}
	
	public static QueryItem findQueryItemByID(String vrConfigId, List<QueryItem> queryItems)
	{
		// queryItems must be non-null; iterator() on null throws NullPointerException. With
		// duplicate ids the first match in list order is returned, and no match returns null.
		Iterator<QueryItem> queryItemsIterator = queryItems.iterator();
		while (queryItemsIterator.hasNext())
		{
			QueryItem queryItem = queryItemsIterator.next();
			if (queryItem.getVRConfigId() != null && queryItem.getVRConfigId().equals(vrConfigId))
			{
				return queryItem;
			}
		}
		
		return null;
	}
	
	public static QueryProperty findQueryProperty(String name, List<QueryProperty> queryProperties)
	{
		// queryProperties must be non-null, which also holds for the builders that pass
		// getQueryProperties() here. The first property with an exactly equal name is returned.
		Iterator<QueryProperty> queryPropertiesIterator = queryProperties.iterator();
		while (queryPropertiesIterator.hasNext())
		{
			QueryProperty queryProperty = queryPropertiesIterator.next();
			if (queryProperty.getName() != null && queryProperty.getName().equals(name))
			{
				return queryProperty;
			}
		}
		
		return null;
	}
	
	public static boolean getBooleanQueryPropertyValue(String name, List<QueryProperty> queryProperties, boolean defaultOnNotFoundOrError)
	{
		QueryProperty booleanQueryProperty = findQueryProperty(name, queryProperties);
		if (booleanQueryProperty != null)
		{
			String value = booleanQueryProperty.getValue();
			if (value != null)
			{
				// Boolean.valueOf gives true only for "true" in any case; values such as "yes" or
				// "1" give false rather than the default, which applies only when the property or
				// its value is missing.
				Boolean booleanValue = Boolean.valueOf(value);
				return booleanValue.booleanValue();
			}
		}
		
		return defaultOnNotFoundOrError;
	}
	
}
