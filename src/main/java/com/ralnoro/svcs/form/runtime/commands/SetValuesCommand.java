package com.ralnoro.svcs.form.runtime.commands;

import com.ralnoro.datatypes.BaseDateType;
import com.ralnoro.datatypes.CollectionType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.IdentifiablePromptInterface;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.PromptValueChangeListener;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.SelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.util.iquery.DataSourceUtil;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.vr.dto.DataSource;
import com.ralnoro.storage.vr.dto.Search;
import com.ralnoro.svcs.form.FlexContextUtil;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.commands.AbstractFormCommand;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.svcs.form.dto.SimpleAnnotatedValueDTO;
import com.ralnoro.svcs.form.dto.SpecialValuesDTO;
import com.ralnoro.svcs.form.retriever.SearchUtil;
import com.ralnoro.svcs.form.runtime.UpdatedList;
import com.ralnoro.svcs.form.runtime.UpdatedList.UpdatedObjects;
import com.ralnoro.util.AttributeConfigurationInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * This command will update the values selected for the prompts in the form.
 * The prompts affected by the change are collected in an UpdatedList.
 * 
 * A change in the value of a modal prompt also updates the visibility of the
 * previously selected and the newly selected choice groups.
 * 
 */
public class SetValuesCommand extends AbstractFormCommand {

	/**
	 * Construct a new instance of this command, for the given prompt storage values
	 * the list of prompt ids and values.
	 * 
	 * @param promptStorage PromptStorage containing a PromptGroup
	 * @param ids List ids for each of the prompts to be set
	 * @param values List values for each of the prompt ids; A value can also be a
	 * 	Map with an "unset" or "clear" key.
	 */
	public SetValuesCommand(PromptStorage promptStorage, List ids, List values, Locale locale) {
		this(promptStorage, ids, values, null, locale);
	}
	
	/**
	 * Construct a new instance of this command, for the given prompt storage values
	 * the list of prompt ids and values.
	 * 
	 * @param promptStorage PromptStorage containing a PromptGroup
	 * @param ids List ids for each of the prompts to be set
	 * @param values List values for each of the prompt ids; A value can also be a
	 * 	Map with an "unset" or "clear" key.
	 * @param context Used to store miscellaneous information about this command,
	 * 	such as the caller's version
	 */
	public SetValuesCommand(PromptStorage promptStorage, List ids, List values, Map context, Locale locale) {
		super(promptStorage, locale);
		this.ids = ids;
		this.values = values;
		this.context = context;
	}
	
	/** 
	 * Get the context
	 */
	public Map getContext() {
		return context;
	}

	/** 
	 * Set the context
	 */
	public void setContext(Map context) {
		this.context = context;
	}
	
	/**
	 * 
	 * @return the updatedList
	 */
	public UpdatedList getUpdatedList() {
		return updatedList;
	}

	class SetPromptValueListener implements PromptValueChangeListener {

		public PromptDefinitionInterface prompt;

		public SetPromptValueListener(){
			super();
		}
		
		/** 
		 * @see com.ralnoro.prompts.PromptValueChangeListener#promptValueChanged(com.ralnoro.prompts.PromptValueChangeEventInterface)
		 */
		public void promptValueChanged(PromptValueChangeEventInterface event) {
			attributeChecks.add(event);
			if (event.getPromptDefinition() != prompt) {
				UpdatedList.UpdatedObjects updatedPrompt = getUpdatedPromptInstance(updatedList, event.getPromptDefinition().getPromptID());
				if (event.getNewValue() == "UNSET") {
					addOrUpdateAttribute(updatedPrompt.getAttribute(), "unset", null);
				}
				else
					setValueAttribute(updatedPrompt, event.getPromptDefinition(), promptStorage);
			}
			else {
				UpdatedList.UpdatedObjects updatedPrompt = getUpdatedPromptInstance(updatedList, event.getPromptDefinition().getPromptID());
				removeAttributeIfPresent(updatedPrompt.getAttribute(), "unset");
			}
		}
	}

