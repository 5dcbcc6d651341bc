/*
 * Checks PromptLoader, which opens prompt models from XML, from repository path URLs or from an
 * existing model id, and writes them back as XML, values XML or info lists. Each test signs in the
 * user demo first and clears the thread's request afterwards. Without a request, loading fails
 * unless the caller passes a UserContext itself. A loaded model returns as a GroupDTO whose
 * internalId is the key for later calls; field and names read its children by position. Errors
 * reach the caller as a MessageException whose message, cause and traceback data must all carry
 * the text, as assertFails checks.
 */
package com.ralnoro.svcs.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ralnoro.services.user.UserContext;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.svcs.form.runtime.UpdatedList;
import com.ralnoro.svcs.form.runtime.impl.FormRuntimeImpl;

import flex.messaging.MessageException;

public class PromptLoaderTest
{
    /**
     * Fixed promptIds let the tests name prompts directly. REGION and COUNT carry the defaults
     * Europe and 3.
     */
    private static final String XML = "<PromptGroup promptId=\"PromptGroup_loaderTest\" label=\"Regions\">"
            + "<TextDefinition promptId=\"PromptDef_loaderTest_region\" name=\"REGION\" label=\"Region:\" defaultValue=\"Europe\"/>"
            + "<IntegerDefinition promptId=\"PromptDef_loaderTest_count\" name=\"COUNT\" label=\"Count:\" defaultValue=\"3\"/>"
            + "</PromptGroup>";

    @Before
    public void signIn()
    {
        Requests.signIn("demo");
    }

    @After
    public void signOut()
    {
        FlexContext.setHttpRequest(null);
    }

    @Test
    public void loadFromXmlOpensAModelWhoseXmlReadsBack()
    {
        // The value map overrides the default of REGION, so Americas comes back instead of Europe.
        GroupDTO group = load(XML, Collections.<String, Object>singletonMap("REGION", "Americas"));
        assertEquals(Arrays.asList("REGION", "COUNT"), names(group));
        assertEquals("Americas", field(group, 0).value);

        String xml = PromptLoader.getCurrentXML(group.internalId);
        // Loading the written XML and writing it again must give the same text, so a round trip
        // loses nothing. getXMLFor accepts a model id as well as a GroupDTO.
        assertEquals(xml, PromptLoader.getCurrentXML(load(xml, null).internalId));
        assertEquals(xml, PromptLoader.getXMLFor(group.internalId, "en_US"));
        assertEquals(names(group), names(load((String) PromptLoader.getXMLFor(group, "en_US"), null)));
        // The values XML carries the group and the values set.
        assertEquals("Americas", field(load(PromptLoader.getPromptValuesXML(group.internalId), null), 0).value);
    }

    @Test
    public void loadFromPathUrlOpensStoredProcessesAndPromptGroups()
    {
        // A path URL ends in the object's type in parentheses. A stored process opens with its
        // label and its prompts as the group.
        GroupDTO report = (GroupDTO) PromptLoader.loadFromPathUrl("/Shared Data/Stored Processes/Orders Report(StoredProcess)",
                null, new HashMap<Object, Object>(), "en_US");
        assertEquals("Orders Report", report.label);
        assertEquals(Arrays.asList("REGION", "MIN_AMOUNT"), names(report));

        GroupDTO regions = (GroupDTO) PromptLoader.loadObjectFromPathUrl("/Shared Data/Prompts/Regions(PromptGroup)",
                Collections.<String, Object>singletonMap("REGION", "Europe"), "en_US");
        assertEquals(Arrays.asList("REGION"), names(regions));
        assertEquals("Europe", field(regions, 0).value);
    }

    @Test
    public void loadFromIdReopensTheModelAndNewPromptGroupStartsEmpty()
    {
        GroupDTO group = load(XML, null);
        GroupDTO again = (GroupDTO) PromptLoader.loadFromID(group.internalId,
                Collections.<String, Object>singletonMap("COUNT", "7"), new HashMap<Object, Object>(), "en_US");
        // Reloading by id returns the same model, and the given value replaces the default 3 of
        // COUNT with 7.
        assertEquals(group.internalId, again.internalId);
        assertEquals(7, ((Number) field(again, 1).value).intValue());
        // getPromptInfo calls the named utility method with the given arguments.
        // getCurrentPromptValues yields one map per prompt whose Label and Value are compared
        // here, with 7 as text.
        assertEquals(Arrays.asList(Arrays.asList("Region:", "Europe"), Arrays.asList("Count:", "7")),
                labelsAndValues(PromptLoader.getPromptInfo(group.internalId, "getCurrentPromptValues", Arrays.asList(null, true), "en_US")));

        GroupDTO empty = (GroupDTO) PromptLoader.newPromptGroup(new HashMap<Object, Object>(), "en_US");
        assertTrue(empty.children.isEmpty());
        assertTrue(PromptLoader.getCurrentXML(empty.internalId).contains("<PromptGroup"));
    }

