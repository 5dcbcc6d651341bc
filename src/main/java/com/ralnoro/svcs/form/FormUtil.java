/*
 * Converts between the form DTOs of a Flex client and the prompt model, in both directions.
 * Inbound, newPromptDefinition and newPromptGroup turn a FieldDTO or GroupDTO into an options map
 * through convertToOptions and addOption. createObject then either reconfigures an object found by
 * ID in a PromptStorage or source list, or builds a new one through the configuration or
 * shared-prompt factories. Cascade references and attribute dependencies are wired only once the
 * whole tree exists. Outbound, newField and newGroup copy definitions and groups into DTO fields
 * and constraints, turning value providers into retriever configurations and cascade criteria. A
 * context map carries the user context, locale, client version and the convert and
 * addLocalizations flags.
 */
package com.ralnoro.svcs.form;
import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.IdentifiablePromptInterface;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.svcs.commons.Identifiable;
import com.ralnoro.util.Strings;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.ralnoro.prompts.MutableIdentifiablePromptInterface;
import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.MutablePromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.MutableValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.MutableValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinitionInterface;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupGridLayout;
import com.ralnoro.prompts.groups.PromptGroupGridLayoutInfo;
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
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.xmlpersist.XmlUtil;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Set;
import java.util.Date;
import com.ralnoro.prompts.PromptConfigurationFactory;
import com.ralnoro.prompts.SharedPromptFactory;
import com.ralnoro.prompts.definitions.shared.MutableSharedPromptDefinitionInterface;
import com.ralnoro.prompts.definitions.vr.StaticValueRetrieverSupport;
import com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.log.LoggerRepository2;
import java.util.Arrays;
import java.util.prefs.BackingStoreException;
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
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.prompts.uiconfig.ComboBoxUIConfiguration;
import com.ralnoro.storage.vr.dto.QueryItemSearchCriteria;
import com.ralnoro.svcs.form.dto.DateTypesDTO;
import com.ralnoro.svcs.form.dto.DefaultScriptHolderDTO;
import com.ralnoro.svcs.form.dto.LocalizableStringDTO;
import com.ralnoro.svcs.form.dto.MissingValuesDTO;
import com.ralnoro.svcs.form.dto.SimpleAnnotatedValueDTO;
import com.ralnoro.svcs.form.dto.SpecialValuesDTO;
import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.prompts.AttributeDependency;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.PromptHelp;
import com.ralnoro.prompts.groups.HorizontalGroup;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupLayoutInterface;
import com.ralnoro.prompts.groups.PromptGroupV3Interface;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.svcs.form.dto.AttributeDependencyDTO;
import com.ralnoro.svcs.form.util.ConverterUtil;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.prompts.HintPlacement;
import com.ralnoro.prompts.LabelPlacement;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.definitions.BaseDefinitionRange;
import com.ralnoro.prompts.definitions.BaseDefinitionRangeInterface;
import com.ralnoro.prompts.definitions.ColorDefinitionV2Interface;
import com.ralnoro.prompts.definitions.DataSourceColumnDefinitionInterface;
import com.ralnoro.prompts.definitions.DataSourceDefinitionInterface;
import com.ralnoro.prompts.definitions.DateDefinition;
import com.ralnoro.prompts.definitions.DateDefinitionInterface;
import com.ralnoro.prompts.definitions.DateDefinitionV2Interface;
import com.ralnoro.prompts.definitions.DateDefinitionV3Interface;
import com.ralnoro.prompts.definitions.DateRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.DateRangeDefinitionV2Interface;
import com.ralnoro.prompts.definitions.DateRangeDefinitionV3Interface;
import com.ralnoro.prompts.definitions.DoubleDefinitionInterface;
import com.ralnoro.prompts.definitions.DoubleRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.FileSelectionInterface;
import com.ralnoro.prompts.definitions.FileUploadDefinitionInterface;
import com.ralnoro.prompts.definitions.FontDefinitionInterface;
import com.ralnoro.prompts.definitions.HintableDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.MetadataSourceDefinitionInterface;
import com.ralnoro.prompts.definitions.MetadataSourceDefinitionV2Interface;
import com.ralnoro.prompts.definitions.OLAPMemberNameDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.PromptDefinitionV3Interface;
import com.ralnoro.prompts.definitions.SelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.StringRangeDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinitionV2Interface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.SharedBaseDefinitionRange;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinition;
import com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration;
import com.ralnoro.prompts.uiconfig.TableUIConfiguration;
import com.ralnoro.prompts.uiconfig.TreeUIConfiguration;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.vr.dto.WSColumnDefinition;
import com.ralnoro.storage.vr.dto.WSValueRetrieverConfiguration;
import com.ralnoro.svcs.form.dto.ValueDTO;
import com.ralnoro.svcs.form.retriever.SearchUtil;
import com.ralnoro.util.SupportedSpecialValuesInterface;
import com.ralnoro.util.macrovar.MacroVariableListOptionInterface;
import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.ValidationEntry;
import com.ralnoro.prompts.util.iquery.DataSourceUtil;
import com.ralnoro.prompts.valueprovider.dynamic.iq.DataItemValueProvider;
import com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.storage.retriever.BaseLocalizableColumn;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.vr.dto.DataSource;
import com.ralnoro.svcs.form.retriever.ValueRetrieverUtil;
import com.ralnoro.util.ChainedException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import com.ralnoro.MissingValues;
import com.ralnoro.datatypes.DataTypeUtil;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.models.SASLibraryLocation;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;
import com.ralnoro.storage.vr.dto.QueryProperty;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchOperator;
import com.ralnoro.storage.simplesqlmodel.ColumnOperand;
import com.ralnoro.storage.simplesqlmodel.Expression;
import com.ralnoro.storage.simplesqlmodel.FormattedOperator;
import com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.OperatorInterface;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider;
import com.ralnoro.storage.vr.dto.SearchOperatorEnum;
import com.ralnoro.prompts.HelpPlacement;
import com.ralnoro.prompts.script.PromptAction;
import com.ralnoro.prompts.script.impl.DefaultScriptHolder;
import com.ralnoro.storage.retriever.dto.MetadataItem;
import com.ralnoro.storage.simplesqlmodel.StringOperand;
import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;
import com.ralnoro.svcs.form.dto.OperandDTO;
import com.ralnoro.svcs.form.retriever.MetadataValueRetriever;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.impl.PromptObjectFactory;
import flex.messaging.MessageException;

@SuppressWarnings("unchecked")
final public class FormUtil {

    /**
     * Holds the same prefix that the resource lookups in this class pass as a literal first
     * argument, so both must stay in step if either changes.
     */
    public static final String RB_KEY = "FormUtil."; //NLS-1
    
    /**
     * These constants name context keys, DTO constraint keys and constraint values exchanged with
     * the client. The methods below compare against the same strings written as literals, not
     * through these constants, so a value changed here must be changed at each literal as well.
     */
    public static final String ADD_LOCALIZATIONS = "addLocalizations"; //NLS-1
    public static final String ALL = "all"; //NLS-1
    public static final String ALL_SUPPORTED = "allSupported"; //NLS-1
    public static final String ALLOW_MULTIPLE_DATA_SOURCES = "allowMultipleDataSources"; //NLS-1
    public static final String ALLOW_USER_VALUES = "allowUserValues"; //NLS-1
    public static final String ALLOWED_COLUMN_TYPES = "allowedColumnTypes"; //NLS-1
    public static final String ALLOWED_DATA_SOURCE_TYPES = "allowedDataSourceTypes"; //NLS-1
    public static final String ALLOWED_METADATA_SOURCE_TYPES = "allowedMetadataSourceTypes"; //NLS-1
    public static final String ATTRIBUTE_DEPENDENCIES = "attributeDependencies"; //NLS-1
    public static final String BASE_SELECTION_PATH = "baseSelectionPath"; //NLS-1
    public static final String CHOICE_GROUP_VALUE = "choiceGroupValue"; //NLS-1
    public static final String CLEAR_VALUES_WHEN_HIDDEN = "clearValuesWhenHidden"; //NLS-1
    /**
     * Context key read by shouldConvert. When its value coerces to true, newPromptDefinition and
     * newPromptGroup pass the new prompt or group to ConverterUtil after it is built and wired.
     */
    public static final String CONVERT = "convert"; //NLS-1 
    public static final String CUSTOM_ERROR_MESSAGE = "customErrorMessage"; //NLS-1
    /**
     * Entry name for the row data of one locale inside the value retriever localization maps that
     * createObject reads and the two localization builders write.
     */
    public static final String DATA = "data"; //NLS-1
    public static final String DATA_SOURCES = "dataSources"; //NLS-1
    public static final String DATE_RELATIVITY = "dateRelativity"; //NLS-1
    /**
     * Date constraint keys. addOption stores them under the option names minMin and maxMax, and
     * newField writes them only when a V3 date or date range definition has an explicit outer
     * bound.
     */
    public static final String DATE_MINIMUMMINIMUM = "dateMinimumMinimum"; //NLS-1
    public static final String DATE_MAXIMUMMAXIMUM = "dateMaximumMaximum"; //NLS-1
    /**
     * Constraint holding the date type name. getDateType and getDateRangeType map it to a date
     * data type and fall back to plain dates when it is absent or matches none of their names.
     */
    public static final String DATE_TYPE = "dateType"; //NLS-1
    public static final String DESCRIPTION = "description"; //NLS-1
    public static final String DISPLAYED_LINES = "displayedLines"; //NLS-1
    public static final String ERROR = "ERROR"; // NLS-1
    /**
     * Option key written by addOption from the filesOnly constraint: a filesOnly of Boolean.FALSE
     * gives mode 2, any other value mode 1. newField reverses this for metadata source and file
     * selection definitions.
     */
    public static final String FILE_SELECTION_MODE = "fileSelectionMode"; //NLS-1
    public static final String FILE_TYPES = "fileTypes"; //NLS-1                        
    public static final String FILES_ONLY = "filesOnly"; //NLS-1
    public static final String FONT_FAMILY = "fontFamily"; //NLS-1
    public static final String FONT_FAMILY_AND_SIZE = "fontFamilyAndSize"; //NLS-1
    public static final String FONT_PROMPT_TYPE = "fontPromptType"; //NLS-1
    public static final String HINT = "hint"; //NLS-1
    public static final String IGNORE_VALUES_WHEN_HIDDEN = "ignoreValuesWhenHidden"; //NLS-1
    /**
     * Client name of the inline hint. convertLocalizations renames its localization key to
     * inlineHint, and convertToOptions passes the DTO field under the inlineHint option.
     */
    public static final String INFIELD_HINT = "infieldHint"; //NLS-1
    public static final String INPUT_PATTERNS = "inputPatterns"; //NLS-1
    public static final String LABEL = "label"; //NLS-1
    /**
     * Values of the macro list format constraint. newField writes LIST_FORMAT_SHORT for list
     * format 1; a format of 2 writes no constraint at all, and other formats are sent as their
     * number.
     */
    public static final String LIST_FORMAT_PRE92_STORED_PROCESS = "LIST_FORMAT_PRE92_STORED_PROCESS"; //NLS-1
    public static final String LIST_FORMAT_SHORT = "LIST_FORMAT_SHORT"; //NLS-1
    public static final String LOGICAL_SERVER = "logicalServer"; //NLS-1
    public static final String LOGICAL_SERVER_NAME = "logicalServerName"; //NLS-1
    public static final String MACRO_VARIABLE_BASE_NAME = "macroVarBaseName"; //NLS-1
    public static final String MACRO_VARIABLE_LIST_DELIMITER = "macroVarListDelimiter"; //NLS-1
    public static final String MACRO_VARIABLE_LIST_FORMAT = "macroVarListFormat"; //NLS-1
    public static final String MACRO_VARIABLE_OUTPUT_LEVEL = "macroVarOutputLevel"; //NLS-1
    public static final String MACRO_VARIABLE_QUOTE = "macroVarListQuote"; //NLS-1
    /**
     * When this constraint is Boolean.TRUE, convertToOptions unwraps a default value sent as a map
     * with a value entry before converting it.
     */
    public static final String MASKED = "masked"; //NLS-1
    public static final String MASKED_TEXT_ENCODING = "maskedTextEncoding"; //NLS-1
    public static final String MAX = "max"; //NLS-1
    public static final String MAXMAX = "maxMax"; //NLS-1
    /**
     * The decimal place limits are sent by newField for every double and double range definition,
     * with no default filtered out.
     */
    public static final String MAX_DECIMAL_PLACES = "maxDecimalPlaces"; //NLS-1
    public static final String MAX_FONT_SIZE = "maxFontSize"; //NLS-1
    public static final String MAX_LABEL = "maxLabel"; //NLS-1
    public static final String MAX_LENGTH = "maxLength"; //NLS-1
    public static final String MAX_LINES = "maxLines"; //NLS-1
    /**
     * Written by newField only when the maximum differs from 1. On the way in, convertToOptions
     * removes a value of 1 or less for multi-select fields, so it cannot undo the
     * Integer.MAX_VALUE default.
     */
    public static final String MAX_VALUE_COUNT = "maxValueCount"; //NLS-1
    public static final String MIN = "min"; //NLS-1
    public static final String MINMIN = "minMin"; //NLS-1
    public static final String MIN_DECIMAL_PLACES = "minDecimalPlaces"; //NLS-1
    public static final String MIN_FONT_SIZE = "minFontSize"; //NLS-1
    public static final String MIN_LABEL = "minLabel"; //NLS-1
    public static final String MIN_LENGTH = "minLength"; //NLS-1
    /**
     * Set by addOption from the required flag, 1 when required and -1 otherwise, unless a
     * constraint of this name overrides it later.
     */
    public static final String MIN_VALUE_COUNT = "minValueCount"; //NLS-1
    public static final String MISSING_SUPPORTED = "missingSupported"; //NLS-1
    public static final String MISSING_HIDDEN_IF_SUPPORTED = "missingHiddenIfSupported"; //NLS-1
    /**
     * Note that the string is modalType. addOption turns a true modalType into the
     * ModalGroupDefinition prompt type, and newField sets it when it reports a modal group
     * definition as a Text field.
     */
    public static final String MODAL_DEFINITION = "modalType"; //NLS-1
    public static final String MODAL_GROUP = "modalGroup"; //NLS-1
    public static final String MULTI_LINE = "multiLine"; //NLS-1
    /**
     * File upload selection mode names written by newField: mode 102 gives Multiple, 103 gives
     * Ordered-Multiple and any other mode gives Single.
     */
    public static final String MULTIPLE = "Multiple"; //NLS-1
    public static final String ORDERED_MULTIPLE = "Ordered-Multiple"; //NLS-1
    public static final String OTHER_SUPPORTED = "otherSupported"; //NLS-1
    /**
     * Output level names. addOption maps OUTPUT_LEVEL_DETAILS to 2 and OUTPUT_LEVEL_NO_DETAILS to
     * 1, and drops any other string.
     */
    public static final String OUTPUT_LEVEL_DETAILS = "OUTPUT_LEVEL_DETAILS"; //NLS-1
    public static final String OUTPUT_LEVEL_NO_DETAILS = "OUTPUT_LEVEL_NO_DETAILS"; //NLS-1
    /**
     * newGroup puts a paddingLeft of 20 into a new UI configuration for modal choice groups sent
     * to clients below version 2.0, and createObject removes exactly that configuration again when
     * the group comes back.
     */
    public static final String PADDING_LEFT = "paddingLeft"; //NLS-1
    /**
     * Sent by newField whenever the definition has a value provider, taken from the definition
     * rather than the provider.
     */
    public static final String PAGE_SIZE = "pageSize"; //NLS-1
    public static final String PARENT_PATH = "parentPath"; //NLS-1
    /**
     * Constraint name for the file upload base path; the string differs from the constant name.
     */
    public static final String PATH_TO_UPLOAD = "basePathToUpload"; //NLS-1
    /**
     * Operand DTO constraint for a string operand's quoted flag, written by newOperandDTO and read
     * back by newOperand.
     */
    public static final String QUOTED = "quoted"; //NLS-1
    public static final String SCRIPTS = "scripts"; //NLS-1
    public static final String PROMPTHELP = "PromptHelp"; //NLS-1                       
    /**
     * Set to true by markShared on every DTO below a shared group, and on the first level of
     * children as well.
     */
    public static final String SHARED = "shared"; //NLS-1
    /**
     * Filled by addSharedInformation: the location as given, the part before its last slash, and
     * the name of the resolved PathUrl.
     */
    public static final String SHARED_FOLDER_LOCATION = "sharedFolderLocation"; //NLS-1
    public static final String SHARED_LOCATION = "sharedLocation"; //NLS-1
    public static final String SHARED_METADATA_NAME = "sharedMetadataName"; //NLS-1
    /**
     * Visibility flag for modal choice groups sent to clients at version 2.0 or above; older
     * clients get the group's visible flag set to false instead.
     */
    public static final String SHOWING = "showing"; //NLS-1
    public static final String SINGLE = "Single"; //NLS-1
    public static final String STARTING_SELECTION_PATH = "startingSelectionPath"; //NLS-1
    /**
     * Also the key under which value retriever localizations are stored in a DTO's localizations
     * map, by both the inbound and outbound code.
     */
    public static final String VALUE_RETRIEVER_CONFIGURATION = "valueRetrieverConfiguration"; //NLS-1
    /**
     * Constraint name for the sticky default flag, which newField writes for every definition.
     */
    public static final String STICKY_DEFAULT_ALLOWED = "stickyDefault"; //NLS-1
    public static final String VALUE = "value"; //NLS-1                                                           
    /**
     * Written by newField for every V2 definition, whatever its value.
     */
    public static final String VALUE_CLEARED_FOR_NON_SELECTED_MODAL_CHOICE_GROUP = "valueClearedForNonSelectedModalChoiceGroup"; //NLS-1                                                           
    /**
     * Sent by newField only when the text definition has at least one value transform.
     */
    public static final String VALUE_TRANSFORMS = "valueTransforms"; //NLS-1
    /**
     * Context key read by getVersion; when it is absent or of an unknown type, the client version
     * is taken as 1.0.
     */
    public static final String VERSION = "version"; //NLS-1

    /**
     * Guard flag for initializeRegistry.
     */
    private static boolean initialized = false;

    static {
        initializeRegistry();
        initialized = false;
    }

    /**
     * Sets the guard flag on the first call and does nothing else in this class.
     */
    public static void initializeRegistry() {
        if( !initialized ) {
            initialized = true;
        }
    }

    /**
     * Static helpers only; no instances are made.
     */
    private FormUtil() {
        super();
    }

    /**
     * Collects the transitive dependents with promptValues as the dynamic value context, then
     * reports whether every one of them has a non-null value. promptValues must not be null, since
     * getDependentPrompts reads its prompt group to build that context.
     */
    public static boolean isAllDependentPromptValuesSet( PromptValuesInterface promptValues, PromptDefinitionInterface promptDefinition, Locale locale ) {
        Collection<PromptDefinitionInterface> dependentPrompts = getDependentPrompts( promptDefinition, promptValues, locale );
        return isAllValuesSet( dependentPrompts, promptValues );
    }
    