	@Override
	protected int performCommand(Object arg) {
		updatedList = new UpdatedList();
		attributeChecks = new ArrayList();
		int returnMode = NO_CHANGE;
		SetPromptValueListener listener = new SetPromptValueListener();
		PromptValueChangeListener modalListener = null;

		try {
			// The listener is attached before any value is set so that changes the prompt values
			// make on their own, and the resets of dependents below, are also recorded in
			// attributeChecks.
			promptStorage.promptValues.addPromptValueChangeListener(listener);
			Double version = FormUtil.getVersion(context);
			int index = 0;
			for (Iterator idIterator = ids.iterator(); idIterator.hasNext(); index++) {
				String promptId = (String) idIterator.next();
				PromptDefinitionInterface prompt = PromptUtil.findPromptDefinitionByID(promptStorage.promptValues, promptId);
				if (prompt != null && promptStorage.promptValues != null) {
					// values is read by the position of the id, so an id that does not resolve
					// to a prompt skips its value.
					Object promptValue =  values.get(index);
					try {
						boolean clear = false;
						// If a map has both keys, "unset" wins and "clear" is ignored.
						if (promptValue instanceof Map) {
							Map m = (Map)promptValue;
							if (m.containsKey("unset")) {
								// The listener tests this marker with ==, so it only sees it as
								// unset when it is this same string literal, as also used for
								// dependents below.
								promptValue = "UNSET"; //$NON-NLS-1$
							}
							else if (m.containsKey("clear")) {
								clear = true;
							}
						}
						
						// if the caller is using a version newer than 3.0, then we need to do some pre-processing on dates...
						if (version > 3.0) {
							DataTypeInterface dataType = prompt.getPromptDataType();
							if (dataType instanceof CollectionType) {
								// For multi-valued prompts the element type decides whether date
								// conversion applies.
								dataType = ((CollectionType)dataType).getTypeOfData();
							}
							if (dataType instanceof BaseDateType ||
								dataType instanceof DateRangeType) {
								promptValue = convertDateString(promptValue, dataType);
							}
						}
						promptValue = FormUtil.newValue(promptValue, context, locale);

						// Must be set before the value changes so the listener can tell the event
						// for this prompt from events for other prompts.
						listener.prompt = prompt;
						if (clear)
							promptStorage.promptValues.clearPromptValue(prompt);
						else
							promptStorage.promptValues.setPromptValue(prompt, promptValue, locale);
						UpdatedList.UpdatedObjects up = getUpdatedPromptInstance(updatedList, prompt.getPromptID());
						List attributes = up.getAttribute();
						// An empty errorString clears any error shown for the prompt from an
						// earlier attempt.
						addOrUpdateAttribute(attributes, "errorString", "");
						Collection deps = promptStorage.getPromptsDependentOn(prompt);
						if (deps != null) {
							PromptDefinitionInterface p;
							// All dependents are reset first, because the enabled state computed
							// in the next loop checks whether every prompt a dependent relies on
							// has a value.
							for (Iterator unsetIterator=deps.iterator(); unsetIterator.hasNext();) {
								p = (PromptDefinitionInterface)unsetIterator.next();
								promptStorage.promptValues.setPromptValue(p, "UNSET", locale);
								up = getUpdatedPromptInstance(updatedList, p.getPromptID());
								attributes = up.getAttribute();
								addOrUpdateAttribute(attributes, "errorString", ""); //$NON-NLS-1$
							}
							
							for (Iterator enabledIterator=deps.iterator(); enabledIterator.hasNext();) {
								p = (PromptDefinitionInterface)enabledIterator.next();
								up = getUpdatedPromptInstance(updatedList, p.getPromptID());
								attributes = up.getAttribute();
								boolean enabled = FormUtil.isAllDependentPromptValuesSet(promptStorage.promptValues, p, locale);
								addOrUpdateAttribute(attributes, "enabled", enabled);
								if (p instanceof ValueRetrieverDefinitionInterface &&
										((ValueRetrieverDefinitionInterface)p).getValueRetrieverConfiguration() != null) {
									Search cc = SearchUtil.getCascadeCriteria(
											((ValueRetrieverDefinitionInterface)p).getValueRetrieverConfiguration(), 
											promptStorage.promptValues, context, null, locale);
									addOrUpdateAttribute(attributes, "cascadeCriteria", cc);
								}
								else if (p instanceof ValueProviderDefinitionInterface &&
										((ValueProviderDefinitionInterface)p).getValueProvider() != null) {
									String path = FormUtil.getDataSourcePath(p);
									if (path != null) {
										DataSourceInterface dataSource = DataSourceUtil.getDataSource(FlexContextUtil.getUserContext(), path);
										if (dataSource == null)
											continue;
										if (version >= 2.0) {
											DataSource ds = new DataSource();
											ds.setDataSourceType(dataSource.getDataSourceType());
											ds.setDataSourceLocation(dataSource.getDataSourceLocation());
											Search cc = FormUtil.getCascadeCriteria2(
													((ValueProviderDefinitionInterface)p).getValueProvider(),
													ds, promptStorage.promptValues, context, null, locale);
											addOrUpdateAttribute(attributes, "cascadeCriteria", cc);	//$NON-NLS-1$
										}
										else {
											//
											// then go and create the dynamic query...
											//
											SearchInterface cc = FormUtil.getCascadeCriteria(
													((ValueProviderDefinitionInterface)p).getValueProvider(),
													dataSource, promptStorage.promptValues, context, null, locale);
										
											addOrUpdateAttribute(attributes, "cascadeCriteria", cc);		//$NON-NLS-1$
										}
									}
								}
							}
						}
					}
					catch (InvalidPromptValueException e) {
						// The error goes on the prompt named by the exception, and ERROR is kept
						// even if later values succeed.
						returnMode = ERROR;
						UpdatedList.UpdatedObjects up = getUpdatedPromptInstance(updatedList, e.getPromptDefinition().getPromptID());
						List attributes = up.getAttribute();
						addOrUpdateAttribute(attributes, "errorString", e.getLocalizedMessage()); //$NON-NLS-1$
					}
				}
			}
			// Detached before the second pass so attribute updates made there do not add to
			// attributeChecks while it is being walked.
			promptStorage.promptValues.removePromptValueChangeListener(listener);

			//
			// need to deal with changes in modal groups...
			//
			final List modalChangedList = new ArrayList();
			modalListener = new PromptValueChangeListener() {
				public void promptValueChanged(PromptValueChangeEventInterface event) {
					if (event.getPromptDefinition() instanceof ModalGroupDefinition) {
						// Newest event first, so the lookup below finds the latest change of a
						// modal prompt.
						modalChangedList.add(0, event);
					}
				}
			};
			
			promptStorage.promptValues.addPromptValueChangeListener(modalListener);
			
			// Size is fixed here; attributeChecks is not expected to grow during the loop.
			int size = attributeChecks.size();
			for (int i = 0; i < size; i++) {
				PromptValueChangeEventInterface changeEvent = (PromptValueChangeEventInterface) attributeChecks.get(i);

				PromptDefinitionInterface pd = changeEvent.getPromptDefinition();
				Map<AttributeConfigurationInterface, List<String>> updatePromptDefs = PromptUtil.updatePromptAttributesForDependencies(pd, promptStorage.promptValues);

				if (updatePromptDefs != null && !updatePromptDefs.isEmpty()) {
					Set<Entry<AttributeConfigurationInterface, List<String>>> set = updatePromptDefs.entrySet();

					for (Iterator<Entry<AttributeConfigurationInterface, List<String>>> entryIterator=set.iterator(); entryIterator.hasNext();) {
						Entry<AttributeConfigurationInterface, List<String>> entry = entryIterator.next();
						AttributeConfigurationInterface element = entry.getKey();
		
						if (element instanceof PromptDefinitionInterface) {
							PromptDefinitionInterface definition = (PromptDefinitionInterface) element;
				
							List path = PromptUtil.getPathToPromptDefinition(promptStorage.promptValues.getPromptGroup(), definition);
				
							PromptGroupInterface parent = null;
							if (path != null && !path.isEmpty())
								parent = (PromptGroupInterface) path.get(path.size() - 1);
				
							UpdatedObjects up = getUpdatedPromptInstance(updatedList, definition.getPromptID());
				
							List<String> updatedAttributes = entry.getValue();
							if (updatedAttributes != null && !updatedAttributes.isEmpty()) {
								// A change of value alone sends just the new value and the modal
								// visibility update, not a rebuilt field.
								if (updatedAttributes.size() == 1 && "value".equalsIgnoreCase(updatedAttributes.get(0))) {
				
									setValueAttribute(up, definition, promptStorage);
									
									Object oldValue = null;
									for (Iterator changeIterator=modalChangedList.iterator(); changeIterator.hasNext();) {
										PromptValueChangeEventInterface pevent = (PromptValueChangeEventInterface)changeIterator.next();
										if (pevent.getPromptDefinition() == definition) {
											oldValue = pevent.getOldValue();
											break;
										}										
									}
									handleModalDefinition(definition, oldValue, locale);
								} else {
									boolean setObject = true;
				
									//
									// these attributes are updated directly, without
									// replacing the prompt object
									//
									if (updatedAttributes.size() == 1) {
										String attribute = updatedAttributes.get(0);
										// Only the required flag and the minimum count are sent;
										// the field object is kept.
										if (attribute.equals("minValueCount")) {
											addOrUpdateAttribute(up.getAttribute(), "required", Boolean.valueOf(definition.isRequired()));
											addOrUpdateAttribute(up.getAttribute(), "minValueCount", Integer.valueOf(((SelectableDefinitionInterface)definition).getMinimumValueCount()));
											setObject = false;
										} else if (attribute.equals("disabled")) {
											// A null enabled value is sent when only the disabled
											// attribute changed.
											addOrUpdateAttribute(up.getAttribute(), "enabled", null);
											setObject = false;
										}
									}
				
									if (setObject) {
										// Any other set of changed attributes replaces the whole
										// field object.
										up.setObject(FormUtil.newField(definition, parent, promptStorage, context, locale));
									}
								}
							}
						} else if (element instanceof PromptGroupInterface) {
							List path = PromptUtil.getPathToPromptGroup(promptStorage.promptValues.getPromptGroup(), (PromptGroupInterface) element);
				
							PromptGroupInterface parent = null;
							// The parent is the second-to-last path entry, so a path shorter than
							// two entries leaves it null.
							if (path != null && path.size() >= 2)
								parent = (PromptGroupInterface) path.get(path.size() - 2);
				
							if (element instanceof IdentifiablePromptInterface) {
				
								UpdatedObjects up = getUpdatedPromptInstance(updatedList, ((IdentifiablePromptInterface) element).getPromptID());
								up.setObject(FormUtil.newGroup((PromptGroupInterface) element, parent, promptStorage, context, locale));
							}
						}
					}
				}				
				
				handleModalDefinition(pd, changeEvent.getOldValue(), locale);
			}

			promptStorage.promptValues.removePromptValueChangeListener(modalListener);

			//
			// this is our way of letting the caller know what is going on...
			//
			if (returnMode != ERROR) {
				// Any entry created by getUpdatedPromptInstance counts here, even one with no
				// attributes.
				if (updatedList.getUpdatedObjects().isEmpty())
					returnMode = NO_CHANGE;
				else
					returnMode = SUCCESS;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			returnMode = ERROR;
			// A failed command leaves no listener on the prompt values.
			if (promptStorage.promptValues != null) {
				promptStorage.promptValues.removePromptValueChangeListener(listener);
				promptStorage.promptValues.removePromptValueChangeListener(modalListener);
			}
		}

		return returnMode;
	}

	/**
	 * Converts date strings sent by the caller into date values, handling date ranges
	 * and collections of dates
	 * @param promptValue the value to convert
	 * @param dataType the date type of the prompt
	 * @return converted value
	 */
	private Object convertDateString(Object promptValue, DataTypeInterface dataType) {
		//if is date range its going to be an array of strings
		//[2002-03-13,2002-03-13]
		if( dataType instanceof DateRangeType && promptValue instanceof Object[]){
			// A date range arrives as two strings, joined with "--" before parsing; for example
			// ["2002-03-13","2002-03-13"] becomes "2002-03-13--2002-03-13". Only the first element
			// is checked to be a string.
			StringBuffer sb = new StringBuffer();
			Object[] pv = (Object[])promptValue;
			if( pv != null && pv.length == 2 && pv[0] instanceof String){//short circuit check
				//need to append -- in between
				sb.append(pv[0]);
				sb.append("--"); //$NON-NLS-1$
				sb.append(pv[1]);
				promptValue = dataType.coerceValueFromPersistedString(sb.toString());
			}
		}else if( promptValue instanceof String ){
			promptValue = dataType.coerceValueFromPersistedString((String)promptValue);
		}else if( promptValue instanceof Collection ){
			Collection c = (Collection)promptValue;
			// Null entries and entries of other types are dropped from the converted list.
			ArrayList<Object> arr = new ArrayList<Object>();
			for (Iterator iterator = c.iterator(); iterator.hasNext();) {
				Object o = iterator.next();
				if( o!= null){
					if( o instanceof String ){
						//a string that we will need to convert into a date
						arr.add((Date)dataType.coerceValueFromPersistedString((String)o));
					}else if( o instanceof SimpleAnnotatedValueDTO && ((SimpleAnnotatedValueDTO)o).getValue() instanceof String){
						//a string that we will need to convert into a date
						arr.add((Date)dataType.coerceValueFromPersistedString((String)((SimpleAnnotatedValueDTO)o).getValue()));
					}else if (o instanceof SpecialValuesDTO ){
						arr.add(SpecialValuesDTO.getSpecialValue((SpecialValuesDTO)o));
					}else if (o instanceof MissingValuesDTO ){
						arr.add(MissingValuesDTO.getMissingValues((MissingValuesDTO)o));
					}

				}
			}
			// If nothing was converted, the original collection is returned unchanged.
			if (arr.size() > 0) {
				promptValue = arr;
			}
		}else if( promptValue instanceof SimpleAnnotatedValueDTO && ((SimpleAnnotatedValueDTO)promptValue).getValue() instanceof String){
			//a string that we will need to convert into a date
			promptValue = dataType.coerceValueFromPersistedString((String)((SimpleAnnotatedValueDTO)promptValue).getValue());
		}
		return promptValue;
	}

	/**
	 * Hides the choice group selected by the old value and shows the one selected by the current
	 * value. If both resolve to the same group it ends up shown, since the show is written last.
	 */
	private void handleModalDefinition(PromptDefinitionInterface definition, Object oldValue, Locale locale) {
		if (definition instanceof ModalGroupDefinition) {
			List path = PromptUtil.getPathToPromptDefinition(promptStorage.promptValues.getPromptGroup(), definition);

			PromptGroupInterface parent = null;
			if (path != null && !path.isEmpty())
				parent = (PromptGroupInterface) path.get(path.size() - 1);

			if (parent instanceof ModalGroupInterface) {
				ModalChoiceGroupInterface old = null;
				if (oldValue != null ) {
					
					// The old value of a modal prompt is taken to be a string.
					old = PromptUtil.getModalChoiceGroupByValue((ModalGroupInterface) parent, (String) oldValue);
				}
					
				Object newValue = null;
				if (promptStorage.promptValues.isPromptValueAvailable(definition)) {
					try {
						newValue = promptStorage.promptValues.getPromptValue(definition);
					} catch (PromptValueNotFoundException e) {
						// A value reported as available but not found is treated as no value.
						newValue = null;
					}
				}

				ModalChoiceGroupInterface newGroup = PromptUtil.getModalChoiceGroupByValue((ModalGroupInterface) parent, (String) newValue);

				Double version = FormUtil.getVersion(context);
				String modalAttributeName = "visible"; //$NON-NLS-1$
				// Callers at version 2.0 or later get the attribute "showing"; older callers get
				// "visible".
				if (version >= 2.0) {
					modalAttributeName = "showing"; //$NON-NLS-1$
				}

				
				if (old instanceof IdentifiablePromptInterface) {
					UpdatedObjects up = getUpdatedPromptInstance(updatedList, ((IdentifiablePromptInterface) old).getPromptID());
					addOrUpdateAttribute(up.getAttribute(), modalAttributeName, Boolean.valueOf(false));
				}
				if (newGroup instanceof IdentifiablePromptInterface ) {
					UpdatedObjects up = getUpdatedPromptInstance(updatedList, ((IdentifiablePromptInterface) newGroup).getPromptID());
					addOrUpdateAttribute(up.getAttribute(), modalAttributeName, Boolean.valueOf(true));
				}
				
				
			}
		}
	}

	private static void addOrUpdateAttribute(List attributes, String attName, Object attValue) {
		addOrUpdateAttribute(attributes, attName, attValue, false);
	}

	/**
	 * Keeps one attribute per name in the list; a new value replaces the old one. With
	 * wrapInCollection the values are gathered in a list instead; for example an existing list [a]
	 * plus b becomes [a, b].
	 */
	private static void addOrUpdateAttribute(List attributes, String attName, Object attValue, boolean wrapInCollection) {
		UpdatedList.UpdatedObjects.Attribute att = null;
		boolean found = false;

		for (Iterator iterator = attributes.iterator(); iterator.hasNext();) {
			UpdatedList.UpdatedObjects.Attribute element = (UpdatedList.UpdatedObjects.Attribute) iterator.next();
			if (element.getName().equals(attName)) {
				att = element;
				found = true;
				break;
			}
		}

		if (att == null)
			att = new UpdatedList.UpdatedObjects.Attribute();
		att.setName(attName);
		if (wrapInCollection && att.getValue() instanceof Collection) {
			((Collection) att.getValue()).add(attValue);
		} else if (wrapInCollection) {
			List col = new ArrayList();
			if (attValue != null)
				col.add(attValue);
			att.setValue(col);
		} else
			att.setValue(attValue);

		if (!found)
			attributes.add(att);
			
	}
	
	/**
	 * Removes only the first attribute with the given name and reports whether one was found.
	 */
	private static boolean removeAttributeIfPresent(List attributes, String attName) {
		UpdatedList.UpdatedObjects.Attribute att = null;
		boolean found = false;

		for (Iterator iterator = attributes.iterator(); iterator.hasNext();) {
			UpdatedList.UpdatedObjects.Attribute element = (UpdatedList.UpdatedObjects.Attribute) iterator.next();
			if (element.getName().equals(attName)) {
				att = element;
				found = true;
				break;
			}
		}

		if (found)
			attributes.remove(att);
			
		return found;
	}
	
	/**
	 * Finds the updated entry for the given prompt id, adding a new one if none exists yet.
	 * @param updatedList
	 * @param id
	 * @return the updated entry for the id
	 */
	private static UpdatedObjects getUpdatedPromptInstance(UpdatedList updatedList, String id) {

		List list = updatedList.getUpdatedObjects();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			UpdatedObjects up = (UpdatedList.UpdatedObjects) iterator.next();
			if (id.equals(up.getId())) {
				return up;
			}
		}
		UpdatedObjects updatedPrompt = new UpdatedObjects();
		updatedPrompt.setId(id);

		updatedList.getUpdatedObjects().add(updatedPrompt);
		return updatedPrompt;
	}

