/*
 * Tests PromptBuilder's save, saveShared and loadShared on forms that PromptLoader builds from a
 * small XML group with two fields. @Before binds a request for the user "demo" to the thread
 * through Requests.signIn, and @After clears it again. save writes a changed GroupDTO back into
 * the model named by its internalId, and the test checks this by rereading that model. saveShared
 * stores a group or a single prompt under a folder and name, and loadShared reads it back into a
 * target model. Bad names and missing paths give null. An unknown model id throws a
 * RuntimeException.
 */
package com.ralnoro.svcs.form.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.svcs.form.FlexContext;
import com.ralnoro.svcs.form.PromptLoader;
import com.ralnoro.svcs.form.Requests;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;

public class PromptBuilderTest
{
    /**
     * Two fields in order: the text field REGION at index 0 and the integer field COUNT at index
     * 1. The tests reach them by these positions.
     */
    private static final String XML = "<PromptGroup label=\"Regions\">"
            + "<TextDefinition name=\"REGION\" label=\"Region:\" defaultValue=\"Europe\"/>"
            + "<IntegerDefinition name=\"COUNT\" label=\"Count:\" defaultValue=\"3\"/>"
            + "</PromptGroup>";

    /**
     * Folder for the shared objects. Their paths are read back with "(PromptGroup)" for a group
     * and "(Prompt)" for a single field.
     */
    private static final String FOLDER = "/Shared Data/Prompts";

    @Before
    public void signIn()
    {
        // The request is bound before each test so that the builder and loader calls run as this
        // user.
        Requests.signIn("demo");
    }

    @After
    public void signOut()
    {
        // Clearing the thread's request keeps it from reaching later tests that run on the same
        // thread.
        FlexContext.setHttpRequest(null);
    }

    @Test
    public void saveWritesTheFormIntoItsModel()
    {
        GroupDTO group = load(XML);
        group.label = "Sales regions";
        // Removes REGION and leaves only COUNT in the group.
        group.children.remove(0);

        // The saved DTO keeps the group's internalId, so the existing model is updated. loadFromID
        // then rebuilds the form from that model to prove the change was stored.
        GroupDTO saved = (GroupDTO) PromptBuilder.save(group, new HashMap<Object, Object>(), "en_US");
        assertEquals(group.internalId, saved.internalId);
        GroupDTO reread = (GroupDTO) PromptLoader.loadFromID(group.internalId, null, new HashMap<Object, Object>(), "en_US");
        assertEquals("Sales regions", reread.label);
        assertEquals(1, reread.children.size());
        assertEquals("COUNT", ((FieldDTO) reread.children.get(0)).name);
    }

    @Test
    public void saveTakesFieldsWithOtherLayoutInfoAndLabelOnlyValueLists()
    {
        GroupDTO group = load(XML);
        FieldDTO region = (FieldDTO) group.children.get(0);
        region.width = "200px";
        // A plain map where a grid layout DTO could be. save must still keep the other field
        // properties, such as width.
        region.layoutInfo = new HashMap<String, Object>(); // not a GridLayoutInfoDTO
        ColumnValueItem labels = new ColumnValueItem();
        labels.setName("label");
        labels.setLocale("en_US");
        labels.setRowData(Arrays.asList("Americas", "Europe"));
        // A static list with only a label column, in en_US, and no value column.
        StaticValueRetrieverConfiguration list = new StaticValueRetrieverConfiguration();
        list.setAllLabels(Arrays.asList(labels));
        region.dataProvider = list;
        // A column the list does not have: skipped.
        region.localizations.put("valueRetrieverConfiguration", Collections.singletonMap("value",
                Collections.singletonMap("fr_FR", Collections.singletonMap("data", Arrays.asList("Ameriques")))));
        HashMap<Object, Object> context = new HashMap<Object, Object>();
        // addLocalizations makes save apply the field's localizations. The fr_FR entry names a
        // value column the list lacks, so the labels must stay as given.
        context.put("addLocalizations", true);

        GroupDTO saved = (GroupDTO) PromptBuilder.save(group, context, "en_US");
        FieldDTO savedRegion = (FieldDTO) saved.children.get(0);
        assertEquals("200px", savedRegion.width);
        assertEquals(Arrays.asList("Americas", "Europe"),
                ((StaticValueRetrieverConfiguration) savedRegion.dataProvider).getAllLabels().get(0).getRowData());
    }

