package com.ralnoro.svcs.form;
import com.ralnoro.prompts.PromptConfigurationFactory;
import com.ralnoro.prompts.SharedPromptFactory;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.MutableSharedPromptDefinitionInterface;
import com.ralnoro.prompts.definitions.vr.StaticValueRetrieverSupport;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices;
import com.ralnoro.services.information.metadata.prompt.PromptsPersistUtil;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.util.AttributeConfigurationInterface;
import com.ralnoro.util.Strings;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.log.LoggerRepository2;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;

/**
 * The form util class provides several static utility methods that can process data inside a JSON-style data
 * structure as defined by the Form services schema. Many of these methods provide contextual information that can
 * tailor the processing output by the method.
 */
public final class FormUtil {

  /**
   * Given a set of normalized options, creates the prompt definition specified by the promptType option, then calls
   * configureAttributes on the prompt if it implements {@linkplain AttributeConfigurationInterface}.
   * 
   * @param options
   *          Map of prompt creation options.
   * @param context
   *          the context map
   * @return The prompt definition object.
   */
  @SuppressWarnings("unchecked")
  private static PromptDefinitionInterface createPrompt(Map<String, ?> options, Map<String, ?> context)
      throws IllegalAccessException, ClassNotFoundException, InstantiationException {

    PromptDefinitionInterface prompt;
    ValidateArg.notNull(options, "options");
    prompt = null;

    String sharedLocation = null;
    if (options.containsKey("sharedPromptLocation")) {
      sharedLocation = (String) options.get("sharedPromptLocation");
    }
    // A shared location takes precedence over promptType. The prompt is loaded from metadata, and
    // that needs a userContext entry in the context map, so a missing context or userContext
    // throws here.
    if (sharedLocation != null) {
      if (!(context == null || !context.containsKey("userContext"))) {
        try {
          UserContextInterface userContext = (com.ralnoro.services.user.UserContextInterface) context.get("userContext");
          PathUrl pathUrl = null;
          // An absolute path is resolved against the user's authentication server. Any other
          // string is parsed as an existing PathUrl and then bound to that server.
          if (PathUrl.isAbsolutePath(sharedLocation)) {
            pathUrl = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), sharedLocation);
          } else {
            pathUrl =
                PathUrl.newPathUrlFromExistingUrl(userContext.getAuthServer(), new PathUrl(sharedLocation));
          }
          prompt = PromptsPersistUtil.getDefinitionFromFolder(pathUrl, userContext);

          Object obj =
              createSharedDefinition(prompt, sharedLocation,
                  PersistenceFactoryWithServices.newLoggerFactory(userContext.getSessionContext()));
          if (obj != null && (obj instanceof AttributeConfigurationInterface)) {
            AttributeConfigurationInterface configObject = (AttributeConfigurationInterface) obj;
            configObject.configureAttributes(options, context);
          }

          // The definition read from the folder only seeds the shared wrapper, and the wrapper is
          // what gets returned. If createSharedDefinition logged an error and returned null, this
          // method returns null rather than throwing.
          prompt = (PromptDefinitionInterface) obj;
        } catch (com.ralnoro.services.ServiceException e) {
          // Service and remote failures are rethrown as IllegalArgumentException with the original
          // as cause, so callers only handle one unchecked type.
          IllegalArgumentException iae =
              new IllegalArgumentException("Unable to create shared prompt group for : " + sharedLocation);
          iae.initCause(e);
          throw iae;
        } catch (java.rmi.RemoteException e) {
          IllegalArgumentException iae =
              new IllegalArgumentException("Unable to create shared prompt group for : " + sharedLocation);
          iae.initCause(e);
          throw iae;
        }
      } else {
        throw new IllegalArgumentException("No user context specified, unable to create shared prompt.");
      }
    } else {
      // Without a shared location, promptType (set in convertToOptions as the DTO type plus
      // "Definition") decides the class the factory builds.
      Object obj = PromptConfigurationFactory.createPrompt(options, context);
      prompt = (PromptDefinitionInterface) obj;
    }
    return prompt;
  }

  /**
   * Given a set of options, creates the prompt group specified in groupType, then calls configureAttributes on the
   * group if it implements {@linkplain AttributeConfigurationInterface}.
   * 
   * @param options
   *          Map of prompt creation options.
   * @param context
   *          the context map
   * @return promptGroup The prompt group object, or null if a shared location is given without a user context.
   */
  @SuppressWarnings("unchecked")
  private static PromptGroupInterface createPromptGroup(Map<String, ?> options, Map<String, ?> context)
      throws IllegalAccessException, ClassNotFoundException, InstantiationException {

    ValidateArg.notNull(options, "options");
    String sharedLocation = null;
    if (options.containsKey("sharedPromptLocation")) {
      sharedLocation = (String) options.get("sharedPromptLocation");
    }
    PromptGroupInterface promptGroup = null;
    if (sharedLocation != null) {
      // Unlike createPrompt, a shared location without a userContext does not throw; the method
      // falls through and returns null.
      if (!(context == null || !context.containsKey("userContext"))) {
        try {
          UserContextInterface userContext = (com.ralnoro.services.user.UserContextInterface) context.get("userContext");
          PathUrl pathUrl = null;
          if (PathUrl.isAbsolutePath(sharedLocation)) {
            pathUrl = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), sharedLocation);
          } else {
            pathUrl =
                PathUrl.newPathUrlFromExistingUrl(userContext.getAuthServer(), new PathUrl(sharedLocation));
          }
          PromptGroupInterface modalGroup = PromptsPersistUtil.getGroupFromFolder(pathUrl, userContext);

          // createSharedGroup returns null when its factory fails, so promptGroup can also be null
          // on this path.
          Object obj =
              createSharedGroup(modalGroup, sharedLocation,
                  PersistenceFactoryWithServices.newLoggerFactory(userContext.getSessionContext()));
          if (obj instanceof AttributeConfigurationInterface) {
            AttributeConfigurationInterface configObject = (AttributeConfigurationInterface) obj;
            configObject.configureAttributes(options, context);
          }
          promptGroup = (PromptGroupInterface) obj;
        } catch (com.ralnoro.services.ServiceException e) {
          IllegalArgumentException iae =
              new IllegalArgumentException("Unable to create shared prompt group for : " + sharedLocation);
          iae.initCause(e);
          throw iae;
        } catch (java.rmi.RemoteException e) {
          IllegalArgumentException iae =
              new IllegalArgumentException("Unable to create shared prompt group for : " + sharedLocation);
          iae.initCause(e);
          throw iae;
        }
      }
    } else {
      // groupType in the options decides which group class is built.
      promptGroup = (PromptGroupInterface) PromptConfigurationFactory.createPromptGroup(options, context);
    }
    return promptGroup;
  }

  /**
   * Given a shared prompt definition create a MutableSharedPromptDefinitionInterface object.
   * 
   * @param definition
   *          The definition used to create the shared prompt definition.
   * @param path
   *          Shared prompt definition location.
   * @param loggerFactory
   *          a LoggerFactoryInterface
   * @return an instance of MutableSharedPromptDefinitionInterface, or null if it could not be created
   */
  private static MutableSharedPromptDefinitionInterface createSharedDefinition(
      PromptDefinitionInterface definition, String path, LoggerFactoryInterface loggerFactory) {
    MutableSharedPromptDefinitionInterface sharedPrompt = null;
    try {
      SharedPromptFactory pFactory = PersistenceFactoryWithServices.newSharedPromptFactory(definition);
      // Backing-store and class-loading failures are logged through the session's logger factory,
      // and null is returned.
      sharedPrompt = (MutableSharedPromptDefinitionInterface) pFactory.newDefinition(path, loggerFactory);
    } catch (BackingStoreException be) {
      LoggerRepository2.getLogger(FormUtil.class.getName(), loggerFactory).error(be.getMessage(), be);
    } catch (ClassNotFoundException cnfe) {
      LoggerRepository2.getLogger(FormUtil.class.getName(), loggerFactory).error(cnfe.getMessage(), cnfe);
    }
    return sharedPrompt;
  }

  /**
   * Given a shared prompt group create a SharedPromptGroupInterface object.
   * 
   * @param group
   *          The group used to create the shared prompt group.
   * @param path
   *          Shared prompt group location.
   * @param loggerFactory
   *          a LoggerFactoryInterface
   * @return an instance of SharedPromptGroupInterface, or null if it could not be created
   */
  private static SharedPromptGroupInterface createSharedGroup(PromptGroupInterface group, String path,
      LoggerFactoryInterface loggerFactory) {
    SharedPromptGroupInterface sharedGroup = null;
    try {
      SharedPromptFactory pFactory = PersistenceFactoryWithServices.newSharedPromptFactory(group);
      sharedGroup = pFactory.newGroup(path, loggerFactory);
    } catch (BackingStoreException be) {
      LoggerRepository2.getLogger(FormUtil.class.getName(), loggerFactory).error(be.getMessage(), be);
    } catch (ClassNotFoundException cnfe) {
      LoggerRepository2.getLogger(FormUtil.class.getName(), loggerFactory).error(cnfe.getMessage(), cnfe);
    }
    return sharedGroup;
  }

  /**
   * Converts the given FieldDTO or GroupDTO to a Map of prompt creation option objects.
   * 
   * @param object
   *          The FieldDTO or GroupDTO to convert.
   * @param context
   *          the context map
   * @param locale
   *          the locale
   * @return The map of options, or null if the object is neither a FieldDTO nor a GroupDTO.
   */
  @SuppressWarnings("unchecked")
  private static Map convertToOptions(Object object, Map context, Locale locale) {
    Map options = null;
    // Anything other than a FieldDTO or GroupDTO, including null, returns null.
    if (object instanceof FieldDTO) {
      options = new HashMap();
      // A null locale is stored as a null __SAS_Locale value, not left out.
      options.put("__SAS_Locale", locale != null ? locale.toString() : null);
      FieldDTO dto = (FieldDTO) object;

      // This rewrites dto.type on the caller's object, not just the option. Later checks such as
      // endsWith("Range") and the value data type therefore see the Double names. For example,
      // "NumericRange" becomes promptType "DoubleRangeDefinition".
      if ("Numeric".equals(dto.type)) {
        dto.type = "Double";
      } else
        if ("NumericRange".equals(dto.type)) {
          dto.type = "DoubleRange";
        }
      options.put("promptType", dto.type + "Definition");

      addOption(options, "description", dto.description, dto, locale);
      addOption(options, "hint", dto.hint, dto, locale);
      addOption(options, "label", dto.label, dto, locale);
      addOption(options, "promptId", dto.id, dto, locale);
      addOption(options, "displayDefaultValueAsBlank", dto.displayDefaultValueAsBlank, dto,
          locale);
      try {
        // For masked fields the default may arrive wrapped as a map. Only its "value" entry is
        // kept; a map without that key is passed on whole.
        if (dto.constraints != null && dto.constraints.containsKey("masked")
            && dto.constraints.get("masked") == Boolean.TRUE) {
          Object maskedValue = dto.defaultValue;
          if (maskedValue instanceof Map) {
            if (((Map) maskedValue).containsKey("value")) {
              maskedValue = ((Map) maskedValue).get("value");
            }
          }
          addOption(options, "defaultValue", newValue(maskedValue, context, locale), dto, locale);

        } else if (getVersion(context) > 3.0 && isDateType(dto)) {
          Object dateFromString = convertDateString(dto, dto.defaultValue);
          addOption(options, "defaultValue", newValue(dateFromString, context, locale), dto,
              locale);
        } else {
          addOption(options, "defaultValue", newValue(dto.defaultValue, context, locale), dto,
              locale);
        }
      } catch (ServiceException e) {
        e.printStackTrace();
      } catch (RemoteException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }

      if (isHelpPresentOnDTO(dto)) {
        addOption(options, "PromptHelp", newPromptHelpFieldDTO(dto, locale), dto, locale);
      }
      // Only a List or an Object[] becomes a static single-column value list named "value"; any
      // other provider type adds no retriever. Unlike the entry at the top, locale must be
      // non-null on this path.
      if (dto.dataProvider != null) {
        if (dto.dataProvider instanceof List) {
          List col = (List) dto.dataProvider;
          System.out.println(col);
          addOption(options, "valueRetrieverClassName",
              StaticValueRetrieverSupport.class.getSimpleName(), dto, locale);
          ColumnValueItem valueColumn = new ColumnValueItem();
          valueColumn.setLocale(locale.toString());
          valueColumn.setDataType(convertDTOToValueDataType(dto));
          valueColumn.setName("value");
          valueColumn.setRowData(col);
          addOption(options, "StaticValueRetrieverConfiguration.VALUE_COLUMN", valueColumn, dto, locale);
        } else if (dto.dataProvider instanceof Object[]) {
          Object[] array = (Object[]) dto.dataProvider;
          System.out.println(array);
          addOption(options, "valueRetrieverClassName",
              StaticValueRetrieverSupport.class.getSimpleName(), dto, locale);
          ColumnValueItem valueColumn = new ColumnValueItem();
          valueColumn.setLocale(locale.toString());
          valueColumn.setDataType(convertDTOToValueDataType(dto));
          valueColumn.setName("value");
          // Arrays.asList gives a fixed-size view backed by the caller's array, not a copy.
          List data = Arrays.asList(array);
          valueColumn.setRowData(data);
          addOption(options, "StaticValueRetrieverConfiguration.VALUE_COLUMN", valueColumn, dto, locale);
        }
      }

      addOption(options, "LayoutInfos", dto.layoutInfo, dto, locale);
      addOption(options, "height", dto.height, dto, locale);
      addOption(options, "inlineHint", dto.infieldHint, dto, locale);
      addOption(options, "localizations", convertLocalizations(dto.localizations), dto, locale);
      addOption(options, "labelPlacement", dto.labelPlacement, dto, locale);
      addOption(options, "hintPlacement", dto.hintPlacement, dto, locale);
      // Set the maxValueCount to override the default value
      if (dto.selectionType == 2) {
        addOption(options, "selectionOrdered", true, dto, locale);
        addOption(options, "maxValueCount", Integer.MAX_VALUE, dto, locale);
        if (dto.constraints.containsKey("maxValueCount")
            && dto.constraints.get("maxValueCount") instanceof Integer
            && ((Integer) dto.constraints.get("maxValueCount")).intValue() <= 1) {
          dto.constraints.remove("maxValueCount");
        }
      } else
        if (dto.selectionType == 1) {
          addOption(options, "selectionOrdered", false, dto, locale);
          addOption(options, "maxValueCount", Integer.MAX_VALUE, dto, locale);
          if (dto.constraints.containsKey("maxValueCount")
              && dto.constraints.get("maxValueCount") instanceof Integer
              && ((Integer) dto.constraints.get("maxValueCount")).intValue() <= 1) {
            dto.constraints.remove("maxValueCount");
          }
        } else {
          // Single selection always drops any maxValueCount constraint, so the count stays at 1.
          addOption(options, "selectionOrdered", false, dto, locale);
          addOption(options, "maxValueCount", 1, dto, locale);
          if (dto.constraints.containsKey("maxValueCount")) {
            dto.constraints.remove("maxValueCount");
          }
        }
      addOption(options, "UserInfo", dto.userInfo, dto, locale);
      addOption(options, "width", dto.width, dto, locale);
      // The DTO says editable and visible, while the prompt options are the inverses, fixed and
      // hidden.
      addOption(options, "fixed", !dto.editable, dto, locale);
      addOption(options, "name", dto.name, dto, locale);
      addOption(options, "required", dto.required, dto, locale);
      addOption(options, "UIConfig", dto.uiConfig, dto, locale);
      addOption(options, "hidden", !dto.visible, dto, locale);
      // Any provider, even one of a type that added no retriever, turns off user-entered values.
      if (dto.dataProvider != null) {
        addOption(options, "allowUserValues", false, dto, locale);
      }
      // Range types, for example DoubleRange or DateRange, get empty min and max labels.
      if (dto.type != null && dto.type.endsWith("Range")) {
        addOption(options, "minLabel", "", dto, locale);
        addOption(options, "maxLabel", "", dto, locale);
      }
      // Constraints are applied after all fixed options, so each constraint key is added last.
      Set entries = dto.constraints.entrySet();
      Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        // Each entry has its own try, so one failing constraint is printed and skipped while the
        // rest are still added.
        try {
          String key = (String) entry.getKey();
          Object value = entry.getValue();
          // For date types under version 3.0 and above, the four bound keys are converted from
          // strings. The two outer bounds are also renamed: dateMinimumMinimum becomes minMin and
          // dateMaximumMaximum becomes maxMax. All other keys pass through under their own names.
          if (getVersion(context) > 3.0 && isDateType(dto)
              && ("min".equals(key) || "max".equals(key)
                  || "dateMinimumMinimum".equals(key)
              || "dateMaximumMaximum".equals(key))) {
            Object dateFromString = convertDateString(dto, value );
            
            if ("min".equals(key)) {
              addOption(options, "min", newValue(dateFromString, context, locale), dto,
                  locale);
            } else
              if ("max".equals(key)) {
                addOption(options, "max", newValue(dateFromString, context, locale), dto,
                    locale);
              } else
                if ("dateMinimumMinimum".equals(key)) {
                  addOption(options, "minMin", newValue(dateFromString, context, locale), dto,
                      locale);
                } else
                  if ("dateMaximumMaximum".equals(key)) {
                    addOption(options, "maxMax", newValue(dateFromString, context, locale), dto,
                        locale);
                  }

          } else {
            addOption(options, (String) entry.getKey(), newValue(entry.getValue(), context, locale),
                dto, locale);
          }
        } catch (ServiceException e) {
          e.printStackTrace();
        } catch (RemoteException e) {
          e.printStackTrace();
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      }
    } else
      if (object instanceof GroupDTO) {
        options = new HashMap();
        options.put("__SAS_Locale", locale != null ? locale.toString() : null);
        GroupDTO dto = (GroupDTO) object;
        // A modalGroup value of Boolean.TRUE wins over choiceGroupValue. choiceGroupValue alone
        // makes a ModalChoiceGroup and becomes its value.
        options.put("promptGroupType", "PromptGroup"); // Default
        if (dto.constraints != null) {
          if (dto.constraints.containsKey("modalGroup")
              && dto.constraints.get("modalGroup") == Boolean.TRUE) {
            options.put("promptGroupType", "ModalGroup");
          } else
            if (dto.constraints.containsKey("choiceGroupValue")) {
              options.put("promptGroupType", "ModalChoiceGroup");
              options.put("value", dto.constraints.get("choiceGroupValue"));
            }
        }

        if (isHelpPresentOnDTO(dto)) {
          // Build the PromptHelp object from the GroupDTO
          addOption(options, "PromptHelp", newPromptHelpFromGroupDTO(dto, locale), dto, locale);
        }
        addOption(options, "description", dto.description, dto, locale);
        addOption(options, "label", dto.label, dto, locale);
        addOption(options, "promptId", dto.id, dto, locale);
        addOption(options, "UIConfig", dto.uiConfig, dto, locale);
        addOption(options, "hidden", !dto.visible, dto, locale);
        addOption(options, "transparent", dto.transparent, dto, locale);
        addOption(options, "Layout", dto.layout, dto, locale);
        addOption(options, "LayoutInfos", dto.layoutInfo, dto, locale);
        addOption(options, "localizations", convertLocalizations(dto.localizations), dto, locale);
        // dto.constraints is read here without the null check used above.
        Set entries = dto.constraints.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          try {
            if (!"choiceGroupValue".equals(entry.getKey())) {}
            // Every constraint entry, including modalGroup and choiceGroupValue, is also passed
            // through as an option.
            addOption(options, (String) entry.getKey(), newValue(entry.getValue(), context, locale),
                dto, locale);
          } catch (ServiceException e) {
            e.printStackTrace();
          } catch (RemoteException e) {
            e.printStackTrace();
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          }
        }
      }
    return options;
  }

  /**
   * Little helper to see if this prompt has the type of date
   * 
   * @param dto
   *          the field to check
   * @return true if the field type is Date or DateRange
   */
  private static boolean isDateType(FieldDTO dto) {
    return (Strings.equal(dto.type, "Date", true, true) || Strings.equal(dto.type,
        "DateRange", true, true));
  }

}
