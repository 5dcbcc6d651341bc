/*
 * Exercises FormBuilder, which a form designer calls to change a prompt model held in
 * PromptModelCache: reading attributes, creating, editing, adding, moving, copying, deleting and
 * undoing. Before each test, openModel signs in, initialises FormBuilder and loads XML into a
 * fresh model, keeping the ids of the root, the two prompts, the subgroup and its prompt. The
 * forms from getAddPromptModel, getAddGroupModel and getGroupForEdit are models of their own.
 * Their values are set through FormRuntimeImpl, and then create or edit applies them to the target
 * model. Results are checked on the returned DTOs and on the stored model, read through children
 * and definition.
 */
package com.ralnoro.svcs.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.svcs.form.commands.AbstractFormCommand;
import com.ralnoro.svcs.form.commands.AddCommand;
import com.ralnoro.svcs.form.commands.CommandStack;
import com.ralnoro.svcs.form.commands.CopyCommand;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GridLayoutInfoDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.svcs.form.runtime.impl.FormRuntimeImpl;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.Command;
import com.ralnoro.util.ValueItem;

/** The form builder's jobs on a model opened with PromptLoader.loadFromXML, as a client runs them. */
public class FormBuilderTest
{
    /**
     * The root Regions holds REGION, COUNT and the subgroup More. The grid layout gives the object
     * with pid m, which is More, a column span of 2, and later tests read that span back from
     * rebuilt groups.
     */
    private static final String XML = "<PromptGroup label=\"Regions\">"
            + "<attr name=\"layout\"><PromptGroupGridLayout rows=\"3\" columns=\"2\"><PromptGroupGridLayoutInfo columnSpan=\"2\">"
            + "<attr name=\"object\"><ref pid=\"m\"/></attr></PromptGroupGridLayoutInfo></PromptGroupGridLayout></attr>"
            + "<TextDefinition name=\"REGION\" label=\"Region:\" defaultValue=\"Europe\"/>"
            + "<IntegerDefinition name=\"COUNT\" label=\"Count:\" defaultValue=\"3\" required=\"true\"/>"
            + "<PromptGroup pid=\"m\" label=\"More\"><TextDefinition name=\"NOTE\" label=\"Note:\"/></PromptGroup>"
            + "</PromptGroup>";

    private String model;
    private String region;
    private String count;
    private String more;
    private String note;

    @Before
    public void openModel()
    {
        Requests.signIn("demo");
        FormBuilder.init();
        // A new HashMap is passed each time, so no state carries over from one test to the next.
        GroupDTO group = (GroupDTO) PromptLoader.loadFromXML(XML, new HashMap<String, Object>(), new HashMap<Object, Object>(), "en_US");
        model = group.internalId;
        // The ids follow document order: children 0 and 1 are the prompts, 2 is More, and child 0
        // of More is NOTE.
        region = ((FieldDTO) group.children.get(0)).id;
        count = ((FieldDTO) group.children.get(1)).id;
        more = ((GroupDTO) group.children.get(2)).id;
        note = ((FieldDTO) ((GroupDTO) group.children.get(2)).children.get(0)).id;
    }

    @Test
    public void attributesPerIdAndMerged()
    {
        // getAttributes returns one attribute list per id. An unknown id gives an empty list
        // instead of an error.
        List perId = FormBuilder.getAttributes(model, Arrays.asList(region, "unknown"), false, "en_US");
        assertEquals(2, perId.size());
        assertEquals("REGION", field((List) perId.get(0), "name").value);
        assertTrue(((List) perId.get(1)).isEmpty());

        List merged = FormBuilder.getAttributes(model, Arrays.asList(region, count), true, "en_US");
        // A value shared by all objects is kept; differing values become null.
        assertEquals(Boolean.FALSE, field(merged, "hidden").value);
        // REGION is not required and COUNT is, so the merged required value is null, while hidden,
        // false for both, stays false.
        assertNull(field(merged, "required").value);
    }

    @Test
    public void promptFormCreatesAPrompt()
    {
        Map<String, Object> prefill = new HashMap<String, Object>();
        prefill.put("name", "YEAR");
        // The numeric choice in _selectPromptType shows up in the form as promptType
        // IntegerDefinition, and the prompt built from it has the type Integer.
        prefill.put("_selectPromptType", "NumericDefinition");
        GroupDTO form = (GroupDTO) FormBuilder.getAddPromptModel(prefill, "en_US");
        assertEquals("IntegerDefinition", field(form, "promptType").value);

        // Created at REGION, YEAR goes right after it in the root, ahead of COUNT.
        FieldDTO created = (FieldDTO) FormBuilder.create(form.internalId, model, region, 1, "en_US");
        assertEquals("Integer", created.type);
        assertEquals(Arrays.asList("REGION", "YEAR", "COUNT", "More"), children(null));
    }

