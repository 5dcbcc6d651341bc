package com.ralnoro.svcs.form;

import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.ValidationEntry;
import com.ralnoro.prompts.definitions.OLAPMemberNameDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.util.iquery.DataSourceUtil;
import com.ralnoro.prompts.valueprovider.dynamic.iq.DataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.storage.retriever.BaseLocalizableColumn;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueretriever.LocalizableColumn;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.DataSource;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.retriever.ValueRetrieverUtil;
import com.ralnoro.util.ChainedException;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers that turn prompt definitions into form DTOs and turn failures into runtime
 * exceptions for Flex clients.
 */
public final class FormUtil
{
	//
	// handle object cloning.
	//

	private static ColumnValueItem cloneColumnValueItem(ColumnValueItem cvi) {
		ColumnValueItem item = null;
		if (cvi!=null) {
			item = new ColumnValueItem();
			item.setDataType(cvi.getDataType());
			item.setLabel(cvi.getLabel());
			item.setLocale(cvi.getLocale());
			item.setName(cvi.getName());
			item.setVRConfigId(cvi.getVRConfigId());
			item.setRowData(cvi.getRowData());
		}
		return item;
	}


	//
	// converter utilities
	//

	private static void addStaticLabelLocalizations(FieldDTO prompt, ValueProviderDefinitionInterface source, Locale localeToIgnore, Map context) {
		// Only static value providers get localizations. localeToIgnore must be non-null, since
		// equals is called on it.
		if (shouldAddLocalizations(context) && source.getValueProvider() instanceof StaticValueProvider) {
			StaticValueProvider svp = (StaticValueProvider) source.getValueProvider();
			Collection locales = svp.getLocales();
			Map localizations = new HashMap();
			Map columnLocalizations = new HashMap();
			localizations.put("label", columnLocalizations);
			for (Iterator iterator=locales.iterator(); iterator.hasNext(); ) {
				Object o = iterator.next();
				// Entries that are not Locale instances, and the ignored locale, are skipped.
				if (o instanceof Locale && !localeToIgnore.equals(o)) {
					Locale l = (Locale)o;
					try {
						List localizedValues = (List) svp.getValues(l);
						List localizedLabelData = new ArrayList();
						Iterator iterator2 = localizedValues.iterator();
						while (iterator2.hasNext()) {
							ValueItem item = (ValueItem) iterator2.next();
							localizedLabelData.add(item.getLabel());
						}
						Map localizedDataMap = new HashMap();
						// The heading text is read from the bundle in the target locale, not the
						// prompt's locale.
						localizedDataMap.put("label", RB.getStringResource("FormUtil.", "label.txt", l));
						localizedDataMap.put("data", localizedLabelData);
						columnLocalizations.put(XmlUtil.localeToXml(l), localizedDataMap);
					} catch (ValueProviderException e) {
						e.printStackTrace();
					}
				}
			}
			// This replaces any existing "valueRetrieverConfiguration" entry, for example one
			// written by addValueRetrieverLocalizations.
			prompt.localizations.put("valueRetrieverConfiguration", localizations);
		}
	}

	/**
	 * Localizations are keyed by column name, with label columns first and the value column last.
	 * A later column with the same name overwrites an earlier entry.
	 */
	private static void addValueRetrieverLocalizations(FieldDTO prompt, ValueRetrieverDefinitionInterface source, Locale localeToIgnore, Map context) {
		if (shouldAddLocalizations(context) && source.getValueRetrieverConfiguration() instanceof StaticValueRetrieverConfiguration) {
			StaticValueRetrieverConfiguration svrc = (StaticValueRetrieverConfiguration) source.getValueRetrieverConfiguration();
			ArrayList<LocalizableColumn> columns = new ArrayList<LocalizableColumn>(); 
			columns.addAll(svrc.getWritableLabelColumns());
			columns.add(svrc.getWritableValueColumn());
			Map localizations = new HashMap();
			for (Iterator<LocalizableColumn> iterator=columns.iterator(); iterator.hasNext(); ) {
				LocalizableColumn lc = iterator.next();
				Map columnLocalizations = new HashMap();
				localizations.put(lc.getColumnName(), columnLocalizations);
				Collection locales = lc.getLocales();
				for (Iterator iterator2=locales.iterator(); iterator2.hasNext(); ) {
					Object o = iterator2.next();
					// Non-Locale entries and the ignored locale are skipped.
					if (o instanceof Locale && !localeToIgnore.equals(o)) {
						Locale l = (Locale)o;
						ColumnValueItem cvi = lc.getColumnValueItem(l);
						List localizedValues = cvi.getRowData();
						Map localizedDataMap = new HashMap();
						localizedDataMap.put("label", cvi.getLabel());
						localizedDataMap.put("data", localizedValues);
						columnLocalizations.put(XmlUtil.localeToXml(l), localizedDataMap);
					}
				}
			}
			prompt.localizations.put("valueRetrieverConfiguration", localizations);
		}
	}

