/*
 * Sets prompt values on stored prompt state and converts raw input to prompt data types.
 * setPromptValues finds the PromptStorage for an id, fills missing context entries, wraps ids,
 * values, context and parsed locale in a SetValuesCommand, runs it on that storage's command stack
 * and returns the list the command reports as updated. coerceValue matches a type name, ignoring
 * case, to a data type's default instance and hands it the input and the parsed locale; an
 * unmatched name yields null. Both entry points call updateContext first, which changes the
 * caller's map in place, while the shorter overloads pass a null map so nothing is filled in.
 */
package com.ralnoro.svcs.form.runtime.impl;

import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.datatypes.ColorType;
import com.ralnoro.datatypes.DataSourceColumnType;
import com.ralnoro.datatypes.DataSourceType;
import com.ralnoro.datatypes.DateRangeType;
import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.DoubleRangeType;
import com.ralnoro.datatypes.DoubleType;
import com.ralnoro.datatypes.FontType;
import com.ralnoro.datatypes.InputFileType;
import com.ralnoro.datatypes.IntegerRangeType;
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.datatypes.MetadataSourceType;
import com.ralnoro.datatypes.MonthType;
import com.ralnoro.datatypes.OLAPMemberNameType;
import com.ralnoro.datatypes.ObjectType;
import com.ralnoro.datatypes.OutputFileType;
import com.ralnoro.datatypes.QuarterType;
import com.ralnoro.datatypes.SASLibraryLocationType;
import com.ralnoro.datatypes.StoredProcessType;
import com.ralnoro.datatypes.StringRangeType;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.datatypes.TimeRangeType;
import com.ralnoro.datatypes.TimeStampRangeType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.datatypes.WeekType;
import com.ralnoro.datatypes.YearType;
import com.ralnoro.svcs.form.FlexContextUtil;
import com.ralnoro.svcs.form.PromptModelCache;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.runtime.FormRuntimeV2Interface;
import com.ralnoro.svcs.form.runtime.UpdatedList;
import com.ralnoro.svcs.form.runtime.commands.SetValuesCommand;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * Implementation of the FormRuntime: sets prompt values and coerces values
 * to prompt data types.
 * </p>
 */