	/**
	 * Stores the current value of the prompt as the "value" attribute of the updated entry, or
	 * marks the entry "unset" when the prompt has no value.
	 * @param updatedPrompt
	 * @param prompt
	 */
	private void setValueAttribute(UpdatedList.UpdatedObjects updatedPrompt, PromptDefinitionInterface prompt, PromptStorage promptStorage) {
		if (promptStorage.promptValues.isPromptValueSet(prompt)) {
			try {
				Object v = promptStorage.promptValues.getPossiblyAnnotatedPromptValue(prompt);
				
				boolean wrap = false;
				if (prompt instanceof ValueProviderDefinitionInterface && ((ValueProviderDefinitionInterface)prompt).getValueProvider() != null)
						wrap = true;
				if (prompt instanceof ValueRetrieverDefinitionInterface && ((ValueRetrieverDefinitionInterface)prompt).getValueRetrieverConfiguration() != null)
					wrap = true;
				if (prompt instanceof ModalGroupDefinition)
					wrap = true;
				
				v = FormUtil.getDTOForValue(v, wrap, locale);
									
				addOrUpdateAttribute(updatedPrompt.getAttribute(), "value", v); //$NON-NLS-1$
			} catch (PromptValueNotFoundException e) {
				// On this exception the value attribute is left as it was.
				e.printStackTrace();
			}
		} else {
			addOrUpdateAttribute(updatedPrompt.getAttribute(), "unset", null); //$NON-NLS-1$
		}
	}
	
	private List ids;
	private List values;
	private UpdatedList updatedList;
	private List attributeChecks;
	private Map context;
} // SetValuesCommand