	private static void addMessagesForErrors(FieldDTO prompt, Collection<ValidationEntry> errors) {
		if (errors!=null && !errors.isEmpty()) {
			List messages = prompt.messages;
			if (messages==null) {
				messages = new ArrayList();
			}
			for (ValidationEntry entry : errors) {
				// TODO: figure out which messages to add.
			}
			prompt.messages = messages;
		}
	}

	private static void addMessageForThrowable(FieldDTO prompt, Throwable t) {
		List messages = prompt.messages;
		if (messages==null) {
			messages = new ArrayList();
		}
		prompt.messages = messages;
	}
	
	/**
	 * Returns the text printStackTrace would print, including the cause chain.
	 */
	public static String getStackTrace(Throwable aThrowable) {
		  final Writer result = new StringWriter();
		  final PrintWriter printWriter = new PrintWriter(result);
		  aThrowable.printStackTrace(printWriter);
		  return result.toString();
	}

	public static void throwFlexException(Throwable t) {
		throwFlexException(t, null);
	}

	/**
	 * A null throwable returns without throwing. The message defaults to the throwable's localized
	 * message. The new exception takes the original frames, so its trace points at the original
	 * failure site, but the original is not attached as its cause.
	 */
	public static void throwFlexException(Throwable t, String message) {
		if (t!=null) {
			RuntimeException ex = null;
			if (message==null) {
				ex = new RuntimeException(t.getLocalizedMessage());
			} else {
				ex = new RuntimeException(message);
			}
			Map extendedData = new HashMap();
			String traceback = getStackTrace(t);
			extendedData.put("traceback", traceback);
			extendedData.put("rootCause", ChainedException.getRootException(t).getLocalizedMessage());
			ex.setStackTrace(t.getStackTrace());
			throw ex;
		}
	}

	/**
	 * Null or an unrecognized type gives null. The two QueryItem classes use differently cased id
	 * getters.
	 */
	private static String getColumnName(Object col) {
		if (col instanceof QueryItem) {
			return ((QueryItem) col).getVrConfigId();
		} else if (col instanceof com.ralnoro.storage.retriever.dto.ColumnValueItem) {
			return ((com.ralnoro.storage.retriever.dto.ColumnValueItem) col).getName();
		} else if (col instanceof BaseLocalizableColumn) {
			return ((BaseLocalizableColumn) col).toString();
		} else if (col instanceof com.ralnoro.storage.vr.dto.QueryItem) {
			return ((com.ralnoro.storage.vr.dto.QueryItem) col).getVRConfigId();
		} else if (col instanceof ColumnValueItem) {
			return ((ColumnValueItem) col).getName();
		} else if (col instanceof LocalizableColumn) {
			return ((LocalizableColumn) col).toString();
		} else {
			return null;
		}
	}
	
	// user context utilities

	public static UserContextInterface getUserContext(Map context) {
		// The "sasUserContext_s" key wins over "userContext". A key that is present but maps to
		// null returns null without the FlexContextUtil fallback. A null context or neither key
		// falls back to FlexContextUtil.
		if (context!=null) {
			if (context.containsKey("sasUserContext_s")) {
				return (UserContextInterface) context.get("sasUserContext_s");
			} else if (context.containsKey("userContext")) {
				return (UserContextInterface) context.get("userContext");
			}
		}
		return FlexContextUtil.getUserContext();
	}

	/**
	 * Wraps the user context and locale in a context map and delegates to the map overload.
	 */
	private static DataSourceInterface getDataSource(ValueProviderDefinitionInterface source, UserContextInterface userContext, Locale locale) throws ServiceException, RemoteException {
		return getDataSource(source, FormUtil.createContext(locale, userContext), locale);
	}

	// end user context utilities

