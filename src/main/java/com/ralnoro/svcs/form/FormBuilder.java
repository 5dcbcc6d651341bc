/*
 * Static entry points for a form designer that edits prompt models held in the cache inherited
 * from PromptModelCache. Each call looks up a PromptStorage by model id. Every change (create,
 * add, edit, attribute update, delete, move, copy, create objects) is wrapped in a command and run
 * through that storage's stack, which undo and redo then step back and forth. Results come back as
 * FieldDTO and GroupDTO trees, or as form objects built by FormUtil and PromptLoader. Editing
 * reuses the add-prompt and add-group forms, prefilled from the object's current attributes. Most
 * public methods catch their own exceptions, print them and return null or an empty list instead
 * of throwing.
 */
package com.ralnoro.svcs.form;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.DateDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.SelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import com.ralnoro.svcs.form.commands.AddCommand;
import com.ralnoro.svcs.form.commands.CommandUtil;
import com.ralnoro.svcs.form.commands.CopyCommand;
import com.ralnoro.svcs.form.commands.CreateCommand;
import com.ralnoro.svcs.form.commands.CreateObjectsCommand;
import com.ralnoro.svcs.form.commands.DeleteObjectsCommand;
import com.ralnoro.svcs.form.commands.EditCommand;
import com.ralnoro.svcs.form.commands.MoveCommand;
import com.ralnoro.svcs.form.commands.ObjectType;
import com.ralnoro.svcs.form.commands.UpdateObjectAttributeCommand;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.AttributeGroup;
import com.ralnoro.util.ChainedException;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Strings;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.PromptObjectFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @deprecated
 */
@Deprecated
public class FormBuilder extends PromptModelCache
{
    /**
     * Delegates to FormUtil.initializeRegistry; FormBuilder keeps no registry of its own.
     */
    public static void init()
    {
        FormUtil.initializeRegistry();
    }

