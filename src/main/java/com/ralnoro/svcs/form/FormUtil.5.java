package com.ralnoro.svcs.form;
import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.prompts.AttributeDependency;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.PromptHelp;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.definitions.MutablePromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.MutableValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.HorizontalGroup;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupGridLayout;
import com.ralnoro.prompts.groups.PromptGroupGridLayoutInfo;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupLayoutInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.prompts.groups.PromptGroupV3Interface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.form.dto.AttributeDependencyDTO;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GridLayoutDTO;
import com.ralnoro.svcs.form.dto.GridLayoutInfoDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.svcs.form.dto.LocalizableStringDTO;
import com.ralnoro.svcs.form.util.ConverterUtil;
import com.ralnoro.util.LocalizableString;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class FormUtil  {

	/**
	 * Only AttributeDependencyDTO entries are converted and others are skipped. The result
	 * replaces the dependencies on a V2 prompt definition or a V2 group; any other target is left
	 * untouched.
	 */
	private static void hookupAttributeDependencies(Object promptOrGroup, Collection dtoCol, Collection col, Map context, Locale locale) {
		if (dtoCol == null || dtoCol.isEmpty()) {
			return;
		}
		ArrayList<AttributeDependencyInterface> newAttDeps = new ArrayList<AttributeDependencyInterface>();
		for (Object object : dtoCol) {
			if (object instanceof AttributeDependencyDTO) {
				newAttDeps.add(newAttributeDependency((AttributeDependencyDTO)object, col, locale));
			}
		}
		if (promptOrGroup instanceof MutablePromptDefinitionV2Interface) {
			((MutablePromptDefinitionV2Interface)promptOrGroup).setDependentPromptsForAttributes(newAttDeps);
		} else if (promptOrGroup instanceof PromptGroupV2Interface) {
			((PromptGroupV2Interface)promptOrGroup).setDependentPromptsForAttributes(newAttDeps);
		}
	}
	
	
	/**
	 * Converts a FieldDTO to a PromptDefinitionInterface.
	 */
	public static PromptDefinitionInterface newPromptDefinition(FieldDTO source, Map context, Locale locale) {
		return newPromptDefinition(source, null, context, locale);
	}
	
	/**
	 * Converts a FieldDTO to a PromptDefinitionInterface.
	 */
	public static PromptDefinitionInterface newPromptDefinition(FieldDTO source, PromptStorage promptStorage, Map context, Locale locale) {
		return newPromptDefinition(source, promptStorage, null, context, locale);
	}
	
	/**
	 * Converts a FieldDTO to a PromptDefinitionInterface.
	 * The collection is passed on when creating the prompt and resolving its attribute dependencies.
	 */
	public static PromptDefinitionInterface newPromptDefinition(FieldDTO source, PromptStorage promptStorage, Collection col, Map context, Locale locale) {
		// The reflection exceptions from createObject are printed and swallowed, so this method
		// returns null on failure and callers must allow for that.
		try {
			PromptDefinitionInterface prompt = (PromptDefinitionInterface)createObject(source, promptStorage, col, context, locale);
			Collection attDeps = null;
			// Dependencies are read from the DTO constraints only after the prompt exists, because
			// hooking them up needs the created prompt as the target.
			if (source.constraints != null && source.constraints.containsKey("attributeDependencies")) {
				attDeps = (Collection)source.constraints.get("attributeDependencies");
			}
			if (attDeps != null) {
				hookupAttributeDependencies(prompt, attDeps, col, context, locale);
			}
			
			// Conversion runs last, after the attribute dependencies are attached.
			if (shouldConvert(context)) {
				convertPrompt(prompt);
			}
	  		return prompt;
		}
		catch (IllegalAccessException e) {e.printStackTrace();} 
		catch (ClassNotFoundException e) {e.printStackTrace();}
		catch (InstantiationException e) {e.printStackTrace();}
		return null;
	}


	/**
	 * Helper method to get the FieldDTOs & GroupDTOs in the form of a Collection 
	 */
	private static Collection getDTOCollection(Object source, Collection destination) {
		if (source != null) {
			if (destination == null) {
				destination = new ArrayList();
			}
			destination.add(source);
			
			// if this is an group, get the children of the group
			if (source instanceof GroupDTO) {
				GroupDTO g = (GroupDTO)source;
				if (g.children != null && !g.children.isEmpty()) {
					for (Object object : g.children) {
						getDTOCollection(object, destination);
					}
				}
			}
			return destination;
		} else {
			return Collections.EMPTY_LIST;
		}
	}

	
	/**
	 * A missing context or missing "convert" key means no conversion. Otherwise the value goes
	 * through BooleanType, so it need not already be a Boolean.
	 */
	private static Boolean shouldConvert(Map context) {
		if (context == null || !context.containsKey("convert")) {
			return false;
		}
		return (Boolean)BooleanType.DEFAULT_INSTANCE.coerceValue(context.get("convert"), Locale.getDefault());
	}
	
	private static void convertPrompt(PromptDefinitionInterface prompt) {
		// convert the prompt
		if (prompt instanceof MutableValueProviderDefinitionInterface) {
			ConverterUtil.convertValueRetrieverOnPrompt((MutableValueProviderDefinitionInterface)prompt);
		}		
	}
	
	@SuppressWarnings("unused")
	private static void convertGroup(PromptGroupInterface group) {
		ConverterUtil.convertAllValueRetrieversInGroup(group);
	}
	
	
	/**
	 * This method will create the correct DTO for the source UI Item.
	 * 
	 * @param source
	 * @param userContext
	 * @param locale
	 * @return
	 * @Deprecated - use newObject(Object source, PromptStorage promptStorage, Map context, Locale locale) instead
	 */
	@Deprecated
	public static Object newObject(Object source, UserContextInterface userContext, Locale locale) {
		return newObject(source, null, userContext, locale);
	}

	/**
	 * This method will create the correct DTO for the source UI Item.
	 * 
	 * @param source
	 * @param promptStorage
	 * @param userContext
	 * @param locale
	 * @return
	 * @Deprecated - use newObject(Object source, PromptStorage promptStorage, Map context, Locale locale) instead
	 */
	@Deprecated
	public static Object newObject(Object source, PromptStorage promptStorage, UserContextInterface userContext, Locale locale) {
		Map context = createContext(locale, userContext);
		return newObject(source, promptStorage, context, locale);
	}

	/**
	 * This method will create the correct DTO for the source UI Item.
	 * 
	 * @param source
	 * @param promptStorage
	 * @param context
	 * @param locale  
	 * @return
	 */
	public static Object newObject(Object source, PromptStorage promptStorage, Map context, Locale locale) {
		return newObject(source, promptStorage, null, context, locale);
	}
	
	/**
	 * This method will create the correct DTO for the source UI Item.
	 * 
	 * @param source
	 * @param promptStorage
	 * @param col
	 * @param context
	 * @param locale
	 * @return
	 */
	public static Object newObject(Object source, PromptStorage promptStorage, Collection col, Map context, Locale locale) {
		// Group types are tested before definition types, so an object implementing both becomes a
		// GroupDTO. Unrecognised sources give null, and col is only used in the DTO-to-prompt
		// direction.
		if (source instanceof PromptGroupInterface) {
			return newGroup((PromptGroupInterface)source, promptStorage, context, locale);
		} else if (source instanceof PromptDefinitionInterface) {
			return newField((PromptDefinitionInterface)source, promptStorage, context, locale);
		} else if (source instanceof FieldDTO) {
			return newPromptDefinition((FieldDTO)source, promptStorage, col, context, locale);
		} else if (source instanceof GroupDTO) {
			return newPromptGroup((GroupDTO)source, promptStorage, col, context, locale);
		} else {
			return null;
		}
	}

	/**
	 * Creates a context with UserContext.
  	 * @param locale
   	 * @param userContext
   	 * @return
   	 */
	public static Map createContext(Locale locale, UserContextInterface userContext) {
		// A null locale is passed on as a null string, and "__SAS_Locale" then holds null.
		return createContext(locale != null ? locale.toString() : null, userContext);
	}
	
	/**
	 * Creates a context with UserContext and locale.
	 * @param locale
	 * @param userContext
	 * @return
	 */
	public static Map createContext(String locale, UserContextInterface userContext) {
		Map context = new HashMap();
		// Both user context keys always hold the same object. When none is given, the one from
		// FlexContextUtil is used.
		if (userContext == null) { 
			context.put("sasUserContext_s", FlexContextUtil.getUserContext());
			context.put("userContext", context.get("sasUserContext_s"));
		} else {
			context.put("sasUserContext_s", userContext);
			context.put("userContext", userContext);
		}
		// set the PromptingApplicationContext - must set to static "com.ralnoro.prompts.midtier.PromptingApplicationContext"
		context.put("com.ralnoro.prompts.midtier.PromptingApplicationContext", FlexContextUtil.getPromptingApplicationContext());
		// set the Locale - must set to static "__SAS_Locale"
		context.put("__SAS_Locale", locale);
		return context;
	}
	
	/*
	 * Helper method to add a localization.  Checks for nulls.
	 */
	private static void addLocalization(Object object, String key, LocalizableString string) {
		// Does nothing when any argument is null or the object is neither a FieldDTO nor a
		// GroupDTO. An existing entry under the same key is overwritten.
		if (string != null && object != null && key != null) {
			if (object instanceof FieldDTO) {
				((FieldDTO)object).localizations.put(key, LocalizableStringDTO.newLocalizedStringDTO(string));
			} else if (object instanceof GroupDTO) {
				((GroupDTO)object).localizations.put(key, LocalizableStringDTO.newLocalizedStringDTO(string));
			}
		}
	}
	
	/*
	 * Helper method to add a Collection of localizations.
	 */
	private static void addLocalizations(Object object, String key, Collection<LocalizableString> collection) {
		// An empty collection adds no entry at all, rather than an empty list.
		if (collection != null && !collection.isEmpty() && object != null && key != null) {
			ArrayList newCol = new ArrayList();
			for (LocalizableString localizableString : collection) {
				newCol.add(LocalizableStringDTO.newLocalizedStringDTO(localizableString));
			}
			if (object instanceof FieldDTO) {
				((FieldDTO)object).localizations.put(key, newCol);
			} else if (object instanceof GroupDTO) {
				((GroupDTO)object).localizations.put(key, newCol);
			}
		}

	}
	

	/**
	 * This method will convert the passed in PromptGroup to a GroupDTO.
	 * 
	 * @param source
	 * @param promptStorage
	 * @param userContext
	 * @param locale
	 * @return
	 * @Deprecated use newGroup(PromptGroupInterface source, PromptStorage promptStorage, Map context, Locale locale) instead.
	 */
	@Deprecated
	public static GroupDTO newGroup(PromptGroupInterface source, PromptStorage promptStorage, UserContextInterface userContext, Locale locale) {
		return newGroup(source, promptStorage, createContext(locale, userContext), locale);
	}
	
	/**
	 * This method will convert the passed in PromptGroup to a GroupDTO.
	 * 
	 * @param source
	 * @param promptStorage
	 * @param context
	 * @param locale
	 * @return
	 */
	public static GroupDTO newGroup(PromptGroupInterface source, PromptStorage promptStorage, Map context, Locale locale) {
		// The parent is looked up in the stored prompt tree only when a storage with prompt values
		// is given. Otherwise it stays null and no parent layout info is applied.
		PromptGroupV2Interface parent = null;
		if (promptStorage != null && promptStorage.promptValues != null) {
			try {
				List path = PromptUtil.getPathToPromptGroup(promptStorage.promptValues.getPromptGroup(), source);
				// The path ends with the source itself, so the parent is the second-to-last
				// element. For example, [root, A, source] gives A. A path of one element means the
				// source is the root and has no parent.
				if (path != null && !path.isEmpty() && path.size() > 1) {
					parent = (PromptGroupV2Interface)path.get(path.size()-2);
				}
			} catch (IllegalArgumentException e) { }
		}
		return newGroup(source, parent, promptStorage, context, locale);
	}
	
	/**
	 * This method will convert the passed in PromptGroup to a GroupDTO.
	 * 
	 * @param source
	 * @param parent
	 * @param promptStorage
	 * @param userContext
	 * @param locale
	 * @return
	 * @Deprecated use newGroup(PromptGroupInterface source, PromptGroupInterface parent, PromptStorage promptStorage, Map Context, Locale locale) instead.
	 */
	@Deprecated
	public static GroupDTO newGroup(PromptGroupInterface source, PromptGroupInterface parent, PromptStorage promptStorage, UserContextInterface userContext, Locale locale) {
		return newGroup(source, parent, promptStorage, createContext(locale, userContext), locale);
	}
	
	/**
	 * This method will convert the passed in PromptGroup to a GroupDTO.
	 * 
	 * @param source
	 * @param parent
	 * @param promptStorage
	 * @param context
	 * @param locale
	 * @return
	 */
	public static GroupDTO newGroup(PromptGroupInterface source, PromptGroupInterface parent, PromptStorage promptStorage, Map context, Locale locale) {
		GroupDTO group = new GroupDTO();
		group.constraints = new HashMap();
		// Defaults to enabled. Only V2 groups can turn this off further down.
		group.enabled = true;
		// Defaults to 1.0 when the context gives no version.
		Double version = getVersion(context);
		if (promptStorage != null) {
			group.internalId = promptStorage.getId();
		}
		PromptGroupV2Interface v2 = null;
		if (source instanceof PromptGroupV2Interface) {
			v2 = (PromptGroupV2Interface)source;
		}
		
		if (source instanceof SharedPromptGroupInterface) {
			addSharedInformation(group, ((SharedPromptGroupInterface)source).getSharedPromptGroupLocation(), getUserContext(context));
		}
	
		// only set these for V2 groups
		if (v2 != null) {
			// These constraints exist only for V2 groups. Other groups keep an empty constraints
			// map here.
			group.id = (v2).getPromptID();
			group.constraints.put("clearValuesWhenHidden", (v2).isClearPromptValuesWhenHidden());
			group.constraints.put("ignoreValuesWhenHidden", (v2).isIgnorePromptValuesWhenHidden());
			List<AttributeDependencyInterface> attributeDependencies = (v2).getDependentPromptsForAttributes();
			if (attributeDependencies != null && !attributeDependencies.isEmpty()) {
				ArrayList attributeDepList = new ArrayList();
				for (AttributeDependencyInterface attDep : attributeDependencies) {
					// Only concrete AttributeDependency instances are converted, and other
					// implementations are dropped.
					if (attDep instanceof AttributeDependency) {
						attributeDepList.add(newAttributeDependencyDTO((AttributeDependency)attDep, locale));
					}
				}
				group.constraints.put("attributeDependencies", attributeDepList);
			}
			
			Collection<ScriptHolder> scripts = v2.getScripts();
			if (scripts != null && !scripts.isEmpty()) {
				ArrayList scriptsList = new ArrayList();
				for (ScriptHolder scriptHolder : scripts) {
					scriptsList.add(newScriptHolderDTO(scriptHolder));
				}
				group.constraints.put("scripts",scriptsList);
			}
			
		}

		
		group.description = source.getPromptGroupDescription(locale);
		if (shouldAddLocalizations(context)) {
			FormUtil.addLocalization(group, "description", source.getPromptGroupDescriptions());
		}
		group.visible = !source.isPromptGroupHidden();
		group.label = source.getPromptGroupLabel(locale);
		if (shouldAddLocalizations(context)) {
			FormUtil.addLocalization(group, "label", source.getPromptGroupLabels());
		}
		
		// get the children
		group.children = new ArrayList();
		List defsAndGroups = source.getPromptDefinitionsAndSubgroups();
		// Children keep their source order and get this group as their parent. A child that is
		// neither a definition nor a V2 group adds a null entry.
		for (Object child : defsAndGroups) {
			Object newObject = null;
			if (child instanceof PromptDefinitionInterface) {
				newObject = newField((PromptDefinitionInterface)child, source, promptStorage, context, locale);
			} else if (child instanceof PromptGroupV2Interface) {
				newObject = newGroup((PromptGroupV2Interface)child, source, promptStorage, context, locale);
			}
			// Every direct child of a shared group is flagged as shared.
			if (source instanceof SharedPromptGroupInterface) {
				markShared(newObject, true);
			}
			group.children.add(newObject);
			
		}
		
		// set the layout info if there is any - use the parent
		if (parent instanceof PromptGroupV2Interface && 
				((PromptGroupV2Interface)parent).getPromptGroupLayout() != null) {
			PromptGroupLayoutInterface layout = ((PromptGroupV2Interface)parent).getPromptGroupLayout();
			if (layout instanceof PromptGroupGridLayout) {
				PromptGroupGridLayout gridLayout = (PromptGroupGridLayout)layout;
				if (gridLayout.containsLayoutInfoFor(source)) {
					PromptGroupGridLayoutInfo info = gridLayout.getLayoutInfoFor(source);
					GridLayoutInfoDTO infoDTO = new GridLayoutInfoDTO();
					infoDTO.rowSpan = info.getRowSpan();
					infoDTO.columnSpan = info.getColumnSpan();
					group.width = info.getWidth();
					group.height = info.getHeight();
					group.layoutInfo = infoDTO;
				}
			}
		}

		// only set these for V2 groups
		if (v2 != null) {
			group.transparent = (v2).isTransparent();
			group.enabled = !(v2).isPromptGroupDisabled();
			
			// The group's own grid layout supplies only the row and column counts for its
			// children.
			if ((v2).getPromptGroupLayout() instanceof PromptGroupGridLayout) {
				PromptGroupGridLayout gridLayout = (PromptGroupGridLayout)(v2).getPromptGroupLayout();
				GridLayoutDTO layoutDTO = new GridLayoutDTO();
				layoutDTO.rows = gridLayout.getRows();
				layoutDTO.columns = gridLayout.getColumns();
				group.layout = layoutDTO;
			}
		}

		// An explicit UI configuration takes priority over the defaults below for modal and
		// horizontal groups.
		if ((v2) != null && (v2).getUIConfiguration() != null) {
			group.uiConfig = (v2).getUIConfiguration();
		} else if ( source instanceof ModalGroupInterface || source instanceof ModalChoiceGroupInterface) {
			group.transparent = true;
			// Before version 2.0, modal choice groups get a 20 left padding through a generated UI
			// configuration.
			if ((version < 2.0) && source instanceof ModalChoiceGroupInterface) {
				BaseUIConfiguration modalChoiceConfig = new BaseUIConfiguration();
				modalChoiceConfig.getStyles().put("paddingLeft", 20);
				group.uiConfig = modalChoiceConfig;
			}
			 
		} else if ( source instanceof HorizontalGroup ) {
			group.transparent = true;
			// A horizontal group becomes a one-row grid. This replaces any layout set from its own
			// grid layout above.
			GridLayoutDTO gridLayout = new GridLayoutDTO();
			gridLayout.rows = 1;
			group.layout = gridLayout;
		}
		
		// need to set a flag if the group is a modal group
		if (source instanceof ModalGroupInterface) {
			group.constraints.put("modalGroup", true);
		} else if (source instanceof ModalChoiceGroupInterface) {
			// The choice value is sent so that the client can match it against the modal group's
			// choice prompt.
			group.constraints.put("choiceGroupValue", ((ModalChoiceGroupInterface)source).getValue());
			
		}
		
		if (source instanceof PromptGroupV3Interface) {
			PromptHelp promptHelp = ((PromptGroupV3Interface)source).getPromptHelp();
			setHelpOnGroupDTO(group, promptHelp, locale);
		}
		
		// need to hide any ModalChoiceGroups as necessary
		if (group.visible &&  source instanceof ModalChoiceGroupInterface && parent != null) {
			PromptDefinitionInterface def = ((ModalGroupInterface)parent).getChoiceDefinition();
			// The "UNSET" placeholder stays when no stored value is available or the lookup fails.
			// The group is then hidden unless its choice value equals that placeholder.
			Object value = "UNSET";
			if (promptStorage != null && promptStorage.promptValues != null && promptStorage.promptValues.isPromptValueAvailable(def)) {
				try {
					value = promptStorage.promptValues.getPromptValue(def);
				} catch (PromptValueNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			// From version 2.0 the group stays visible and the client decides using "showing".
			// Older versions drop non-matching groups by clearing visible.
			if (version >= 2.0)  {
				if (!PromptUtil.isPromptValuesEqual(value, ((ModalChoiceGroupInterface)source).getValue())) {
					group.constraints.put("showing", false);
				} else {
					group.constraints.put("showing", true);
				}
			} else {
				if (!PromptUtil.isPromptValuesEqual(value, ((ModalChoiceGroupInterface)source).getValue())) {
					group.visible = false;
				}
			}
		}
		
		return group;
	}
	
	
	/**
	 * Accepts Double, Integer, Float or a numeric String, so "2" gives 2.0. Any other type leaves
	 * 1.0, and a non-numeric String throws NumberFormatException.
	 */
	public static Double getVersion(Map context) {
		Double version = 1.0;
		
		if (context!= null && context.containsKey("version")) {
			Object v = context.get("version");
			if (v instanceof Double) {
				version = (Double)v;
			} else if (v instanceof Integer) {
				version = new Double((Integer)v);
			} else if (v instanceof String) {
				version = Double.valueOf((String)v);
			} else if (v instanceof Float) {
				version = new Double((Float)v);
			}
		}
		return version;
	}
	
	/**
	 * This method will convert the passed in Prompt to a FieldDTO.
	 * 
	 * @param source
	 * @param promptStorage
	 * @param userContext
	 * @param locale
	 * @return
	 * @Deprecated user newField(PromptDefinitionInterface source, PromptStorage promptStorage, Map Context, Locale locale) instead
	 */
	@Deprecated
	public static FieldDTO newPrompt(PromptDefinitionInterface source, PromptStorage promptStorage, UserContextInterface userContext, Locale locale) {
		return newField(source, promptStorage, FormUtil.createContext(locale, userContext), locale);
	}
	

	
	/**
	 * This method will convert the passed in Prompt to a FieldDTO.
	 * 
	 * @param source
	 * @param promptStorage
	 * @param context
	 * @param locale
	 * @return
	 */
	public static FieldDTO newField(PromptDefinitionInterface source, PromptStorage promptStorage, Map context, Locale locale) {
		// Unlike the group lookup, there is no catch here, so lookup errors propagate to the
		// caller.
		PromptGroupV2Interface parent = null;
		if (promptStorage != null && promptStorage.promptValues != null) {
			List path = PromptUtil.getAncestorGroups(promptStorage.promptValues.getPromptGroup(), source);
			if (path != null && !path.isEmpty()) {
				// The last ancestor is taken as the direct parent of the field.
				parent = (PromptGroupV2Interface)path.get(path.size()-1);
			}
		} 
		return newField(source, parent, promptStorage, context, locale);
	}
	

	/**
	 * This method will convert the passed in Prompt to a FieldDTO.
	 * 
	 * @param source
	 * @param parent
	 * @param promptStorage
	 * @param userContext
	 * @param locale
	 * @return
	 */
	@Deprecated
	public static FieldDTO newPrompt(PromptDefinitionInterface source, PromptGroupInterface parent, PromptStorage promptStorage, UserContextInterface userContext, Locale locale) {
		return newField(source, parent, promptStorage, FormUtil.createContext(locale, userContext), locale);
	}
	

	

}