public class FormRuntimeImpl extends PromptModelCache implements
        FormRuntimeV2Interface {

    /**
     * These names are matched with equalsIgnoreCase in coerceValue, so "integer" and "INTEGER"
     * both select IntegerType; some names differ from their class, such as Text selecting
     * StringType and SASLibrary selecting SASLibraryLocationType.
     */
    private static final String BOOLEAN_TYPE = "Boolean";
    private static final String COLOR_TYPE = "Color";
    private static final String DATA_SOURCE_TYPE = "DataSource";
    private static final String DATA_SOURCE_COLUMN_TYPE = "DataSourceColumn";
    private static final String DOUBLE_TYPE = "Double";
    private static final String DOUBLE_RANGE_TYPE = "DoubleRange";
    private static final String INPUT_FILE_TYPE = "InputFile";
    private static final String INTEGER_TYPE = "Integer";
    private static final String INTEGER_RANGE_TYPE = "IntegerRange";
    private static final String OUTPUT_FILE_TYPE = "OutputFile";
    private static final String SAS_LIBRARY_TYPE = "SASLibrary";
    private static final String STRING_RANGE_TYPE = "StringRange";
    private static final String TEXT_TYPE = "Text";
    private static final String METADATA_SOURCE_TYPE = "MetadataSource";
    private static final String OLAP_MEMBER_NAME_TYPE = "OLAPMemberName";
    private static final String STORED_PROCESS_TYPE = "StoredProcess";
    private static final String FONT_TYPE = "Font";
    private static final String OBJECT_TYPE = "Object";
    private static final String DATE_TYPE = "Date";
    private static final String YEAR_TYPE = "Year";
    private static final String QUARTER_TYPE = "Quarter";
    private static final String MONTH_TYPE = "Month";
    private static final String WEEK_TYPE = "Week";
    private static final String TIME_TYPE = "Time";
    private static final String TIMESTAMP_TYPE = "TimeStamp";
    private static final String DATE_RANGE_TYPE = "DateRange";
    private static final String YEAR_RANGE_TYPE = "YearRange";
    private static final String QUARTER_RANGE_TYPE = "QuarterRange";
    private static final String MONTH_RANGE_TYPE = "MonthRange";
    private static final String WEEK_RANGE_TYPE = "WeekRange";
    private static final String TIME_RANGE_TYPE = "TimeRange";
    private static final String TIMESTAMP_RANGE_TYPE = "TimeStampRange";

    @Override
    public UpdatedList setPromptValues(String promptValuesID,
            List ids, List values, String locale) {
        // With a null context updateContext adds nothing, and SetValuesCommand receives null as
        // its context.
        return setPromptValues(promptValuesID, ids, values, null, locale);
    }



    @Override
    public UpdatedList setPromptValues(String promptValuesID,
            List ids, List values, Map context, String locale) {



		// The storage found for this id supplies both the state the command changes and the stack
		// that runs it.
		PromptStorage promptStorage = getPromptStorage(promptValuesID);
    	// The context is completed before the command is built so the command sees the added keys;
    	// the same map object is passed on, so the caller also sees them afterwards.
    	updateContext(context, locale);
        // The locale arrives as a string and is converted once here with XmlUtil.xmlToLocale; the
        // raw string is what updateContext stored in the map.
        SetValuesCommand setValueCommand = new SetValuesCommand(promptStorage, ids, values, context, XmlUtil.xmlToLocale(locale));
        // The command goes through the storage's stack rather than being run directly.
        promptStorage.stack.execute(setValueCommand, null);
        // The updated list is read from the command only after the stack has executed it.
        return setValueCommand.getUpdatedList();
    }

    /**
     * Puts the user context, the prompting application context and the locale
     * into the map where they are not present yet.
     * @param context the map to put these values into
     * @param locale the locale
     */
	private static void updateContext(Map context, String locale) {
		// A null map is left as null; no map is created, so callers of the null-context overloads
		// get no defaults.
		if(context != null){
			// Each key is added only when absent, so values supplied by the caller always win over
			// the defaults below.
			if(!context.containsKey("sasUserContext_s")) {
				context.put("sasUserContext_s", FlexContextUtil.getUserContext());
			}
			// This runs after the sasUserContext_s step so it can copy that entry; if the caller
			// supplied only userContext, the two keys can hold different values.
			if(!context.containsKey("userContext")){
				context.put("userContext", context.get("sasUserContext_s"));
			}
			if(!context.containsKey("com.ralnoro.prompts.midtier.PromptingApplicationContext")){
				context.put("com.ralnoro.prompts.midtier.PromptingApplicationContext", FlexContextUtil.getPromptingApplicationContext());
			}
			if(!context.containsKey("__SAS_Locale")){
				// The locale is stored as the caller's string, not as the parsed Locale.
				context.put("__SAS_Locale", locale);
			}
		}
	}

    @Override
    public Object coerceValue(Object inputValue, String type,
            String inputLocale) {
    	// No context map is passed, so updateContext does nothing on this path.
    	return coerceValue(inputValue, type, null, inputLocale);
    }

    @Override
    public Object coerceValue(Object inputValue, String type, Map context, String inputLocale) {
    	updateContext(context, inputLocale);
    	// The locale is parsed once and shared by whichever type branch matches.
    	Locale locale = XmlUtil.xmlToLocale(inputLocale);
        // Branches are tried in order and the first match returns; a null type fails every
        // equalsIgnoreCase test and falls through to the final null.
        if (TEXT_TYPE.equalsIgnoreCase(type)) {
            return StringType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (INTEGER_TYPE.equalsIgnoreCase(type)) {
            return IntegerType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (DOUBLE_TYPE.equalsIgnoreCase(type)) {
            return DoubleType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (DATE_TYPE.equalsIgnoreCase(type)) {
            return DateType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (YEAR_TYPE.equalsIgnoreCase(type)) {
            return YearType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (QUARTER_TYPE.equalsIgnoreCase(type)) {
            return QuarterType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (MONTH_TYPE.equalsIgnoreCase(type)) {
            return MonthType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (WEEK_TYPE.equalsIgnoreCase(type)) {
            return WeekType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (TIME_TYPE.equalsIgnoreCase(type)) {
            return TimeType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (TIMESTAMP_TYPE.equalsIgnoreCase(type)) {
            return TimeStampType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (BOOLEAN_TYPE.equalsIgnoreCase(type)) {
            return BooleanType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (COLOR_TYPE.equalsIgnoreCase(type)) {
            return ColorType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (DATA_SOURCE_TYPE.equalsIgnoreCase(type)) {
            return DataSourceType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (DATA_SOURCE_COLUMN_TYPE.equalsIgnoreCase(type)) {
            return DataSourceColumnType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (DATE_RANGE_TYPE.equalsIgnoreCase(type)) {
            // All five date-range names use DateRangeType and differ only in which
            // DEFAULT_INSTANCE_ constant does the coercion.
            return DateRangeType.DEFAULT_INSTANCE_DATE.coerceValue(inputValue, locale);
        }
        else if (YEAR_RANGE_TYPE.equalsIgnoreCase(type)) {
            return DateRangeType.DEFAULT_INSTANCE_YEAR.coerceValue(inputValue, locale);
        }
        else if (QUARTER_RANGE_TYPE.equalsIgnoreCase(type)) {
            return DateRangeType.DEFAULT_INSTANCE_QUARTER.coerceValue(inputValue, locale);
        }
        else if (MONTH_RANGE_TYPE.equalsIgnoreCase(type)) {
            return DateRangeType.DEFAULT_INSTANCE_MONTH.coerceValue(inputValue, locale);
        }
        else if (WEEK_RANGE_TYPE.equalsIgnoreCase(type)) {
            return DateRangeType.DEFAULT_INSTANCE_WEEK.coerceValue(inputValue, locale);
        }
        else if (TIME_RANGE_TYPE.equalsIgnoreCase(type)) {
            // Time and timestamp ranges use their own range classes, each through a named default
            // instance rather than DEFAULT_INSTANCE.
            return TimeRangeType.DEFAULT_INSTANCE_TIME.coerceValue(inputValue, locale);
        }
        else if (TIMESTAMP_RANGE_TYPE.equalsIgnoreCase(type)) {
            return TimeStampRangeType.DEFAULT_INSTANCE_TIMESTAMP.coerceValue(inputValue, locale);
        }
        else if (DOUBLE_RANGE_TYPE.equalsIgnoreCase(type)) {
            return DoubleRangeType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (INTEGER_RANGE_TYPE.equalsIgnoreCase(type)) {
            return IntegerRangeType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (STRING_RANGE_TYPE.equalsIgnoreCase(type)) {
            return StringRangeType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (INPUT_FILE_TYPE.equalsIgnoreCase(type)) {
            return InputFileType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (OUTPUT_FILE_TYPE.equalsIgnoreCase(type)) {
            return OutputFileType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (SAS_LIBRARY_TYPE.equalsIgnoreCase(type)) {
            return SASLibraryLocationType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (METADATA_SOURCE_TYPE.equalsIgnoreCase(type)) {
            return MetadataSourceType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (OLAP_MEMBER_NAME_TYPE.equalsIgnoreCase(type)) {
            return OLAPMemberNameType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (FONT_TYPE.equalsIgnoreCase(type)) {
            return FontType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (STORED_PROCESS_TYPE.equalsIgnoreCase(type)) {
            return StoredProcessType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
        else if (OBJECT_TYPE.equalsIgnoreCase(type)) {
            return ObjectType.DEFAULT_INSTANCE.coerceValue(inputValue, locale);
        }
		// Reached only when no type name matched, so an unknown or null type returns null instead
		// of throwing.
		return null;
	}

}