    @Test
    public void styleChoicesFollowThePromptForm() throws Exception
    {
        GroupDTO form = (GroupDTO) FormBuilder.getAddPromptModel(new HashMap<String, Object>(), "en_US");
        FormRuntimeImpl runtime = new FormRuntimeImpl();
        // Picking NumericDefinition leaves three styles: default and the two sliders.
        runtime.setPromptValues(form.internalId, Arrays.asList(field(form, "_selectPromptType").id), Arrays.asList("NumericDefinition"), "en_US");
        assertEquals(Arrays.asList("default", "hslider", "vslider"), styles(form.internalId));

        // Values from a list, picked only, one at a time: bars as well as sliders.
        runtime.setPromptValues(form.internalId, Arrays.asList(field(form, "_populatingPrompt").id, field(form, "allowUserValues").id),
                Arrays.asList("2", Boolean.FALSE), "en_US");
        assertEquals(Arrays.asList("default", "radioButtons", "toggleButtonBar", "linkBar", "hslider", "vslider"), styles(form.internalId));
    }

    @Test
    public void groupFormsCreateAndEditGroups()
    {
        Map<String, Object> prefill = new HashMap<String, Object>();
        prefill.put("label", "Dates");
        prefill.put("_groupType", "Transparent");
        GroupDTO form = (GroupDTO) FormBuilder.getAddGroupModel(prefill, "en_US");
        // A null target with index 0 puts the group first in the root, and the _groupType
        // Transparent makes it transparent.
        GroupDTO created = (GroupDTO) FormBuilder.create(form.internalId, model, null, 0, "en_US");
        assertEquals("Dates", created.label);
        assertTrue(created.transparent);

        GroupDTO edit = (GroupDTO) FormBuilder.getGroupForEdit(model, more, "en_US");
        assertEquals("More", field(edit, "label").value);
        new FormRuntimeImpl().setPromptValues(edit.internalId, Arrays.asList(field(edit, "label").id), Arrays.asList("Extra"), "en_US");
        // edit applies the form to the group with the given id and returns the rebuilt DTO with
        // the new label.
        assertEquals("Extra", ((GroupDTO) FormBuilder.edit(edit.internalId, model, more, "en_US")).label);
        assertEquals(Arrays.asList("Dates", "REGION", "COUNT", "Extra"), children(null));
    }

    @Test
    public void editingAPromptsTypeReplacesItInPlace()
    {
        GroupDTO edit = (GroupDTO) FormBuilder.getGroupForEdit(model, count, "en_US");
        // COUNT, loaded as an IntegerDefinition, shows as NumericDefinition in the edit form's
        // type choice.
        assertEquals("NumericDefinition", field(edit, "_selectPromptType").value);
        new FormRuntimeImpl().setPromptValues(edit.internalId, Arrays.asList(field(edit, "_selectPromptType").id, field(edit, "label").id),
                Arrays.asList("TextDefinition", "How many:"), "en_US");

        // With a new type, the prompt is rebuilt as Text but keeps the name COUNT and its place
        // between REGION and More.
        FieldDTO edited = (FieldDTO) FormBuilder.edit(edit.internalId, model, count, "en_US");
        assertEquals("Text", edited.type);
        assertEquals("How many:", edited.label);
        assertEquals(Arrays.asList("REGION", "COUNT", "More"), children(null));

        // A type that cannot be built leaves the prompt where it is.
        edit = (GroupDTO) FormBuilder.getGroupForEdit(model, region, "en_US");
        new FormRuntimeImpl().setPromptValues(edit.internalId, Arrays.asList(field(edit, "promptType").id), Arrays.asList("NoSuchDefinition"), "en_US");
        // edit returns null when the chosen type cannot be built.
        assertNull(FormBuilder.edit(edit.internalId, model, region, "en_US"));
        assertEquals(Arrays.asList("REGION", "COUNT", "More"), children(null));
    }

