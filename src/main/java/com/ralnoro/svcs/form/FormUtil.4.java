package com.ralnoro.svcs.form;
import com.ralnoro.datatypes.BaseDateType;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.MonthType;
import com.ralnoro.datatypes.QuarterType;
import com.ralnoro.datatypes.TimeRangeType;
import com.ralnoro.datatypes.TimeStampRangeType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.datatypes.WeekType;
import com.ralnoro.datatypes.YearType;
import com.ralnoro.prompts.definitions.MutableValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.prompts.uiconfig.ComboBoxUIConfiguration;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.QueryItemSearchCriteria;
import com.ralnoro.storage.vr.dto.Search;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.svcs.form.dto.DateTypesDTO;
import com.ralnoro.svcs.form.dto.DefaultScriptHolderDTO;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.svcs.form.dto.LocalizableStringDTO;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.svcs.form.dto.SimpleAnnotatedValueDTO;
import com.ralnoro.svcs.form.dto.SpecialValuesDTO;
import com.ralnoro.util.Strings;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Helpers that convert form data transfer objects into prompt values, options,
 * groups and help, and that wire prompt dependencies together.
 */
public final class FormUtil {
    /**
     * Converts date-typed values from their persisted string form into date objects chosen by the
     * field's "dateType" constraint. Any value that matches none of the cases below is returned
     * unchanged, and so is null.
     */
    private static Object convertDateString(FieldDTO dto, Object value) throws ServiceException, RemoteException {
        Object returnValue = value;
        // xxx what if it comes in as a date, date range, including specialvaluesdto, maybe missingvalues dto?
        if (value != null && value instanceof Object[] && Strings.equal(dto.type, "DateRange", true, true)) {
            // A two-element array whose first element is a String is joined into one range string.
            // For example, {"a", "b"} becomes "a--b" before it is parsed. Only the first element
            // is type-checked; the second is appended in its string form.
            Object[] pv = (Object[]) value;
            if (pv != null && pv.length == 2 && pv[0] instanceof String) {
                DateRangeType dateRangeType = getDateRangeType(dto);
                StringBuffer sb = new StringBuffer();
                sb.append(pv[0]);
                sb.append("--");
                sb.append(pv[1]);
                returnValue = dateRangeType.coerceValueFromPersistedString(sb.toString());
            }
        } else if (value != null) {
            BaseDateType dateType = getDateType(dto);
            if (value instanceof String) {
                returnValue = dateType.coerceValueFromPersistedString((String)value);
            } else if (value instanceof SimpleAnnotatedValueDTO && ((SimpleAnnotatedValueDTO)value).getValue() instanceof String) {
                returnValue = dateType.coerceValueFromPersistedString((String)((SimpleAnnotatedValueDTO)value).getValue());
            } else if (value instanceof Collection) {
                // Elements that match no case below are dropped, so the returned list can be
                // shorter than the input.
                Object[] defValues = ((Collection)value).toArray();
                List<Object> dts = new ArrayList<>();
                for (int i = 0; defValues != null && i < defValues.length; i++) {
                    if (defValues[i] instanceof String) {
                        dts.add(dateType.coerceValueFromPersistedString((String)defValues[i]));
                    } else if (defValues[i] instanceof SimpleAnnotatedValueDTO && ((SimpleAnnotatedValueDTO)defValues[i]).getValue() instanceof String) {
                        dts.add(dateType.coerceValueFromPersistedString((String)((SimpleAnnotatedValueDTO)defValues[i]).getValue()));
                    } else if (defValues[i] instanceof SpecialValuesDTO) {
                        dts.add(SpecialValuesDTO.getSpecialValue((SpecialValuesDTO)defValues[i]));
                    } else if (defValues[i] instanceof MissingValuesDTO) {
                        dts.add(MissingValuesDTO.getMissingValues((MissingValuesDTO)defValues[i]));
                    } else if (defValues[i] instanceof Object[]) {
                        // values may also arrive wrapped in an array; convert each element
                        Object[] innerDefValues = (Object[])defValues[i];
                        // Inner arrays keep their length. A slot holding anything other than a
                        // String or a string-valued SimpleAnnotatedValueDTO stays null.
                        Object[] dts1 = new Object[innerDefValues.length];
                        for (int j = 0; j < innerDefValues.length; j++) {
                            if (innerDefValues[j] instanceof String) {
                                dts1[j] = dateType.coerceValueFromPersistedString((String)innerDefValues[j]);
                            } else if (innerDefValues[j] instanceof SimpleAnnotatedValueDTO && ((SimpleAnnotatedValueDTO)innerDefValues[j]).getValue() instanceof String) {
                                dts1[j] = dateType.coerceValueFromPersistedString((String)((SimpleAnnotatedValueDTO)innerDefValues[j]).getValue());
                            }
                        }
                        dts.add(dts1);
                    }
                }
                // dts is never null here, so any Collection input always comes back as a new List.
                if (dts != null) {
                    returnValue = dts;
                }
            }
        }
        return returnValue;
    }  