    @Test
    public void saveSharedThenLoadSharedReadsBackWhatWasSaved()
    {
        GroupDTO group = load(XML);
        group.label = "Sales regions";
        // The first argument, the model id, is left null. An unknown id in its place fails, as the
        // last test shows.
        PromptBuilder.saveShared(null, group, "LoaderTestGroup", FOLDER, new HashMap<Object, Object>(), "en_US");
        FieldDTO count = (FieldDTO) group.children.get(1);
        count.label = "How many:";
        // COUNT is shared on its own after its label changed, so its "(Prompt)" path must give the
        // new label.
        PromptBuilder.saveShared(null, count, "LoaderTestCount", FOLDER, new HashMap<Object, Object>(), "en_US");

        // A fresh group model that serves only as the target for loading shared objects.
        GroupDTO target = (GroupDTO) PromptLoader.newPromptGroup(new HashMap<Object, Object>(), "en_US");
        GroupDTO shared = (GroupDTO) PromptBuilder.loadShared(target.internalId, FOLDER + "/LoaderTestGroup(PromptGroup)",
                new HashMap<Object, Object>(), "en_US");
        assertEquals("Sales regions", shared.label);
        // The loaded group takes the target's internalId, not the id of the group it was saved
        // from.
        assertEquals(target.internalId, shared.internalId);
        assertEquals(2, shared.children.size());
        FieldDTO sharedCount = (FieldDTO) PromptBuilder.loadShared(target.internalId, FOLDER + "/LoaderTestCount(Prompt)",
                new HashMap<Object, Object>(), "en_US");
        assertEquals("How many:", sharedCount.label);
        // Without a model the shared prompt is read all the same.
        assertEquals("How many:", ((FieldDTO) PromptBuilder.loadShared(null, FOLDER + "/LoaderTestCount(Prompt)",
                new HashMap<Object, Object>(), "en_US")).label);
        // The saved prompt opens as a model of its own too.
        FieldDTO opened = (FieldDTO) PromptLoader.loadFromPathUrl(FOLDER + "/LoaderTestCount(Prompt)", null,
                new HashMap<Object, Object>(), "en_US");
        // The field keeps its name COUNT when it is opened as a model of its own.
        assertEquals("COUNT", opened.name);
    }

    @Test
    public void badNamesMissingPathsAndUnknownModelsAreReported()
    {
        GroupDTO group = load(XML);
        // A slash in the name is refused with null, not an exception.
        assertNull(PromptBuilder.saveShared(null, group, "Loader/Test", FOLDER, new HashMap<Object, Object>(), "en_US"));
        // A path with nothing saved under it also gives null.
        assertNull(PromptBuilder.loadShared(group.internalId, FOLDER + "/LoaderTestNone(PromptGroup)",
                new HashMap<Object, Object>(), "en_US"));
        try
        {
            // An id that names no model makes sharing throw, with a message starting "Sharing
            // object failed".
            PromptBuilder.saveShared("PromptRoot_loaderTest_none", group, "LoaderTestLost", FOLDER, new HashMap<Object, Object>(), "en_US");
            fail("no exception");
        }
        catch (RuntimeException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Sharing object failed"));
        }
    }

    private static GroupDTO load(String xml)
    {
        // A null second argument and an empty context load the XML in en_US.
        return (GroupDTO) PromptLoader.loadFromXML(xml, null, new HashMap<Object, Object>(), "en_US");
    }
}