    @Test
    public void addReturnsTheAddedObject()
    {
        FieldDTO city = new FieldDTO();
        city.name = "CITY";
        city.type = "Text";
        city.visible = true;
        // With More as the target and index 0, CITY goes first in More.
        assertEquals("CITY", ((FieldDTO) FormBuilder.add(city, model, more, 0, "en_US")).name);
        // Added at a prompt, the object goes right after it, whatever the index.
        city.name = "TOWN";
        // The same FieldDTO is reused under a new name. CITY stays in More, so an added object is
        // built from the DTO and not tied to it.
        FormBuilder.add(city, model, region, 0, "en_US");
        assertEquals(Arrays.asList("REGION", "TOWN", "COUNT", "More"), children(null));
        assertEquals(Arrays.asList("CITY", "NOTE"), children(more));

        // Several objects at one index keep their order.
        FieldDTO street = new FieldDTO();
        street.name = "STREET";
        street.type = "Text";
        // At index 0 in More, the list lands as TOWN then STREET, ahead of CITY and NOTE.
        FormBuilder.add(Arrays.asList(city, street), model, more, 0, "en_US");
        assertEquals(Arrays.asList("TOWN", "STREET", "CITY", "NOTE"), children(more));
        // Runs AddCommand directly against the stored model and its US locale, with a null execute
        // argument; the state afterwards must be SUCCESS.
        AddCommand add = new AddCommand(street, PromptModelCache.getPromptStorage(model), more, 0, Locale.US);
        add.execute(null);
        assertEquals(AbstractFormCommand.SUCCESS, add.getExecuteState());
    }

    @Test
    public void updateMoveCopyAndDelete()
    {
        // One rebuilt object comes back for each id given, and both stored definitions turn
        // hidden.
        assertEquals(2, FormBuilder.updateObjectAttribute(model, Arrays.asList(region, count), "hidden", Boolean.TRUE, "en_US").size());
        assertTrue(definition(region).isHidden() && definition(count).isHidden());
        // A group is built with the layout its parent gives it.
        GroupDTO group = (GroupDTO) FormBuilder.updateObjectAttribute(model, Arrays.asList(more), "hidden", Boolean.FALSE, "en_US").get(0);
        assertEquals(2, ((GridLayoutInfoDTO) group.layoutInfo).columnSpan);

        // REGION moves to the top of More.
        FormBuilder.moveObject(model, region, more, 0, "en_US");
        // A prompt is no group: moving into it changes nothing.
        FormBuilder.moveObject(model, count, region, 0, "en_US");
        // COUNT stays in the root, since moving into a prompt is refused.
        assertEquals(Arrays.asList("REGION", "NOTE"), children(more));

        // Copied onto a prompt, the copy goes right after it, with an id of its own.
        GroupDTO updated = FormBuilder.copyItemsTo(model, Arrays.asList(note), note, "en_US");
        assertEquals(Arrays.asList("REGION", "NOTE", "NOTE"), children(more));
        // Index 2 of the returned group holds the copy, which follows the original NOTE.
        String copy = ((FieldDTO) updated.children.get(2)).id;
        assertNotEquals(note, copy);
        assertEquals(2, ((GridLayoutInfoDTO) updated.layoutInfo).columnSpan);
        // A copy to an unknown target returns null.
        assertNull(FormBuilder.copyItemsTo(model, Arrays.asList(note), "unknown", "en_US"));

        // Only the ids that were found and removed come back; unknown is skipped.
        assertEquals(Arrays.asList(copy), FormBuilder.deleteObjectsByIds(model, Arrays.asList(copy, "unknown"), "en_US"));
        assertEquals(Arrays.asList("REGION", "NOTE"), children(more));
    }

    @Test
    public void copiesAndCutsKeepTheOrderOfTheItems()
    {
        // Cut onto the next prompt, a prompt goes right after it.
        new CopyCommand(PromptModelCache.getPromptStorage(model), Arrays.asList(region), count, true, Locale.US).execute(null);
        assertEquals(Arrays.asList("COUNT", "REGION", "More"), children(null));

        // Two prompts copied onto NOTE follow it in the order given, while the originals stay in
        // the root.
        FormBuilder.copyItemsTo(model, Arrays.asList(region, count), note, "en_US");
        assertEquals(Arrays.asList("NOTE", "REGION", "COUNT"), children(more));
        // A copied group gets an id of its own.
        GroupDTO root = FormBuilder.copyItemsTo(model, Arrays.asList(more), region, "en_US");
        // The copy of More lands right after REGION, at index 2, ahead of the original More.
        assertEquals(Arrays.asList("COUNT", "REGION", "More", "More"), children(null));
        assertNotEquals(more, ((GroupDTO) root.children.get(2)).id);
    }

