/*
 * Tests FormRuntimeImpl's two jobs: applying new prompt values with setPromptValues, and turning
 * typed text into a value of a named type with coerceValue. Before each test the FORM XML is
 * loaded through PromptLoader, and the group's internal id is kept as formId. Each test passes
 * that id to the runtime. It then checks two things: the UpdatedList the call returns, read
 * through the entry, attributes and object helpers, and the values held in PromptModelCache, read
 * through value. Some calls pass a properties map from version, which selects how a caller of that
 * version is answered.
 */
package com.ralnoro.svcs.form.runtime.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.storage.vr.dto.Search;
import com.ralnoro.svcs.form.PromptLoader;
import com.ralnoro.svcs.form.PromptModelCache;
import com.ralnoro.svcs.form.Requests;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.svcs.form.runtime.UpdatedList;
import com.ralnoro.svcs.form.runtime.UpdatedList.UpdatedObjects;

public class FormRuntimeImplTest
{
    /**
     * REGION takes Americas or Europe; COUNTRY's value retriever searches by REGION's value; NOTE
     * is required and CURRENCY set to EUR while REGION is Europe, CURRENCY cleared otherwise; PERIOD
     * is a date range; MODE picks the choice group A or B; TAGS takes the values of FIRST or SECOND
     * when either changes.
     */
    private static final String FORM = "<PromptGroup promptId='G' label='Orders'>"
        + "<TextDefinition pid='r' promptId='REGION' name='REGION' label='Region:' allowUserValues='false'>"
        + " <attr name='valueProvider'><StaticValueProvider><attr name='values'><list>"
        + "  <list><string>Americas</string><string>Americas</string></list>"
        + "  <list><string>Europe</string><string>Europe</string></list></list></attr></StaticValueProvider></attr>"
        + "</TextDefinition>"
        + "<TextDefinition promptId='COUNTRY' name='COUNTRY' defaultValue='France'>"
        + " <attr name='valueRetrieverConfiguration'><bean class='com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration'>"
        + "  <attr name='search'><bean class='com.ralnoro.storage.vr.dto.Search'><attr name='searchCriteriaList'><list>"
        + "   <bean class='com.ralnoro.storage.vr.dto.QueryItemSearchCriteria'><attr name='leftExpression'><string>REGION</string></attr>"
        + "    <attr name='rightExpression'><PromptValueOperand><attr name='promptDefinition'><ref pid='r'/></attr></PromptValueOperand></attr>"
        + "   </bean></list></attr></bean></attr></bean></attr>"
        + "</TextDefinition>"
        + "<TextDefinition promptId='NOTE' name='NOTE'><attr name='attributeDependencies'><list>"
        + " <AttributeDependency attributeName='required' condition=\"REGION.value == 'Europe'\"><attr name='dependsOn'><ref pid='r'/></attr>"
        + "  <attr name='valueOperand'><StringOperand value='true'/></attr><attr name='elseValueOperand'><StringOperand value='false'/></attr>"
        + " </AttributeDependency></list></attr></TextDefinition>"
        + "<TextDefinition promptId='CURRENCY' name='CURRENCY'><attr name='attributeDependencies'><list>"
        + " <AttributeDependency attributeName='value' condition=\"REGION.value == 'Europe'\"><attr name='dependsOn'><ref pid='r'/></attr>"
        + "  <attr name='valueOperand'><StringOperand value='EUR'/></attr>"
        + "  <attr name='elseValueOperand'><AttributeDependencyClearOperand/></attr></AttributeDependency></list></attr></TextDefinition>"
        + "<DateRangeDefinition promptId='PERIOD' name='PERIOD'/>"
        + "<ModalGroup promptId='MODES' label='Mode'>"
        + " <ModalGroupDefinition promptId='MODE' name='MODE' defaultValue='A'><attr name='valueProvider'><StaticValueProvider>"
        + "  <attr name='values'><list><list><string>Simple</string><string>A</string></list>"
        + "  <list><string>Detailed</string><string>B</string></list></list></attr></StaticValueProvider></attr></ModalGroupDefinition>"
        + " <ModalChoiceGroup promptId='CHOICE_A' value='A'/><ModalChoiceGroup promptId='CHOICE_B' value='B'/>"
        + "</ModalGroup>"
        + "<TextDefinition pid='f' promptId='FIRST' name='FIRST' maxValueCount='5'/>"
        + "<TextDefinition pid='s' promptId='SECOND' name='SECOND' maxValueCount='5'/>"
        + "<TextDefinition promptId='TAGS' name='TAGS' maxValueCount='5'><attr name='attributeDependencies'><list>"
        + " <AttributeDependency attributeName='value' condition=\"FIRST.value != ''\"><attr name='dependsOn'><ref pid='f'/></attr>"
        + "  <attr name='valueOperand'><PromptValueOperand><attr name='promptDefinition'><ref pid='f'/></attr></PromptValueOperand></attr></AttributeDependency>"
        + " <AttributeDependency attributeName='value' condition=\"SECOND.value != ''\"><attr name='dependsOn'><ref pid='s'/></attr>"
        + "  <attr name='valueOperand'><PromptValueOperand><attr name='promptDefinition'><ref pid='s'/></attr></PromptValueOperand></attr></AttributeDependency>"
        + "</list></attr></TextDefinition></PromptGroup>";

    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own runtime
     * and its own formId.
     */
    private final FormRuntimeImpl runtime = new FormRuntimeImpl();