    /**
     * 
     * @param modelId the model id for the prompt definition object tree to work with
     * @param promptIDs list of object id strings, corresponding to nodes within the model tree
     * @param merged whether the common attributes of all objects are returned instead of the attributes of each object
     * @param locale the locale to return attributes for
     * @return a list of FieldDTO and GroupDTO objects
     */
    public static List getAttributes(String modelId, List<String> promptIDs, boolean merged, String locale)
    {
        // Any exception is printed and the whole call yields an empty list, so in non-merged mode
        // one failing id also drops the results already gathered for the ids before it.
        try
        {
            List atts = null;
            // Merged mode asks for the attributes common to all the ids at once. Otherwise the
            // result has one entry per id, in the order of promptIDs: the list of that object's
            // FieldDTOs and GroupDTOs (empty for an unknown id).
            if (merged)
            {
                // The true flag and the locale converted by XmlUtil are passed straight to
                // CommandUtil, and the single list it returns becomes one DTO list.
                atts = convertAttributeDescriptorsToDTOs(CommandUtil.getCommonAttributes(getPromptStorage(modelId), promptIDs, true, XmlUtil.xmlToLocale(locale)));
            }
            else
            {
                atts = new ArrayList();
                Iterator iterator = promptIDs.iterator();
                while (iterator.hasNext())
                {
                    String id = (String) iterator.next();
                    // Each element added here is itself a list, so in this mode two ids give an
                    // outer list holding two inner DTO lists.
                    atts.add(convertAttributeDescriptorsToDTOs(CommandUtil.getAttributes(getPromptStorage(modelId), id, true, XmlUtil.xmlToLocale(locale))));
                }
            }
            return atts;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Keeps list order and drops any entry that is neither an AttributeDescriptor nor an
     * AttributeGroup; null or empty input gives an empty, non-null list.
     */
    private static List convertAttributeDescriptorsToDTOs(List attributes)
    {
        List ret = new ArrayList();
        if (attributes != null && !attributes.isEmpty())
        {
            Iterator iterator = attributes.iterator();
            while (iterator.hasNext())
            {
                Object attribute = iterator.next();
                if (attribute instanceof AttributeDescriptor)
                {
                    AttributeDescriptor desc = (AttributeDescriptor) attribute;
                    FieldDTO field = convertAttributeDescriptorsToField(desc);
                    ret.add(field);
                }
                else if (attribute instanceof AttributeGroup)
                {
                    AttributeGroup aGroup = (AttributeGroup) attribute;
                    GroupDTO group = convertAttributeGroupToGroup(aGroup);
                    ret.add(group);
                }
            }
        }
        return ret;
    }

    /**
     * Copies the descriptor into a FieldDTO and renames four type names: boolean to Boolean,
     * String to Text, int to Integer and double to Numeric. Any other type string passes through
     * unchanged, so a descriptor typed "int" yields "Integer" while "Date" stays "Date".
     */
    private static FieldDTO convertAttributeDescriptorsToField(AttributeDescriptor descriptor)
    {
        FieldDTO field = new FieldDTO();
        field.name = descriptor.getName();
        field.label = descriptor.getLabel();
        field.type = descriptor.getType();
        if (Strings.equal(field.type, "boolean", true, true))
        {
            field.type = "Boolean";
        }
        else if (Strings.equal(field.type, "String", true, true))
        {
            field.type = "Text";
        }
        else if (Strings.equal(field.type, "int", true, true))
        {
            field.type = "Integer";
        }
        else if (Strings.equal(field.type, "double", true, true))
        {
            field.type = "Numeric";
        }
        field.value = descriptor.getValue();
        field.defaultValue = descriptor.getDefaultValue();
        field.uiConfig = descriptor.getUIConfig();
        field.dataProvider = descriptor.getPossibleValues();
        // editable is taken from isEditingAllowed and enabled from isEditable, so a change to
        // either DTO flag must follow the matching descriptor method.
        field.editable = descriptor.isEditingAllowed();
        field.enabled = descriptor.isEditable();
        // A multi-select descriptor gives selectionType 1, a single-select one gives 0.
        field.selectionType = descriptor.isMultiSelect() ? 1 : 0;
        field.required = descriptor.isRequired();
        field.visible = descriptor.isVisible();
        return field;
    }

    /**
     * Builds the group recursively, converting nested groups with this same method and fields with
     * convertAttributeDescriptorsToField, in the order getAttributes returns them; elements of any
     * other type are skipped.
     */
    private static GroupDTO convertAttributeGroupToGroup(AttributeGroup group)
    {
        GroupDTO g = new GroupDTO();
        g.label = group.getLabel();
        g.uiConfig = group.getUIConfig();
        // A group with no UI configuration falls back to a titled-group configuration, so uiConfig
        // is never null in the DTO.
        if (g.uiConfig == null)
        {
            g.uiConfig = new TitledGroupUIConfiguration();
        }
        g.visible = group.isVisible();
        g.children = new ArrayList();
        // transparent is set to true for every converted group; nothing is read from the source
        // group for it.
        g.transparent = true;
        Iterator<Object> iterator = group.getAttributes().iterator();
        while (iterator.hasNext())
        {
            Object o = iterator.next();
            if (o instanceof AttributeDescriptor)
            {
                FieldDTO field = convertAttributeDescriptorsToField((AttributeDescriptor) o);
                g.children.add(field);
            }
            else if (o instanceof AttributeGroup)
            {
                GroupDTO childGroup = convertAttributeGroupToGroup((AttributeGroup) o);
                g.children.add(childGroup);
            }
        }
        return g;
    }

    /**
     * Builds the create-group form from CreateGroupModel's prompt group and loads the given
     * name/value map into it for the current user and locale. getGroupForEdit calls it with a
     * prefilled map. Returns null if any step throws.
     */
    public static Object getAddGroupModel(Map<String, Object> promptNameValueMap, String locale)
    {
        try
        {
            // create the ui options value provider and set it to be used for the
            // xml deserialization
            PromptObjectFactory.addEntry(PromptUIOptionsValueProvider.ELEMENT_PromptUIOptionsValueProvider, PromptUIOptionsValueProvider.class.getName());
            // get the property msgs
            CreateGroupModel groupModel = new CreateGroupModel();
            PromptGroupInterface promptGroup = groupModel.getPromptGroup();
            return PromptLoader.load(promptGroup, promptNameValueMap, FlexContextUtil.getUserContext(), locale);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the create-prompt form from the PromptUI.xml classpath resource, prefilled from
     * promptNameValueMap. Returns null if the resource is missing or any step throws.
     */
    public static Object getAddPromptModel(Map<String, Object> promptNameValueMap, String locale)
    {
        try
        {
            // create the ui options value provider and set it to be used for the
            // xml deserialization
            PromptObjectFactory.addEntry(PromptUIOptionsValueProvider.ELEMENT_PromptUIOptionsValueProvider, PromptUIOptionsValueProvider.class.getName());
            // read the xml representation of the Create Prompt
            InputStream is = FormBuilder.class.getClassLoader().getResourceAsStream("com/ralnoro/svcs/form/PromptUI.xml");
            // check that the file was found/obtained
            if (is == null)
            {
                return null;
            }
            // The text is read one char at a time; the initial capacity of 1000 only sizes the
            // first allocation, and the buffer grows as needed.
            StringBuffer buf = new StringBuffer(1000);
            BufferedReader xmlFile = null;
            try
            {
                // make sure the xml file gets read as unicode
                xmlFile = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                // read the contents of the xml file into a memory buffer
                int inpChar = xmlFile.read();
                while (inpChar != -1)
                {
                    buf.append((char) inpChar);
                    inpChar = xmlFile.read();
                }
            }
            finally
            {
                // Both the reader and the raw stream are closed even when reading fails part way.
                if (xmlFile != null)
                {
                    xmlFile.close();
                }
                is.close();
            }
            // use the xml representation of the Create Prompt to create a java form
            // instance
            return PromptLoader.loadObjectFromXML(buf.toString(), promptNameValueMap, FlexContextUtil.getUserContext(), locale);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * @param modelId prompt define model id, will be passed to getPromptStorage(modelId)
     * @param idToEdit identifying string for a node within the model (the modelId), specifically where the edit will take place
     * @param locale locale for which attributes should be returned
     */
    public static Object getGroupForEdit(String modelId, String idToEdit, String locale)
    {
        try
        {
            PromptStorage editingPromptStorage = getPromptStorage(modelId);

            Object o = CommandUtil.findObjectById(editingPromptStorage, idToEdit);
            // Any object that is not a group, including null for an id that is not found, stays on
            // the prompt-definition path.
            ObjectType editType = ObjectType.PROMPT_DEFINITION;
            if (o instanceof PromptGroupInterface)
            {
                editType = ObjectType.PROMPT_GROUP;
            }
            List editList = new ArrayList(1);
            editList.add(o);
            // The object is passed in a one-element list so the common-attributes call returns
            // just this object's attributes; the flag here is false, where getAttributes passes
            // true.
            List attributes = CommandUtil.getCommonAttributes(editingPromptStorage, editList, false, XmlUtil.xmlToLocale(locale));
            Map attributesToSet = new HashMap();
            Iterator iterator = attributes.iterator();
            while (iterator.hasNext())
            {
                Object obj = iterator.next();

                // Only top-level AttributeDescriptors are copied; attribute groups in the list are
                // ignored, so descriptors nested inside them never reach the form.
                if (obj instanceof AttributeDescriptor)
                {
                    AttributeDescriptor attribute = (AttributeDescriptor) obj;
                    Object value = attribute.getValue();
                    Object defaultValue = attribute.getDefaultValue();

                    // Attributes still at their default are left out, so the form shows its own
                    // default for them. For example, value false with default false is skipped,
                    // while value true with default false is put. A null default never skips, so
                    // null values are kept.
                    if (defaultValue != null && defaultValue.equals(value))
                    {
                        continue;
                    }
                    attributesToSet.put(attribute.getName(), value);
                }
            }
            // The type-specific helpers add underscore-prefixed keys derived from the stored
            // object. They run before the form is built, since the map is read when the form
            // loads.
            if (editType == ObjectType.PROMPT_DEFINITION)
            {
                setEditPromptAttributes(attributesToSet, modelId, idToEdit);
            }
            else if (editType == ObjectType.PROMPT_GROUP)
            {
                setEditGroupAttributes(attributesToSet, modelId, idToEdit);
            }

            Object model = null;
            if (editType == ObjectType.PROMPT_DEFINITION)
            {
                model = getAddPromptModel(attributesToSet, locale);
            }
            else if (editType == ObjectType.PROMPT_GROUP)
            {
                model = getAddGroupModel(attributesToSet, locale);
            }
            return model;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Derives _groupType: an explicit UIConfig value wins, else a true transparent flag gives
     * "Transparent", else "Standard". A transparent value that is not a Boolean makes the cast
     * throw, which getGroupForEdit catches, returning null.
     */
    private static void setEditGroupAttributes(Map attributesToSet, String modelId, String idToEdit)
    {
        Object uiConfig = attributesToSet.get("UIConfig");
        Object transparent = attributesToSet.get("transparent");
        if (uiConfig != null)
        {
            attributesToSet.put("_groupType", uiConfig);
        }
        else if (transparent != null && ((Boolean) transparent).booleanValue())
        {
            attributesToSet.put("_groupType", "Transparent");
        }
        else
        {
            attributesToSet.put("_groupType", "Standard");
        }
    }

    /**
     * Adds the prompt-form keys for an existing prompt definition. When no definition with that id
     * is found in the model's prompt values, only _textType can have been set.
     */
    private static void setEditPromptAttributes(Map attributesToSet, String modelId, String idToEdit)
    {
        Object allowMultipleLines = attributesToSet.get("allowMultipleLines");
        // A true allowMultipleLines becomes _textType "-1"; false or absent leaves _textType
        // unset.
        if (allowMultipleLines != null && ((Boolean) allowMultipleLines).booleanValue())
        {
            attributesToSet.put("_textType", "-1");
        }

        //here is the trick: depend on find prompt def by ID
        PromptDefinitionInterface editingPrompt = PromptUtil.findPromptDefinitionByID(getPromptStorage(modelId).promptValues, idToEdit);
        if (editingPrompt != null)
        {
            String promptType = (String) attributesToSet.get("promptType");
            // Integer and double prompts share one numeric choice: both map to
            // "NumericDefinition", and only the double kind also gets _numericType "0", so
            // IntegerDefinition yields no _numericType entry at all.
            if ("DoubleDefinition".equals(promptType) || "IntegerDefinition".equals(promptType))
            {
                if ("DoubleDefinition".equals(promptType))
                {
                    attributesToSet.put("_numericType", "0");
                }
                promptType = "NumericDefinition";
            }
            else if ("DoubleRangeDefinition".equals(promptType) || "IntegerRangeDefinition".equals(promptType))
            {
                if ("DoubleRangeDefinition".equals(promptType))
                {
                    attributesToSet.put("_numericRangeType", "0");
                }
                promptType = "NumericRangeDefinition";
            }
            else if ("DateDefinition".equals(promptType))
            {
                // A DateDefinition is split by its stored date type: TIME becomes
                // "TimeDefinition", TIMESTAMP "TimeStampDefinition", and any other stays
                // "DateDefinition". The cast requires a prompt of that type to implement
                // DateDefinitionInterface.
                DateDefinitionInterface datePrompt = (DateDefinitionInterface) editingPrompt;
                DateTypes type = datePrompt.getDateType();
                if (DateTypes.TIME == type)
                {
                    promptType = "TimeDefinition";
                }
                else if (DateTypes.TIMESTAMP == type)
                {
                    promptType = "TimeStampDefinition";
                }
            }
            // The resolved type moves from promptType to _selectPromptType; if promptType was
            // absent, _selectPromptType is put with a null value.
            attributesToSet.put("_selectPromptType", promptType);
            attributesToSet.remove("promptType");
            if (editingPrompt instanceof SelectableDefinitionInterface)
            {
                SelectableDefinitionInterface selectablePrompt = (SelectableDefinitionInterface) editingPrompt;
                int selectionType = selectablePrompt.getSelectionType();
                // A selection type of 300 gives "0" and any other value gives "1"; prompts that
                // are not selectable get "0" below.
                String selectionTypeValue = selectionType == 300 ? "0" : "1";
                attributesToSet.put("_selectionType", selectionTypeValue);
            }
            else
            {
                attributesToSet.put("_selectionType", "0");
            }
            if (editingPrompt instanceof ValueRetrieverDefinitionInterface)
            {
                ValueRetrieverConfiguration valueRetrieverConfig = ((ValueRetrieverDefinitionInterface) editingPrompt).getValueRetrieverConfiguration();
                // For value-retriever prompts, no configuration gives "1", a configuration whose
                // source is not dynamic gives "2", and a dynamic one gives "0"; prompts without
                // value retrieval get "1".
                String populatingPromptValue = "1";
                if (valueRetrieverConfig != null)
                {
                    boolean isStaticValueConfiguration = !valueRetrieverConfig.isDynamicSource();
                    populatingPromptValue = isStaticValueConfiguration ? "2" : "0";
                }
                attributesToSet.put("_populatingPrompt", populatingPromptValue);
            }
            else
            {
                attributesToSet.put("_populatingPrompt", "1");
            }
        }
    }

    /**
     * Steps the model's command stack back one command and returns the whole root group rebuilt as
     * a GroupDTO. Returns null when there is nothing to undo or the call fails.
     */
    public static GroupDTO undo(String modelId, String locale)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(modelId);
            if (!promptStorage.stack.undo())
            {
                return null;
            }
            else
            {
                return FormUtil.newGroup(promptStorage.promptValues.getPromptGroup(), promptStorage, FlexContextUtil.getUserContext(), XmlUtil.xmlToLocale(locale));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Mirror of undo: reapplies the last undone command and rebuilds the full root group. Returns
     * null when the stack has nothing to redo.
     */
    public static GroupDTO redo(String modelId, String locale)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(modelId);
            if (!promptStorage.stack.redo())
            {
                return null;
            }
            else
            {
                return FormUtil.newGroup(promptStorage.promptValues.getPromptGroup(), promptStorage, FlexContextUtil.getUserContext(), XmlUtil.xmlToLocale(locale));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * @param modelId the model id for the prompt definition object tree to work with
     * @param idsToUpdate the ids of objects (within model-modelId) that need updating
     * @param name attribute name to update
     * @param value new attribute value to set for model-modelId
     * @param locale locale for which attribute should be retrieved 
     * @return the updated objects
     */
    public static List updateObjectAttribute(String modelId, List idsToUpdate, String name, Object value, String locale)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(modelId);
            UpdateObjectAttributeCommand updateAttributeCommand = new UpdateObjectAttributeCommand(promptStorage, idsToUpdate, name, value, XmlUtil.xmlToLocale(locale));
            // Running the command through the stack, rather than applying it directly, is what
            // lets undo revert it; every command in this class is executed with a null second
            // argument.
            promptStorage.stack.execute(updateAttributeCommand, null);
            // On any exception an empty list is returned, the same result as when nothing was
            // updated.
            return updateAttributeCommand.getUpdatedObjects();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Applies an EditCommand to the object with the given id in the destination model, using the
     * source model's storage as input, and returns the modified object converted by FormUtil.
     * Returns null on failure. The lookup runs first, so an unknown id reaches EditCommand as
     * null.
     */
    public static Object edit(String sourceModelId, String destModelId, String id, String locale)
    {
        try
        {
            PromptStorage sourcePromptStorage = getPromptStorage(sourceModelId);
            PromptStorage destPromptStorage = getPromptStorage(destModelId);
            Locale inputLocale = XmlUtil.xmlToLocale(locale);
            Object object = CommandUtil.findObjectById(destPromptStorage, id);
            EditCommand editCommand = new EditCommand(sourcePromptStorage, destPromptStorage, object, inputLocale);
            destPromptStorage.stack.execute(editCommand, null);
            return FormUtil.newObject(editCommand.getModifiedObject(), destPromptStorage, FlexContextUtil.getUserContext(), inputLocale);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a new object from the source model inside the destination model at the given index
     * and returns it converted by FormUtil. Returns null on failure.
     */
    public static Object create(String sourceModelId, String destModelId, String id, int index, String locale)
    {
        try
        {
            PromptStorage sourcePromptStorage = getPromptStorage(sourceModelId);
            PromptStorage destPromptStorage = getPromptStorage(destModelId);
            PromptGroupInterface destGroup = null;
            // Chooses the parent group. A group id is used directly, and a prompt id resolves to
            // the subgroup that contains that prompt. A null id, an unknown id, or a prompt with
            // no containing subgroup all fall back to the model's root group.
            if (id != null)
            {
                // id is treated as a model node identifier
                Object obj = CommandUtil.findObjectById(destPromptStorage, id);
                if (obj instanceof PromptGroupInterface)
                {
                    destGroup = (PromptGroupInterface) obj;
                }
                else if (obj instanceof PromptDefinitionInterface)
                {
                    destGroup = destPromptStorage.promptValues.getPromptGroup().findPromptSubgroup((PromptDefinitionInterface) obj);
                }
            }
            if (destGroup == null)
            {
                destGroup = destPromptStorage.promptValues.getPromptGroup();
            }
            Locale inputLocale = XmlUtil.xmlToLocale(locale);
            CreateCommand createCommand = new CreateCommand(sourcePromptStorage, destPromptStorage, destGroup, index, inputLocale);
            destPromptStorage.stack.execute(createCommand, null);
            return FormUtil.newObject(createCommand.getCreatedObject(), destPromptStorage, FlexContextUtil.getUserContext(), inputLocale);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing for a null throwable. Otherwise it throws a RuntimeException whose message is
     * the given text, or the cause's localized message when none is given. The exception carries
     * the cause's stack trace rather than its own, and since the cause is not attached, getCause
     * on it returns null.
     */
    private static void throwFlexException(Throwable t, String message)
    {
        if (t != null)
        {
            RuntimeException ex = null;
            if (message == null)
            {
                ex = new RuntimeException(t.getLocalizedMessage());
            }
            else
            {
                ex = new RuntimeException(message);
            }

            Map extendedData = new HashMap();

            String traceback = FormUtil.getStackTrace(t);
            extendedData.put("traceback", traceback);

            extendedData.put("rootCause", ChainedException.getRootException(t).getLocalizedMessage());

            ex.setStackTrace(t.getStackTrace());

            throw ex;
        }
    }

    /**
     * Created on the first getLog call and reused afterwards.
     */
    private static CommonLoggerInterface _log = null;

    private static CommonLoggerInterface getLog()
    {
        if (_log == null)
        {
            _log = LoggerRepository2.getLogger(FormBuilder.class.getName(), null);
        }
        return _log;
    }

    /**
     * @param object to be added
     * @param destModelId id of model to add to
     * @param id of node within destModelId at which adding should take place
     * @param index where, within the object at node id, to add object
     * @param locale for which new Object's attributes should be returned
     * @return the newly added Object's attributes
     */
    public static Object add(Object object, String destModelId, String id, int index, String locale)
    {
        try
        {
            PromptStorage destPromptStorage = getPromptStorage(destModelId);
            Locale inputLocale = XmlUtil.xmlToLocale(locale);
            // The caller's object and target node id go straight to AddCommand, which resolves the
            // id itself, unlike create, which resolves its parent group in this class.
            AddCommand addCommand = new AddCommand(object, destPromptStorage, id, index, inputLocale);
            destPromptStorage.stack.execute(addCommand, null);
            return FormUtil.newObject(addCommand.getCreatedObject(), destPromptStorage, FlexContextUtil.getUserContext(), inputLocale);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * @param modelId the model that will be edited
     * @param idsToDelete the list of objects to be deleted
     * @param locale for which return attributes should be obtained
     * @return the ids of the deleted objects
     */
    public static List deleteObjectsByIds(String modelId, List idsToDelete, String locale)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(modelId);
            DeleteObjectsCommand deleteCommand = new DeleteObjectsCommand(promptStorage, idsToDelete, XmlUtil.xmlToLocale(locale));
            promptStorage.stack.execute(deleteCommand, null);
            // The ids returned are those the command recorded in its deletedIds field once it has
            // run.
            return deleteCommand.deletedIds;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Moves a node under a new parent at the given index through the undo stack. It returns null
     * on both success and failure, so callers get no result from it.
     */
    public static String moveObject(String modelId, String idToMove, String idOfNewParent, int index, String locale)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(modelId);
            MoveCommand moveCommand = new MoveCommand(promptStorage, idToMove, idOfNewParent, index, XmlUtil.xmlToLocale(locale));
            promptStorage.stack.execute(moveCommand, null);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * @param modelId the model that will be edited
     * @param ids list of ids to be copied
     * @param destId id of the destination node
     * @param locale for which return attributes should be obtained
     * @return the updated group
     */
    public static GroupDTO copyItemsTo(String modelId, List ids, String destId, String locale)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(modelId);
            // The false flag is passed unchanged to CopyCommand. The result is the group the
            // command reports as updated, not the copied items themselves.
            CopyCommand copyCommand = new CopyCommand(promptStorage, ids, destId, false, XmlUtil.xmlToLocale(locale));
            promptStorage.stack.execute(copyCommand, null);
            return copyCommand.getUpdatedGroup();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 
     * @param modelDefinitionId the model that will be edited
     * @param objectAttributes the new objects
     * @param destId id of the destination node
     * @param locale for which return attributes should be obtained
     * @return the updated group
     */
    public static GroupDTO createObjects(String modelDefinitionId, List objectAttributes, String destId, String locale)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(modelDefinitionId);
            // All of objectAttributes are handed to a single CreateObjectsCommand that runs once
            // on the stack; the result is the updated destination group.
            CreateObjectsCommand createCommand = new CreateObjectsCommand(promptStorage, objectAttributes, destId, XmlUtil.xmlToLocale(locale));
            promptStorage.stack.execute(createCommand, null);
            return createCommand.getUpdatedGroup();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing; cached models stay in PromptModelCache until destroy removes them.
     */
    public static void close()
    {
        // nothing to release
    }
}