    @Test
    public void createObjectsBuildsPromptsFromAttributes()
    {
        List<Object> attributes = new ArrayList<Object>();
        attributes.add(new AttributeDescriptor("promptType", "String", "Type", "IntegerDefinition"));
        attributes.add(new AttributeDescriptor("name", "String", "Name", "AGE"));
        // a name read from AMF is a String of its own
        attributes.add(new AttributeDescriptor(new String("promptId"), "String", "Id", region));
        // Created on REGION, AGE goes right after it.
        GroupDTO updated = FormBuilder.createObjects(model, Arrays.asList(attributes), region, "en_US");
        assertEquals(Arrays.asList("REGION", "AGE", "COUNT", "More"), children(null));
        // The given promptId is not taken over.
        assertNotEquals(region, ((FieldDTO) updated.children.get(1)).id);

        // Several prompts keep the order of their lists; the group is built with its layout.
        List<Object> other = new ArrayList<Object>(attributes);
        other.set(1, new AttributeDescriptor("name", "String", "Name", "SIZE"));
        // With NOTE inside More as the target, AGE and SIZE follow NOTE in list order. The
        // returned group carries the column span 2 that More gets from the root layout.
        updated = FormBuilder.createObjects(model, Arrays.asList(attributes, other), note, "en_US");
        assertEquals(Arrays.asList("NOTE", "AGE", "SIZE"), children(more));
        assertEquals(2, ((GridLayoutInfoDTO) updated.layoutInfo).columnSpan);
    }

    @Test
    public void formCommandsCannotBeUndone()
    {
        FormBuilder.updateObjectAttribute(model, Arrays.asList(region), "hidden", Boolean.TRUE, "en_US");
        // Form commands are not undoable, so undo and redo return null and the hidden change stays
        // on REGION alone.
        assertNull(FormBuilder.undo(model, "en_US"));
        assertNull(FormBuilder.redo(model, "en_US"));
        assertTrue(definition(region).isHidden());
        assertFalse(definition(count).isHidden());

        // An undoable command that is undone runs again on redo.
        final int[] runs = new int[1];
        CommandStack stack = new CommandStack();
        // Counts runs: execute adds one and undo takes one away, so execute, undo and redo leave a
        // count of 1.
        stack.execute(new Command()
        {
            public void execute(Object argument) { runs[0]++; }
            public boolean isUndoable() { return true; }
            public void undo() { runs[0]--; }
        }, null);
        // Both calls return true for a command that reports itself undoable.
        assertTrue(stack.undo() && stack.redo());
        assertEquals(1, runs[0]);
    }

    /**
     * Searches depth first for the first FieldDTO with the given name, taking either a GroupDTO or
     * a plain list such as the one from getAttributes. Returns null when no field matches.
     */
    private static FieldDTO field(Object groupOrList, String name)
    {
        List children = groupOrList instanceof GroupDTO ? ((GroupDTO) groupOrList).children : (List) groupOrList;
        for (Object child : children)
        {
            FieldDTO found = child instanceof FieldDTO ? (FieldDTO) child : null;
            if (child instanceof GroupDTO)
            {
                // A subgroup's match replaces found; an unmatched subgroup yields null, so the
                // search moves on to the next child.
                found = field(child, name);
            }
            if (found != null && name.equals(found.name))
            {
                return found;
            }
        }
        return null;
    }

    private PromptDefinitionInterface definition(String id)
    {
        // Looks the id up in the cached model and not in a DTO, so it shows what the commands
        // changed.
        return PromptUtil.findPromptDefinitionByID(PromptModelCache.getPromptStorage(model).promptValues, id);
    }

    /** Names of the prompts and labels of the groups in a group of the model (null: the root). */
    private List<String> children(String groupId)
    {
        // Reads the cached model after each command. A null id means the root, and group labels
        // are read in the US locale.
        PromptStorage storage = PromptModelCache.getPromptStorage(model);
        PromptGroupInterface group = groupId == null ? storage.promptValues.getPromptGroup() : PromptUtil.findPromptGroupByID(storage.promptValues, groupId);
        List<String> names = new ArrayList<String>();
        for (Object child : group.getPromptDefinitionsAndSubgroups())
        {
            names.add(child instanceof PromptDefinitionInterface ? ((PromptDefinitionInterface) child).getPromptName()
                    : ((PromptGroupInterface) child).getPromptGroupLabel(Locale.US));
        }
        return names;
    }

    /** The style choices PromptUIOptionsValueProvider offers for the current values of the prompt form. */
    private static List<Object> styles(String formId) throws Exception
    {
        // The form id is itself a key into the model cache.
        PromptStorage storage = PromptModelCache.getPromptStorage(formId);
        ValueProviderDefinitionInterface style = (ValueProviderDefinitionInterface) PromptUtil.findPromptDefinitionByName(storage.promptValues, "UIConfig", true, false, true);
        List<Object> values = new ArrayList<Object>();
        for (Object item : (List) ((PromptUIOptionsValueProvider) style.getValueProvider()).getValues(Locale.US,
                new DynamicPromptValueContext(storage.promptValues, storage.promptValues.getPromptGroup(), Locale.US), null))
        {
            // Only the value of each ValueItem is kept, in the order the provider gives.
            values.add(((ValueItem) item).getValue());
        }
        return values;
    }
}