	private static DataSourceInterface getDataSource(ValueProviderDefinitionInterface source, Map context, Locale locale) throws ServiceException, RemoteException {
		DataSourceInterface dataSource = null;
		if (source!=null) {
			ValueProviderInterface vp = source.getValueProvider();
			if (vp instanceof DynamicValueProviderInterface) {
				String path = null;
				if (vp instanceof DataItemValueProvider) {
					path = ((DataItemValueProvider) vp).getInfoMapUrl();
					if (path==null && source instanceof OLAPMemberNameDefinitionInterface) {
						dataSource = ((OLAPMemberNameDefinitionInterface) source).getDataSource();
						if (dataSource!=null) {
							path = dataSource.getDataSourceLocation();
						}
					}
				} else if (vp instanceof PromptColumnValueProvider) {
					path = ((PromptColumnValueProvider) vp).getTableUrl();
				}
				if (path!=null) {
					UserContextInterface userContext = FormUtil.getUserContext(context);
					if (userContext==null) {
						// throwFlexException always throws for a non-null throwable, so this
						// return is never reached.
						throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.","noConnection.txt",locale)));
						return null;
					}
					dataSource = DataSourceUtil.getDataSource(userContext, path);
				    
				    
					if (dataSource==null) {
						throw new IllegalArgumentException(MessageFormat.format(RB.getStringResource("FormUtil.", "invalidDataSource.fmt", locale), new Object[] {path}));
					}
				}
			}
		}
		return dataSource;
	}

	/**
	 * Same resolution as getDataSource, but it returns a DataSource DTO carrying only the type and
	 * the location.
	 */
	private static DataSource getDataSource2(ValueProviderDefinitionInterface source, Map context, Locale locale) throws ServiceException, RemoteException {
		DataSource dataSource = null;
		if (source!=null) {
			ValueProviderInterface vp = source.getValueProvider();
			if (vp instanceof DynamicValueProviderInterface) {
				String path = null;
				if (vp instanceof DataItemValueProvider) {
					path = ((DataItemValueProvider) vp).getInfoMapUrl();
					if (path==null && source instanceof OLAPMemberNameDefinitionInterface) {
						DataSourceInterface oldDS = ((OLAPMemberNameDefinitionInterface) source).getDataSource();
						if (oldDS!=null) {
							dataSource = new DataSource();
							dataSource.setDataSourceType(oldDS.getDataSourceType());
							dataSource.setDataSourceLocation(oldDS.getDataSourceLocation());
						}
						if (dataSource!=null) {
							path = dataSource.getDataSourceLocation();
						}
					}
				} else if (vp instanceof PromptColumnValueProvider) {
					path = ((PromptColumnValueProvider) vp).getTableUrl();
				}
				if (path!=null) {
					UserContextInterface userContext = FormUtil.getUserContext(context);
					if (userContext==null) {
						throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.","noConnection.txt",locale)));
						return null;
					}
					DataSourceInterface oldDS = DataSourceUtil.getDataSource(userContext, path);
					if (oldDS!=null) {
						dataSource = new DataSource();
						dataSource.setDataSourceType(oldDS.getDataSourceType());
						dataSource.setDataSourceLocation(oldDS.getDataSourceLocation());
					}
					if (dataSource==null) {
						throw new IllegalArgumentException(MessageFormat.format(RB.getStringResource("FormUtil.", "invalidDataSource.fmt", locale), new Object[] {path}));
					}
				}
			}
		}
		return dataSource;
	}

	/**
	 * Both InformationMap spellings give 4, and Table and PhysicalTable both give 1. Null or any
	 * other name gives -1.
	 */
	public static long getDataSourceType(String type) throws ServiceException, RemoteException  {
		if ("InformationMap".equals(type)) {
			return 4L;
		} else if ("InformationMap.Relational".equals(type)) {
			return 4L;
		} else if ("InformationMap.OLAP".equals(type)) {
			return 8L;
		} else if ("Table".equals(type)) {
			return 1L;
		} else if ("PhysicalTable".equals(type)) {
			return 1L;
		} else if ("Cube".equals(type)) {
			return 2L;
		} else {
			return -1;
		}
	}

	/**
	 * A null user context throws through throwFlexException instead of returning.
	 */
	private static List<QueryItemInterface> getQueryItems(DynamicValueProviderInterface vp, DataSourceInterface dataSource, UserContextInterface userContext, Locale locale) throws MetadataException, ServiceException, RemoteException {
		if (userContext==null) {
			throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.","noConnection.txt",locale)));
			return null;
		}
		return ValueRetrieverUtil.getQueryItemsForVP(userContext, vp, dataSource, locale);
	}
	
	/**
	 * Wraps the user context and locale in a context map and delegates to the map overload.
	 */
	public static com.ralnoro.storage.retriever.ValueRetrieverConfiguration convertValueProviderToValueRetrieverConfiguration(ValueProviderDefinitionInterface source, UserContextInterface userContext, Locale locale) throws ServiceException, RemoteException, InvalidIDException, ServerConnectionException {
		return FormUtil.convertValueProviderToValueRetrieverConfiguration(source, FormUtil.createContext(locale, userContext), locale);
	}

}