    /**
     * Stops at the first prompt without an available non-null value. A null promptValues gives
     * false for any non-empty collection, an empty collection gives true, and a
     * PromptValueNotFoundException counts as an unset value. Example: prompts A and B, where A has
     * a value and B is available but null, return false when B is reached.
     */
    public static boolean isAllValuesSet( Collection<PromptDefinitionInterface> prompts, PromptValuesInterface promptValues ) {
        PromptDefinitionInterface prompt;
        
        try {
            for ( Iterator<PromptDefinitionInterface> iter = prompts.iterator(); iter.hasNext();) {              
                prompt = iter.next();
                if ( promptValues == null || promptValues.isPromptValueAvailable( prompt ) == false || promptValues.getPromptValue( prompt ) == null ) {
                    return false;
                }               
            }
        } catch( PromptValueNotFoundException e ) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Same flattened walk as the value-aware overload, but dependencies are read with a null value
     * context at every depth, so dependents that vary with current selections are resolved without
     * them.
     */
    @Deprecated
    public static Collection<PromptDefinitionInterface> getDependentPrompts( PromptDefinitionInterface promptDefinition, Locale locale ) {
        List<PromptDefinitionInterface> returnList = new ArrayList<PromptDefinitionInterface>();
        Collection<PromptDefinitionInterface> dependentPrompts = Collections.emptyList();
        
        dependentPrompts = promptDefinition.getDependentPrompts( locale, null );
        Collection<PromptDefinitionInterface> additionalDependencies = promptDefinition.getAdditionalCascadeDependencies();
        
        // Direct dependents are walked first, then the additional cascade dependencies, so the
        // list is in depth-first order of discovery.
        oldAddDependentPrompts( promptDefinition, locale, returnList, dependentPrompts );
        oldAddDependentPrompts( promptDefinition, locale, returnList, additionalDependencies );
        
        return returnList;
    }    
    
    /**
     * Returns every prompt reached through dependent prompts and additional cascade dependencies,
     * depth first and without duplicates. Example: A depends on B and B depends on C, so the
     * result for A is B then C. promptValues must not be null, because its prompt group is read
     * for the value context.
     */
    public static Collection<PromptDefinitionInterface> getDependentPrompts( PromptDefinitionInterface promptDefinition, PromptValuesInterface promptValues, Locale locale )  {
        List<PromptDefinitionInterface> returnList = new ArrayList<PromptDefinitionInterface>();
        Collection<PromptDefinitionInterface> dependentPrompts = Collections.emptyList();
        
        // The context pairs the values with their own prompt group, so dependents that depend on
        // current selections are resolved against them.
        DynamicPromptValueContextInterface context = new DynamicPromptValueContext( promptValues, promptValues.getPromptGroup(), null  );
        
       dependentPrompts = promptDefinition.getDependentPrompts( locale, context );
       Collection<PromptDefinitionInterface> additionalDependencies = promptDefinition.getAdditionalCascadeDependencies();
       
       addDependentPrompts( promptDefinition, locale, returnList, dependentPrompts, promptValues );
       addDependentPrompts( promptDefinition, locale, returnList, additionalDependencies, promptValues );
       
       return returnList;
    }    
    
    /**
     * Appends each element not yet listed and then recurses into its dependents and its additional
     * cascade dependencies. An element already in the list is not visited again, which also ends
     * the walk on cycles. The identity check skips only the element whose dependents are being
     * read. A null or empty source adds nothing.
     */
    private static void addDependentPrompts( PromptDefinitionInterface promptDefinition, Locale locale, List<PromptDefinitionInterface> destinationList, Collection<PromptDefinitionInterface> source, PromptValuesInterface promptValues )  {
        Collection<PromptDefinitionInterface> dp = null;
        
        if( source != null && !source.isEmpty()) {
            for( PromptDefinitionInterface element:source ) {
                if( element != promptDefinition && !destinationList.contains( element )) {
                    destinationList.add( element );
                    
                    // The element's own dependents are read with the same value context, so
                    // dynamic dependencies are resolved against the current prompt values at every
                    // depth, and are walked into this same list.
                    dp = element.getDependentPrompts( locale, new DynamicPromptValueContext( promptValues, promptValues.getPromptGroup(), null ) );
                    addDependentPrompts( element, locale, destinationList, dp, promptValues );
                    addDependentPrompts( element, locale, destinationList, element.getAdditionalCascadeDependencies(), promptValues );
                }
            }
        }
    }
    
    /**
     * Deprecated twin of addDependentPrompts that reads dependents with a null value context at
     * every depth and has the same skipping rules.
     */
    @Deprecated
    private static void oldAddDependentPrompts( PromptDefinitionInterface promptDefinition, Locale locale, List<PromptDefinitionInterface> destinationList, Collection<PromptDefinitionInterface> source ) {
        Collection<PromptDefinitionInterface> dp = null;
        
        if( source != null && !source.isEmpty()) {
            for( PromptDefinitionInterface element:source ) {
                if( element != promptDefinition && !destinationList.contains( element )) {
                    destinationList.add( element );
                    
                    dp = element.getDependentPrompts( locale, null );
                    oldAddDependentPrompts( element, locale, destinationList, dp );
                    oldAddDependentPrompts( element, locale, destinationList, element.getAdditionalCascadeDependencies() );
                }
            }
        }
    }
    
    /**
     * Narrows findObjectByID to definitions; a group that carries the same ID yields null, as does
     * an ID found nowhere.
     */
    private static PromptDefinitionInterface findPromptDefinitionByID( PromptStorage promptStorage, Collection source, String id ) {
        Object o = findObjectByID( promptStorage, source, id );
        if( o instanceof PromptDefinitionInterface ) {
            return (PromptDefinitionInterface)o;
        }
        return null;
    }
    
    /**
     * Narrows findObjectByID to groups; a definition that carries the same ID yields null.
     */
    private static PromptGroupInterface findPromptGroupByID( PromptStorage promptStorage, Collection source, String id ) {
        Object o = findObjectByID( promptStorage, source, id );
        if( o instanceof PromptGroupInterface ) {
            return (PromptGroupInterface)o;
        }
        return null;
    }

    /**
     * Delegates to the two-argument lookup against the storage.
     */
    public static Object findObjectById( PromptStorage promptStorage, PromptValuesInterface promptValues, String id ) {
        return findObjectById( promptStorage, id );
    }
    
    /**
     * Looks in the storage's prompt values for a definition, then for a group, then in the storage
     * cache, and returns the first hit. A null storage, or an ID found in none of these, gives
     * null.
     */
    public static Object findObjectById( PromptStorage promptStorage, String id ) {
        Object ret = null;
        
        if( promptStorage != null ) {
            if( promptStorage.promptValues != null ) {
                ret = PromptUtil.findPromptDefinitionByID( promptStorage.promptValues, id );
                if( ret != null ) {
                    return ret;
                }
                ret = PromptUtil.findPromptGroupByID( promptStorage.promptValues, id );
                if( ret != null ) {
                    return ret;
                }
            }
            
            ret = promptStorage.getObjectFromCache( id );
            if( ret != null ) {
                return ret;
            }
        }

        return ret;
    }
    
    /**
     * Scans source first, comparing the prompt ID for IdentifiablePromptInterface objects and
     * getId for other Identifiable ones, so an object implementing both is matched on its prompt
     * ID. Without a hit it tries the storage cache and then findObjectById. With neither a source
     * hit nor a storage it returns null.
     */
    private static Object findObjectByID( PromptStorage promptStorage, Collection source, String id ) {
        Identifiable identifiable;
        IdentifiablePromptInterface identifiablePrompt;
        
        if( source != null ) {
            
            for( Iterator ite = source.iterator(); ite.hasNext(); ) {
                Object object = ite.next();
                if( object instanceof IdentifiablePromptInterface ) {
                    identifiablePrompt = (IdentifiablePromptInterface)object;
                    if( Strings.equal( identifiablePrompt.getPromptID(), id, false, false )) {
                        return object;
                    }
                } else if( object instanceof Identifiable ) {
                    identifiable = (Identifiable)object;
                    if( Strings.equal( identifiable.getId(), id, false, false  )) {
                        return object;
                    }
                }
            }
        }
        
        if( promptStorage != null ) {
            Object ret = promptStorage.getObjectFromCache( id );
            if( ret != null ) {
                return ret;
            }
            return findObjectById( promptStorage, id );
        }
        
        return null;        
    }
    
    /**
     * No storage and no source list are given, so nothing is reused and every object is built new.
     */
    private static Object createObject ( Object obj, Map context, Locale locale ) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        return createObject(obj, null, null, context, locale );
    }