    /**
     * Picks the single-value date type for the field. A missing or unrecognised "dateType" falls
     * back to DateType. The names matched here must stay in step with getDateRangeType.
     */
    private static BaseDateType getDateType(FieldDTO dto) throws ServiceException, RemoteException {
        Object dt = ((Map)dto.constraints).get("dateType");
        BaseDateType dateType = null;
        Object o;
        if (Strings.equal((String)dt, "TimeStamp", true, true)) {
            o  = TimeStampType.DEFAULT_INSTANCE;
        } else if (Strings.equal((String)dt, "Month", true, true)) {
            o  = MonthType.DEFAULT_INSTANCE;
        } else if (Strings.equal((String)dt, "Quarter", true, true)) {
            o  = QuarterType.DEFAULT_INSTANCE;
        } else if (Strings.equal((String)dt, "Week", true, true)) {
            o  = WeekType.DEFAULT_INSTANCE;
        } else if (Strings.equal((String)dt, "Year", true, true)) {
            o  = YearType.DEFAULT_INSTANCE;
        } else if (Strings.equal((String)dt, "Time", true, true)) {
            o  = TimeType.DEFAULT_INSTANCE;
        } else {
            o  = DateType.DEFAULT_INSTANCE;
        }

        return (BaseDateType)o;
    }

    /**
     * Range counterpart of getDateType, using the same "dateType" names. A missing or unrecognised
     * name falls back to the plain date range.
     */
    private static DateRangeType getDateRangeType(FieldDTO dto) throws ServiceException, RemoteException {
        Object dt = ((Map)dto.constraints).get("dateType");
        DateRangeType dateType = null;
        Object o;
        if (Strings.equal((String)dt, "TimeStamp", true, true)) {
            o  = TimeStampRangeType.DEFAULT_INSTANCE;
        } else if (Strings.equal((String)dt, "Month", true, true)) {
            o  = DateRangeType.DEFAULT_INSTANCE_MONTH;
        } else if (Strings.equal((String)dt, "Quarter", true, true)) {
            o  = DateRangeType.DEFAULT_INSTANCE_QUARTER;
        } else if (Strings.equal((String)dt, "Week", true, true)) {
            o  = DateRangeType.DEFAULT_INSTANCE_WEEK;
        } else if (Strings.equal((String)dt, "Year", true, true)) {
            o  = DateRangeType.DEFAULT_INSTANCE_YEAR;
        } else if (Strings.equal((String)dt, "Time", true, true)) {
            o  = TimeRangeType.DEFAULT_INSTANCE;
        } else {
            o  = DateRangeType.DEFAULT_INSTANCE_DATE;
        }

        return (DateRangeType)o;
    }