    /**
     * The group's internal id, set in openForm; both the runtime calls and the value helper look
     * up the form by it.
     */
    private String formId;

    @Before
    public void openForm()
    {
        // Runs ahead of the load, so loading and every later call in the test happen after the
        // sign-in.
        Requests.signIn("demo");
        // The cast to GroupDTO works because the XML's root is a PromptGroup; only the group's
        // internalId is kept.
        formId = ((GroupDTO) PromptLoader.loadFromXML(FORM, new HashMap<String, Object>(), new HashMap(), "en_US")).internalId;
    }

    // --- job 1: setPromptValues

    @Test
    public void settingAValueResetsAndReenablesItsDependentWithCascadeCriteria() throws Exception
    {
        // COUNTRY's search criterion takes REGION's value through a PromptValueOperand, so setting
        // REGION here also reaches COUNTRY.
        UpdatedList updated = runtime.setPromptValues(formId, Arrays.asList("REGION"), Arrays.asList("Europe"), "en_US");

        assertEquals("Europe", value("REGION"));
        // A value that is accepted is reported with an empty error string, not with the attribute
        // left out.
        assertEquals("", attributes(updated, "REGION").get("errorString"));
        Map<String, Object> country = attributes(updated, "COUNTRY");
        // Only the presence of the "unset" key is checked, not its value.
        assertTrue(country.containsKey("unset"));
        assertNull(value("COUNTRY")); // the default France is gone
        assertEquals(Boolean.TRUE, country.get("enabled"));
        // The Search sent back has the new REGION value, Europe, filled in as the right expression
        // of its first criterion.
        assertEquals("Europe", ((Search) country.get("cascadeCriteria")).getSearchCriteriaList().get(0).getRightExpression());
    }

    @Test
    public void anInvalidValueGetsErrorTextAndChangesNothing() throws Exception
    {
        // Asia is not in REGION's static values, and allowUserValues='false' rules out free text.
        UpdatedList updated = runtime.setPromptValues(formId, Arrays.asList("REGION"), Arrays.asList("Asia"), "en_US");

        // The message quotes the prompt's label, colon included, rather than its id.
        assertEquals("The value Asia is not one of the values of \"Region:\".", attributes(updated, "REGION").get("errorString"));
        // The rejected value reaches no dependent, so REGION's entry is the only update.
        assertEquals(1, updated.getUpdatedObjects().size());
        assertNull(value("REGION"));
        // COUNTRY still holds its default, which shows that the rejected value started no cascade.
        assertEquals("France", value("COUNTRY"));
    }

    @Test
    public void unsettingAValueDisablesItsDependent() throws Exception
    {
        // REGION first gets a value, so that the unset call below is a real change.
        runtime.setPromptValues(formId, Arrays.asList("REGION"), Arrays.asList("Europe"), "en_US");
        // A map holding "unset" mapped to TRUE, given in the value's place, clears the prompt
        // instead of setting a value.
        UpdatedList updated = runtime.setPromptValues(formId, Arrays.asList("REGION"),
            Arrays.asList(Collections.singletonMap("unset", Boolean.TRUE)), "en_US");

        assertNull(value("REGION"));
        // With REGION empty, COUNTRY's criterion has no value, and COUNTRY is reported as
        // disabled.
        assertEquals(Boolean.FALSE, attributes(updated, "COUNTRY").get("enabled"));
        // The cascade criteria are still sent, now with a null right expression.
        assertNull(((Search) attributes(updated, "COUNTRY").get("cascadeCriteria")).getSearchCriteriaList().get(0).getRightExpression());
    }