	/**
	 * Converts a form DTO (field or group, with its children) into a prompt definition
	 * or prompt group, reusing existing objects from the storage or source list by ID.
	 */
    private static Object createObject(Object obj, PromptStorage promptStorage, Collection sourceList, Map context, Locale locale) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
		// convertToOptions returns null for anything but a FieldDTO or GroupDTO, and for those two
		// it always adds at least the locale entry, so only the two DTO types get past these
		// checks.
		if (obj != null) {
			Map options = convertToOptions(obj, context, locale);
			if (options != null && !options.isEmpty()) {
				if (obj instanceof FieldDTO) {
					FieldDTO field = (FieldDTO)obj;
					PromptDefinitionInterface prompt = null;
					// A field with an ID is looked up first, so an existing definition is updated
					// in place instead of replaced; the lookup covers the source list, the storage
					// cache and the storage values.
					if (field.id != null) {
						prompt = findPromptDefinitionByID(promptStorage, sourceList, field.id);
						if (prompt != null) {
							// The stored default is cleared because addOption skips null values: a
							// default removed on the client would otherwise survive the
							// reconfiguration that follows.
							prompt.clearDefaultValue();
							// For a shared definition whose options carry neither shared nor
							// sharedPromptLocation, the shared reference is replaced below by a
							// copy loaded from its shared location and given a fixed reset ID.
							if (prompt instanceof SharedPromptDefinitionInterface) {
								UserContextInterface uci = getUserContext(context);
								if (uci == null) {
									// throwFlexException always throws for a non-null argument, so
									// without a user context the conversion ends here with a Flex
									// message exception.
									throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.", "noConnection.txt", locale)));
									return null;
								}
								else {
									if (!options.containsKey("shared") && !options.containsKey("sharedPromptLocation")) {
										String fullAbsPath = ((SharedPromptDefinitionInterface)prompt).getSharedPromptLocation();
										try {
											// The shared location is taken as an absolute path and
											// resolved against the user's authentication server.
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
					// A found definition that accepts attribute configuration is updated from the
					// options. Otherwise, including when nothing was found, a new one is created
					// from them and any found object is dropped.
					if (prompt != null && prompt instanceof AttributeConfigurationInterface) {
						((AttributeConfigurationInterface)prompt).configureAttributes(options, context);
					}
					else {
						prompt = createPrompt(options, context);
					}
					// Modal group definitions are skipped: newField derives their choices from the
					// parent group, not from a stored retriever.
					if (prompt instanceof MutableValueRetrieverDefinitionInterface && !(prompt instanceof ModalGroupDefinition)) {
						// Only retriever configurations are handled here; a list or array
						// dataProvider was already turned into static value retriever options by
						// convertToOptions.
						if (field.dataProvider instanceof ValueRetrieverConfiguration) {
							ValueRetrieverConfiguration vrConfig = (ValueRetrieverConfiguration)field.dataProvider;
							if (vrConfig instanceof DynamicValueRetrieverConfiguration) {
								DynamicValueRetrieverConfiguration dvrc = (DynamicValueRetrieverConfiguration)vrConfig;
								Search search = null;
								// An existing search wins. Otherwise a Search sent as
								// cascadeCriteria is attached, and hookupDependencies later binds
								// its prompt references once the whole group exists.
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
							else if (vrConfig instanceof StaticValueRetrieverConfiguration) {
								// Static value rows arrive as client DTOs and are converted back
								// with newValue one at a time, in place in the row list.
								StaticValueRetrieverConfiguration svrc = (StaticValueRetrieverConfiguration)vrConfig;
								LocalizableColumn valueColumn = svrc.getWritableValueColumn();
								if (valueColumn != null) {
									// Only the column item for the current locale is converted;
									// other locales are handled by the localization steps below.
									ColumnValueItem cvi = valueColumn.getColumnValueItem(locale);
									List rowData = cvi.getRowData();
									boolean change = false;
									for (int i = 0, size = rowData.size(); i < size; i++) {
										Object object = rowData.get(i);
										// A row that fails to convert is printed and left as it
										// was; the remaining rows are still converted.
										try {
											Object newValue = newValue(object, context, locale);
											// Identity comparison: a row counts as changed when
											// newValue returns a different object, even an equal
											// one.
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
									// The column is written back only when at least one row was
									// replaced.
									if (change) {
										valueColumn.setColumnValueItem(cvi);
									}
								}
								// Before the value provider is dropped below, labels in every
								// locale of the old static provider except the current one are
								// copied into the "label" column, so translations are kept.
								// Example: a provider with en and fr, saved under en, copies only
								// the fr labels.
								if (prompt instanceof ValueProviderDefinitionInterface) {
									if (((ValueProviderDefinitionInterface)prompt).getValueProvider() instanceof StaticValueProvider) {
										StaticValueProvider svp = (StaticValueProvider)((ValueProviderDefinitionInterface)prompt).getValueProvider();
										try {
											// The target is the first label column whose name
											// matches label; without one, nothing is copied.
											LocalizableColumn labelColumn = null;
											for (Iterator iterator = svrc.getWritableLabelColumns().iterator(); iterator.hasNext();) {
												LocalizableColumn col = (LocalizableColumn)iterator.next();
												if (col != null && Strings.equal(col.getColumnName(), "label", true, true)) {
													labelColumn = col;
													break;
												}
											}
											if (labelColumn != null) {
												// The try block encloses all locales, so a
												// ValueProviderException for one locale stops the
												// copy for the locales after it.
												Collection locales = svp.getLocales();
												for (Iterator iterator2 = locales.iterator(); iterator2.hasNext();) {
													Locale aLocale = (Locale)iterator2.next();
													if (!aLocale.equals(locale)) {
														// Labels are taken in the provider's value order,
														// which keeps them aligned with the value rows.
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
														// The column is updated through configureAttributes,
														// given the item under the Column option and its
														// locale string under the locale context key.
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
								// Runs after the label copy above, so explicit localizations for
								// the same column and locale are applied last. The expected shape
								// is column name, then locale string, then a map with optional
								// "label" and "data" entries.
								if (field.localizations != null && field.localizations.containsKey("valueRetrieverConfiguration")) {
									Map localizations = (Map)field.localizations.get("valueRetrieverConfiguration");
									if (localizations != null) {
										// The value column joins the label columns, so its data
										// can be localized as well.
										List<LocalizableColumn> allColumns = new ArrayList<LocalizableColumn>();
										allColumns.addAll(svrc.getWritableLabelColumns());
										if (svrc.getWritableValueColumn() != null) {
											allColumns.add(svrc.getWritableValueColumn());
										}
										Set entries = localizations.entrySet();
										for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
											Map.Entry entry = (Map.Entry)iterator.next();
											// Entries whose key is not a string are ignored, as
											// are names that match no column.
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
															// A locale key that XmlUtil cannot parse is skipped.
															// The original key string, not the parsed locale, is
															// stored on the item and in the context.
															Locale columnLocale = XmlUtil.xmlToLocale((String)colEntry.getKey());
															if (columnLocale != null) {
																if (colEntry.getValue() instanceof Map) {
																	Map localeData = (Map)colEntry.getValue();
																	ColumnValueItem item = new ColumnValueItem();
																	item.setName(columnName);
																	item.setDataType(ValueDataTypeEnum.STRING);
																	item.setLocale((String)colEntry.getKey());
																	// Label and data are both optional; one that is
																	// absent stays unset on the item.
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
							// over above first.
							if (prompt instanceof MutableValueProviderDefinitionInterface) {
								((MutableValueProviderDefinitionInterface)prompt).setValueProvider(null);
							}
						}
					}
					// May be null when a shared prompt could not be created.
					return prompt;
				}
				else if (obj instanceof GroupDTO) {
					GroupDTO dto = (GroupDTO)obj;
					PromptGroupInterface group = null;
					// Groups are looked up by ID the same way as fields, including the replacement
					// of a shared group by a loaded copy when the options no longer mark it
					// shared.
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
						// A reused non-shared group is emptied; its children are rebuilt from the
						// DTO below, with child objects still reused by ID.
						if (group != null && !(group instanceof SharedPromptGroupInterface)) {
							group.removeAll();
						}
					}
					// As for fields, a group that cannot take attribute configuration, or no group
					// at all, leads to a new group built from the options.
					if (group != null && group instanceof AttributeConfigurationInterface) {
						((AttributeConfigurationInterface)group).configureAttributes(options, context);
					}
					else {
						group = createPromptGroup(options, context);
					}
					// Only a GridLayoutDTO is applied, replacing the layout with a new grid of the
					// given rows and columns; other layout DTOs leave the layout unchanged.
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
									// The paddingLeft style must hold an Integer here. The checks
									// match only the configuration newGroup creates for clients
									// below version 2.0, so that configuration is not kept; a
									// subclass, a style name or any extra style keeps it.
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
					// A shared group keeps the children it has; DTO children are not applied to
					// it.
					if (group != null && !(group instanceof SharedPromptGroupInterface)) {
						if (dto.children != null && !dto.children.isEmpty()) {
							int index = 0;
							// index counts every DTO child, including one that produced no object,
							// and is the position each child should take.
							for (Iterator iterator = dto.children.iterator(); iterator.hasNext(); index++) {
								Object childDTO = iterator.next();
								// Children are converted with the same storage and source list, so
								// nested objects are reused by ID too.
								Object newObj = createObject(childDTO, promptStorage, sourceList, context, locale);
								int currentIndex = group.indexOfPromptDefinitionOrSubgroup(newObj);
								if (currentIndex != -1) {
									// A child already in the group at another position is moved
									// there. Example: group children B, A and DTO children A, B: A
									// is found at 1 and moved to 0, after which B is already at 1.
									if (currentIndex != index) {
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
									// A child not yet in the group is inserted at its DTO
									// position.
									if (newObj instanceof PromptDefinitionInterface) {
										group.addPromptDefinition((PromptDefinitionInterface)newObj, index);
									}
									else if (newObj instanceof PromptGroupInterface) {
										group.addPromptSubgroup((PromptGroupInterface)newObj, index);
									}
								}
								String widthSet = null;
								String heightSet = null;
								Object layoutInfoDTO = null;
								if (childDTO instanceof FieldDTO) {
									FieldDTO field = (FieldDTO)childDTO;
									layoutInfoDTO = field.layoutInfo;
									// Width and height are taken together when at least one of
									// them is non-empty; the other may be null or empty and is
									// copied as it is.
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
										// Layout info is written only into a grid layout: a group
										// without a layout gets a new grid, while a group with
										// another layout type is left alone.
										if (widthSet != null || heightSet != null || layoutInfoDTO instanceof GridLayoutInfoDTO) {
											PromptGroupV2Interface pgV2 = (PromptGroupV2Interface)group;
											PromptGroupGridLayout gridLayout = null;
											if (pgV2.getPromptGroupLayout() == null) {
												gridLayout = new PromptGroupGridLayout();
												pgV2.setPromptGroupLayout(gridLayout);
											}
											else if (pgV2.getPromptGroupLayout() instanceof PromptGroupGridLayout) {
												gridLayout = (PromptGroupGridLayout)pgV2.getPromptGroupLayout();
											}
											if (gridLayout != null) {
												// The current infos are copied into a new
												// collection, and any new info is appended before
												// the whole collection is set back.
												Collection<PromptGroupGridLayoutInfo> infos = new ArrayList<PromptGroupGridLayoutInfo>();
												Collection<PromptGroupGridLayoutInfo> currentInfos = gridLayout.getLayoutInfo();
												for (Iterator<PromptGroupGridLayoutInfo> iterator2 = currentInfos.iterator(); iterator2.hasNext();) {
													infos.add(iterator2.next());
												}
												PromptGroupGridLayoutInfo layoutInfo = gridLayout.getLayoutInfoFor(newObj);
												if (layoutInfo == null) {
													layoutInfo = new PromptGroupGridLayoutInfo();
													layoutInfo.setObject(newObj);
													// A new entry spans one row and one column unless
													// the DTO carries grid info.
													layoutInfo.setRowSpan(1);
													layoutInfo.setColumnSpan(1);
													infos.add(layoutInfo);
												}
												// Width and height are always set, so a null here
												// clears a value from an earlier save.
												layoutInfo.setWidth(widthSet);
												layoutInfo.setHeight(heightSet);
												if (layoutInfoDTO instanceof GridLayoutInfoDTO) {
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
							// A DTO without children empties the group.
							group.removeAll();
						}
					}
					// May be null when shared group creation fails or when no user context is
					// available for it.
					return group;
				}
			}
		}
		return null;
	}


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
    // addOption stores a sharedLocation constraint under this key.
    if (options.containsKey("sharedPromptLocation")) {
      sharedLocation = (String) options.get("sharedPromptLocation");
    }
    if (sharedLocation != null) {
      // Both a context and a userContext entry in it are required.
      if (!(context == null || !context.containsKey("userContext"))) {
        try {
          UserContextInterface userContext = (UserContextInterface) context.get("userContext");
          PathUrl pathUrl = null;
          // Absolute paths and location URLs are both accepted, each resolved against the user's
          // authentication server.
          if (PathUrl.isAbsolutePath(sharedLocation)) {
            pathUrl = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), sharedLocation);
          } else {
            pathUrl =
                PathUrl.newPathUrlFromExistingUrl(userContext.getAuthServer(), new PathUrl(sharedLocation));
          }
          // The loaded definition is the base of a shared definition for the location; the options
          // are then applied to the shared wrapper, not to the loaded definition.
          prompt = PromptsPersistUtil.getDefinitionFromFolder(pathUrl, userContext);

          // createSharedDefinition returns null on failure, in which case configuration is skipped
          // and null is returned.
          Object obj =
              createSharedDefinition(prompt, sharedLocation,
                  PersistenceFactoryWithServices.newLoggerFactory(userContext.getSessionContext()));
          if (obj != null && (obj instanceof AttributeConfigurationInterface)) {
            AttributeConfigurationInterface configObject = (AttributeConfigurationInterface) obj;
            configObject.configureAttributes(options, context);
          }

          prompt = (PromptDefinitionInterface) obj;
        } catch (ServiceException e) {
          IllegalArgumentException iae =
              new IllegalArgumentException("Unable to create shared prompt group for : " + sharedLocation);
          iae.initCause(e);
          throw iae;
        } catch (RemoteException e) {
          IllegalArgumentException iae =
              new IllegalArgumentException("Unable to create shared prompt group for : " + sharedLocation);
          iae.initCause(e);
          throw iae;
        }
      } else {
        // Without a user context a shared prompt cannot be created, so this method throws, whereas
        // createPromptGroup returns null in the same case.
        throw new IllegalArgumentException("No user context specified, unable to create shared prompt.");
      }
    } else {
      // Non-shared prompts come from the configuration factory, keyed by the promptType option,
      // for example TextDefinition.
      prompt = PromptConfigurationFactory.createPrompt(options, context);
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
      // Without a context that holds userContext, no group is created and null is returned.
      if (!(context == null || !context.containsKey("userContext"))) {
        try {
          UserContextInterface userContext = (UserContextInterface) context.get("userContext");
          PathUrl pathUrl = null;
          if (PathUrl.isAbsolutePath(sharedLocation)) {
            pathUrl = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), sharedLocation);
          } else {
            pathUrl =
                PathUrl.newPathUrlFromExistingUrl(userContext.getAuthServer(), new PathUrl(sharedLocation));
          }
          // Same steps as createPrompt: load the group from the folder, wrap it as a shared group
          // for the location, then apply the options to the wrapper.
          PromptGroupInterface folderGroup = PromptsPersistUtil.getGroupFromFolder(pathUrl, userContext);

          Object obj =
              createSharedGroup(folderGroup, sharedLocation,
                  PersistenceFactoryWithServices.newLoggerFactory(userContext.getSessionContext()));
          if (obj instanceof AttributeConfigurationInterface) {
            AttributeConfigurationInterface configObject = (AttributeConfigurationInterface) obj;
            configObject.configureAttributes(options, context);
          }
          promptGroup = (PromptGroupInterface) obj;
        } catch (ServiceException e) {
          IllegalArgumentException iae =
              new IllegalArgumentException("Unable to create shared prompt group for : " + sharedLocation);
          iae.initCause(e);
          throw iae;
        } catch (RemoteException e) {
          IllegalArgumentException iae =
              new IllegalArgumentException("Unable to create shared prompt group for : " + sharedLocation);
          iae.initCause(e);
          throw iae;
        }
      }
    } else {
      // Built from the promptGroupType option that convertToOptions sets: PromptGroup, ModalGroup
      // or ModalChoiceGroup.
      promptGroup = PromptConfigurationFactory.createPromptGroup(options, context);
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
    // Stays null when the factory fails; the failure is logged through a logger from the given
    // factory.
    MutableSharedPromptDefinitionInterface sharedPrompt = null;
    try {
      SharedPromptFactory pFactory = PersistenceFactoryWithServices.newSharedPromptFactory(definition);
      // The factory is made for the loaded definition and builds a definition bound to the shared
      // path.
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
    // Stays null when the factory fails; the failure is logged.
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
    // Stays null for any object other than a FieldDTO or GroupDTO.
    Map options = null;
    if (object instanceof FieldDTO) {
      options = new HashMap();
      // Each map carries the locale as a string, or a null value when no locale is given.
      options.put("__SAS_Locale", locale != null ? locale.toString() : null);
      FieldDTO dto = (FieldDTO) object;

      // The DTO itself is changed, so later reads of dto.type in this call, such as
      // convertDTOToValueDataType and the Range check, see the new name. Example: NumericRange
      // becomes DoubleRange and the prompt type DoubleRangeDefinition.
      if ("Numeric".equals(dto.type)) {
        dto.type = "Double";
      } else
        if ("NumericRange".equals(dto.type)) {
          dto.type = "DoubleRange";
        }
      // The prompt type is the DTO type plus Definition; for example, Text gives TextDefinition.
      options.put("promptType", dto.type + "Definition");

      // addOption ignores null values, so DTO properties that are not set add no option.
      addOption(options, "description", dto.description, dto, locale);
      addOption(options, "hint", dto.hint, dto, locale);
      addOption(options, "label", dto.label, dto, locale);
      addOption(options, "promptId", dto.id, dto, locale);
      addOption(options, "displayDefaultValueAsBlank", dto.displayDefaultValueAsBlank, dto,
          locale);
      try {
        // The masked flag is compared by identity with Boolean.TRUE.
        if (dto.constraints != null && dto.constraints.containsKey("masked")
            && dto.constraints.get("masked") == Boolean.TRUE) {
          // A masked default may arrive as a map; its value entry holds the actual default.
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
        addOption(options, "PromptHelp", newPromptHelpFromFieldDTO(dto, locale), dto, locale);
      }
      // A list or array dataProvider becomes a static value retriever with one value column in the
      // current locale, typed from the DTO type. Retriever configurations are applied later by
      // createObject. locale must not be null on this path.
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
          // Arrays.asList wraps the array without copying it.
          List data = Arrays.asList(array);
          valueColumn.setRowData(data);
          addOption(options, "StaticValueRetrieverConfiguration.VALUE_COLUMN", valueColumn, dto, locale);
        }
      }

      // Layout and size options are passed on as they are; createObject also writes the same
      // layout info into the parent group's grid layout.
      addOption(options, "LayoutInfos", dto.layoutInfo, dto, locale);
      addOption(options, "height", dto.height, dto, locale);
      addOption(options, "inlineHint", dto.infieldHint, dto, locale);
      // Localized strings are turned into model objects before being passed on.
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
          // Single selection always ends with a maximum of 1, since any maxValueCount constraint
          // is removed.
          addOption(options, "selectionOrdered", false, dto, locale);
          addOption(options, "maxValueCount", 1, dto, locale);
          if (dto.constraints.containsKey("maxValueCount")) {
            dto.constraints.remove("maxValueCount");
          }
        }
      addOption(options, "UserInfo", dto.userInfo, dto, locale);
      addOption(options, "width", dto.width, dto, locale);
      // The model stores the inverse flags: fixed for not editable and hidden for not visible.
      addOption(options, "fixed", !dto.editable, dto, locale);
      addOption(options, "name", dto.name, dto, locale);
      // addOption also sets minValueCount to 1 for a required field and to -1 otherwise; a
      // minValueCount constraint applied later wins.
      addOption(options, "required", dto.required, dto, locale);
      addOption(options, "UIConfig", dto.uiConfig, dto, locale);
      addOption(options, "hidden", !dto.visible, dto, locale);
      // A field with a data provider defaults to no user values; an allowUserValues constraint,
      // which newField writes, overrides this in the loop below.
      if (dto.dataProvider != null) {
        addOption(options, "allowUserValues", false, dto, locale);
      }
      // Range types get empty min and max labels unless the constraints supply them.
      if (dto.type != null && dto.type.endsWith("Range")) {
        addOption(options, "minLabel", "", dto, locale);
        addOption(options, "maxLabel", "", dto, locale);
      }
      // Constraints are applied last, so any constraint key overrides an option of the same name
      // set above.
      Set entries = dto.constraints.entrySet();
      Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        try {
          String key = (String) entry.getKey();
          Object value = entry.getValue();
          // For clients above version 3.0, date bounds arrive as persisted strings and are
          // converted before being stored under min, max, minMin or maxMax.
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
            // All other constraints pass through addOption, which renames or translates the keys
            // it knows.
            addOption(options, key, newValue(value, context, locale),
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
        // PromptGroup is the default. A modalGroup constraint of Boolean.TRUE selects ModalGroup;
        // otherwise a choiceGroupValue constraint selects ModalChoiceGroup and supplies its value.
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
        // The same common properties as for fields are passed, with the inverse hidden flag for
        // visibility.
        addOption(options, "UIConfig", dto.uiConfig, dto, locale);
        addOption(options, "hidden", !dto.visible, dto, locale);
        addOption(options, "transparent", dto.transparent, dto, locale);
        addOption(options, "Layout", dto.layout, dto, locale);
        addOption(options, "LayoutInfos", dto.layoutInfo, dto, locale);
        addOption(options, "localizations", convertLocalizations(dto.localizations), dto, locale);
        // Every constraint entry is also passed through addOption, including modalGroup and
        // choiceGroupValue.
        Set entries = dto.constraints.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          try {
            if (!"choiceGroupValue".equals(entry.getKey())) {}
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
    // Date and DateRange are the two types whose values are converted from persisted strings for
    // newer clients.
    return (Strings.equal(dto.type, "Date", true, true) || Strings.equal(dto.type,
        "DateRange", true, true));
  }

    private static Object convertDateString(FieldDTO dto, Object value) throws ServiceException, RemoteException {
        // Values of any other shape are returned unchanged.
        Object returnValue = value;
        // xxx what if it comes in as a date, date range, including specialvaluesdto, maybe missingvalues dto?
        if (value != null && value instanceof Object[] && Strings.equal(dto.type, "DateRange", true, true)) {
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
            // Other values use the single date type chosen by the dateType constraint.
            BaseDateType dateType = getDateType(dto);
            if (value instanceof String) {
                returnValue = dateType.coerceValueFromPersistedString((String)value);
            } else if (value instanceof SimpleAnnotatedValueDTO && ((SimpleAnnotatedValueDTO)value).getValue() instanceof String) {
                returnValue = dateType.coerceValueFromPersistedString((String)((SimpleAnnotatedValueDTO)value).getValue());
            } else if (value instanceof Collection) {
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
                        Object[] innerDts = new Object[innerDefValues.length];
                        for (int j = 0; j < innerDefValues.length; j++) {
                            if (innerDefValues[j] instanceof String) {
                                innerDts[j] = dateType.coerceValueFromPersistedString((String)innerDefValues[j]);
                            } else if (innerDefValues[j] instanceof SimpleAnnotatedValueDTO && ((SimpleAnnotatedValueDTO)innerDefValues[j]).getValue() instanceof String) {
                                innerDts[j] = dateType.coerceValueFromPersistedString((String)((SimpleAnnotatedValueDTO)innerDefValues[j]).getValue());
                            }
                        }
                        dts.add(innerDts);
                    }
                }
                if (dts != null) {
                    returnValue = dts;
                }
            }
        }
        return returnValue;
    }  

    private static BaseDateType getDateType(FieldDTO dto) throws ServiceException, RemoteException {
        // dto.constraints must not be null. TimeStamp, Month, Quarter, Week, Year and Time select
        // their date types; anything else, including no dateType, selects plain dates.
        Object dt = dto.constraints.get("dateType");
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

    private static DateRangeType getDateRangeType(FieldDTO dto) throws ServiceException, RemoteException {
        // Range counterpart of getDateType: the same dateType names select the matching range
        // types, with date ranges as the default.
        Object dt = dto.constraints.get("dateType");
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
        // A null map gives null. Keys are kept, apart from the inline hint rename. Values that are
        // neither a LocalizableStringDTO nor a collection are dropped, as are non-DTO elements
        // inside a collection.
        if (localizations != null) {
            //в localizations лежат переводы, нужны строки, конвертим. Обычно строка одна для одного языка, но может быть список строк для языка
            Set entries = localizations.entrySet();
            Map newLocalizations = new HashMap();
            for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object key = entry.getKey();
                // infieldHint is stored under its newer name inlineHint
                if ("infieldHint".equals(key)) {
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

    private static ValueDataTypeEnum convertDTOToValueDataType(FieldDTO dto) {
        // Text and String give STRING, Double and Numeric DOUBLE, Integer INTEGER. A Date type
        // gives TIME or TIME_STAMP when its dateType constraint is Time or Timestamp, and DATE
        // otherwise. A null DTO or any other type gives STRING.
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
                    String dateType = (String)dto.constraints.get("dateType");
                    if (Strings.equal(dateType, "Time", true, true)) {
                        return ValueDataTypeEnum.TIME;
                    } else if (Strings.equal(dateType, "Timestamp", true, true)) {
                        return ValueDataTypeEnum.TIME_STAMP;
                    }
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
        // A null value adds nothing, so a null can never clear an option. Known keys are renamed
        // or translated; all other keys are stored as they are.
        if (value != null) {
            // multiLine is stored under allowMultipleLines.
            if ("multiLine".equals(key)) {
                options.put("allowMultipleLines", value);
            } else if ("dateType".equals(key)) {
                // A DateTypesDTO is stored as the string of its date type.
                if (value instanceof DateTypesDTO) {
                    options.put(key, DateTypesDTO.getDateTypes((DateTypesDTO)value).toString());
                } else {
                    options.put(key, value);
                }
            } else if ("modalType".equals(key) && value == Boolean.TRUE) {
                // The prompt type is switched, and a combo box UIConfig already in the map is
                // dropped. UIConfig is added before the constraints loop, so it is present by
                // then. A false modalType falls through and is stored as it is.
                options.put("promptType", "ModalGroupDefinition");
                // a modal group drops a combo box UI configuration
                Object uiConfig = options.get("UIConfig");
                if (uiConfig instanceof ComboBoxUIConfiguration) {
                    options.remove("UIConfig");
                }
            } else if ("fileTypes".equals(key)) {
                options.put("FileTypes", value);
            } else if ("required".equals(key)) {
                // A required field also gets minValueCount 1; a field that is not required, or a
                // non-Boolean value, gets -1.
                options.put(key, value);
                if (value instanceof Boolean && ((Boolean)value).booleanValue()) {
                    options.put("minValueCount", 1);
                } else {
                    options.put("minValueCount", -1);
                }
            } else if ("sharedLocation".equals(key)) {
                // sharedLocation becomes sharedPromptLocation, which createPrompt and
                // createPromptGroup read and which createObject checks when unsharing.
                options.put("sharedPromptLocation", value);
            } else if ("filesOnly".equals(key)) {
                // Boolean.FALSE by identity gives file selection mode 2; any other value gives 1.
                // Example: filesOnly true gives 1.
                if (value == Boolean.FALSE) {
                    options.put("fileSelectionMode", 2);
                } else {
                    options.put("fileSelectionMode", 1);
                }
            } else if ("macroVarOutputLevel".equals(key)) {
                // OUTPUT_LEVEL_DETAILS gives 2 and OUTPUT_LEVEL_NO_DETAILS gives 1; any other
                // string adds nothing.
                if ("OUTPUT_LEVEL_DETAILS".equals(value)) {
                    options.put(key, 2);
                } else if ("OUTPUT_LEVEL_NO_DETAILS".equals(value)) {
                    options.put(key, 1);
                }
            } else if ("ignoreValuesWhenHidden".equals(key)) {
                // The hidden-value flags are stored under their prompt-prefixed model names.
                options.put("ignorePromptValuesWhenHidden", value);
            } else if ("clearValuesWhenHidden".equals(key)) {
                options.put("clearPromptValuesWhenHidden", value);
            } else if ("allowedMetadataSourceTypes".equals(key)) {
                // Allowed metadata source types are stored as AllowedTypes.
                options.put("AllowedTypes", value);
            } else if ("scripts".equals(key)) {
                // Script DTOs in a collection become script holders and other elements are
                // dropped; a non-collection value is stored unchanged.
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
                // Help given as a collection of field or group DTOs becomes a list of PromptHelp
                // objects; a single PromptHelp is stored as it is.
                if (value instanceof Collection) {
                    Collection help = (Collection)value;
                    ArrayList newHelp = new ArrayList();
                    for (Iterator iterator = help.iterator(); iterator.hasNext();) {
                        Object object = iterator.next();
                        if (object instanceof FieldDTO) {
                            newHelp.add(FormUtil.newPromptHelpFromFieldDTO((FieldDTO)object, locale));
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
                    // Date bounds are stored under minMin and maxMax; a DateTypesDTO is stored as
                    // its string form.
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

    public static PromptGroupInterface newPromptGroup(GroupDTO source, PromptStorage promptStorage, Map context, Locale locale) {
        return newPromptGroup(source, promptStorage, null, context, locale);
    }

    /**
     * Builds the group tree, then wires cascade references and attribute dependencies across it,
     * and converts value providers when the context asks for it. Reflection failures from object
     * creation are printed and null is returned.
     */
    public static PromptGroupInterface newPromptGroup(GroupDTO source, PromptStorage promptStorage, Collection sourceList, Map context, Locale locale) {
        try {
            PromptGroupInterface group = (PromptGroupInterface)createObject(source, promptStorage, sourceList, context, locale);
            // Wiring runs after the whole tree exists, so a prompt can refer to one that appears
            // later in the group.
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

    private static void hookupDependencies(PromptGroupInterface group, GroupDTO source, Map context, Locale locale) {
        Collection definitionsAndSubgroups = null;
        // A null group skips the cascade step, and the dependency step then finds no targets and
        // changes nothing.
        if (group != null) {
            definitionsAndSubgroups = group.getPromptDefinitionsAndSubgroups(null, true, true, true);
            // The group itself joins the list, so its own retriever and dependencies are covered
            // and its ID can be found.
            definitionsAndSubgroups.add(group);
            for (Iterator iterator = definitionsAndSubgroups.iterator(); iterator.hasNext();) {
                Object o = iterator.next();
                if (o instanceof MutableValueRetrieverDefinitionInterface) {
                    if (((MutableValueRetrieverDefinitionInterface)o).getValueRetrieverConfiguration() != null) {
                        ValueRetrieverConfiguration vrConfig = ((MutableValueRetrieverDefinitionInterface)o).getValueRetrieverConfiguration();
                        if (vrConfig instanceof DynamicValueRetrieverConfiguration) {
                            DynamicValueRetrieverConfiguration dvrc = (DynamicValueRetrieverConfiguration)vrConfig;
                            Search search = null;
                            if (dvrc.getSearch() != null) {
                                search = dvrc.getSearch();
                            }
                            if (search != null) {
                                List<QueryItemSearchCriteria> list = search.getSearchCriteriaList();
                                for (Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
                                    QueryItemSearchCriteria queryItemSearchCriteria = (QueryItemSearchCriteria)iterator2.next();
                                    // A criterion with a right reference ID, as set by
                                    // getSearchCriteriaForExpression2, gets a PromptValueOperand
                                    // for the prompt of that ID found in this tree. If none is
                                    // found, the operand is still set, without a definition.
                                    if (queryItemSearchCriteria.getRightRefId() != null) {
                                        PromptValueOperand pvo = new PromptValueOperand();
                                        PromptDefinitionInterface referencedPrompt = findPromptDefinitionByID(null, definitionsAndSubgroups, queryItemSearchCriteria.getRightRefId());
                                        if (referencedPrompt != null) {
                                            pvo.setPromptDefinition(referencedPrompt);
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

        if (source != null) {
            // The DTO tree is flattened in pre-order, and each DTO with attributeDependencies is
            // matched by ID to its built object in the tree.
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
                if (attDeps != null) {
                    Object o = findObjectByID(null, definitionsAndSubgroups, id);
                    hookupAttributeDependencies(o, attDeps, definitionsAndSubgroups, context, locale);
                }
            }
        }
    }


	private static void hookupAttributeDependencies(Object promptOrGroup, Collection dtoCol, Collection sourceList, Map context, Locale locale) {
		// A null or empty collection leaves the object's dependencies unchanged; otherwise they
		// are replaced as a whole.
		if (dtoCol == null || dtoCol.isEmpty()) {
			return;
		}
		ArrayList<AttributeDependencyInterface> newAttDeps = new ArrayList<AttributeDependencyInterface>();
		for (Object object : dtoCol) {
			if (object instanceof AttributeDependencyDTO) {
				// Entries that are not AttributeDependencyDTOs are skipped.
				newAttDeps.add(newAttributeDependency((AttributeDependencyDTO)object, sourceList, locale));
			}
		}
		// Objects that are neither a mutable V2 definition nor a V2 group are not changed.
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
		// Dependency targets are searched only in col, with no storage, so with a null col every
		// dependent prompt resolves to null.
		try {
			PromptDefinitionInterface prompt = (PromptDefinitionInterface)createObject(source, promptStorage, col, context, locale);
			Collection attDeps = null;
			if (source.constraints != null && source.constraints.containsKey("attributeDependencies")) {
				attDeps = (Collection)source.constraints.get("attributeDependencies");
			}
			if (attDeps != null) {
				hookupAttributeDependencies(prompt, attDeps, col, context, locale);
			}
			
			// shouldConvert returns a Boolean, which is unboxed here.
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
		// Adds source, then recurses into group children, giving a pre-order list. A null source
		// gives an immutable empty list.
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

	
	private static Boolean shouldConvert(Map context) {
		// An absent key means no conversion; a present value is coerced to a Boolean through
		// BooleanType.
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
		// Model objects go out as DTOs and DTOs come back as model objects. col is used only for
		// DTOs, and any other source gives null.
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
		return createContext(locale != null ? locale.toString() : null, userContext);
	}
	
	/**
	 * Creates a context with UserContext and locale.
	 * @param locale
	 * @param userContext
	 * @return
	 */
	public static Map createContext(String locale, UserContextInterface userContext) {
		// Both user context keys get the same object; with no user context given, the one from
		// FlexContextUtil is used.
		Map context = new HashMap();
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
		// The DTO's localizations map must already exist; any entry under the key is replaced.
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
		// An empty collection adds nothing; otherwise each string is converted and all are stored
		// as one list under the key.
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
		PromptGroupV2Interface parent = null;
		// The parent is the element before the source on the path from the storage's root group. A
		// root source, a path that cannot be built or a missing storage gives no parent. Example:
		// path root, A, source gives parent A.
		if (promptStorage != null && promptStorage.promptValues != null) {
			try {
				List path = PromptUtil.getPathToPromptGroup(promptStorage.promptValues.getPromptGroup(), source);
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
		// Enabled by default; V2 groups overwrite it from their disabled flag below.
		group.enabled = true;
		Double version = getVersion(context);
		if (promptStorage != null) {
			// internalId links the DTO back to the storage it was read from.
			group.internalId = promptStorage.getId();
		}
		PromptGroupV2Interface v2 = null;
		if (source instanceof PromptGroupV2Interface) {
			v2 = (PromptGroupV2Interface)source;
		}
		
		// addSharedInformation throws a Flex message exception when no user context is available.
		if (source instanceof SharedPromptGroupInterface) {
			addSharedInformation(group, ((SharedPromptGroupInterface)source).getSharedPromptGroupLocation(), getUserContext(context));
		}
	
		// only set these for V2 groups
		if (v2 != null) {
			group.id = v2.getPromptID();
			group.constraints.put("clearValuesWhenHidden", v2.isClearPromptValuesWhenHidden());
			group.constraints.put("ignoreValuesWhenHidden", v2.isIgnorePromptValuesWhenHidden());
			List<AttributeDependencyInterface> attributeDependencies = v2.getDependentPromptsForAttributes();
			if (attributeDependencies != null && !attributeDependencies.isEmpty()) {
				ArrayList attributeDepList = new ArrayList();
				for (AttributeDependencyInterface attDep : attributeDependencies) {
					// Only concrete AttributeDependency objects are converted; other
					// implementations are left out.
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
		// Localizations for all locales are added only when the context asks for them.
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
		// Definitions become fields and V2 subgroups become groups, both with this group as
		// parent; any other child type is added as a null entry.
		List defsAndGroups = source.getPromptDefinitionsAndSubgroups();
		for (Object child : defsAndGroups) {
			Object newObject = null;
			if (child instanceof PromptDefinitionInterface) {
				newObject = newField((PromptDefinitionInterface)child, source, promptStorage, context, locale);
			} else if (child instanceof PromptGroupV2Interface) {
				newObject = newGroup((PromptGroupV2Interface)child, source, promptStorage, context, locale);
			}
			// Every DTO below a shared group is marked shared, recursively.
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
			group.transparent = v2.isTransparent();
			group.enabled = !v2.isPromptGroupDisabled();
			
			// The group's own grid layout gives the rows and columns for its children.
			if (v2.getPromptGroupLayout() instanceof PromptGroupGridLayout) {
				PromptGroupGridLayout gridLayout = (PromptGroupGridLayout)v2.getPromptGroupLayout();
				GridLayoutDTO layoutDTO = new GridLayoutDTO();
				layoutDTO.rows = gridLayout.getRows();
				layoutDTO.columns = gridLayout.getColumns();
				group.layout = layoutDTO;
			}
		}

		// An explicit UI configuration wins. Otherwise modal and modal choice groups are sent
		// transparent, and choice groups for clients below 2.0 get a paddingLeft 20 configuration,
		// which createObject removes on return. A horizontal group becomes a transparent one-row
		// grid, replacing any layout set above.
		if (v2 != null && v2.getUIConfiguration() != null) {
			group.uiConfig = v2.getUIConfiguration();
		} else if ( source instanceof ModalGroupInterface || source instanceof ModalChoiceGroupInterface) {
			group.transparent = true;
			if ((version < 2.0) && source instanceof ModalChoiceGroupInterface) {
				BaseUIConfiguration modalChoiceConfig = new BaseUIConfiguration();
				modalChoiceConfig.getStyles().put("paddingLeft", 20);
				group.uiConfig = modalChoiceConfig;
			}
			 
		} else if ( source instanceof HorizontalGroup ) {
			group.transparent = true;
			GridLayoutDTO gridLayout = new GridLayoutDTO();
			gridLayout.rows = 1;
			group.layout = gridLayout;
		}
		
		// need to set a flag if the group is a modal group
		if (source instanceof ModalGroupInterface) {
			group.constraints.put("modalGroup", true);
		} else if (source instanceof ModalChoiceGroupInterface) {
			group.constraints.put("choiceGroupValue", ((ModalChoiceGroupInterface)source).getValue());
			
		}
		
		if (source instanceof PromptGroupV3Interface) {
			PromptHelp promptHelp = ((PromptGroupV3Interface)source).getPromptHelp();
			setHelpOnGroupDTO(group, promptHelp, locale);
		}
		
		// need to hide any ModalChoiceGroups as necessary
		if (group.visible &&  source instanceof ModalChoiceGroupInterface && parent != null) {
			PromptDefinitionInterface def = ((ModalGroupInterface)parent).getChoiceDefinition();
			Object value = "UNSET";
			if (promptStorage != null && promptStorage.promptValues != null && promptStorage.promptValues.isPromptValueAvailable(def)) {
				try {
					value = promptStorage.promptValues.getPromptValue(def);
				} catch (PromptValueNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			// From version 2.0 the group stays visible and showing carries the state; older
			// clients get visible false. Example: choice value x with current value y gives
			// showing false, or visible false below 2.0.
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
	
	
	public static Double getVersion(Map context) {
		// Double, Integer, Float and String values are accepted, a string through Double.valueOf,
		// which throws for a non-numeric string; other types keep the default 1.0. Example: the
		// string 3.1 gives 3.1.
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
		PromptGroupV2Interface parent = null;
		// The parent is the last group returned for the source's ancestors in the storage's root
		// group; without storage values there is no parent.
		if (promptStorage != null && promptStorage.promptValues != null) {
			List path = PromptUtil.getAncestorGroups(promptStorage.promptValues.getPromptGroup(), source);
			if (path != null && !path.isEmpty()) {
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
	

	


    public static FieldDTO newField(PromptDefinitionInterface source,
			PromptGroupInterface parent,
			PromptStorage promptStorage,
			Map context,
			Locale locale) {
        Double version = getVersion(context);
        FieldDTO prompt = new FieldDTO();
        prompt.constraints = new HashMap();
        // A null locale becomes the JVM default, so the locale.toString calls below always have a
        // locale.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        // internalId links the DTO back to the storage it was read from.
        if (promptStorage != null) {
            prompt.internalId = promptStorage.getId();
        }

        if (source instanceof PromptDefinitionV2Interface) {
            prompt.uiConfig = ((PromptDefinitionV2Interface) source).getUIConfiguration();

            // Only LEFT and ABOVE are sent; other placements leave labelPlacement null.
            if (((PromptDefinitionV2Interface) source).getLabelPlacement() == LabelPlacement.LEFT) {
                prompt.labelPlacement = "left";
            } else if (((PromptDefinitionV2Interface) source).getLabelPlacement() == LabelPlacement.ABOVE) {
                prompt.labelPlacement = "above";
            }

            prompt.infieldHint = ((PromptDefinitionV2Interface) source).getInlineHint(locale);
            if (shouldAddLocalizations(context)) {
                addLocalization(prompt, "infieldHint", ((PromptDefinitionV2Interface) source).getInlineHints());
            }

            prompt.displayDefaultValueAsBlank = ((PromptDefinitionV2Interface) source).isDisplayDefaultValueAsBlank();

            String customErrorMsg = ((PromptDefinitionV2Interface) source).getCustomErrorMessage(locale);
            // A null or empty custom error message adds no constraint.
            if (customErrorMsg != null && !customErrorMsg.isEmpty()) {
                prompt.constraints.put("customErrorMessage", customErrorMsg);
            }
            if (shouldAddLocalizations(context)) {
                // The full set of localized error messages is read only from these two concrete
                // classes.
                if (source instanceof PromptDefinition) {
                    addLocalization(prompt, "customErrorMessage", ((PromptDefinition) source).getCustomErrorMessages());
                } else if (source instanceof SharedPromptDefinition) {
                    addLocalization(prompt, "customErrorMessage", ((SharedPromptDefinition) source).getCustomErrorMessages());
                }
            }
            prompt.constraints.put("valueClearedForNonSelectedModalChoiceGroup",
            ((PromptDefinitionV2Interface) source).isValueClearedForNonSelectedModalChoiceGroup());

		/*
             * List of AttributeDependencies
             */
            List attributeDependencies = ((PromptDefinitionV2Interface) source).getDependentPromptsForAttributes();
            // Only concrete AttributeDependency entries are converted, as for groups.
            if (attributeDependencies != null) {
                if (attributeDependencies != null && !attributeDependencies.isEmpty()) {
                    ArrayList attributeDepList = new ArrayList();
                    Iterator iterator = attributeDependencies.iterator();
                    AttributeDependencyInterface attDep = null;
                    while (iterator.hasNext()) {
                        attDep = (AttributeDependencyInterface) iterator.next();
                        if (attDep instanceof AttributeDependency) {
                            attributeDepList.add(newAttributeDependencyDTO((AttributeDependency) attDep, locale));
                        }
                    }
                    prompt.constraints.put("attributeDependencies", attributeDepList);
                }
            }

		/*
            * List of scripts
            */
            Collection scripts = ((PromptDefinitionV2Interface) source).getScripts();
            // Scripts are converted in order to DTOs that newScriptHolder can turn back.
            if (scripts != null) {
                if (scripts != null && !scripts.isEmpty()) {
                    ArrayList scriptsList = new ArrayList();
                    Iterator iterator = scripts.iterator();
                    ScriptHolder scriptHolder = null;
                    while (iterator.hasNext()) {
                        scriptHolder = (ScriptHolder) iterator.next();
                        scriptsList.add(newScriptHolderDTO(scriptHolder));
                    }

                    prompt.constraints.put("scripts", scriptsList);
                }
            }
            /*
		 * Hint placement and prompt help
             */
            if (source instanceof PromptDefinitionV3Interface) {
                // BOTTOM and RIGHT are sent; other placements leave hintPlacement null.
                if (((PromptDefinitionV3Interface) source).getHintPlacement() == HintPlacement.BOTTOM) {
                    prompt.hintPlacement = "bottom";
                } else if (((PromptDefinitionV3Interface) source).getHintPlacement() == HintPlacement.RIGHT) {
                    prompt.hintPlacement = "right";

                }
                PromptHelp promptHelp = ((PromptDefinitionV3Interface) source).getPromptHelp();
                setHelpOnFieldDTO(prompt, promptHelp, locale);
            }
        }
        // Layout span and size come from the parent's grid layout, as for groups.
        if (parent instanceof PromptGroupV2Interface) {
            if (((PromptGroupV2Interface) parent).getPromptGroupLayout() != null) {

                PromptGroupLayoutInterface layout = ((PromptGroupV2Interface) parent).getPromptGroupLayout();
                if (layout instanceof PromptGroupGridLayout) {
                    PromptGroupGridLayout gridLayout = (PromptGroupGridLayout) layout;

                    if (gridLayout.containsLayoutInfoFor(source)) {
                        PromptGroupGridLayoutInfo info = gridLayout.getLayoutInfoFor(source);
                        GridLayoutInfoDTO infoDTO = new GridLayoutInfoDTO();
                        infoDTO.rowSpan = info.getRowSpan();
                        infoDTO.columnSpan = info.getColumnSpan();
                        prompt.width = info.getWidth();
                        prompt.height = info.getHeight();
                        prompt.layoutInfo = infoDTO;
                    }
                }
            }
        }
        // Values are converted without forced wrapping.
        boolean wrap = false;
        // A default is sent only when the definition has one set.
        if (source.isDefaultValueSet()) {
            prompt.defaultValue = newValueDTO(source.getDefaultValue(), wrap, locale);
        }

        // The model's fixed and hidden flags are sent as their inverses.
        prompt.editable = !source.isFixed();
        prompt.visible = !source.isHidden();
        if (source.getMacroVariableBaseName() != null) {
            prompt.constraints.put("macroVarBaseName", source.getMacroVariableBaseName());
        }
        // Only output level 2 produces a constraint, OUTPUT_LEVEL_DETAILS; level 1 and other
        // levels add nothing.
        if (source.getMacroVariableOutputLevel() != 1) {
            if (source.getMacroVariableOutputLevel() == 2) {
                prompt.constraints.put("macroVarOutputLevel", "OUTPUT_LEVEL_DETAILS");
            } else if (source.getMacroVariableOutputLevel() == 1) {
                prompt.constraints.put("macroVarOutputLevel", "OUTPUT_LEVEL_NO_DETAILS");
            }
        }

        if (source instanceof MacroVariableListOptionInterface) {
            if (((MacroVariableListOptionInterface) source).getMacroVariableListDelimiter() != null) {
                prompt.constraints.put("macroVarListDelimiter", ((MacroVariableListOptionInterface) source).getMacroVariableListDelimiter());
            }
            if (((MacroVariableListOptionInterface) source).getMacroVariableQuote() != null) {
                prompt.constraints.put("macroVarListQuote", ((MacroVariableListOptionInterface) source).getMacroVariableQuote());
            }
            // List format 2 adds no constraint, 1 adds LIST_FORMAT_SHORT and any other format is
            // sent as its number.
            if (((MacroVariableListOptionInterface) source).getMacroVariableListFormat() != 2) {
                if (((MacroVariableListOptionInterface) source).getMacroVariableListFormat() == 1) {
                    prompt.constraints.put("macroVarListFormat", "LIST_FORMAT_SHORT");
                } else if (((MacroVariableListOptionInterface) source).getMacroVariableListFormat() == 2) {
                    prompt.constraints.put("macroVarListFormat", "LIST_FORMAT_PRE92_STORED_PROCESS");
                } else {
                    /*
					 * We don't know what it is but continue on anyway
                     */
                    prompt.constraints.put("macroVarListFormat", ((MacroVariableListOptionInterface) source).getMacroVariableListFormat());
                }
            }
        }

        String definitionType = source.getDefinitionElementName();

        // Modal group definitions are sent as Text with modalType set; addOption turns that back
        // into ModalGroupDefinition.
        if (source instanceof ModalGroupDefinition) {
            definitionType = "TextDefinition";
            prompt.constraints.put("modalType", Boolean.valueOf(true));
        }
        if (source instanceof SharedPromptDefinitionInterface) {
            // For shared definitions the first six characters of the element name are dropped
            // before the type is taken.
            definitionType = definitionType.substring(6);
            addSharedInformation(prompt, ((SharedPromptDefinitionInterface) source).getSharedPromptLocation(), FormUtil.getUserContext(context));

        }

        // The type is the part before Definition, so the element name must contain it. Example:
        // DateRangeDefinition gives DateRange.
        prompt.type = definitionType.substring(0, definitionType.indexOf("Definition"));

        prompt.description = source.getPromptDescription(locale);
        if (shouldAddLocalizations(context)) {
            addLocalization(prompt, "description", source.getPromptDescriptions());
        }

        prompt.id = source.getPromptID();
        prompt.label = source.getPromptLabel(locale);
        if (shouldAddLocalizations(context)) {
            addLocalization(prompt, "label", source.getPromptLabels());
        }
        prompt.name = source.getPromptName();
        prompt.required = source.isRequired();

        prompt.constraints.put("stickyDefault", source.isStickyDefaultAllowed());
        // V2 definitions take precedence; older hintable definitions give the hint otherwise.
        if (source instanceof PromptDefinitionV2Interface) {
            prompt.hint = ((PromptDefinitionV2Interface) source).getHint(locale);
            if (shouldAddLocalizations(context)) {

                addLocalization(prompt, "hint", ((PromptDefinitionV2Interface) source).getHints());
            }
        } else if (source instanceof HintableDefinitionInterface) {
            prompt.hint = ((HintableDefinitionInterface) source).getHint(locale);
            if (shouldAddLocalizations(context)) {
                addLocalization(prompt, "hint", ((HintableDefinitionInterface) source).getHints());
            }
        }
        if (source.getUserInfo() != null) {
            UserInfoInterface userInfo = source.getUserInfo();
            List<String> keys = userInfo.getKeys();
            if (keys != null && !keys.isEmpty()) {
                Map dtoUserInfo = new HashMap();
                for (String string : keys) {
                    dtoUserInfo.put(string, userInfo.get(string));
                }
                prompt.userInfo = dtoUserInfo;
            }
        }

        // Dependents are computed against values built from the parent group. With a storage, the
        // field is enabled only if every dependent has a value there; without one it stays
        // enabled. Example: a field whose dependent has no value is sent disabled.
        Collection<PromptDefinitionInterface> dependentPrompts = getDependentPrompts(source, new PromptValues(parent), locale);

        prompt.enabled = true;
        if (promptStorage != null) {
            prompt.enabled = isAllValuesSet(dependentPrompts, promptStorage.promptValues);
        }
        // The IDs of the dependents go to the client only when there are any.
        if (!dependentPrompts.isEmpty()) {
            ArrayList<String> dependentIds = new ArrayList<String>();
            for (PromptDefinitionInterface pdi : dependentPrompts) {
                dependentIds.add(pdi.getPromptID());
            }
            prompt.dependentFieldIds = dependentIds;
        }
        boolean allowUserValues = false;

        // allowUserValues is kept locally: it later decides between a table and a combo box.
        if (source instanceof AllowUserValuesInterface) {
            allowUserValues = ((AllowUserValuesInterface) source).isAllowUserValues();
            prompt.constraints.put("allowUserValues", allowUserValues);
        }

        boolean multiSelect = false;
        if (source instanceof SelectableDefinitionInterface) {
            SelectableDefinitionInterface sdi = (SelectableDefinitionInterface) source;
            // Selection type 301 maps to DTO type 1 and 302 to 2, both multi-select; anything else
            // is single, 0. convertToOptions reverses this, with 2 as the ordered case.
            switch (sdi.getSelectionType()) {
                case 301:
                    prompt.selectionType = 1;
                    multiSelect = true;
                    break;
                case 302:
                    prompt.selectionType = 2;
                    multiSelect = true;
                    break;
                default:
                    prompt.selectionType = 0;  // Default to single if nothing is specified
            }
            // A maximum of 1 is the single-select default and is not sent.
            if (sdi.getMaximumValueCount() != 1) {
                prompt.constraints.put("maxValueCount", sdi.getMaximumValueCount());
            }

        }

        // Date bounds are sent as value DTOs, and only when they differ from the relevant outer
        // bound.
        if (source instanceof DateDefinitionInterface) {
            prompt.constraints.put("dateType", ((DateDefinitionInterface) source).getDateType().toString());
            if (source instanceof DateDefinitionV2Interface) {
                prompt.constraints.put("dateRelativity", ((DateDefinitionV2Interface) source).getDateRelativity());
            }
            // For V3 definitions a minMin or maxMax that is set is sent and becomes the comparison
            // point; when null, the class defaults are used. Example: a null minMin and a minimum
            // equal to DateDefinition.minimumMinimum send no min.
            if (source instanceof DateDefinitionV3Interface) {
                // Minimum
                Date defaultMinValue = ((DateDefinitionV3Interface) source).getMinMin();
                if (defaultMinValue == null) {
                    defaultMinValue = DateDefinition.minimumMinimum;
                } else {
                    prompt.constraints.put("dateMinimumMinimum", newValueDTO(defaultMinValue, false, locale));
                }
                if (!((DateDefinitionV3Interface) source).getMinimum().equals(defaultMinValue)) {
                    prompt.constraints.put("min", newValueDTO(((DateDefinitionInterface) source).getMinimum(), false, locale));
                }
                // Maximum
                Date defaultMaxValue = ((DateDefinitionV3Interface) source).getMaxMax();
                if (defaultMaxValue == null) {
                    defaultMaxValue = DateDefinition.maximumMaximum;
                } else {
                    prompt.constraints.put("dateMaximumMaximum", newValueDTO(defaultMaxValue, false, locale));
                }
                if (!((DateDefinitionV3Interface) source).getMaximum().equals(defaultMaxValue)) {
                    prompt.constraints.put("max", newValueDTO(((DateDefinitionInterface) source).getMaximum(), false, locale));
                }

            } else {
                if (!((DateDefinitionInterface) source).getMinimum().equals(DateDefinition.minimumMinimum)) {
                    prompt.constraints.put("min", newValueDTO(((DateDefinitionInterface) source).getMinimum(), false, locale));
                }
                if (!((DateDefinitionInterface) source).getMaximum().equals(DateDefinition.maximumMaximum)) {
                    prompt.constraints.put("max", newValueDTO(((DateDefinitionInterface) source).getMaximum(), false, locale));
                }
            }
        } else if (source instanceof IntegerDefinitionInterface) {
            // Integer.MIN_VALUE and Integer.MAX_VALUE mark unbounded ends and are not sent.
            if (((IntegerDefinitionInterface) source).getMinimum() != Integer.MIN_VALUE) {
                prompt.constraints.put("min", ((IntegerDefinitionInterface) source).getMinimum());
            }
            if (((IntegerDefinitionInterface) source).getMaximum() != Integer.MAX_VALUE) {
                prompt.constraints.put("max", ((IntegerDefinitionInterface) source).getMaximum());
            }
        } else if (source instanceof DoubleDefinitionInterface) {
            // -Double.MAX_VALUE and Double.MAX_VALUE mark unbounded ends; the decimal place limits
            // are always sent.
            if (((DoubleDefinitionInterface) source).getMinimum() != -Double.MAX_VALUE) {
                prompt.constraints.put("min", ((DoubleDefinitionInterface) source).getMinimum());
            }
            if (((DoubleDefinitionInterface) source).getMaximum() != Double.MAX_VALUE) {
                prompt.constraints.put("max", ((DoubleDefinitionInterface) source).getMaximum());
            }
            prompt.constraints.put("maxDecimalPlaces", ((DoubleDefinitionInterface) source).getMaximumDecimalPlaces());
            prompt.constraints.put("minDecimalPlaces", ((DoubleDefinitionInterface) source).getMinimumDecimalPlaces());
        } else if (source instanceof ColorDefinitionV2Interface) {
            ColorDefinitionV2Interface colorDefinition = (ColorDefinitionV2Interface) source;
            if (colorDefinition.getDefaultColorProvider() != null) {
            }
            if (colorDefinition.getColorProvider() != null) {
            }
        } else if (source instanceof BaseDefinitionRangeInterface) {

            // Range definitions send their min and max labels for the requested locale, and for
            // all locales when asked, from the two concrete classes that expose them.
            prompt.constraints.put("minLabel", ((BaseDefinitionRangeInterface) source)
                    .getMinLabel(locale));
            prompt.constraints.put("maxLabel", ((BaseDefinitionRangeInterface) source)
                    .getMaxLabel(locale));
            if (shouldAddLocalizations(context)) {
                if (source instanceof BaseDefinitionRange) {
                    addLocalization(prompt, "minLabel", ((BaseDefinitionRange) source)
                            .getMinLabels());
                    addLocalization(prompt, "maxLabel", ((BaseDefinitionRange) source)
                            .getMaxLabels());
                } else if (source instanceof SharedBaseDefinitionRange) {
                    addLocalization(prompt, "minLabel", ((SharedBaseDefinitionRange) source)
                            .getMinLabels());
                    addLocalization(prompt, "maxLabel", ((SharedBaseDefinitionRange) source). //NOPMD
                            getMaxLabels());
                }
            }
            if (source instanceof IntegerRangeDefinitionInterface) {

                if (((IntegerRangeDefinitionInterface) source).getMinimum() != Integer.MIN_VALUE) {
                    prompt.constraints.put("min", ((IntegerRangeDefinitionInterface) source).getMinimum());
                }
                if (((IntegerRangeDefinitionInterface) source).getMaximum() != Integer.MAX_VALUE) {
                    prompt.constraints.put("max", ((IntegerRangeDefinitionInterface) source).getMaximum());
                }
            } else if (source instanceof DoubleRangeDefinitionInterface) {
                if (((DoubleRangeDefinitionInterface) source).getMinimum() != -Double.MAX_VALUE) {
                    prompt.constraints.put("min", ((DoubleRangeDefinitionInterface) source).getMinimum());
                }
                if (((DoubleRangeDefinitionInterface) source).getMaximum() != Double.MAX_VALUE) {
                    prompt.constraints.put("max", ((DoubleRangeDefinitionInterface) source).getMaximum());
                }
                prompt.constraints.put("maxDecimalPlaces", ((DoubleRangeDefinitionInterface) source).getMaximumDecimalPlaces());
                prompt.constraints.put("minDecimalPlaces", ((DoubleRangeDefinitionInterface) source).getMinimumDecimalPlaces());
            } else if (source instanceof StringRangeDefinitionInterface) {
                StringRangeDefinitionInterface stringRangeDefinition = (StringRangeDefinitionInterface) source;

                // Negative lengths are not sent.
                if (stringRangeDefinition.getMaximumLength() >= 0) {
                    prompt.constraints.put("maxLength", stringRangeDefinition.getMaximumLength());
                }
                if (stringRangeDefinition.getMinimumLength() >= 0) {
                    prompt.constraints.put("minLength", stringRangeDefinition.getMinimumLength());
                }

                if (stringRangeDefinition.getMinimum() != null) {
                    prompt.constraints.put("min", stringRangeDefinition.getMinimum());
                }
                if (stringRangeDefinition.getMaximum() != null) {
                    prompt.constraints.put("max", stringRangeDefinition.getMaximum());
                }

            } else if (source instanceof DateRangeDefinitionInterface) {
                // Date ranges follow the same bound rules as single dates.
                prompt.constraints.put("dateType", ((DateRangeDefinitionInterface) source).getDateType().toString());
                if (source instanceof DateRangeDefinitionV2Interface) {
                    prompt.constraints.put("dateRelativity", ((DateRangeDefinitionV2Interface) source).getDateRelativity());
                }
                if (source instanceof DateRangeDefinitionV3Interface) {
                    // Minimum
                    Date defaultMinValue = ((DateRangeDefinitionV3Interface) source).getMinMin();
                    if (defaultMinValue == null) {
                        defaultMinValue = DateDefinition.minimumMinimum;
                    } else {
                        prompt.constraints.put("dateMinimumMinimum", newValueDTO(defaultMinValue, false, locale));
                    }
                    if (!((DateRangeDefinitionV3Interface) source).getMinimum().equals(defaultMinValue)) {
                        prompt.constraints.put("min", newValueDTO(((DateRangeDefinitionInterface) source).getMinimum(), false, locale));
                    }
                    // Maximum
                    Date defaultMaxValue = ((DateRangeDefinitionV3Interface) source).getMaxMax();
                    if (defaultMaxValue == null) {
                        defaultMaxValue = DateDefinition.maximumMaximum;
                    } else {
                        prompt.constraints.put("dateMaximumMaximum", newValueDTO(defaultMaxValue, false, locale));
                    }
                    if (!((DateRangeDefinitionV3Interface) source).getMaximum().equals(defaultMaxValue)) {
                        prompt.constraints.put("max", newValueDTO(((DateRangeDefinitionInterface) source).getMaximum(), false, locale));
                    }
                } else {
                    if (!((DateRangeDefinitionInterface) source).getMinimum().equals(DateDefinition.minimumMinimum)) {
                        prompt.constraints.put("min", newValueDTO(((DateRangeDefinitionInterface) source).getMinimum(), false, locale));
                    }
                    if (!((DateRangeDefinitionInterface) source).getMaximum().equals(DateDefinition.maximumMaximum)) {
                        prompt.constraints.put("max", newValueDTO(((DateRangeDefinitionInterface) source).getMaximum(), false, locale));
                    }
                }
            }
        } else if (source instanceof TextDefinitionInterface) {
            TextDefinitionInterface textDefinition = (TextDefinitionInterface) source;
            // Multi-line and masked are exclusive here: a multi-line definition is sent without
            // the masked constraints.
            if (textDefinition.isAllowMultipleLines()) {
                prompt.constraints.put("multiLine", Boolean.TRUE);
                // Negative line counts are not sent.
                if (textDefinition.getDisplayedLines() >= 0) {
                    prompt.constraints.put("displayedLines", textDefinition.getDisplayedLines());
                }
                if (textDefinition.getMaximumLines() >= 0) {
                    prompt.constraints.put("maxLines", textDefinition.getMaximumLines());
                }
            } else if (textDefinition.isMasked()) {
                prompt.constraints.put("masked", Boolean.TRUE);
                prompt.constraints.put("maskedTextEncoding", textDefinition
                        .getMaskedTextEncoding());
            }
            if (textDefinition.getMaximumLength() >= 0) {
                prompt.constraints.put("maxLength", textDefinition.getMaximumLength());
            }
            if (textDefinition.getMinimumLength() >= 0) {
                prompt.constraints.put("minLength", textDefinition.getMinimumLength());
            }

            if (textDefinition.getValueTransforms() != null && !textDefinition.getValueTransforms().isEmpty()) {
                prompt.constraints.put("valueTransforms", textDefinition.getValueTransforms());
            }

            if (textDefinition instanceof TextDefinitionV2Interface) {
                // Input patterns are sent as text in the requested locale; the localized originals
                // are added only when asked.
                List<String> patterns = ((TextDefinitionV2Interface) textDefinition).getInputPatternsAsText(locale);
                if (patterns != null && !patterns.isEmpty()) {
                    prompt.constraints.put("inputPatterns", ((TextDefinitionV2Interface) textDefinition).getInputPatternsAsText(locale));
                }
                if (shouldAddLocalizations(context)) {
                    addLocalizations(prompt, "inputPatterns", ((TextDefinitionV2Interface) textDefinition).getInputPatterns());
                }
            }
        } else if (source instanceof MetadataSourceDefinitionInterface) {
            List<String> types = ((MetadataSourceDefinitionInterface) source).getAllowedMetadataSourceTypes();
            if (types != null && !types.isEmpty()) {
                prompt.constraints.put("allowedMetadataSourceTypes", types);
            }
            if (source instanceof MetadataSourceDefinitionV2Interface) {
                // File selection mode 2 is sent as filesOnly false and any other mode as true, the
                // reverse of the addOption mapping.
                if (((MetadataSourceDefinitionV2Interface) source).getFileSelectionMode() == 2) {
                    prompt.constraints.put("filesOnly", false);
                } else {
                    prompt.constraints.put("filesOnly", true);
                }
                if (((MetadataSourceDefinitionV2Interface) source).getBaseSelectionPath() != null) {
                    prompt.constraints.put("baseSelectionPath", ((MetadataSourceDefinitionV2Interface) source).getBaseSelectionPath());
                }
                if (((MetadataSourceDefinitionV2Interface) source).getStartingSelectionPath() != null) {
                    prompt.constraints.put("startingSelectionPath", ((MetadataSourceDefinitionV2Interface) source).getStartingSelectionPath());
                }
            }
        } else if (source instanceof DataSourceDefinitionInterface) {
            long types = ((DataSourceDefinitionInterface) source).getAllowedDataSourceTypes();
            // -1 means no restriction and is not sent; other values go as decimal strings.
            if (types != -1) {
                prompt.constraints.put("allowedDataSourceTypes", Long.toString(types));
            }
        } else if (source instanceof DataSourceColumnDefinitionInterface) {
            long types = ((DataSourceColumnDefinitionInterface) source).getAllowedDataSourceTypes();
            if (types != -1) {
                prompt.constraints.put("allowedDataSourceTypes", Long.toString(types));
            }
            types = ((DataSourceColumnDefinitionInterface) source).getAllowedColumnTypes();
            if (types != -1) {
                prompt.constraints.put("allowedColumnTypes", Long.toString(types));
            }
            List dataSources = ((DataSourceColumnDefinitionInterface) source).getDataSources();
            if (dataSources != null && !dataSources.isEmpty()) {
                prompt.constraints.put("dataSources", dataSources);
            }
            // The multiple data sources flag is always sent for column definitions.
            prompt.constraints.put("allowMultipleDataSources", ((DataSourceColumnDefinitionInterface) source).isAllowMultipleDataSources());
        } else if (source instanceof FileSelectionInterface) {
            int fileSelectionMode = ((FileSelectionInterface) source).getFileSelectionMode();
            String serverName = ((FileSelectionInterface) source).getLogicalServerName();
            List fileTypes = ((FileSelectionInterface) source).getFileTypes();
            // File types and server name are always sent, even when null.
            prompt.constraints.put("fileTypes", fileTypes);
            prompt.constraints.put("logicalServerName", serverName);
            if (fileSelectionMode == 2) {
                prompt.constraints.put("filesOnly", false);
            } else {
                prompt.constraints.put("filesOnly", true);
            }
        } else if (source instanceof FontDefinitionInterface) {
            FontDefinitionInterface fontDef = (FontDefinitionInterface) source;
            String fontType = "";
            // Font prompt type 3 gives all, 1 fontFamily and 2 fontFamilyAndSize; any other type
            // is sent as an empty string.
            if (fontDef.getFontPromptType() == 3) {
                fontType = "all";
            } else if (fontDef.getFontPromptType() == 1) {
                fontType = "fontFamily";
            } else if (fontDef.getFontPromptType() == 2) {
                fontType = "fontFamilyAndSize";
            }
            prompt.constraints.put("fontPromptType", fontType);
            prompt.constraints.put("maxFontSize", fontDef.getMaximumFontSize());
            prompt.constraints.put("minFontSize", fontDef.getMinimumFontSize());
        } else if (source instanceof FileUploadDefinitionInterface) {
            FileUploadDefinitionInterface fileUploadDef = (FileUploadDefinitionInterface) source;
            prompt.constraints.put("logicalServer", fileUploadDef.getLogicalServerName());
            // The selection mode maps as in the fileSelectionMode constants; the logical server
            // and file types are always sent.
            switch (fileUploadDef.getFileSelectionMode()) {
                case 102:
                    prompt.constraints.put("fileSelectionMode", "Multiple");
                    break;
                case 103:
                    prompt.constraints.put("fileSelectionMode", "Ordered-Multiple");
                    break;
                default:
                    prompt.constraints.put("fileSelectionMode", "Single");
            }
            if (fileUploadDef.getBasePathToUpload() != null) {
                prompt.constraints.put("basePathToUpload", fileUploadDef.getBasePathToUpload());
            }
            prompt.constraints.put("fileTypes", fileUploadDef.getFileTypes());
        }

        // supported special value stuff

        if (source instanceof SupportedSpecialValuesInterface) {
            SupportedSpecialValuesInterface ssvi = (SupportedSpecialValuesInterface) source;
            // Each special value flag is sent only when true.
            if (ssvi.getSupportedSpecialValues().isAllSupported()) {
                prompt.constraints.put("allSupported", Boolean.TRUE);
            }
            if (ssvi.getSupportedSpecialValues().isOtherSupported()) {
                prompt.constraints.put("otherSupported", Boolean.TRUE);
            }
            if (ssvi.getSupportedSpecialValues().isMissingValuesSupported()) {
                prompt.constraints.put("missingSupported", Boolean.TRUE);
            }
            if (ssvi.getSupportedSpecialValues().isMissingValuesHiddenIfSupported()) {
                prompt.constraints.put("missingHiddenIfSupported", Boolean.TRUE);
            }
        }



        // value

        if (promptStorage != null && promptStorage.promptValues != null && promptStorage.promptValues.isPromptValueSet(source)) {
            try {
                prompt.value = newValueDTO(promptStorage.promptValues.getPossiblyAnnotatedPromptValue(source), wrap, locale);
                if (prompt.value == null) {
                    if (version >= 3.0) {
                        //We need to pass an empty ValueDTO to distinguish when the user intentionally 
                        //selects nothing vs. simply not knowing if a selection has occurred
                        prompt.value = new ValueDTO(null);
                    }
                }
            } catch (PromptValueNotFoundException pvnfe) {
                // A missing value is printed and the field goes without one.
                pvnfe.printStackTrace();
            }
        }

        // handle Modal choices

        if (source instanceof ModalGroupDefinition) {
            // Choices come from the parent modal group; a modal definition without one gets no
            // data provider here.
            if (parent instanceof ModalGroupInterface) {
                ModalGroupInterface modal = (ModalGroupInterface) parent;
                ModalGroupDefinition modalDef = (ModalGroupDefinition) source;
                List groups = modalDef.getModalChoiceGroups(modal);
                if (groups != null && !groups.isEmpty()) {
                    if (version >= 2.0) {
                        StaticValueRetrieverConfiguration svrc = new StaticValueRetrieverConfiguration();
                        svrc.setDynamicSource(false);

                        List valueData = new ArrayList();
                        List labelData = new ArrayList();

                        // Hidden choice groups are left out, and the value and label lists stay
                        // parallel. Example: visible choices x and z with hidden y give values x,
                        // z with their two labels.
                        Iterator i = groups.iterator();
                        while (i.hasNext()) {
                            ModalChoiceGroupInterface choiceGroup = (ModalChoiceGroupInterface) i.next();
                            if (!choiceGroup.isPromptGroupHidden()) {
                                valueData.add(choiceGroup.getValue());
                                labelData.add(choiceGroup.getPromptGroupLabel(locale));
                            }
                        }

                        ColumnValueItem valueColumn = new ColumnValueItem();
                        valueColumn.setDataType(convertPromptToValueDataType2(source));
                        valueColumn.setLocale(locale.toString());
                        valueColumn.setName("value");
                        valueColumn.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
                        valueColumn.setRowData(valueData);
                        svrc.setValueColumn(valueColumn);

                        ColumnValueItem labelColumn = new ColumnValueItem();
                        labelColumn.setDataType(ValueDataTypeEnum.STRING);
                        labelColumn.setLocale(locale.toString());
                        labelColumn.setName("label");
                        labelColumn.setLabel(RB.getStringResource("FormUtil.", "label.txt", locale));
                        labelColumn.setRowData(labelData);

                        List<ColumnValueItem> labels = new ArrayList<ColumnValueItem>();
                        labels.add(labelColumn);
                        svrc.setAllLabels(labels);
                        prompt.dataProvider = svrc;
                    } else {
                        // Clients below 2.0 get the legacy static configuration, with both columns
                        // typed as strings.
                        List valueData = new ArrayList();
                        List labelData = new ArrayList();

                        com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration svrc = new com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration();

                        Iterator i = groups.iterator();
                        while (i.hasNext()) {
                            ModalChoiceGroupInterface choiceGroup = (ModalChoiceGroupInterface) i.next();
                            if (!choiceGroup.isPromptGroupHidden()) {
                                valueData.add(choiceGroup.getValue());
                                labelData.add(choiceGroup.getPromptGroupLabel(locale));
                            }
                        }

                        com.ralnoro.storage.retriever.dto.ColumnValueItem valueColumn = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
                        valueColumn.setDataType(ValueDataType.STRING);
                        valueColumn.setLocale(locale.toString());
                        valueColumn.setName("value");
                        valueColumn.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
                        valueColumn.setRowData(valueData);
                        svrc.setValueColumn(valueColumn);

                        com.ralnoro.storage.retriever.dto.ColumnValueItem labelColumn = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
                        labelColumn.setDataType(ValueDataType.STRING);
                        labelColumn.setLocale(locale.toString());
                        labelColumn.setName("label");
                        labelColumn.setLabel(RB.getStringResource("FormUtil.", "label.txt", locale));
                        labelColumn.setRowData(labelData);
                        List<com.ralnoro.storage.retriever.dto.ColumnValueItem> labelColumns = new ArrayList<com.ralnoro.storage.retriever.dto.ColumnValueItem>();
                        labelColumns.add(labelColumn);

                        svrc.setAllLabels(labelColumns);
                        prompt.dataProvider = svrc;
                    }
                }
            }
        }

        // userInfo
        if (source.getUserInfo() != null) {

            UserInfoInterface userInfo = source.getUserInfo();
            List<String> keys = userInfo.getKeys();
            if (keys != null && !keys.isEmpty()) {
                prompt.userInfo = new HashMap();
                for (String string : keys) {
                    prompt.userInfo.put(string, userInfo.get(string));
                }
            }
        }

        // value providers
        boolean valueDisplayed = false;
        // Value providers are turned into retriever configurations plus cascade criteria, using
        // the newer DTO types from version 2.0 and the legacy ones below.
        if (source instanceof ValueProviderDefinitionInterface) {
            ValueProviderInterface vp = ((ValueProviderDefinitionInterface) source).getValueProvider();
            if (vp != null) {
                prompt.constraints.put("pageSize", ((ValueProviderDefinitionInterface) source).getPageSize()); // Get pageSize from the definition
                // valueDisplayed later adds the value column to table columns.
                valueDisplayed = vp.isValueDisplayed();
                if (version >= 2.0) {
                    try {
                        ValueRetrieverConfiguration vrc = convertValueProviderToValueRetrieverConfiguration2((ValueProviderDefinitionInterface) source, context, locale);
                        if (vrc != null) {
                            prompt.dataProvider = vrc;
                        }
                        addStaticLabelLocalizations(prompt, (ValueProviderDefinitionInterface) source, locale, context);
                        Search cc = getCascadeCriteria2(vp, getDataSource2((ValueProviderDefinitionInterface) source, context, locale), ((promptStorage == null) ? null : promptStorage.promptValues), context, prompt, locale);
                        if (cc != null) {
                            prompt.cascadeCriteria = cc;
                        }
                    } catch (Exception e) {
                        // Any failure, such as an unresolved data source, leaves the field
                        // disabled unless it accepts user values, and makes sure it has a message
                        // list.
                        if (source instanceof AllowUserValuesInterface) {
                            prompt.enabled = ((AllowUserValuesInterface) source).isAllowUserValues();
                        } else {
                            prompt.enabled = false;
                        }
                        addMessageForThrowable(prompt, e);
                    }
                } else {
                    try {
                        com.ralnoro.storage.retriever.ValueRetrieverConfiguration vrc = convertValueProviderToValueRetrieverConfiguration((ValueProviderDefinitionInterface) source, context, locale);
                        if (vrc != null) {
                            prompt.dataProvider = vrc;
                        }
                        addStaticLabelLocalizations(prompt, (ValueProviderDefinitionInterface) source, locale, context);
                        SearchInterface cc = getCascadeCriteria(vp, getDataSource((ValueProviderDefinitionInterface) source, context, locale), ((promptStorage == null) ? null : promptStorage.promptValues), context, prompt, locale);
                        if (cc != null) {
                            prompt.cascadeCriteria = cc;
                        }
                    } catch (Exception e) {
                        if (source instanceof AllowUserValuesInterface) {
                            prompt.enabled = ((AllowUserValuesInterface) source).isAllowUserValues();
                        } else {
                            prompt.enabled = false;
                        }
                        addMessageForThrowable(prompt, e);
                    }

                }
            }
        }

        // A stored retriever configuration takes over from the provider-based one set above.
        if (source instanceof ValueRetrieverDefinitionInterface) {
            if (((ValueRetrieverDefinitionInterface) source).getValueRetrieverConfiguration() != null) {
                ValueRetrieverConfiguration vrConfig = ((ValueRetrieverDefinitionInterface) source).getValueRetrieverConfiguration();
                // A dynamic configuration with a search is copied with criteria rebuilt from the
                // current prompt values, which also become the cascade criteria.
                if (vrConfig instanceof DynamicValueRetrieverConfiguration && ((DynamicValueRetrieverConfiguration) vrConfig).getSearch() != null) {
                    DynamicValueRetrieverConfiguration dvrc = (DynamicValueRetrieverConfiguration) vrConfig;
                    DynamicValueRetrieverConfiguration newDvrc = new DynamicValueRetrieverConfiguration();
                    Search cc = SearchUtil.getCascadeCriteria(((ValueRetrieverDefinitionInterface) source).getValueRetrieverConfiguration(), ((promptStorage == null) ? null : promptStorage.promptValues), context, prompt, locale);
                    newDvrc.setSearch(cc);
                    newDvrc.setDynamicSource(dvrc.isDynamicSource());
                    newDvrc.setMetadataItems(dvrc.getMetadataItems());
                    newDvrc.setQueryItems(dvrc.getQueryItems());
                    newDvrc.setQueryProperties(dvrc.getQueryProperties());
                    prompt.dataProvider = newDvrc;
                    prompt.cascadeCriteria = cc;
                } else if (vrConfig instanceof StaticValueRetrieverConfiguration) {
                    // A static configuration is copied with the current locale; the value column
                    // is cloned and its rows turned into value DTOs, so the stored column keeps
                    // its own rows.
                    StaticValueRetrieverConfiguration svrc = (StaticValueRetrieverConfiguration) vrConfig;
                    StaticValueRetrieverConfiguration newSvrc = new StaticValueRetrieverConfiguration();
                    newSvrc.setDynamicSource(svrc.isDynamicSource());
                    newSvrc.setLocale(locale);
                    newSvrc.setQueryProperties(svrc.getQueryProperties());
                    ColumnValueItem valueColumn = FormUtil.cloneColumnValueItem(svrc.getValueColumn());
                    if (valueColumn != null) {
                        valueColumn.setRowData((List) newValueDTO(valueColumn.getRowData(), false, locale));
                        newSvrc.setValueColumn(valueColumn);
                    }
                    newSvrc.setAllLabels(svrc.getAllLabels());
                    prompt.dataProvider = newSvrc;
                } else {
                    // Other configuration types are sent unchanged.
                    prompt.dataProvider = vrConfig;
                }
                // Localizations for other locales are added only when the context asks for them.
                addValueRetrieverLocalizations(prompt, (ValueRetrieverDefinitionInterface) source, locale, context);
            }
        }

        // UI configuration
        if (prompt.dataProvider != null && prompt.uiConfig == null) {
            // A default UI configuration is chosen only when a data provider exists and the
            // definition set none. OLAP member prompts get a tree, or for multi-select a dual
            // selector from a tree to a table of label and parent path, full width unless a width
            // is set.
            if (source instanceof OLAPMemberNameDefinitionInterface) {
                if (!multiSelect) {
                    TreeUIConfiguration treeUIConfig = new TreeUIConfiguration();
                    prompt.uiConfig = treeUIConfig;
                } else {
                    DualSelectorUIConfiguration olapDualSelectorUIConfig = new DualSelectorUIConfiguration();
                    TreeUIConfiguration olapTreeUIConfig = new TreeUIConfiguration();
                    TableUIConfiguration olapTableUIConfig = new TableUIConfiguration();
                    List<String> columnInfos = new ArrayList();
                    columnInfos.add("label");
                    columnInfos.add("parentPath");
                    olapTableUIConfig.setColumns(columnInfos);
                    olapDualSelectorUIConfig.setSourceConfig(olapTreeUIConfig);
                    olapDualSelectorUIConfig.setTargetConfig(olapTableUIConfig);
                    if (prompt.width == null || prompt.width.isEmpty()) {
                        prompt.width = "100%";
                    }
                    prompt.uiConfig = olapDualSelectorUIConfig;
                }
            } else {

                List columns = null;
                String valueColumn = null;
                List<String> columnInfos = new ArrayList();

                // Legacy static configurations list all label columns; the value column is only
                // recorded.
                if (prompt.dataProvider instanceof com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration) {
                    columns = ((com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration) prompt.dataProvider).getAllLabels();
                    if (((com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration) prompt.dataProvider).getValueColumn() != null) {
                        valueColumn = ((com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration) prompt.dataProvider).getValueColumn().getName();
                    }

                    if (columns != null && !columns.isEmpty()) {
                        int size = columns.size();
                        for (int i = 0; i < size; i++) {
                            Object col = columns.get(i);
                            columnInfos.add(getColumnName(col));
                        }
                    }
                } else if (prompt.dataProvider instanceof StaticValueRetrieverConfiguration) {
                    // For static configurations the first label column is used as the value column
                    // when none is set, and the value column is added at the end when values are
                    // displayed.
                    columns = ((StaticValueRetrieverConfiguration) prompt.dataProvider).getAllLabels();
                    if (((StaticValueRetrieverConfiguration) prompt.dataProvider).getValueColumn() != null) {
                        valueColumn = ((StaticValueRetrieverConfiguration) prompt.dataProvider).getValueColumn().getName();
                    }

                    if (columns != null && !columns.isEmpty()) {
                        int size = columns.size();
                        for (int i = 0; i < size; i++) {
                            Object col = columns.get(i);

                            if (valueColumn == null && i == 0) {
                                valueColumn = getColumnName(col);
                            }
                            columnInfos.add(getColumnName(col));
                        }
                    }
                    if (valueDisplayed && valueColumn != null) {
                        columnInfos.add(valueColumn);
                    }
                } else if (prompt.dataProvider instanceof com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration || prompt.dataProvider instanceof DynamicValueRetrieverConfiguration) {
                    // For dynamic configurations every query item but the last is a display
                    // column. Example: items a, b, c give columns a, b and value column c, with c
                    // appended when values are displayed.
                    if (prompt.dataProvider instanceof com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration) {
                        columns = ((com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration) prompt.dataProvider).getQueryItems();
                    } else {
                        columns = ((DynamicValueRetrieverConfiguration) prompt.dataProvider).getQueryItems();
                    }

                    if (columns != null && !columns.isEmpty()) {
                        int size = columns.size();
                        for (int i = 0; i < size; i++) {
                            Object col = columns.get(i);
                            if (i == size - 1) {

                                // The last query item is taken as the value column
                                if (valueColumn == null) {
                                    valueColumn = getColumnName(col);
                                }
                            } else {
                                columnInfos.add(getColumnName(col));
                            }
                        }
                        // Add the value column if needed.
                        if (valueDisplayed && valueColumn != null) {
                            columnInfos.add(valueColumn);
                        }
                    }
                } else if (prompt.dataProvider instanceof WSValueRetrieverConfiguration) {
                    // Web service configurations take the flagged column as the value column and
                    // append it last, even when none is flagged.
                    List<WSColumnDefinition> list = ((WSValueRetrieverConfiguration) prompt.dataProvider).getWSColumnDefinitions();
                    for (WSColumnDefinition def : list) {
                        if (def.isValueColumn()) {
                            valueColumn = def.getHeaderText();
                        } else {
                            columnInfos.add(def.getHeaderText());
                        }
                    }
                    columnInfos.add(valueColumn);
                }

                // Multi-select always uses a dual selector, with table views only when there is
                // more than one column.
                if (multiSelect) {
                    DualSelectorUIConfiguration dualSelectorUIConfig = new DualSelectorUIConfiguration();
                    if (columnInfos.size() > 1) {
                        TableUIConfiguration tableUIConfig = new TableUIConfiguration();
                        tableUIConfig.setColumns(columnInfos);
                        tableUIConfig.setValueColumn(valueColumn);
                        dualSelectorUIConfig.setSourceConfig(tableUIConfig);
                        dualSelectorUIConfig.setTargetConfig(tableUIConfig);
                    }
                    prompt.uiConfig = dualSelectorUIConfig;
                } else {
                    // Single select uses a table for more than one column unless user values are
                    // allowed, and a combo box otherwise. Example: a single label column gives a
                    // combo box.
                    if (columnInfos.size() > 1 && !allowUserValues) {
                        TableUIConfiguration tableUIConfig = new TableUIConfiguration();
                        tableUIConfig.setColumns(columnInfos);
                        tableUIConfig.setValueColumn(valueColumn);
                        prompt.uiConfig = tableUIConfig;
                    } else {
                        ComboBoxUIConfiguration comboConfig = new ComboBoxUIConfiguration();
                        prompt.uiConfig = comboConfig;
                    }
                }
            }
        }

        // OLAP member prompts with a data provider get the tree or dual selector even when a UI
        // configuration exists, so any configuration set above is replaced.
        if (prompt.dataProvider != null && prompt.uiConfig != null && source instanceof OLAPMemberNameDefinitionInterface) {
            if (source instanceof OLAPMemberNameDefinitionInterface) {
                if (!multiSelect) {
                    TreeUIConfiguration treeUIConfig = new TreeUIConfiguration();
                    prompt.uiConfig = treeUIConfig;
                } else {
                    DualSelectorUIConfiguration olapDualSelectorUIConfig = new DualSelectorUIConfiguration();
                    TreeUIConfiguration olapTreeUIConfig = new TreeUIConfiguration();
                    TableUIConfiguration olapTableUIConfig = new TableUIConfiguration();
                    List<String> columnInfos = new ArrayList();
                    columnInfos.add("label");
                    columnInfos.add("parentPath");
                    olapTableUIConfig.setColumns(columnInfos);
                    olapDualSelectorUIConfig.setSourceConfig(olapTreeUIConfig);
                    olapDualSelectorUIConfig.setTargetConfig(olapTableUIConfig);
                    if (prompt.width == null || prompt.width.isEmpty()) {
                        prompt.width = "100%";
                    }
                    prompt.uiConfig = olapDualSelectorUIConfig;
                }
            }
        }



        return prompt;
    }

	//
	// handle object cloning.
	//

	private static ColumnValueItem cloneColumnValueItem(ColumnValueItem cvi) {
		// Copies the item's properties into a new item; the row data list itself is shared until
		// the caller replaces it.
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
		// Builds the localization shape that createObject reads back: label, then each other
		// locale's XML string, then a map with the localized label text and the label rows. Only
		// static providers qualify, and only when the context asks for localizations.
		if (shouldAddLocalizations(context) && source.getValueProvider() instanceof StaticValueProvider) {
			StaticValueProvider svp = (StaticValueProvider) source.getValueProvider();
			Collection locales = svp.getLocales();
			Map localizations = new HashMap();
			Map columnLocalizations = new HashMap();
			localizations.put("label", columnLocalizations);
			for (Iterator iterator=locales.iterator(); iterator.hasNext(); ) {
				Object o = iterator.next();
				// The current locale is skipped, since its labels travel in the main
				// configuration; localeToIgnore must not be null.
				if (o instanceof Locale && !localeToIgnore.equals(o)) {
					Locale otherLocale = (Locale)o;
					try {
						List localizedValues = (List) svp.getValues(otherLocale);
						List localizedLabelData = new ArrayList();
						Iterator iterator2 = localizedValues.iterator();
						while (iterator2.hasNext()) {
							ValueItem item = (ValueItem) iterator2.next();
							localizedLabelData.add(item.getLabel());
						}
						Map localizedDataMap = new HashMap();
						localizedDataMap.put("label", RB.getStringResource("FormUtil.", "label.txt", otherLocale));
						localizedDataMap.put("data", localizedLabelData);
						columnLocalizations.put(XmlUtil.localeToXml(otherLocale), localizedDataMap);
					} catch (ValueProviderException e) {
						// A locale that fails is printed and skipped; the others are still added.
						e.printStackTrace();
					}
				}
			}
			// This entry may be replaced by addValueRetrieverLocalizations when the definition
			// also has a static retriever.
			prompt.localizations.put("valueRetrieverConfiguration", localizations);
		}
	}

	private static void addValueRetrieverLocalizations(FieldDTO prompt, ValueRetrieverDefinitionInterface source, Locale localeToIgnore, Map context) {
		// Same shape as addStaticLabelLocalizations, but for every label column and the value
		// column of a stored static retriever, taking each column's own label and rows per locale.
		if (shouldAddLocalizations(context) && source.getValueRetrieverConfiguration() instanceof StaticValueRetrieverConfiguration) {
			StaticValueRetrieverConfiguration svrc = (StaticValueRetrieverConfiguration) source.getValueRetrieverConfiguration();
			ArrayList<LocalizableColumn> columns = new ArrayList<LocalizableColumn>(); 
			columns.addAll(svrc.getWritableLabelColumns());
			if (svrc.getWritableValueColumn() != null) {
				columns.add(svrc.getWritableValueColumn());
			}
			Map localizations = new HashMap();
			for (Iterator<LocalizableColumn> iterator=columns.iterator(); iterator.hasNext(); ) {
				LocalizableColumn lc = iterator.next();
				Map columnLocalizations = new HashMap();
				localizations.put(lc.getColumnName(), columnLocalizations);
				Collection locales = lc.getLocales();
				for (Iterator iterator2=locales.iterator(); iterator2.hasNext(); ) {
					Object o = iterator2.next();
					if (o instanceof Locale && !localeToIgnore.equals(o)) {
						Locale otherLocale = (Locale)o;
						ColumnValueItem cvi = lc.getColumnValueItem(otherLocale);
						List localizedValues = cvi.getRowData();
						Map localizedDataMap = new HashMap();
						localizedDataMap.put("label", cvi.getLabel());
						localizedDataMap.put("data", localizedValues);
						columnLocalizations.put(XmlUtil.localeToXml(otherLocale), localizedDataMap);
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
		// Makes sure the field has a message list.
		List messages = prompt.messages;
		if (messages==null) {
			messages = new ArrayList();
		}
		prompt.messages = messages;
	}
	
	/**
	 * Returns the full printed stack trace of the throwable as a string.
	 */
	public static String getStackTrace(Throwable aThrowable) {
		  final Writer result = new StringWriter();
		  final PrintWriter printWriter = new PrintWriter(result);
		  aThrowable.printStackTrace(printWriter);
		  return result.toString();
	}

	public static void throwFlexException(Throwable t) {
		// Uses the throwable's localized message.
		throwFlexException(t, null);
	}

	/**
	 * A null throwable returns without throwing. The message defaults to the throwable's localized
	 * message. The new exception takes the original frames, so its trace points at the original
	 * failure site, and carries the original as its root cause, with its traceback in the extended
	 * data.
	 */
	public static void throwFlexException(Throwable t, String message) {
		if (t!=null) {
			MessageException ex = null;
			if (message==null) {
				ex = new MessageException(t.getLocalizedMessage(), t);
			} else {
				ex = new MessageException(message, t);
			}
			Map extendedData = new HashMap();
			String traceback = getStackTrace(t);
			extendedData.put("traceback", traceback);
			// The root cause message comes from the innermost chained exception.
			extendedData.put("rootCause", ChainedException.getRootException(t).getLocalizedMessage());
			ex.setExtendedData(extendedData);
			ex.setStackTrace(t.getStackTrace());
			throw ex;
		}
	}

	private static String getColumnName(Object col) {
		// Query items give their retriever configuration ID, columns their name, and localizable
		// columns their string form; any other object gives null.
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
		// Looks under the two keys createContext fills, the first before userContext, and falls
		// back to FlexContextUtil when the context is null or has neither key.
		if (context!=null) {
			if (context.containsKey("sasUserContext_s")) {
				return (UserContextInterface) context.get("sasUserContext_s");
			} else if (context.containsKey("userContext")) {
				return (UserContextInterface) context.get("userContext");
			}
		}
		return FlexContextUtil.getUserContext();
	}

	private static DataSourceInterface getDataSource(ValueProviderDefinitionInterface source, UserContextInterface userContext, Locale locale) throws ServiceException, RemoteException {
		// Legacy overload that builds a context from the user context first.
		return getDataSource(source, FormUtil.createContext(locale, userContext), locale);
	}

	// end user context utilities

	private static DataSourceInterface getDataSource(ValueProviderDefinitionInterface source, Map context, Locale locale) throws ServiceException, RemoteException {
		// Only dynamic providers have a data source. A data item provider uses its info map URL,
		// falling back to the data source of an OLAP member definition; a column provider uses its
		// table URL. A path that resolves to nothing throws IllegalArgumentException with a
		// formatted message.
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

	private static DataSource getDataSource2(ValueProviderDefinitionInterface source, Map context, Locale locale) throws ServiceException, RemoteException {
		// Same resolution as getDataSource, returned as a DataSource DTO holding type and
		// location.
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

	public static long getDataSourceType(String type) throws ServiceException, RemoteException  {
		// Info maps and relational info maps share 4, tables and physical tables share 1, OLAP
		// info maps give 8 and cubes 2; any other name gives -1, which newField does not send.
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

	private static List<QueryItemInterface> getQueryItems(DynamicValueProviderInterface vp, DataSourceInterface dataSource, UserContextInterface userContext, Locale locale) throws MetadataException, ServiceException, RemoteException {
		// Throws a Flex message exception when no user context is present.
		if (userContext==null) {
			throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.","noConnection.txt",locale)));
			return null;
		}
		return ValueRetrieverUtil.getQueryItemsForVP(userContext, vp, dataSource, locale);
	}
	
	public static com.ralnoro.storage.retriever.ValueRetrieverConfiguration convertValueProviderToValueRetrieverConfiguration(ValueProviderDefinitionInterface source, UserContextInterface userContext, Locale locale) throws ServiceException, RemoteException, InvalidIDException, ServerConnectionException {
		// Legacy overload that builds a context from the user context.
		return FormUtil.convertValueProviderToValueRetrieverConfiguration(source, FormUtil.createContext(locale, userContext), locale);
	}

	public static com.ralnoro.storage.retriever.ValueRetrieverConfiguration convertValueProviderToValueRetrieverConfiguration(
			final ValueProviderDefinitionInterface source, Map context, final Locale locale)
			throws ServiceException, RemoteException, InvalidIDException,
			ServerConnectionException
	{
		com.ralnoro.storage.retriever.ValueRetrieverConfiguration valueRetrieverConfiguration = null;
		if (source != null)
		{
			// Dynamic providers become a legacy dynamic configuration: query items from
			// ValueRetrieverUtil, distinct taken from column or relational providers, and the
			// value-displayed flag as a user-defined property. A MetadataException is rethrown as
			// a ServiceException.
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
					throw new ServiceException(e);
				}
				com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration
					dynamic = new com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration();
				dynamic.setQueryItems(queryItems);

				QueryProperties	qProps = new QueryProperties();

				if (vp instanceof PromptColumnValueProvider)
				{
					qProps.setDistinct(((PromptColumnValueProvider)vp).isDistinct());
				}
				else if (vp instanceof RelationalDataItemValueProvider)
				{
					qProps.setDistinct(((RelationalDataItemValueProvider)vp).isDistinct());
				}
				
				Map<String, Object> m = qProps.getUserDefinedProperties();
				m.put(QueryProperties.VALUE_DISPLAYED, Boolean.valueOf(vp.isValueDisplayed()));
				qProps.setUserDefinedProperties(m);
				dynamic.setQueryProperties(qProps);
				valueRetrieverConfiguration = dynamic;
			}
			else if (vp instanceof StaticValueProvider)
			{
				// Static providers become a value column and a label column in the current locale;
				// source must also be a PromptDefinitionInterface. A ValueProviderException is
				// printed and null is returned.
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
								// Text prompts use the blank missing value, other types the dot.
								// Example: a numeric prompt with values 1 and 2 gets value rows
								// missing, 1, 2 and labels in the same order.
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
						// Each value is coerced to the prompt's contained data type before being
						// wrapped as a value DTO.
						valueData.add(newValueDTO(DataTypeUtil.getContainedDataType(((PromptDefinitionInterface) source).getPromptDataType()).coerceValue(vi.getValue(), locale), false, locale));
						labelData.add(vi.getLabel());
					}
					com.ralnoro.storage.retriever.dto.ColumnValueItem value = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
					value.setDataType(convertPromptToValueDataType((PromptDefinitionInterface) source));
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
					// When values are displayed, the value rows are added again as a second label
					// column named value.
					if(svp.isValueDisplayed())
					{
						com.ralnoro.storage.retriever.dto.ColumnValueItem displayedValue = new com.ralnoro.storage.retriever.dto.ColumnValueItem();
						displayedValue.setDataType(convertPromptToValueDataType((PromptDefinitionInterface) source));
						displayedValue.setLocale(locale.toString());
						displayedValue.setName("value");
						displayedValue.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
						displayedValue.setRowData(valueData);
						list.add(displayedValue);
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

	public static ValueRetrieverConfiguration convertValueProviderToValueRetrieverConfiguration2(
			final ValueProviderDefinitionInterface source, Map context, final Locale locale)
			throws ServiceException, RemoteException, InvalidIDException,
			ServerConnectionException
	{
		ValueRetrieverConfiguration valueRetrieverConfiguration = null;
		if (source != null)
		{
			final ValueProviderInterface vp = source.getValueProvider();
			// Same conversion with the newer DTO types: the configuration is marked dynamic, and
			// distinct and DISPLAY_VALUE are passed as query properties, with distinct defaulting
			// to true for other dynamic providers.
			if (vp instanceof DynamicValueProviderInterface)
			{
				DataSource dataSource = getDataSource2(source, context,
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
					throw new ServiceException(e);
				}
				DynamicValueRetrieverConfiguration
					dynamic = new DynamicValueRetrieverConfiguration();
				dynamic.setDynamicSource(true);
				dynamic.setQueryItems(queryItems);


				List<QueryProperty> qProps = new ArrayList<QueryProperty>();
				
				QueryProperty distinct = new QueryProperty();
				distinct.setName("distinct");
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
				valueDisplayed.setValue(String.valueOf(vp.isValueDisplayed()));
				qProps.add(valueDisplayed);
				
				dynamic.setQueryProperties(qProps);
				valueRetrieverConfiguration = dynamic;
			}
			else if (vp instanceof StaticValueProvider)
			{
				// Unlike the legacy conversion, no missing value entry is added, and value display
				// travels as a DISPLAY_VALUE query property instead of an extra column.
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
					ColumnValueItem value = new ColumnValueItem();
					value.setDataType(convertPromptToValueDataType2((PromptDefinitionInterface) source));
					value.setLocale(locale.toString());
					value.setName("value");
					value.setLabel(RB.getStringResource("FormUtil.", "value.txt", locale));
					value.setRowData(valueData);
					svrc.setValueColumn(value);
					ArrayList list = new ArrayList();
					ColumnValueItem label = new ColumnValueItem();
					label.setDataType(ValueDataTypeEnum.STRING);
					label.setLocale(locale.toString());
					label.setName("label");
					label.setLabel(RB.getStringResource("FormUtil.", "label.txt", locale));
					label.setRowData(labelData);
					list.add(label);

					List<QueryProperty> qProps = new ArrayList<QueryProperty>();
					QueryProperty valueDisplayed = new QueryProperty();
					valueDisplayed.setName("DISPLAY_VALUE");
					valueDisplayed.setValue(String.valueOf(svp.isValueDisplayed()));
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
		// Absent means no localizations; a present value is coerced to a Boolean through
		// BooleanType.
		Boolean isLocalizationsRequested = false;
		if (context != null && context.containsKey("addLocalizations")) {
			isLocalizationsRequested = (Boolean)BooleanType.DEFAULT_INSTANCE.coerceValue(context.get("addLocalizations"), Locale.getDefault());
		}
		return isLocalizationsRequested;
	}

	public static ValueDataType convertPromptToValueDataType(PromptDefinitionInterface prompt) {
		// Checked in this order, so a definition implementing several interfaces takes the first
		// match. Only the TIME date type gives TIME; every other date type, timestamps included,
		// gives DATE.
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

	public static ValueDataTypeEnum convertPromptToValueDataType2(PromptDefinitionInterface prompt) {
		// Same mapping as convertPromptToValueDataType, into the newer enum.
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
			Locale locale)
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
			Locale locale)
	{
		// Delegates to ValueDTO.
		return ValueDTO.newValueDTO(value, wrapValue, locale);
	}

	/**
	 * Returns an object of the correct type for Java
	 * @deprecated Use {@link #newValue(Object, Map, java.util.Locale)} instead
	 */
	@Deprecated
	public static Object convertValueForJava(Object promptValue, PromptDefinitionInterface prompt, Locale locale)
		throws ServiceException, RemoteException, IllegalArgumentException
	{
		return convertValueForJava(promptValue, locale);
	}

	/**
	 * Returns an object of the correct type for Java
	 * @deprecated Use {@link #newValue(Object, Map, java.util.Locale)} instead
	 */
	@Deprecated
	public static Object convertValueForJava(Object promptValue, Locale locale)
		throws ServiceException, RemoteException, IllegalArgumentException
	{
		return newValue(promptValue, (Map) null, locale);
	}

	/**
	 * Returns an object of the correct type for Java
	 */
	public static Object newValue(Object value, Map context, Locale locale)
		throws ServiceException, RemoteException, IllegalArgumentException
	{
		// A library location without a libref gets one looked up from metadata and written into
		// the passed object; libraries are returned as they are, and every other value is
		// converted by ValueDTO.newValue.
		if (value instanceof SASLibraryLocation)
		{
			SASLibraryLocation library = (SASLibraryLocation)value;
			if (library.getSASLibraryLocation() != null &&
				(library.getLibref() == null || "".equals(library.getLibref())))
			{
			    String libref = FormUtil.getLibref(
			            getUserContext(context),
			            library.getSASLibraryLocation());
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
		// Without a user context a Flex message exception is thrown.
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
			    // The path is tried as a location URL first and, when that throws
			    // IllegalArgumentException, as an absolute path.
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
	            // An untyped URL is copied when read-only and then typed as a library before the
	            // lookup.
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
		            // Any object that is not a library gives a null libref.
		            if (mi instanceof SASLibraryInterface)
		            {
		                libref = ((SASLibraryInterface)mi).getLibref();
		            }
		        }
			}
		}
        return libref;
	}

	public static String getDataSourcePath(PromptDefinitionInterface prompt) {
		// Data item providers give their info map URL or, without one, the location of an OLAP
		// member definition's data source; column providers give their table URL; other cases give
		// null.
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
		return getCascadeCriteria(vp, dataSource, promptValues, userContext, null, locale);
	}

	public static SearchInterface
		getCascadeCriteria( ValueProviderInterface vp,
			                DataSourceInterface dataSource,
			                PromptValuesInterface pvInt,
			                UserContextInterface userContext,
			                FieldDTO field,
			                Locale locale )
			throws PromptValueNotFoundException,
			       ServerConnectionException,
			       MetadataException,
			       ServiceException,
			       RemoteException,
			       MdException {
		// Wraps the user context in a new context map.
		return getCascadeCriteria( vp,
			                       dataSource,
			                       pvInt,
			                       createContext(locale, userContext),
			                       field,
			                       locale );
	}
	
	
	public static SearchInterface
		getCascadeCriteria( ValueProviderInterface vp,
		                    DataSourceInterface dataSource,
							PromptValuesInterface pvInt, 
							Map context, 
							FieldDTO field, 
							Locale locale )
			throws PromptValueNotFoundException,
				   ServerConnectionException, 
				   MetadataException, 
				   ServiceException, 
				   RemoteException,
				   MdException {
		// Only column and relational data item providers carry a where clause; other providers
		// give null.
		WhereClause wc = null;
		if(vp instanceof ColumnValueProvider){
			ColumnValueProvider cvp = (ColumnValueProvider)vp;
			wc = cvp.getWhereClause();
		}else if(vp instanceof RelationalDataItemValueProvider){
			RelationalDataItemValueProvider rdivp = (RelationalDataItemValueProvider)vp;
			wc = rdivp.getWhereClause();
		}
		
		if(wc!=null){
			// The search always ANDs its criteria; a condition that is not an Expression gives a
			// search without a criteria list set.
			SearchInterface cc = new com.ralnoro.storage.retriever.dto.search.Search();
			cc.setOperator(SearchOperator.AND_OPERATOR);
			OperandInterface operand = wc.getCondition();
			if(operand instanceof Expression){
				cc.setSearchCriteriaList(getSearchCriteriaForExpression((Expression)operand, dataSource, pvInt, context, field, locale));
			}
			return cc;
		}
		return null;
	}

	public static Search
		getCascadeCriteria2( ValueProviderInterface vp,
			                 DataSource dataSource,
			                 PromptValuesInterface pvInt,
			                 Map context,
			                 FieldDTO field,
			                 Locale locale )
			throws PromptValueNotFoundException,
			       ServerConnectionException,
			       MetadataException,
			       ServiceException,
			       RemoteException,
			       MdException {
		// Newer-DTO counterpart of getCascadeCriteria, building a Search of
		// QueryItemSearchCriteria.
		WhereClause wc = null;
		if( vp instanceof ColumnValueProvider ){
			ColumnValueProvider cvp = (ColumnValueProvider)vp;
			wc = cvp.getWhereClause(); }
		else if ( vp instanceof RelationalDataItemValueProvider ){
			RelationalDataItemValueProvider rdivp =
				(RelationalDataItemValueProvider)vp;
			wc = rdivp.getWhereClause(); }

		if( wc != null ){
			Search cc = new
				Search();
			cc.setOperator( SearchOperatorEnum.AND_OPERATOR );
			OperandInterface operand = wc.getCondition();
			if ( operand instanceof Expression ){
				cc.setSearchCriteriaList(
					getSearchCriteriaForExpression2(
						(Expression)operand,
						dataSource,
						pvInt,
						context,
						field,
						locale ) ); }
			return cc; }

		return null;
	}
	
	/**
	 * Creates a list of search criteria for an expression. Criteria of nested
	 * expressions are added to the same flat list.
	 * 
	 * @param exp
	 * @param dataSource
	 * @param pvInt
	 * @param context
	 * @param field
	 * @param locale
	 * @return List of search criteria for an expression.
	 * @throws PromptValueNotFoundException
	 * @throws MetadataException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private static List<SearchCriteriaInterface>
		getSearchCriteriaForExpression( Expression exp,
		                                DataSourceInterface dataSource,
		                                PromptValuesInterface pvInt,
		                                Map context,
		                                FieldDTO field,
		                                Locale locale )
			throws PromptValueNotFoundException,
			       ServerConnectionException,
			       MetadataException,
			       ServiceException,
			       RemoteException,
			       MdException {
		// Each operand updates the state of this level: a column operand builds the query item,
		// with the last one winning; a prompt operand records the prompt ID and, when a value is
		// available, its value DTO; a nested expression adds its own criteria to the list first.
		List<SearchCriteriaInterface> list = new ArrayList<SearchCriteriaInterface>();
		QueryItem qic = null;
		Object compareExpression = null;
		String promptId = null;
		List operands = exp.getOperands();
		for (Iterator iterator = operands.iterator(); iterator.hasNext();) {
			OperandInterface op = (OperandInterface) iterator.next();
			if( op instanceof ColumnOperand ){
				ColumnOperand co = (ColumnOperand)op;
				qic = new QueryItem(); 
				qic.setDataSource( dataSource );
				qic.setUniqueName( co.getColumnName() );
				qic.setFormat( co.getFormat() );
				// Each column operand queries data source metadata to find its data type.
				qic.setDataType( getOperandDataType(dataSource,context, locale, co) ); }
			else if( op instanceof PromptValueOperand ){
				PromptValueOperand pvo = (PromptValueOperand)op;
				promptId = pvo.getPromptDefinition().getPromptID();
				if(pvInt!=null && pvInt.isPromptValueAvailable(pvo.getPromptDefinition())){
					Object compareValue = pvInt.getPromptValue(pvo.getPromptDefinition());
					compareExpression = newValueDTO(compareValue,false, locale); } }					
			else if( op instanceof Expression )	{
				list.addAll(
					getSearchCriteriaForExpression( (Expression)op,
						                            dataSource,
						                            pvInt,
						                            context,
						                            field,
						                            locale ) ); } }
		// One criterion per expression that has a column. Example: column c equal to prompt P
		// whose value is 5 gives left c and right a one-entry list with value 5 as a DTO and P's
		// ID. Without an available value, the value entry is null.
		if( qic != null ){
			com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria sc = new com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria();
			sc.setLeftExpression( qic );
			sc.setCaseSensitiveSearch(true);
			List rightList = new ArrayList();
			Map rightMap = new HashMap();
			rightMap.put("value", compareExpression);
			rightMap.put("id", promptId);
			rightList.add(rightMap);
			sc.setRightExpression(rightList);
			OperatorInterface op = exp.getOperator();
			sc.setOperator( SearchOperator.searchOperatorForOperatorInterface(op) );
			list.add(sc); }
		return list;
	}
	
	/**
	 * Creates a list of query item search criteria for an expression. Criteria
	 * of nested expressions are added to the same flat list.
	 * 
	 * @param exp
	 * @param dataSource
	 * @param pvInt
	 * @param context
	 * @param field
	 * @param locale
	 * @return List of search criteria for an expression.
	 * @throws PromptValueNotFoundException
	 * @throws MetadataException
	 * @throws ServerConnectionException
	 * @throws ServiceException
	 * @throws RemoteException
	 */
	private static List<QueryItemSearchCriteria>
		getSearchCriteriaForExpression2( Expression exp,
		                                 DataSource dataSource,
		                                 PromptValuesInterface pvInt,
		                                 Map context,
		                                 FieldDTO field,
		                                 Locale locale )
			throws PromptValueNotFoundException,
			       ServerConnectionException,
			       MetadataException,
			       ServiceException,
			       RemoteException,
			       MdException {
		List<QueryItemSearchCriteria> list = new ArrayList<QueryItemSearchCriteria>();
		com.ralnoro.storage.vr.dto.QueryItem qic = null;
		Object compareExpression = null;
		String promptId = null;
		List operands = exp.getOperands();
		for( Iterator iterator = operands.iterator(); iterator.hasNext(); ) {
			OperandInterface op = (OperandInterface)iterator.next();
			if( op instanceof ColumnOperand ){
				ColumnOperand co = (ColumnOperand)op;
				qic = new com.ralnoro.storage.vr.dto.QueryItem();
				qic.setDataSource( dataSource );
				qic.setUniqueName( co.getColumnName() );
				qic.setFormat( co.getFormat() );
				// The data type lookup needs the legacy data source type, built from the DTO's
				// type and location; dataSource must not be null for column operands.
				BaseDataSource oldDataSource =
					new BaseDataSource( dataSource.getDataSourceType(),
						                dataSource.getDataSourceLocation() );
				ValueDataType vdt = getOperandDataType( oldDataSource,
					                                   context,
					                                   locale,
					                                   co );

				qic.setDataType( convertValueDataType( vdt ) ); }
			else if ( op instanceof PromptValueOperand ){
				PromptValueOperand pvo = (PromptValueOperand)op;
				promptId = pvo.getPromptDefinition().getPromptID();
				if( pvInt != null &&
					pvInt.isPromptValueAvailable( pvo.getPromptDefinition() ) ){
					Object compareValue = pvInt.getPromptValue(pvo.getPromptDefinition());
					compareExpression = newValueDTO( compareValue, false, locale); } }
			else if (op instanceof Expression ) {
				list.addAll( getSearchCriteriaForExpression2( (Expression)op,
					                                          dataSource,
					                                          pvInt,
					                                          context,
					                                          field,
					                                          locale ) ); } }
		if( qic != null ) {
			QueryItemSearchCriteria sc = new QueryItemSearchCriteria();
			sc.setLeftExpression( qic );
			sc.setCaseSensitive( true );
			sc.setRightExpression( compareExpression );
			// The prompt ID is kept as a reference, which hookupDependencies binds to a
			// PromptValueOperand when the group returns.
			sc.setRightRefId( promptId );
			OperatorInterface op = exp.getOperator();
			sc.setOperator( searchOperatorEnumForOperatorInterface(op) );
			list.add( sc ); }
		return list;
	}

	
	/**
	 * @param dataType
	 * @return The com.ralnoro.storage.vr.dto.ValueDataTypeEnum 
	 *         corresponding to the given dataType.
	 */
	private static ValueDataTypeEnum
		convertValueDataType( ValueDataType dataType ) {
		// Maps each legacy data type to the enum constant of the same name; null or unknown types
		// give STRING.
		if( ValueDataType.STRING == dataType ){
			return ValueDataTypeEnum.STRING; }		
		else if( ValueDataType.DATE == dataType ){
			return ValueDataTypeEnum.DATE; }		
		else if( ValueDataType.DOUBLE == dataType ){
			return ValueDataTypeEnum.DOUBLE; }		
		else if ( ValueDataType.INTEGER == dataType ){
			return ValueDataTypeEnum.INTEGER; }		
		else if ( ValueDataType.NUMBER == dataType ){
			return ValueDataTypeEnum.NUMBER; }		
		else if ( ValueDataType.TIME == dataType ){
			return ValueDataTypeEnum.TIME; }		
		else if ( ValueDataType.TIME_STAMP == dataType ){
			return ValueDataTypeEnum.TIME_STAMP; }		
		else if ( ValueDataType.COLUMN_METADATA == dataType ){
			return ValueDataTypeEnum.COLUMN_METADATA; }		
		else if ( ValueDataType.FOLDER == dataType ){
			return ValueDataTypeEnum.FOLDER; }		
		else if ( ValueDataType.HIERARCHY_METADATA == dataType ){
			return ValueDataTypeEnum.HIERARCHY_METADATA; }		
		else if ( ValueDataType.LIBRARY_METADATA == dataType ){
			return ValueDataTypeEnum.LIBRARY_METADATA; }		
		else if ( ValueDataType.METADATA_ITEM == dataType ){
			return ValueDataTypeEnum.METADATA_ITEM; }		
		else if ( ValueDataType.MISSING_VALUE == dataType ){
			return ValueDataTypeEnum.MISSING_VALUE; }		
		else if ( ValueDataType.OLAP_DIMENSION_METADATA == dataType ){
			return ValueDataTypeEnum.OLAP_DIMENSION_METADATA; }		
		else if ( ValueDataType.OLAP_HIERARCHY_METADATA == dataType ){
			return ValueDataTypeEnum.OLAP_HIERARCHY_METADATA; }		
		else if ( ValueDataType.OLAP_MEASURE_METADATA == dataType ){
			return ValueDataTypeEnum.OLAP_MEASURE_METADATA; }		
		else if ( ValueDataType.QUERY_ITEM == dataType ){
			return ValueDataTypeEnum.QUERY_ITEM; }		
		else if ( ValueDataType.TABLE_METADATA == dataType ){
			return ValueDataTypeEnum.TABLE_METADATA; }		
		else if ( ValueDataType.VALUEITEM == dataType ) {
			return ValueDataTypeEnum.VALUEITEM; }
		return ValueDataTypeEnum.STRING;
	}

	private static SearchOperatorEnum searchOperatorEnumForOperatorInterface(
		OperatorInterface opInt){
		// Operators of any other kind give null.
		SearchOperatorEnum searchOp = null;
		if(opInt instanceof FormattedOperator)
			searchOp = convertFormattedOperator( (FormattedOperator)opInt );
		else if ( opInt instanceof MultiValueFormattedOperator )
			searchOp = convertMultiValueFormattedOperator( (MultiValueFormattedOperator)opInt );
		return searchOp;
	}

	private static SearchOperatorEnum
		convertFormattedOperator( FormattedOperator  op ) {
		// Operators not listed give EQUAL_OPERATOR.
		if ( op == FormattedOperator.LIKE_OPERATOR )
			return SearchOperatorEnum.LIKE_OPERATOR;
		else if ( op == FormattedOperator.BETWEEN_OPERATOR )
			return SearchOperatorEnum.BETWEEN_OPERATOR;
		else if ( op == FormattedOperator.NOT_BETWEEN_OPERATOR )
			return SearchOperatorEnum.NOT_BETWEEN_OPERATOR;
		else if ( op == FormattedOperator.BETWEEN_OPERATOR_EXCLUSIVE )
			return SearchOperatorEnum.BETWEEN_OPERATOR_EXCLUSIVE;
		else if ( op == FormattedOperator.NOT_BETWEEN_OPERATOR_INCLUSIVE )
			return SearchOperatorEnum.NOT_BETWEEN_OPERATOR_INCLUSIVE;
		else if ( op == FormattedOperator.IS_NULL_OPERATOR )
			return SearchOperatorEnum.IS_NULL_OPERATOR;
		else if ( op == FormattedOperator.AND_OPERATOR )
			return SearchOperatorEnum.AND_OPERATOR;
		else if ( op == FormattedOperator.OR_OPERATOR )
			return SearchOperatorEnum.OR_OPERATOR;
		else if ( op == FormattedOperator.LESS_THAN_OPERATOR )
			return SearchOperatorEnum.LESS_THAN_OPERATOR;
		else if ( op == FormattedOperator.GREATER_THAN_OPERATOR )
			return SearchOperatorEnum.GREATER_THAN_OPERATOR;
		else if ( op == FormattedOperator.LESS_THAN_EQUAL_OPERATOR )
			return SearchOperatorEnum.LESS_THAN_EQUAL_OPERATOR;
		else if ( op == FormattedOperator.GREATER_THAN_EQUAL_OPERATOR )
			return SearchOperatorEnum.GREATER_THAN_EQUAL_OPERATOR;
		else if ( op == FormattedOperator.NOT_EQUAL_OPERATOR )
			return SearchOperatorEnum.NOT_EQUAL_OPERATOR;
		else if ( op == FormattedOperator.CONTAINS_OPERATOR )
			return SearchOperatorEnum.CONTAINS_OPERATOR;
		else if ( op == FormattedOperator.LESS_THAN_DATE_START_OPERATOR )
			return SearchOperatorEnum.LESS_THAN_DATE_START_OPERATOR;
		else if ( op == FormattedOperator.GREATER_THAN_EQUAL_DATE_START_OPERATOR )
			return SearchOperatorEnum.GREATER_THAN_EQUAL_DATE_START_OPERATOR;
		else if ( op == FormattedOperator.GREATER_THAN_DATE_END_OPERATOR )
			return SearchOperatorEnum.GREATER_THAN_DATE_END_OPERATOR;
		else if ( op == FormattedOperator.NOT_OPERATOR )
			return SearchOperatorEnum.NOT_OPERATOR;
		else if ( op == FormattedOperator.ANY_OPERATOR )
			return SearchOperatorEnum.ANY_OPERATOR;
		else if ( op == FormattedOperator.ALL_OPERATOR )
			return SearchOperatorEnum.ALL_OPERATOR;
		else if ( op == FormattedOperator.SOME_OPERATOR )
			return SearchOperatorEnum.SOME_OPERATOR;
		else if ( op == FormattedOperator.IN_OPERATOR )
			return SearchOperatorEnum.IN_OPERATOR;
		else if ( op == FormattedOperator.AVG_OPERATOR )
			return SearchOperatorEnum.AVG_OPERATOR;
		else if ( op == FormattedOperator.PUT_OPERATOR )
			return SearchOperatorEnum.PUT_OPERATOR;
		else if ( op == FormattedOperator.UPCASE_OPERATOR )
			return SearchOperatorEnum.UPCASE_OPERATOR;
		else if ( op == FormattedOperator.TRIM_OPERATOR )
			return SearchOperatorEnum.TRIM_OPERATOR;
		else return SearchOperatorEnum.EQUAL_OPERATOR;
	}
    
    private static SearchOperatorEnum convertMultiValueFormattedOperator(MultiValueFormattedOperator op) {
        // Unlisted multi-value operators, equality included, give EQUAL_OPERATOR.
        if (op == MultiValueFormattedOperator.LIKE_OPERATOR) {
            return SearchOperatorEnum.LIKE_OPERATOR;
        } else if (op == MultiValueFormattedOperator.LESS_THAN_OPERATOR) {
            return SearchOperatorEnum.LESS_THAN_OPERATOR;
        } else if (op == MultiValueFormattedOperator.GREATER_THAN_OPERATOR) {
            return SearchOperatorEnum.GREATER_THAN_OPERATOR;
        } else if (op == MultiValueFormattedOperator.LESS_THAN_EQUAL_OPERATOR) {
            return SearchOperatorEnum.LESS_THAN_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.GREATER_THAN_EQUAL_OPERATOR) {
            return SearchOperatorEnum.GREATER_THAN_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.NOT_EQUAL_OPERATOR) {
            return SearchOperatorEnum.NOT_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.CONTAINS_OPERATOR) {
            return SearchOperatorEnum.CONTAINS_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_EQUAL_OPERATOR) {
            return SearchOperatorEnum.DATE_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_LESS_THAN_OPERATOR) {
            return SearchOperatorEnum.DATE_LESS_THAN_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_GREATER_THAN_OPERATOR) {
            return SearchOperatorEnum.DATE_GREATER_THAN_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_LESS_THAN_EQUAL_OPERATOR) {
            return SearchOperatorEnum.DATE_LESS_THAN_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_GREATER_THAN_EQUAL_OPERATOR) {
            return SearchOperatorEnum.DATE_GREATER_THAN_EQUAL_OPERATOR;
        } else if (op == MultiValueFormattedOperator.DATE_NOT_EQUAL_OPERATOR) {
            return SearchOperatorEnum.DATE_NOT_EQUAL_OPERATOR;
        } else {
            return SearchOperatorEnum.EQUAL_OPERATOR;
        }
    }
    
    private static ValueDataType getOperandDataType(DataSourceInterface dataSource, Map context, Locale locale, ColumnOperand co) throws ServiceException, RemoteException, MetadataException, MdException {
         
        // Reads the metadata of the whole data source, then looks through every query item column
        // for one whose unique name or label matches the column name. The break leaves only the
        // current column's rows, so a match in a later column replaces an earlier one. No match
        // gives STRING.
        MetadataItem item = new MetadataItem(dataSource);
        List metadataItems = new ArrayList();
        metadataItems.add(item);
        
        com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration dyr = new com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration(metadataItems);
        MetadataValueRetriever mvr = MetadataValueRetriever.getInstance(getUserContext(context));
        List<com.ralnoro.storage.retriever.dto.ColumnValueItem> columnValueItemList = mvr.getValues(locale, dyr);
        ValueDataType dt = ValueDataType.STRING;
        int cnt = columnValueItemList.size();
        for(int i = 0; i < cnt; i++) {
            com.ralnoro.storage.retriever.dto.ColumnValueItem cvi = columnValueItemList.get(i);
            if(cvi.getDataType() == ValueDataType.QUERY_ITEM) {
                List rows = cvi.getRowData();
                Iterator<QueryItemInterface> iter = rows.iterator();
                while(iter.hasNext()) {
                    QueryItemInterface qi = iter.next();
                    if(Strings.equal(co.getColumnName(), qi.getUniqueName(),true, true) || Strings.equal(co.getColumnName(), qi.getLabel(),true, true)) {
                        dt = qi.getDataType();
                        break;
                    }
                }
            }
        }
        return dt;
    }
    
    private static void addSharedInformation(Object o, String location, UserContextInterface userContext) {        
        // Writes the location, the folder part before its last slash and the resolved metadata
        // name. Example: location /A/B/Name gives folder /A/B. Without a user context a Flex
        // message exception is thrown.
        Map constraints = null;
        if(o instanceof FieldDTO) {
            constraints = ((FieldDTO)o).constraints;    
        } else if (o instanceof GroupDTO) {
            constraints = ((GroupDTO)o).constraints;
        }
        
        if(constraints != null && userContext != null) {
            constraints.put("sharedLocation", location);
            if(location != null) {
                try {
                    ServerInterface server = userContext.getAuthServer();
                    PathUrl pathUrl = null;
                    try {
                        // The location is tried as a URL first and as an absolute path on failure.
                        pathUrl = PathUrl.newPathUrlFromExistingUrl(server, new PathUrl(location));
                    }catch(IllegalArgumentException iae) {
                        pathUrl = PathUrl.newPathUrlFromAbsolutePath(server, location);
                    }
                    constraints.put("sharedFolderLocation", location.substring(0, location.lastIndexOf('/')));
                    constraints.put("sharedMetadataName", pathUrl.getName());
                } catch (ServiceException e) {
                    // Service failures are printed after sharedLocation is already stored.
                    e.printStackTrace();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (userContext == null){
            throwFlexException(new IllegalArgumentException(RB.getStringResource("PromptLoader.", "noConnection.txt")));
        }
    }
    
    private static void markShared(Object item, Boolean shared) {
        // Sets shared to true on the DTO and, for groups, on every descendant; group children must
        // not be null.
        if(item instanceof FieldDTO) {
            ((FieldDTO)item).constraints.put("shared", true);
        } else if(item instanceof GroupDTO) {
            ((GroupDTO)item).constraints.put("shared", true);
            Iterator iterator = ((GroupDTO)item).children.iterator();
            while (iterator.hasNext()) {
                markShared(iterator.next(), shared);
            }
        }
    }
    
    private static boolean isHelpPresentOnDTO(Object dto) {
        // && binds tighter than ||, so a placement counts only when it is bottom or right.
        // Example: placement left with no help text gives false.
        boolean isPresent = false;
        if (dto != null) {
            if (dto instanceof GroupDTO) {
                GroupDTO groupDTO = (GroupDTO) dto;
                String placement = groupDTO.helpAreaPlacement;
                if (groupDTO.helpContent != null
                        || groupDTO.helpAreaTitle != null
                        || groupDTO.helpPopupTooltip != null
                        || placement != null
                        && (placement.equals("bottom") || placement
                        .equals("right"))) {
                    isPresent = true;
                }
            } else if (dto instanceof FieldDTO) {
                FieldDTO fieldDTO = (FieldDTO) dto;
                String placement = fieldDTO.helpAreaPlacement;
                if (fieldDTO.helpContent != null
                        || fieldDTO.helpAreaTitle != null
                        || fieldDTO.helpPopupTooltip != null
                        || placement != null
                        && (placement.equals("bottom") || placement
                        .equals("right"))) {
                    isPresent = true;
                }
            }
        }
        return isPresent;
    }
    
    private static Object newPromptHelpFromGroupDTO(GroupDTO dto, Locale locale) {
        // Only bottom and right set a placement; the help texts are stored for the given locale.
        if (dto != null) {
            PromptHelp promptHelp = new PromptHelp();
            if (dto.getHelpAreaPlacement() != null) {
                if (dto.getHelpAreaPlacement().equals("bottom")) {
                    promptHelp.setHelpAreaPlacement(HelpPlacement.BOTTOM);
                } else if (dto.getHelpAreaPlacement().equals("right")) {
                    promptHelp.setHelpAreaPlacement(HelpPlacement.RIGHT);
                }
            }
            promptHelp.setHelpContent(dto.getHelpContent(),locale);
            promptHelp.setHelpAreaDefaultContent(dto.getHelpAreaDefaultContent(), locale);
            promptHelp.setHelpAreaTitle(dto.getHelpAreaTitle(),locale);
            promptHelp.setHelpPopupTooltip(dto.getHelpPopupTooltip(),locale);
            return promptHelp;
        } else {
            return null;
        }
    }
    
    private static PromptHelp newPromptHelpFromFieldDTO(FieldDTO dto, Locale locale) {
        // Same mapping as the group version, for fields.
        if (dto != null) {
            PromptHelp promptHelp = new PromptHelp();
            if (dto.getHelpAreaPlacement() != null) {
                if (dto.getHelpAreaPlacement().equals("bottom")) {
                    promptHelp.setHelpAreaPlacement(HelpPlacement.BOTTOM);
                } else if (dto.getHelpAreaPlacement().equals("right")) {
                    promptHelp.setHelpAreaPlacement(HelpPlacement.RIGHT);
                }
            }
            promptHelp.setHelpContent(dto.getHelpContent(),locale);
            promptHelp.setHelpAreaDefaultContent(dto.getHelpAreaDefaultContent(), locale);
            promptHelp.setHelpAreaTitle(dto.getHelpAreaTitle(),locale);
            promptHelp.setHelpPopupTooltip(dto.getHelpPopupTooltip(),locale);
            return promptHelp;
        } else {
            return null;
        }
    }
    
    private static void setHelpOnGroupDTO(GroupDTO group, PromptHelp value, Locale locale) {
        // Reverse of newPromptHelpFromGroupDTO: the placement becomes bottom or right, and the
        // texts are read for the locale.
        if (value != null) {
            if (value.getHelpAreaPlacement() != null) {
                if (value.getHelpAreaPlacement() == HelpPlacement.BOTTOM) {
                    group.helpAreaPlacement = "bottom";
                } else if (value.getHelpAreaPlacement() == HelpPlacement.RIGHT) {
                    group.helpAreaPlacement = "right";
                }
            }
            group.setHelpContent(value.getHelpContent(locale));
            group.setHelpAreaDefaultContent(value.getHelpAreaDefaultContent(locale));
            group.setHelpAreaTitle(value.getHelpAreaTitle(locale));
            group.setHelpPopupTooltip(value.getHelpPopupTooltip(locale));
        }
    }
    
    private static void setHelpOnFieldDTO(FieldDTO field, PromptHelp value, Locale locale) {
        // Reverse of newPromptHelpFromFieldDTO, with the same placement mapping.
        if (value != null) {
            if (value.getHelpAreaPlacement() != null) {
                if (value.getHelpAreaPlacement() == HelpPlacement.BOTTOM) {
                    field.helpAreaPlacement = "bottom";
                } else if (value.getHelpAreaPlacement() == HelpPlacement.RIGHT) {
                    field.helpAreaPlacement = "right";
                }
            }
            field.setHelpContent(value.getHelpContent(locale));
            field.setHelpAreaDefaultContent(value.getHelpAreaDefaultContent(locale));
            field.setHelpAreaTitle(value.getHelpAreaTitle(locale));
            field.setHelpPopupTooltip(value.getHelpPopupTooltip(locale));
        }
    }
    
    private static ScriptHolder newScriptHolder(DefaultScriptHolderDTO dto) {
        if (dto != null) {
            DefaultScriptHolder scriptHolder = new DefaultScriptHolder();
            // The action string must be an exact PromptAction constant name, or valueOf throws
            // IllegalArgumentException.
            scriptHolder.setAction(PromptAction.valueOf(dto.getAction()));
            scriptHolder.setType(dto.getType());
            scriptHolder.setScript(dto.getScript());
            return scriptHolder;
        } else {
            return null;
        }
    }
    
    private static DefaultScriptHolderDTO newScriptHolderDTO(ScriptHolder value) {
        if (value != null) {
            DefaultScriptHolderDTO dto = new DefaultScriptHolderDTO();
            // The action is written with toString, which newScriptHolder reads back with valueOf.
            dto.setAction(value.getAction().toString());
            dto.setType(value.getType());
            dto.setScript(value.getScript());
            return dto;
        } else {
            return null;
        }
    }
    
    private static AttributeDependencyInterface newAttributeDependency(AttributeDependencyDTO dto, Collection sourceList, Locale locale) {
        // The dependent prompt is found by ID only in sourceList; a non-string or unmatched ID
        // leaves it null. Operands are resolved the same way.
        if(dto != null) {
            PromptDefinitionInterface dependentPrompt = null;
            if (dto.getDependentId() instanceof String) {
                dependentPrompt = findPromptDefinitionByID(null, sourceList, (String) dto.getDependentId());
            }
            AttributeDependency attributeDependency = new AttributeDependency(dependentPrompt, dto.getAttributeName(), dto.getTransformName());
            attributeDependency.setCondition(dto.getCondition());
            attributeDependency.setValueOperand(newOperand(dto.getValueOperand(), sourceList, locale));
            attributeDependency.setElseValueOperand(newOperand(dto.getElseValueOperand(), sourceList, locale));
            return attributeDependency;
        } else {
            return null;
        }
    }
    
    private static AttributeDependencyDTO newAttributeDependencyDTO(AttributeDependency value, Locale locale) {
        // Mirror of newAttributeDependency: prompt references become IDs.
        if(value != null) {
            AttributeDependencyDTO dto = new AttributeDependencyDTO();
            dto.setAttributeName(value.getPromptAttributeName());
            dto.setValueOperand(newOperandDTO(value.getValueOperand(), locale));
            dto.setElseValueOperand(newOperandDTO(value.getElseValueOperand(), locale));
            dto.setCondition(value.getCondition());
            dto.setTransformName(value.getTransformName());
            if (value.getPromptAttributeIsDependentOn() != null) {
                dto.setDependentId(value.getPromptAttributeIsDependentOn().getPromptID());
            }
            return dto;
        } else {
            return null;
        }
    }
    

    private static ValueOperandV2Interface newOperand(OperandDTO dto, Collection sourceList, Locale locale) {
        // A DTO without a type gives null. The type names a class created by PromptObjectFactory,
        // and creation failures are printed and give null.
        if (dto != null && dto.getType() != null) {
            try {
                ValueOperandV2Interface operand = (ValueOperandV2Interface) PromptObjectFactory.getInstance().newObject(dto.getType());
                operand.setValue(ValueDTO.newValue(dto.getValue(), locale));
                // A prompt operand is bound through its promptId constraint, searched only in
                // sourceList.
                if ((operand instanceof PromptValueOperand) && (dto.getConstraints() != null) && (dto.getConstraints().containsKey("promptId"))) {
                    String id = (String) dto.getConstraints().get("promptId");
                    ((PromptValueOperand) operand).setPromptDefinition(findPromptDefinitionByID(null, sourceList, id));
                }
                
                // The quoted flag is coerced to a Boolean through BooleanType.
                if((operand instanceof StringOperand) && (dto.getConstraints() != null) && (dto.getConstraints().containsKey("quoted"))) {
                    Object o = dto.getConstraints().get("quoted");
                    Boolean quoted = (Boolean) BooleanType.DEFAULT_INSTANCE.coerceValue(o, locale);
                    ((StringOperand)operand).setQuoted(quoted);
                }
                
                return operand;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
    
    private static OperandDTO newOperandDTO(ValueOperandV2Interface value, Locale locale) {
        if (value != null) {
            // Mirror of newOperand: the type comes from the element name, prompt operands keep a
            // promptId constraint and string operands keep quoted.
            OperandDTO dto = new OperandDTO();
            
            dto.setValue(ValueDTO.newValueDTO(value.getValue(), false, locale));
            
            if (value instanceof PersistenceInterface) {
                dto.setType(((PersistenceInterface) value).getDefinitionElementName());
            }
            
            if ((value instanceof PromptValueOperand) && (((PromptValueOperand)value).getPromptDefinition() != null)) {
                Map constraints = new HashMap();
                constraints.put("promptId", ((PromptValueOperand)value).getPromptDefinition().getPromptID());
                dto.setConstraints(constraints);
            } else if (value instanceof StringOperand) {
                Map constraints = new HashMap();
                constraints.put("quoted", ((StringOperand)value).isQuoted());
                dto.setConstraints(constraints);
            }
            return dto;
        } else {
            return null;
        }
    }
    
}