    @Test
    public void storedProcessMappingsMakePromptsDependent()
    {
        GroupDTO group = load("<PromptGroup label=\"Run\">"
                + "<TextDefinition promptId=\"PromptDef_loaderTest_in\" name=\"IN\"/>"
                + "<StoredProcessDefinition promptId=\"PromptDef_loaderTest_run\" name=\"RUN\"><attr name=\"inputParameterMapping\">"
                + "<map><entry key=\"in\"><string>PromptDef_loaderTest_in</string></entry></map></attr></StoredProcessDefinition>"
                + "</PromptGroup>", null);
        // Setting IN must also report RUN as updated, because the inputParameterMapping of RUN
        // points at the promptId of IN. The changed prompt comes first and its dependent after it.
        UpdatedList updated = new FormRuntimeImpl().setPromptValues(group.internalId,
                Arrays.asList("PromptDef_loaderTest_in"), Arrays.asList("Europe"), "en_US");
        List<String> ids = new ArrayList<String>();
        for (Object o : updated.getUpdatedObjects())
        {
            ids.add(((UpdatedList.UpdatedObjects) o).getId());
        }
        assertEquals(Arrays.asList("PromptDef_loaderTest_in", "PromptDef_loaderTest_run"), ids);
    }

    @Test
    public void promptsSearchingByEachOthersValueLoad()
    {
        // The search of STATE names CITY by id, and the search of CITY refers back to STATE
        // through a pid reference. Loading must still finish with both prompts in document order.
        GroupDTO group = load("<PromptGroup label=\"Places\">"
                + "<TextDefinition pid=\"s\" promptId=\"PromptDef_loaderTest_state\" name=\"STATE\">" + searchBy("<attr name=\"rightRefId\">"
                + "<string>PromptDef_loaderTest_city</string></attr>") + "</TextDefinition>"
                + "<TextDefinition promptId=\"PromptDef_loaderTest_city\" name=\"CITY\">" + searchBy("<attr name=\"rightExpression\">"
                + "<PromptValueOperand><attr name=\"promptDefinition\"><ref pid=\"s\"/></attr></PromptValueOperand></attr>") + "</TextDefinition>"
                + "</PromptGroup>", null);
        assertEquals(Arrays.asList("STATE", "CITY"), names(group));
    }

    @Test
    public void unknownModelsAndBadInputAreReported()
    {
        // An unknown model id gives null rather than an exception, for loadFromID as well as
        // getCurrentXML.
        assertNull(PromptLoader.loadFromID("PromptRoot_loaderTest_none", null, new HashMap<Object, Object>(), "en_US"));
        assertNull(PromptLoader.getCurrentXML("PromptRoot_loaderTest_none"));
        // An unknown utility method name comes back as an error string, not as an exception.
        assertEquals("Error: unable to find utility method: noSuchMethod",
                PromptLoader.getPromptInfo(load(XML, null).internalId, "noSuchMethod", Collections.emptyList(), "en_US"));
        assertFails("holds no PromptGroup named LoaderTestNone", () -> PromptLoader.loadFromPathUrl(
                "/Shared Data/Prompts/LoaderTestNone(PromptGroup)", null, new HashMap<Object, Object>(), "en_US"));
        assertFails("XML document structures", () -> load("<PromptGroup><TextDefinition", null));
        FlexContext.setHttpRequest(null);
        // Without a request on the thread, loading fails with the localised noConnection message.
        assertFails(RB.getStringResource("PromptLoader.", "noConnection.txt", Locale.US), () -> load(XML, null));
    }

    @Test
    public void javaCallersPassTheirOwnUser()
    {
        // loadObjectFromXML works without a request because the user context is passed to it
        // directly.
        FlexContext.setHttpRequest(null);
        // An unknown element is reported in the log and skipped.
        GroupDTO group = (GroupDTO) PromptLoader.loadObjectFromXML("<PromptGroup><Unknown/><TextDefinition name=\"A\"/></PromptGroup>",
                null, new UserContext("demo"), "en_US");
        assertEquals(Arrays.asList("A"), names(group));
    }

    private static GroupDTO load(String xml, Map<String, Object> values)
    {
        return (GroupDTO) PromptLoader.loadFromXML(xml, values, new HashMap<Object, Object>(), "en_US");
    }

    /** A value retriever configuration whose search has one criterion with the given right side. */
    private static String searchBy(String right)
    {
        return "<attr name=\"valueRetrieverConfiguration\"><bean class=\"com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration\">"
                + "<attr name=\"search\"><bean class=\"com.ralnoro.storage.vr.dto.Search\"><attr name=\"searchCriteriaList\"><list>"
                + "<bean class=\"com.ralnoro.storage.vr.dto.QueryItemSearchCriteria\"><attr name=\"leftExpression\"><string>NAME</string></attr>"
                + right + "</bean></list></attr></bean></attr></bean></attr>";
    }

    private static FieldDTO field(GroupDTO group, int index)
    {
        return (FieldDTO) group.children.get(index);
    }

    private static List<String> names(GroupDTO group)
    {
        List<String> names = new ArrayList<String>();
        for (Object child : group.children)
        {
            // Each child is cast to FieldDTO, so this suits only groups without subgroups.
            names.add(((FieldDTO) child).name);
        }
        return names;
    }

    private static List<List<Object>> labelsAndValues(Object info)
    {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        for (Object row : (List<?>) info)
        {
            // Each row must be a map; only its Label and Value entries are kept, as a pair.
            rows.add(Arrays.asList(((Map<?, ?>) row).get("Label"), ((Map<?, ?>) row).get("Value")));
        }
        return rows;
    }

    private static void assertFails(String message, Runnable call)
    {
        try
        {
            // fail throws an AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            call.run();
            fail("no exception");
        }
        catch (MessageException e)
        {
            // The message is passed as the assertion text, so a mismatch shows what was actually
            // thrown.
            assertTrue(e.getMessage(), e.getMessage().contains(message));
            // The fault carries the error itself and its traceback.
            assertTrue(e.getCause().getMessage().contains(message));
            assertTrue(e.getExtendedData().get("traceback").toString().contains(message));
        }
    }
}
