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

final public class FormUtil {

    public static final String RB_KEY = "FormUtil."; //NLS-1
    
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
    public static final String CONVERT = "convert"; //NLS-1 
    public static final String CUSTOM_ERROR_MESSAGE = "customErrorMessage"; //NLS-1
    public static final String DATA = "data"; //NLS-1
    public static final String DATA_SOURCES = "dataSources"; //NLS-1
    public static final String DATE_RELATIVITY = "dateRelativity"; //NLS-1
    public static final String DATE_MINIMUMMINIMUM = "dateMinimumMinimum"; //NLS-1
    public static final String DATE_MAXIMUMMAXIMUM = "dateMaximumMaximum"; //NLS-1
    public static final String DATE_TYPE = "dateType"; //NLS-1
    public static final String DESCRIPTION = "description"; //NLS-1
    public static final String DISPLAYED_LINES = "displayedLines"; //NLS-1
    public static final String ERROR = "ERROR"; // NLS-1
    public static final String FILE_SELECTION_MODE = "fileSelectionMode"; //NLS-1
    public static final String FILE_TYPES = "fileTypes"; //NLS-1                        
    public static final String FILES_ONLY = "filesOnly"; //NLS-1
    public static final String FONT_FAMILY = "fontFamily"; //NLS-1
    public static final String FONT_FAMILY_AND_SIZE = "fontFamilyAndSize"; //NLS-1
    public static final String FONT_PROMPT_TYPE = "fontPromptType"; //NLS-1
    public static final String HINT = "hint"; //NLS-1
    public static final String IGNORE_VALUES_WHEN_HIDDEN = "ignoreValuesWhenHidden"; //NLS-1
    public static final String INFIELD_HINT = "infieldHint"; //NLS-1
    public static final String INPUT_PATTERNS = "inputPatterns"; //NLS-1
    public static final String LABEL = "label"; //NLS-1
    public static final String LIST_FORMAT_PRE92_STORED_PROCESS = "LIST_FORMAT_PRE92_STORED_PROCESS"; //NLS-1
    public static final String LIST_FORMAT_SHORT = "LIST_FORMAT_SHORT"; //NLS-1
    public static final String LOGICAL_SERVER = "logicalServer"; //NLS-1
    public static final String LOGICAL_SERVER_NAME = "logicalServerName"; //NLS-1
    public static final String MACRO_VARIABLE_BASE_NAME = "macroVarBaseName"; //NLS-1
    public static final String MACRO_VARIABLE_LIST_DELIMITER = "macroVarListDelimiter"; //NLS-1
    public static final String MACRO_VARIABLE_LIST_FORMAT = "macroVarListFormat"; //NLS-1
    public static final String MACRO_VARIABLE_OUTPUT_LEVEL = "macroVarOutputLevel"; //NLS-1
    public static final String MACRO_VARIABLE_QUOTE = "macroVarListQuote"; //NLS-1
    public static final String MASKED = "masked"; //NLS-1
    public static final String MASKED_TEXT_ENCODING = "maskedTextEncoding"; //NLS-1
    public static final String MAX = "max"; //NLS-1
    public static final String MAXMAX = "maxMax"; //NLS-1
    public static final String MAX_DECIMAL_PLACES = "maxDecimalPlaces"; //NLS-1
    public static final String MAX_FONT_SIZE = "maxFontSize"; //NLS-1
    public static final String MAX_LABEL = "maxLabel"; //NLS-1
    public static final String MAX_LENGTH = "maxLength"; //NLS-1
    public static final String MAX_LINES = "maxLines"; //NLS-1
    public static final String MAX_VALUE_COUNT = "maxValueCount"; //NLS-1
    public static final String MIN = "min"; //NLS-1
    public static final String MINMIN = "minMin"; //NLS-1
    public static final String MIN_DECIMAL_PLACES = "minDecimalPlaces"; //NLS-1
    public static final String MIN_FONT_SIZE = "minFontSize"; //NLS-1
    public static final String MIN_LABEL = "minLabel"; //NLS-1
    public static final String MIN_LENGTH = "minLength"; //NLS-1
    public static final String MIN_VALUE_COUNT = "minValueCount"; //NLS-1
    public static final String MISSING_SUPPORTED = "missingSupported"; //NLS-1
    public static final String MISSING_HIDDEN_IF_SUPPORTED = "missingHiddenIfSupported"; //NLS-1
    public static final String MODAL_DEFINITION = "modalType"; //NLS-1
    public static final String MODAL_GROUP = "modalGroup"; //NLS-1
    public static final String MULTI_LINE = "multiLine"; //NLS-1
    public static final String MULTIPLE = "Multiple"; //NLS-1
    public static final String ORDERED_MULTIPLE = "Ordered-Multiple"; //NLS-1
    public static final String OTHER_SUPPORTED = "otherSupported"; //NLS-1
    public static final String OUTPUT_LEVEL_DETAILS = "OUTPUT_LEVEL_DETAILS"; //NLS-1
    public static final String OUTPUT_LEVEL_NO_DETAILS = "OUTPUT_LEVEL_NO_DETAILS"; //NLS-1
    public static final String PADDING_LEFT = "paddingLeft"; //NLS-1
    public static final String PAGE_SIZE = "pageSize"; //NLS-1
    public static final String PARENT_PATH = "parentPath"; //NLS-1
    public static final String PATH_TO_UPLOAD = "basePathToUpload"; //NLS-1
    public static final String QUOTED = "quoted"; //NLS-1
    public static final String SCRIPTS = "scripts"; //NLS-1
    public static final String PROMPTHELP = "PromptHelp"; //NLS-1                       
    public static final String SHARED = "shared"; //NLS-1
    public static final String SHARED_FOLDER_LOCATION = "sharedFolderLocation"; //NLS-1
    public static final String SHARED_LOCATION = "sharedLocation"; //NLS-1
    public static final String SHARED_METADATA_NAME = "sharedMetadataName"; //NLS-1
    public static final String SHOWING = "showing"; //NLS-1
    public static final String SINGLE = "Single"; //NLS-1
    public static final String STARTING_SELECTION_PATH = "startingSelectionPath"; //NLS-1
    public static final String VALUE_RETRIEVER_CONFIGURATION = "valueRetrieverConfiguration"; //NLS-1
    public static final String STICKY_DEFAULT_ALLOWED = "stickyDefault"; //NLS-1
    public static final String VALUE = "value"; //NLS-1                                                           
    public static final String VALUE_CLEARED_FOR_NON_SELECTED_MODAL_CHOICE_GROUP = "valueClearedForNonSelectedModalChoiceGroup"; //NLS-1                                                           
    public static final String VALUE_TRANSFORMS = "valueTransforms"; //NLS-1
    public static final String VERSION = "version"; //NLS-1

