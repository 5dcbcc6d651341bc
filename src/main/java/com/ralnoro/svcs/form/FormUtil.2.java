package com.ralnoro.svcs.form;
import com.ralnoro.prompts.MutableIdentifiablePromptInterface;
import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.MutablePromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.MutableValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.MutableValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinitionInterface;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupGridLayout;
import com.ralnoro.prompts.groups.PromptGroupGridLayoutInfo;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.prompt.PromptsPersistUtil;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.storage.valueretriever.LocalizableColumn;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.Search;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GridLayoutDTO;
import com.ralnoro.svcs.form.dto.GridLayoutInfoDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.util.AttributeConfigurationInterface;
import com.ralnoro.util.Strings;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.xmlpersist.XmlUtil;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FormUtil {

	/**
	 * Converts a form DTO (field or group, with its children) into a prompt definition
	 * or prompt group, reusing existing objects from the storage or source list by ID.
	 */
    private static Object createObject(Object obj, PromptStorage promptStorage, Collection sourceList, Map context, Locale locale) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
		if (obj != null) {
			Map options = convertToOptions(obj, context, locale);
			if (options != null && !options.isEmpty()) {
				if (obj instanceof FieldDTO) {
					FieldDTO field = (FieldDTO)obj;
					PromptDefinitionInterface prompt = null;
					if (field.id != null) {
						prompt = findPromptDefinitionByID(promptStorage, sourceList, field.id);
						if (prompt != null) {
							// Existing defaults are cleared, so after reconfiguring, the default
							// comes only from the new options.
							prompt.clearDefaultValue();
							if (prompt instanceof SharedPromptDefinitionInterface) {
								UserContextInterface uci = getUserContext(context);
								if (uci == null) {
									// If throwFlexException returns, the null below is what the
									// caller gets.
									throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.", "noConnection.txt", locale)));
									return null;
								}
								else {
									// A shared prompt is kept as a link only while the options
									// still mention sharing. Otherwise a copy is loaded from the
									// shared location and marked with the reset ID. If loading
									// fails, the shared prompt stays in place.
									if (!options.containsKey("shared") && !options.containsKey("sharedPromptLocation")) {
										String fullAbsPath = ((SharedPromptDefinitionInterface)prompt).getSharedPromptLocation();
										try {
											PathUrl pdUrl = PathUrl.newPathUrlFromAbsolutePath(uci.getAuthServer(), fullAbsPath);
											PromptDefinitionInterface unsharedPrompt = PromptsPersistUtil.getDefinitionFromFolder(pdUrl, uci);
											if (unsharedPrompt instanceof MutableIdentifiablePromptInterface) {
												((MutableIdentifiablePromptInterface)unsharedPrompt).setPromptID("_SAS_PROMPT_ID_RESET");
											}
											prompt = unsharedPrompt;
										}
										catch (ServiceException e) {
											e.printStackTrace();
										}
										catch (RemoteException e) {
											e.printStackTrace();
										}
									}
								}
							}
							// Drop the stored value retriever / UI configuration when the field carries none
							if (field.dataProvider == null) {
								if (prompt instanceof MutableValueRetrieverDefinitionInterface) {
									if (((MutableValueRetrieverDefinitionInterface)prompt).getValueRetrieverConfiguration() != null) {
										((MutableValueRetrieverDefinitionInterface)prompt).setValueRetrieverConfiguration(null);
									}
								}
							}
							if (field.uiConfig == null) {
								if (prompt instanceof MutablePromptDefinitionV2Interface) {
									if (((MutablePromptDefinitionV2Interface)prompt).getUIConfiguration() != null) {
										((MutablePromptDefinitionV2Interface)prompt).setUIConfiguration(null);
									}
								}
							}
						}
					}
					// A found prompt that cannot take attributes is discarded and replaced by a
					// new one built from the options.
					if (prompt != null && prompt instanceof AttributeConfigurationInterface) {
						((AttributeConfigurationInterface)prompt).configureAttributes(options, context);
					}
					else {
						prompt = createPrompt(options, context);
					}
					// Modal group definitions never take a value retriever configuration from the
					// field.
					if (prompt instanceof MutableValueRetrieverDefinitionInterface && !(prompt instanceof ModalGroupDefinition)) {
						if (field.dataProvider instanceof ValueRetrieverConfiguration) {
							ValueRetrieverConfiguration vrConfig = (ValueRetrieverConfiguration)field.dataProvider;
							if ((Object)vrConfig instanceof DynamicValueRetrieverConfiguration) {
								DynamicValueRetrieverConfiguration dvrc = (DynamicValueRetrieverConfiguration)(Object)vrConfig;
								Search search = null;
								// An existing search on the dynamic configuration wins. Cascade
								// criteria are used only when none is set and they are a Search.
								if (dvrc.getSearch() != null) {
									search = dvrc.getSearch();
								}
								else {
									if (field.cascadeCriteria instanceof Search) {
										search = (Search)field.cascadeCriteria;
										dvrc.setSearch(search);
									}
								}
							}
							else if ((Object)vrConfig instanceof StaticValueRetrieverConfiguration) {
								StaticValueRetrieverConfiguration svrc = (StaticValueRetrieverConfiguration)(Object)vrConfig;
								LocalizableColumn valueColumn = svrc.getWritableValueColumn();
								if (valueColumn != null) {
									ColumnValueItem cvi = valueColumn.getColumnValueItem(locale);
									List rowData = cvi.getRowData();
									boolean change = false;
									// Each row value goes through newValue and is replaced only if
									// a different object comes back. A row whose conversion fails
									// keeps its old value.
									for (int i = 0, size = rowData.size(); i < size; i++) {
										Object object = rowData.get(i);
										try {
											Object newValue = newValue(object, context, locale);
											if (newValue != object) {
												change = true;
												rowData.set(i, newValue);
											}
										}
										catch (ServiceException e) {
											e.printStackTrace();
										}
										catch (RemoteException e) {
											e.printStackTrace();
										}
										catch (IllegalArgumentException e) {
											e.printStackTrace();
										}
									}
									// The column is written back only when at least one row
									// changed.
									if (change) {
										valueColumn.setColumnValueItem(cvi);
									}
								}
								// Before the value provider is dropped at 258, labels in every
								// locale of the old static provider except the current one are
								// copied into the "label" column, so translations are kept.
								// Example: a provider with en and fr, saved under en, copies only
								// the fr labels.
								if (prompt instanceof ValueProviderDefinitionInterface) {
									if (((ValueProviderDefinitionInterface)prompt).getValueProvider() instanceof StaticValueProvider) {
										StaticValueProvider svp = (StaticValueProvider)((ValueProviderDefinitionInterface)prompt).getValueProvider();
										try {
											LocalizableColumn labelColumn = null;
											for (Iterator iterator = svrc.getWritableLabelColumns().iterator(); iterator.hasNext();) {
												LocalizableColumn col = (LocalizableColumn)iterator.next();
												if (col != null && Strings.equal(col.getColumnName(), "label", true, true)) {
													labelColumn = col;
													break;
												}
											}
											if (labelColumn != null) {
												Collection locales = svp.getLocales();
												for (Iterator iterator2 = locales.iterator(); iterator2.hasNext();) {
													Locale aLocale = (Locale)iterator2.next();
													if (!aLocale.equals(locale)) {
														List values = (List)svp.getValues(aLocale);
														List labelData = new ArrayList();
														for (Iterator iterator3 = values.iterator(); iterator3.hasNext();) {
															ValueItem item = (ValueItem)iterator3.next();
															labelData.add(item.getLabel());
														}
														ColumnValueItem item = new ColumnValueItem();
														item.setName("label");
														item.setDataType(ValueDataTypeEnum.STRING);
														item.setLocale(aLocale.toString());
														item.setRowData(labelData);
														Map<String, Object> optionsMap = new HashMap<String, Object>();
														Map<String, String> contextMap = new HashMap<String, String>();
														optionsMap.put("Column", item);
														contextMap.put("__SAS_Locale", aLocale.toString());
														labelColumn.configureAttributes(optionsMap, contextMap);
													}
												}
											}
										}
										catch (ValueProviderException e) {
											e.printStackTrace();
										}
									}
								}
								// Runs after the label copy at 161, so explicit localizations for
								// the same column and locale are applied last. The expected shape
								// is column name, then locale string, then a map with optional
								// "label" and "data" entries.
								if (field.localizations != null && field.localizations.containsKey("valueRetrieverConfiguration")) {
									Map localizations = (Map)field.localizations.get("valueRetrieverConfiguration");
									if (localizations != null) {
										List<LocalizableColumn> allColumns = new ArrayList<LocalizableColumn>();
										allColumns.addAll(svrc.getWritableLabelColumns());
										allColumns.add(svrc.getWritableValueColumn());
										Set entries = localizations.entrySet();
										for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
											Map.Entry entry = (Map.Entry)iterator.next();
											// Non-string keys, names matching no label or value
											// column, unparsable locales and non-map values are
											// all skipped without error.
											if (entry.getKey() instanceof String) {
												String columnName = (String)entry.getKey();
												LocalizableColumn column = null;
												for (Iterator iterator2 = allColumns.iterator(); iterator2.hasNext();) {
													LocalizableColumn localizableColumn = (LocalizableColumn)iterator2.next();
													if (Strings.equal(columnName, localizableColumn.getColumnName(), false, false)) {
														column = localizableColumn;
														break;
													}
												}
												if (column != null) {
													if (entry.getValue() instanceof Map) {
														Map columnLocalizations = (Map)entry.getValue();
														Set columnEntries = columnLocalizations.entrySet();
														for (Iterator iterator2 = columnEntries.iterator(); iterator2.hasNext();) {
															Map.Entry colEntry = (Map.Entry)iterator2.next();
															Locale l = XmlUtil.xmlToLocale((String)colEntry.getKey());
															if (l != null) {
																if (colEntry.getValue() instanceof Map) {
																	Map localeData = (Map)colEntry.getValue();
																	ColumnValueItem item = new ColumnValueItem();
																	item.setName(columnName);
																	item.setDataType(ValueDataTypeEnum.STRING);
																	item.setLocale((String)colEntry.getKey());
																	if (localeData.containsKey("label")) {
																		item.setLabel((String)localeData.get("label"));
																	}
																	if (localeData.containsKey("data")) {
																		item.setRowData((List)localeData.get("data"));
																	}
																	Map<String, Object> optionsMap = new HashMap<String, Object>();
																	Map<String, String> contextMap = new HashMap<String, String>();
																	optionsMap.put("Column", item);
																	contextMap.put("__SAS_Locale", (String)colEntry.getKey());
																	column.configureAttributes(optionsMap, contextMap);
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
							((MutableValueRetrieverDefinitionInterface)prompt).setValueRetrieverConfiguration(vrConfig);
							// A value retriever and a value provider are alternatives here, so the
							// provider is cleared once the retriever is set; its labels were taken
							// over at 161 first.
							if (prompt instanceof MutableValueProviderDefinitionInterface) {
								((MutableValueProviderDefinitionInterface)prompt).setValueProvider(null);
							}
						}
					}
					return prompt;
				}
				else if (obj instanceof GroupDTO) {
					GroupDTO dto = (GroupDTO)obj;
					PromptGroupInterface group = null;
					if (dto.id != null) {
						group = findPromptGroupByID(promptStorage, sourceList, dto.id);
						if (group != null && group instanceof SharedPromptGroupInterface) {
							UserContextInterface uci = getUserContext(context);
							if (uci == null) {
								throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.", "noConnection.txt", locale)));
								return null;
							}
							else {
								if (!options.containsKey("shared") && !options.containsKey("sharedPromptLocation")) {
									String fullAbsPath = ((SharedPromptGroupInterface)group).getSharedPromptGroupLocation();
									try {
										PathUrl pdUrl = PathUrl.newPathUrlFromAbsolutePath(uci.getAuthServer(), fullAbsPath);
										PromptGroupInterface unsharedGroup = PromptsPersistUtil.getGroupFromFolder(pdUrl, uci);
										if (unsharedGroup instanceof MutableIdentifiablePromptInterface) {
											((MutableIdentifiablePromptInterface)unsharedGroup).setPromptID("_SAS_PROMPT_ID_RESET");
										}
										group = unsharedGroup;
									}
									catch (ServiceException e) {
										e.printStackTrace();
									}
									catch (RemoteException e) {
										e.printStackTrace();
									}
								}
							}
						}
						// A reused non-shared group is emptied so its children can be rebuilt from
						// the DTO list below.
						if (group != null && !(group instanceof SharedPromptGroupInterface)) {
							group.removeAll();
						}
					}
					if (group != null && group instanceof AttributeConfigurationInterface) {
						((AttributeConfigurationInterface)group).configureAttributes(options, context);
					}
					else {
						group = createPromptGroup(options, context);
					}
					// Only grid layout DTOs are applied; other layout types leave the group's
					// layout unchanged.
					if (dto.layout != null && group instanceof PromptGroupV2Interface) {
						if (dto.layout instanceof GridLayoutDTO) {
							GridLayoutDTO layoutDTO = (GridLayoutDTO)dto.layout;
							PromptGroupGridLayout pggl = new PromptGroupGridLayout();
							pggl.setColumns(layoutDTO.getColumns());
							pggl.setRows(layoutDTO.getRows());
							((PromptGroupV2Interface)group).setPromptGroupLayout(pggl);
						}
					}
					// On a modal choice group, a plain BaseUIConfiguration whose only style is a paddingLeft of 20 is cleared
					if (group instanceof ModalChoiceGroupInterface && group instanceof PromptGroupV2Interface) {
						Object uiConfig = ((PromptGroupV2Interface)group).getUIConfiguration();
						if (uiConfig instanceof BaseUIConfiguration) {
							BaseUIConfiguration baseUI = (BaseUIConfiguration)uiConfig;
							if (baseUI.getStyles() != null) {
								if (baseUI.getStyles().containsKey("paddingLeft")) {
									// Clears only a plain BaseUIConfiguration with no style name
									// whose single style is a paddingLeft of 20. Any other
									// configuration is kept.
									if (((Integer)baseUI.getStyles().get("paddingLeft")).intValue() == 20) {
										if (baseUI.getStyleName() == null && baseUI.getClass().equals(BaseUIConfiguration.class)) {
											if (baseUI.getStyles().size() == 1) {
												((PromptGroupV2Interface)group).setUIConfiguration(null);
											}
										}
									}
								}
							}
						}
					}
					// Shared groups keep their own children; the DTO children are applied only to
					// non-shared groups.
					if (group != null && !(group instanceof SharedPromptGroupInterface)) {
						if (dto.children != null && !dto.children.isEmpty()) {
							int index = 0;
							// After the loop, index equals the number of DTO children. The cleanup
							// below depends on this.
							for (Iterator iterator = dto.children.iterator(); iterator.hasNext(); index++) {
								Object childDTO = iterator.next();
								Object newObj = createObject(childDTO, promptStorage, sourceList, context, locale);
								// A child already in the group is moved to its DTO position; a new
								// child is inserted at that position.
								int newIndex = group.indexOfPromptDefinitionOrSubgroup(newObj);
								if (newIndex != -1) {
									if (newIndex != index) {
										if (newObj instanceof PromptDefinitionInterface) {
											group.removePromptDefinition((PromptDefinitionInterface)newObj);
											group.addPromptDefinition((PromptDefinitionInterface)newObj, index);
										}
										else if (newObj instanceof PromptGroupInterface) {
											group.removePromptSubgroup((PromptGroupInterface)newObj);
											group.addPromptSubgroup((PromptGroupInterface)newObj, index);
										}
									}
								}
								else {
									if (newObj instanceof PromptDefinitionInterface) {
										group.addPromptDefinition((PromptDefinitionInterface)newObj, index);
									}
									else if (newObj instanceof PromptGroupInterface) {
										group.addPromptSubgroup((PromptGroupInterface)newObj, index);
									}
								}
								// Width and height are taken together as soon as either one is
								// non-empty. The other may then be null or empty.
								String widthSet = null;
								String heightSet = null;
								Object layoutInfoDTO = null;
								if (childDTO instanceof FieldDTO) {
									FieldDTO field = (FieldDTO)childDTO;
									layoutInfoDTO = field.layoutInfo;
									if ((field.width != null && field.width.length() > 0) || (field.height != null && field.height.length() > 0)) {
										widthSet = field.width;
										heightSet = field.height;
									}
								}
								else if (childDTO instanceof GroupDTO) {
									GroupDTO g = (GroupDTO)childDTO;
									layoutInfoDTO = g.layoutInfo;
									if ((g.width != null && g.width.length() > 0) || (g.height != null && g.height.length() > 0)) {
										widthSet = g.width;
										heightSet = g.height;
									}
								}
								if (widthSet != null || heightSet != null || layoutInfoDTO != null) {
									if (group instanceof PromptGroupV2Interface) {
										// Layout info by itself creates grid info only when it is
										// a GridLayoutInfoDTO.
										if (widthSet != null || heightSet != null || layoutInfoDTO instanceof GridLayoutInfoDTO) {
											PromptGroupV2Interface pgV2 = (PromptGroupV2Interface)group;
											PromptGroupGridLayout gridLayout = null;
											// A grid layout is created when the group has none. A
											// group with a non-grid layout gets no per-child info.
											if (pgV2.getPromptGroupLayout() == null) {
												gridLayout = new PromptGroupGridLayout();
												pgV2.setPromptGroupLayout(gridLayout);
											}
											else if (pgV2.getPromptGroupLayout() instanceof PromptGroupGridLayout) {
												gridLayout = (PromptGroupGridLayout)pgV2.getPromptGroupLayout();
											}
											if (gridLayout != null) {
												// Existing infos are copied into a new list so a new
												// entry can be appended and the whole list set back
												// at once.
												Collection<PromptGroupGridLayoutInfo> infos = new ArrayList<PromptGroupGridLayoutInfo>();
												Collection<PromptGroupGridLayoutInfo> currentInfos = gridLayout.getLayoutInfo();
												for (Iterator<PromptGroupGridLayoutInfo> iterator2 = currentInfos.iterator(); iterator2.hasNext();) {
													infos.add(iterator2.next());
												}
												PromptGroupGridLayoutInfo layoutInfo = gridLayout.getLayoutInfoFor(newObj);
												if (layoutInfo == null) {
													layoutInfo = new PromptGroupGridLayoutInfo();
													layoutInfo.setObject(newObj);
													// A new entry starts at a span of one row by one
													// column unless the DTO gives spans.
													layoutInfo.setRowSpan(1);
													layoutInfo.setColumnSpan(1);
													infos.add(layoutInfo);
												}
												// Width and height are always overwritten, so a null
												// here clears an earlier value.
												layoutInfo.setWidth(widthSet);
												layoutInfo.setHeight(heightSet);
												if (layoutInfoDTO != null) {
													GridLayoutInfoDTO infoDTO = (GridLayoutInfoDTO)layoutInfoDTO;
													layoutInfo.setColumnSpan(infoDTO.getColumnSpan());
													layoutInfo.setRowSpan(infoDTO.getRowSpan());
												}
												gridLayout.setLayoutInfo(infos);
											}
										}
									}
								}
							}
							// Remove children left beyond those listed in the DTO
							if (group.getPromptDefinitionsAndSubgroups().size() > index) {
								// Children past the DTO count are taken from one snapshot and
								// removed. Example: 5 children and 3 DTO entries removes positions
								// 3 and 4.
								List children = group.getPromptDefinitionsAndSubgroups(null, false, true, true);
								for (int i = index, size = children.size(); i < size; i++) {
									Object o = children.get(i);
									if (o instanceof PromptDefinitionInterface) {
										group.removePromptDefinition((PromptDefinitionInterface)o);
									}
									else if (o instanceof PromptGroupInterface) {
										group.removePromptSubgroup((PromptGroupInterface)o);
									}
								}
							}
						}
						else {
							// A DTO with no children empties the group.
							group.removeAll();
						}
					}
					return group;
				}
			}
		}
		// Also reached when the options are empty or the DTO is neither a field nor a group.
		return null;
	}

}