    @Test
    public void attributeDependenciesReportTheAttributesTheyChanged() throws Exception
    {
        // Europe makes the condition of both NOTE and CURRENCY true, so their valueOperands apply:
        // 'true' for required and 'EUR' for the value.
        UpdatedList updated = runtime.setPromptValues(formId, Arrays.asList("REGION"), Arrays.asList("Europe"), "en_US");

        // Another attribute than the value: the whole field is sent again.
        assertTrue(((FieldDTO) object(updated, "NOTE")).required);
        // The value: only the new value is sent.
        assertEquals("EUR", attributes(updated, "CURRENCY").get("value"));
        // For a value change only the attribute is sent; the entry carries no object.
        assertNull(object(updated, "CURRENCY"));

        // Americas makes both conditions false, so the elseValueOperands apply: 'false' for NOTE's
        // required, and the clear operand for CURRENCY.
        updated = runtime.setPromptValues(formId, Arrays.asList("REGION"), Arrays.asList("Americas"), "en_US");
        assertFalse(((FieldDTO) object(updated, "NOTE")).required);
        // A value the dependency clears is sent as unset.
        assertTrue(attributes(updated, "CURRENCY").containsKey("unset"));
    }

    @Test
    public void eachIdTakesItsOwnValueAndAListValueIsSentOnce() throws Exception
    {
        // An id that names no prompt skips its value.
        runtime.setPromptValues(formId, Arrays.asList("unknown", "REGION"), Arrays.asList("Asia", "Europe"), "en_US");
        // Ids and values pair by position ("unknown" with Asia, REGION with Europe); REGION
        // holding Europe shows the pairing did not shift after the skipped id.
        assertEquals("Europe", value("REGION"));

        // TAGS takes FIRST's values, then SECOND's: only the last list is sent.
        UpdatedList updated = runtime.setPromptValues(formId, Arrays.asList("FIRST", "SECOND"),
            Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c", "d")), "en_US");
        // TAGS has one dependency on FIRST and one on SECOND, and both fire in this call; the
        // value sent is SECOND's list.
        assertEquals(Arrays.asList("c", "d"), attributes(updated, "TAGS").get("value"));
    }

    @Test
    public void aModalChoiceShowsItsGroupAndHidesTheOldOne()
    {
        UpdatedList updated = runtime.setPromptValues(formId, Arrays.asList("MODE"), Arrays.asList("B"), "en_US");
        // With no properties map, visibility is reported under the attribute name "visible".
        assertEquals(Boolean.FALSE, attributes(updated, "CHOICE_A").get("visible"));
        assertEquals(Boolean.TRUE, attributes(updated, "CHOICE_B").get("visible"));

        // Callers of version 2.0 or later get the attribute "showing".
        updated = runtime.setPromptValues(formId, Arrays.asList("MODE"), Arrays.asList("A"), version(2.0), "en_US");
        // Switching back to A shows CHOICE_A again, now reported as "showing" because the caller's
        // version is 2.0.
        assertEquals(Boolean.TRUE, attributes(updated, "CHOICE_A").get("showing"));
    }

    @Test
    public void callersAfterVersion3SendDatesAsPersistedStrings() throws Exception
    {
        // The expected ends are midnight of each day, built by the date helper.
        Object[] january = { date(2024, 1, 1), date(2024, 1, 31) };
        // The text form gives the two ends in one string, separated by "--"; version 3.1 selects
        // the persisted-string format.
        runtime.setPromptValues(formId, Arrays.asList("PERIOD"), Arrays.asList("2024-01-01--2024-01-31"), version(3.1), "en_US");
        // The stored range is an Object array of two Dates.
        assertArrayEquals(january, (Object[]) value("PERIOD"));

        // A range as an array of its two ends.
        runtime.setPromptValues(formId, Arrays.asList("PERIOD"), Arrays.asList((Object) new Object[] { "2024-02-01", "2024-02-29" }),
            version(3.1), "en_US");
        // The array form gives the same stored shape; 2024 is a leap year, so February 29 is a
        // valid end.
        assertArrayEquals(new Object[] { date(2024, 2, 1), date(2024, 2, 29) }, (Object[]) value("PERIOD"));
    }

    // --- job 2: coerceValue

    @Test
    public void coerceValueConvertsTypedTextPerLocale()
    {
        // In de_DE "." groups thousands and "," marks the decimal, so "1.234,5" gives 1234.5; a
        // delta of 0 demands an exact match.
        assertEquals(1234.5, ((Number) runtime.coerceValue("1.234,5", "Double", new HashMap(), "de_DE")).doubleValue(), 0);
        // The three-argument overload is used here, with the type name in lower case.
        assertEquals(42, ((Number) runtime.coerceValue("42", "integer", "en_US")).intValue());
    }

    @Test
    public void coerceValueKnowsEveryTypeNameItListsAndRefusesWhatItCannotConvert()
    {
        // Pairs of a type name and a sample text, one pair for each type name the test expects
        // coerceValue to accept.
        String[][] inputs = { { "Text", "x" }, { "Integer", "1" }, { "Double", "1.5" }, { "Date", "2024-03-15" },
            { "Year", "2024" }, { "Quarter", "2024Q2" }, { "Month", "2024-03" }, { "Week", "2024W10" }, { "Time", "13:45" },
            { "TimeStamp", "2024-03-15 13:45:00" }, { "Boolean", "true" }, { "Color", "#FF0000" },
            { "DataSource", "/Shared Data/Tables/CLASS(Table)" }, { "DataSourceColumn", "/Shared Data/Tables/CLASS(Table)/Name" },
            { "DateRange", "2024-01-01--2024-01-31" }, { "YearRange", "2020--2024" }, { "QuarterRange", "2024Q1--2024Q2" },
            { "MonthRange", "2024-01--2024-03" }, { "WeekRange", "2024W01--2024W05" }, { "TimeRange", "08:00--17:00" },
            { "TimeStampRange", "2024-01-01 08:00:00--2024-01-01 17:00:00" }, { "DoubleRange", "1.5--2.5" },
            { "IntegerRange", "1--10" }, { "StringRange", "a--m" }, { "InputFile", "C:\\in.csv" }, { "OutputFile", "out.txt" },
            { "SASLibrary", "/Shared Data/Libraries/SAMPLE(Library)" }, { "MetadataSource", "/Shared Data/Maps/Orders(InformationMap)" },
            { "OLAPMemberName", "[Geography].[Europe]" }, { "Font", "Arial, bold, 14pt" },
            { "StoredProcess", "/Shared Data/Reports/Orders Report" }, { "Object", "x" } };
        for (String[] input : inputs)
        {
            // The type name is the assertion message, so a failure names the type that gave null.
            assertNotNull(input[0], runtime.coerceValue(input[1], input[0], "en_US"));
        }
        // An unknown type name gives null rather than an exception.
        assertNull(runtime.coerceValue("1", "Unknown", "en_US"));
        try
        {
            runtime.coerceValue("abc", "Integer", "en_US");
            // This is reached only if no exception was thrown; the AssertionError from fail is not
            // an IllegalArgumentException, so the catch lets it through.
            fail();
        }
        catch (IllegalArgumentException e)
        {
            // The message quotes the input text and names the type exactly as it was passed.
            assertEquals("Cannot convert \"abc\" to a value of type Integer.", e.getMessage());
        }
    }

    // --- helpers

    private Object value(String promptId) throws Exception
    {
        // Reads the stored state directly rather than the UpdatedList, so the asserts see what the
        // runtime kept, not only what it reported.
        PromptValuesInterface values = PromptModelCache.getPromptStorage(formId).promptValues;
        return values.getPromptValue(PromptUtil.findPromptDefinitionByID(values, promptId));
    }

    /**
     * Scans in list order and returns the first entry whose id matches; no match fails the test
     * with the id named.
     */
    private static UpdatedObjects entry(UpdatedList updated, String id)
    {
        for (Object object : updated.getUpdatedObjects())
        {
            if (id.equals(((UpdatedObjects) object).getId()))
            {
                return (UpdatedObjects) object;
            }
        }
        throw new AssertionError("No update for " + id);
    }

    /** The attributes of one updated prompt by name (an attribute may hold null). */
    private static Map<String, Object> attributes(UpdatedList updated, String id)
    {
        // Insertion order is kept; if a name occurs more than once, the later attribute overwrites
        // the earlier one.
        Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        for (Object attribute : entry(updated, id).getAttribute())
        {
            attributes.put(((UpdatedObjects.Attribute) attribute).getName(), ((UpdatedObjects.Attribute) attribute).getValue());
        }
        return attributes;
    }

    private static Object object(UpdatedList updated, String id)
    {
        // Holds the whole DTO when it is sent again, and null when only attributes were sent, as
        // the CURRENCY check shows.
        return entry(updated, id).getObject();
    }

    private static Map<String, Object> version(double version)
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        // The double is autoboxed, so the runtime sees a Double under "version".
        properties.put("version", version);
        return properties;
    }

    private static Date date(int year, int month, int day)
    {
        // Locale.US sets the calendar's rules; the time zone stays the JVM default, the same one
        // the runtime's dates would use in this JVM.
        Calendar calendar = Calendar.getInstance(Locale.US);
        // Clearing zeroes the hour, minute, second and millisecond, so the result equals a stored
        // date at midnight.
        calendar.clear();
        // Calendar months start at 0, so date(2024, 2, 29) sets month 1, which is February 29.
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }
}