    private static boolean initialized = false;

    static {
        initializeRegistry();
        initialized = false;
    }

    /**
     * Sets the flag on the first call; calls made while the flag is set leave it unchanged.
     */
    public static void initializeRegistry() {
        if( !initialized ) {
            initialized = true;
        }
    }

    /**
     * Only static members, so no instances are created.
     */
    private FormUtil() {
        super();
    }

    /**
     * True only when every prompt reachable through dependencies has a non-null value. A prompt
     * with no dependents gives true.
     */
    public static boolean isAllDependentPromptValuesSet( PromptValuesInterface promptValues, PromptDefinitionInterface promptDefinition, Locale locale ) {
        Collection<PromptDefinitionInterface> dependentPrompts = getDependentPrompts( promptDefinition, promptValues, locale );
        return isAllValuesSet( dependentPrompts, promptValues );
    }
    
    /**
     * A prompt counts as set only when a value is available and that value is non-null. An empty
     * collection returns true even when promptValues is null. A null collection is not accepted.
     */
    public static boolean isAllValuesSet( Collection<PromptDefinitionInterface> prompts, PromptValuesInterface promptValues ) {
        PromptDefinitionInterface prompt;
        
        try {
            for ( Iterator<PromptDefinitionInterface> iter = prompts.iterator(); iter.hasNext();) {              
                prompt = iter.next();
                // Availability is tested before getPromptValue so an unavailable prompt is
                // rejected without fetching its value.
                if ( promptValues == null || promptValues.isPromptValueAvailable( prompt ) == false || promptValues.getPromptValue( prompt ) == null ) {
                    return false;
                }               
            }
        } catch( PromptValueNotFoundException e ) {
            return false;
        }
        
        return true;
    }
    
    @Deprecated
    public static Collection<PromptDefinitionInterface> getDependentPrompts( PromptDefinitionInterface promptDefinition, Locale locale ) {
        List<PromptDefinitionInterface> returnList = new ArrayList<PromptDefinitionInterface>();
        Collection<PromptDefinitionInterface> dependentPrompts = Collections.emptyList();
        
        dependentPrompts = promptDefinition.getDependentPrompts( locale, null );
        Collection<PromptDefinitionInterface> additionalDependencies = promptDefinition.getAdditionalCascadeDependencies();
        
        oldAddDependentPrompts( promptDefinition, locale, returnList, dependentPrompts );
        oldAddDependentPrompts( promptDefinition, locale, returnList, additionalDependencies );
        
        return returnList;
    }    
    
    /**
     * Collects every prompt that depends on this one, directly or through a chain, once each.
     * Dependencies come first, then the additional cascade dependencies. promptValues must not be
     * null, since its prompt group is read to build the context.
     */
    public static Collection<PromptDefinitionInterface> getDependentPrompts( PromptDefinitionInterface promptDefinition, PromptValuesInterface promptValues, Locale locale )  {
        List<PromptDefinitionInterface> returnList = new ArrayList<PromptDefinitionInterface>();
        Collection<PromptDefinitionInterface> dependentPrompts = Collections.emptyList();
        
        // The context lets getDependentPrompts take the current values into account, unlike the
        // deprecated form, which passes a null context.
        DynamicPromptValueContextInterface context = new DynamicPromptValueContext( promptValues, promptValues.getPromptGroup(), null  );
        
       dependentPrompts = promptDefinition.getDependentPrompts( locale, context );
       Collection<PromptDefinitionInterface> additionalDependencies = promptDefinition.getAdditionalCascadeDependencies();
       
       addDependentPrompts( promptDefinition, locale, returnList, dependentPrompts, promptValues );
       addDependentPrompts( promptDefinition, locale, returnList, additionalDependencies, promptValues );
       
       return returnList;
    }    
    