    @SuppressWarnings("unchecked")
    private static Object convertLocalizations(Map localizations) {
        if (localizations != null) {
            //в localizations лежат переводы, нужны строки, конвертим. Обычно строка одна для одного языка, но может быть список строк для языка
            Set entries = ((Map)localizations).entrySet();
            Map newLocalizations = new HashMap();
            for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                // infieldHint is stored under its newer name inlineHint
                if ("infieldHint".equals(key)) {
                    // If the map holds both "infieldHint" and "inlineHint", both land on the same
                    // key. Whichever entry the iteration reaches last wins.
                    key = "inlineHint";
                }
                if (entry.getValue() instanceof LocalizableStringDTO) {
                    newLocalizations.put(key, LocalizableStringDTO.newLocalizedString((LocalizableStringDTO)entry.getValue()));
                } else if (entry.getValue() instanceof Collection) {
                    Collection col = (Collection)entry.getValue();
                    Collection newCol = new ArrayList();
                    for (Iterator iterator2 = col.iterator(); iterator2.hasNext();) {
                        Object o = iterator2.next();
                        if (o instanceof LocalizableStringDTO) {
                            newCol.add(LocalizableStringDTO.newLocalizedString((LocalizableStringDTO)o));
                        }
                    }
                    newLocalizations.put(key, newCol);
                }
            }
            return newLocalizations;
        }
        return null;
    }

    /**
     * Maps the field type name to a value data type. A null dto, or an unrecognised or null type,
     * yields STRING.
     */
    private static ValueDataTypeEnum convertDTOToValueDataType(FieldDTO dto) {
        if (dto != null) {
            if (Strings.equal(dto.type, "Text", true, true)) {
                return ValueDataTypeEnum.STRING;
            } else if (Strings.equal(dto.type, "String", true, true)) {
                return ValueDataTypeEnum.STRING;
            } else if (Strings.equal(dto.type, "Double", true, true)) {
                return ValueDataTypeEnum.DOUBLE;
            } else if (Strings.equal(dto.type, "Numeric", true, true)) {
                return ValueDataTypeEnum.DOUBLE;
            } else if (Strings.equal(dto.type, "Integer", true, true)) {
                return ValueDataTypeEnum.INTEGER;
            } else if (Strings.equal(dto.type, "Date", true, true)) {
                if (dto.constraints != null && dto.constraints.containsKey("dateType")) {
                    String dateType = (String)((Map)dto.constraints).get("dateType");
                    if (Strings.equal(dateType, "Time", true, true)) {
                        return ValueDataTypeEnum.TIME;
                    } else if (Strings.equal(dateType, "Timestamp", true, true)) {
                        return ValueDataTypeEnum.TIME_STAMP;
                    }
                    // Any other dateType, such as Month or Year, is treated as a plain date.
                    return ValueDataTypeEnum.DATE;
                } else {
                    return ValueDataTypeEnum.DATE;
                }
            }
        }
        // default to string
        return ValueDataTypeEnum.STRING;
    }

    @SuppressWarnings("unchecked")
    private static void addOption(Map options, String key, Object value, Object item, Locale locale) {
        if (value != null) {
            if ("multiLine".equals(key)) {
                options.put("allowMultipleLines", value);
            } else if ("dateType".equals(key)) {
                if (value instanceof DateTypesDTO) {
                    options.put(key, DateTypesDTO.getDateTypes((DateTypesDTO)value).toString());
                } else {
                    options.put(key, value);
                }
            } else if ("modalType".equals(key) && value == Boolean.TRUE) {
                options.put("promptType", "ModalGroupDefinition");
                // a modal group drops a combo box UI configuration
                Object uiConfig = options.get("UIConfig");
                if (uiConfig instanceof ComboBoxUIConfiguration) {
                    options.remove("UIConfig");
                }
            } else if ("fileTypes".equals(key)) {
                options.put("FileTypes", value);
            } else if ("required".equals(key)) {
                options.put(key, value);
                // A required field needs at least one value. Anything other than Boolean true,
                // including a non-Boolean value, stores -1.
                if (value instanceof Boolean && ((Boolean)value).booleanValue()) {
                    options.put("minValueCount", 1);
                } else {
                    options.put("minValueCount", -1);
                }
            } else if ("sharedLocation".equals(key)) {
                options.put("sharedPromptLocation", value);
            } else if ("filesOnly".equals(key)) {
                // Only Boolean.FALSE selects 2. TRUE or any other value selects 1.
                if (value == Boolean.FALSE) {
                    options.put("fileSelectionMode", 2);
                } else {
                    options.put("fileSelectionMode", 1);
                }
            } else if ("macroVarOutputLevel".equals(key)) {
                // Values other than these two strings store nothing under this key.
                if ("OUTPUT_LEVEL_DETAILS".equals(value)) {
                    options.put(key, 2);
                } else if ("OUTPUT_LEVEL_NO_DETAILS".equals(value)) {
                    options.put(key, 1);
                }
            } else if ("ignoreValuesWhenHidden".equals(key)) {
                options.put("ignorePromptValuesWhenHidden", value);
            } else if ("clearValuesWhenHidden".equals(key)) {
                options.put("clearPromptValuesWhenHidden", value);
            } else if ("allowedMetadataSourceTypes".equals(key)) {
                options.put("AllowedTypes", value);
            } else if ("scripts".equals(key)) {
                // A non-Collection value is stored as given. Collection elements that are not
                // DefaultScriptHolderDTO are dropped.
                if (value instanceof Collection) {
                    Collection scripts = (Collection)value;
                    ArrayList newScripts = new ArrayList();
                    for (Iterator iterator = scripts.iterator(); iterator.hasNext();) {
                        Object object = iterator.next();
                        if (object instanceof DefaultScriptHolderDTO) {
                            newScripts.add(FormUtil.newScriptHolder((DefaultScriptHolderDTO)object));
                        }
                    }
                    value = newScripts;
                }
                options.put(key, value);
            } else if ("PromptHelp".equals(key)) {
                // A non-Collection value is stored as given. Elements that are neither FieldDTO
                // nor GroupDTO are dropped.
                if (value instanceof Collection) {
                    Collection help = (Collection)value;
                    ArrayList newHelp = new ArrayList();
                    for (Iterator iterator = help.iterator(); iterator.hasNext();) {
                        Object object = iterator.next();
                        if (object instanceof FieldDTO) {
                            newHelp.add(FormUtil.newPromptHelpFieldDTO((FieldDTO)object, locale));
                        } else if (object instanceof GroupDTO) {
                            newHelp.add(FormUtil.newPromptHelpFromGroupDTO((GroupDTO)object, locale));
                        }
                    }
                    value = newHelp;
                }
                options.put(key, value);
            } else {
                if ("attributeDependencies".equals(key)) {
                    // noop, they are handled in hookupDependencies and are not
                    //      put into the options
                } else if ("dateMinimumMinimum".equals(key)) {
                    String pKey = "minMin";
                    if (value instanceof DateTypesDTO) {
                        options.put(pKey, DateTypesDTO.getDateTypes((DateTypesDTO)value).toString());
                    } else {
                        options.put(pKey, value);
                    }                        
                } else if ("dateMaximumMaximum".equals(key)) {
                    String pKey = "maxMax";
                    if (value instanceof DateTypesDTO) {
                        options.put(pKey, DateTypesDTO.getDateTypes((DateTypesDTO)value).toString());
                    } else {
                        options.put(pKey, value);
                    }                        
                } else {
                    options.put(key, value);
                }
            }
        }
    }

    public static PromptGroupInterface newPromptGroup(GroupDTO source, Map context, Locale locale) {
        return newPromptGroup(source, null, context, locale);
    }

    /**
     * Overloads pass null for prompt storage and the source list.
     */
    public static PromptGroupInterface newPromptGroup(GroupDTO source, PromptStorage promptStorage, Map context, Locale locale) {
        return newPromptGroup(source, promptStorage, null, context, locale);
    }

    /**
     * Returns null if reflective creation fails; the stack trace is printed and not rethrown.
     * Other runtime exceptions propagate. Dependencies are wired before conversion, so the
     * conversion sees a fully connected group.
     */
    public static PromptGroupInterface newPromptGroup(GroupDTO source, PromptStorage promptStorage, Collection sourceList, Map context, Locale locale) {
        try {
            PromptGroupInterface group = (PromptGroupInterface)createObject(source, promptStorage, sourceList, context, locale);
            hookupDependencies(group, source, context, locale);
            // convert
            if (FormUtil.shouldConvert(context).booleanValue()) {
                convertGroup(group);
            }
            return group;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first pass resolves search-criteria right-hand references to prompt definitions. The
     * second pass applies the "attributeDependencies" constraints that addOption deliberately
     * skips.
     */
    private static void hookupDependencies(PromptGroupInterface group, GroupDTO source, Map context, Locale locale) {
        Collection definitionsAndSubgroups = null;
        if (group != null) {
            definitionsAndSubgroups = group.getPromptDefinitionsAndSubgroups(null, true, true, true);
            // The group is added to the collection so it is also searched when IDs are resolved
            // and can itself carry a value retriever configuration.
            definitionsAndSubgroups.add(group);
            for (Iterator iterator = definitionsAndSubgroups.iterator(); iterator.hasNext();) {
                Object o = iterator.next();
                if (o instanceof MutableValueRetrieverDefinitionInterface) {
                    if (((MutableValueRetrieverDefinitionInterface)o).getValueRetrieverConfiguration() != null) {
                        ValueRetrieverConfiguration vrConfig = ((MutableValueRetrieverDefinitionInterface)o).getValueRetrieverConfiguration();
                        if ((Object)vrConfig instanceof DynamicValueRetrieverConfiguration) {
                            DynamicValueRetrieverConfiguration dvrc = (DynamicValueRetrieverConfiguration)(Object)vrConfig;
                            Search search = null;
                            if (dvrc.getSearch() != null) {
                                search = dvrc.getSearch();
                            }
                            if (search != null) {
                                List<QueryItemSearchCriteria> list = search.getSearchCriteriaList();
                                for (Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
                                    QueryItemSearchCriteria queryItemSearchCriteria = (QueryItemSearchCriteria)iterator2.next();
                                    // Only criteria that name a right-hand reference are
                                    // rewritten. The operand is set even when no definition with
                                    // that ID is found; it is then left without a prompt
                                    // definition.
                                    if (queryItemSearchCriteria.getRightRefId() != null) {
                                        PromptValueOperand pvo = new PromptValueOperand();
                                        PromptDefinitionInterface pp = findPromptDefinitionByID(null, definitionsAndSubgroups, queryItemSearchCriteria.getRightRefId());
                                        if (pp != null) {
                                            pvo.setPromptDefinition(pp);
                                        }
                                        queryItemSearchCriteria.setRightExpression(pvo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This runs even when group is null; the lookups then receive a null collection to search.
        if (source != null) {
            Collection dtoCollection = getDTOCollection(source, null);
            for (Iterator iterator = dtoCollection.iterator(); iterator.hasNext();) {
                Object object = iterator.next();
                Collection attDeps = null;
                String id = null;
                // need: attDeps, the promptDef or group
                if (object instanceof FieldDTO) {
                    id = ((FieldDTO)object).id;
                    if (((FieldDTO)object).constraints != null && ((FieldDTO)object).constraints.containsKey("attributeDependencies")) {
                        attDeps = (Collection)((FieldDTO)object).constraints.get("attributeDependencies");
                    }
                } else if (object instanceof GroupDTO) {
                    id = ((GroupDTO)object).id;
                    if (((GroupDTO)object).constraints != null && ((GroupDTO)object).constraints.containsKey("attributeDependencies")) {
                        attDeps = (Collection)((GroupDTO)object).constraints.get("attributeDependencies");
                    }
                }
                // Only DTOs that actually carry attributeDependencies are looked up and wired.
                if (attDeps != null) {
                    Object o = findObjectByID(null, definitionsAndSubgroups, id);
                    hookupAttributeDependencies(o, attDeps, definitionsAndSubgroups, context, locale);
                }
            }
        }
    }

}