    /**
     * Walks the dependency graph depth first and appends each dependent prompt before its own
     * dependents. The contains check keeps each prompt in the list once and stops the walk from
     * revisiting a prompt, so a cycle in the dependencies ends instead of recursing without limit.
     */
    private static void addDependentPrompts( PromptDefinitionInterface promptDefinition, Locale locale, List<PromptDefinitionInterface> destinationList, Collection<PromptDefinitionInterface> source, PromptValuesInterface promptValues )  {
        Collection<PromptDefinitionInterface> dp = null;
        
        if( source != null && !source.isEmpty()) {
            for( PromptDefinitionInterface element:source ) {
                // Only the prompt whose dependents are being expanded is skipped here, compared by
                // identity rather than equals.
                if( element != promptDefinition && !destinationList.contains( element )) {
                    destinationList.add( element );
                    
                    // The nested call builds its dependents with the same value context, so
                    // dynamic dependencies are resolved against the current prompt values at every
                    // depth.
                    dp = getDependentPrompts( element, promptValues, locale );
                    addDependentPrompts( element, locale, destinationList, dp, promptValues );
                }
            }
        }
    }
    
    @Deprecated
    private static void oldAddDependentPrompts( PromptDefinitionInterface promptDefinition, Locale locale, List<PromptDefinitionInterface> destinationList, Collection<PromptDefinitionInterface> source ) {
        Collection<PromptDefinitionInterface> dp = null;
        
        if( source != null && !source.isEmpty()) {
            for( PromptDefinitionInterface element:source ) {
                if( element != promptDefinition && !destinationList.contains( element )) {
                    destinationList.add( element );
                    
                    dp = getDependentPrompts( element, locale );
                    oldAddDependentPrompts( element, locale, destinationList, dp );
                }
            }
        }
    }
    
    /**
     * Returns null when the ID matches an object of another type, for example a prompt group, so
     * callers cannot tell that apart from no match.
     */
    private static PromptDefinitionInterface findPromptDefinitionByID( PromptStorage promptStorage, Collection source, String id ) {
        Object o = findObjectByID( promptStorage, source, id );
        if( o instanceof PromptDefinitionInterface ) {
            return (PromptDefinitionInterface)o;
        }
        return null;
    }
    
    /**
     * Returns null when the ID matches an object that is not a prompt group.
     */
    private static PromptGroupInterface findPromptGroupByID( PromptStorage promptStorage, Collection source, String id ) {
        Object o = findObjectByID( promptStorage, source, id );
        if( o instanceof PromptGroupInterface ) {
            return (PromptGroupInterface)o;
        }
        return null;
    }

    public static Object findObjectById( PromptStorage promptStorage, PromptValuesInterface promptValues, String id ) {
        return findObjectById( promptStorage, id );
    }
    
    /**
     * Lookup order is prompt definitions, then prompt groups, then the storage cache; the first
     * non-null result wins. A null storage gives null.
     */
    public static Object findObjectById( PromptStorage promptStorage, String id ) {
        Object ret = null;
        
        if( promptStorage != null ) {
            // When the storage holds no prompt values, only the cache is searched.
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
     * Searches the given collection first and returns the first match. If nothing matches, it
     * falls back to the storage cache and then to the prompt values held by the storage. With
     * neither a match nor a storage, it returns null.
     */
    private static Object findObjectByID( PromptStorage promptStorage, Collection source, String id ) {
        Identifiable test;
        IdentifiablePromptInterface test2;
        
        if( source != null ) {
            
            for( Iterator ite = source.iterator(); ite.hasNext(); ) {
                Object object = ite.next();
                // Tested before Identifiable, so an object that implements both is matched by its
                // prompt ID and not by getId.
                if( object instanceof IdentifiablePromptInterface ) {
                    test2 = (IdentifiablePromptInterface)object;
                    if( Strings.equal( test2.getPromptID(), id, false, false )) {
                        return object;
                    }
                } else if( object instanceof Identifiable ) {
                    test = (Identifiable)object;
                    if( Strings.equal( test.getId(), id, false, false  )) {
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
            // The cache was already checked just above. This call adds the lookup among the
            // storage's prompt definitions and groups.
            return findObjectById( promptStorage, id );
        }
        
        return null;        
    }
    
    private static Object createObject ( Object obj, Map context, Locale locale ) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        return createObject(obj, null, null, context, locale );
    }
}
