/*
 * Process-wide static cache that maps string ids to objects. It mainly holds each editing model's
 * PromptStorage, so static callers such as FormBuilder can find a model by id. Objects are added
 * under an id, fetched or cast back to PromptStorage, and removed by destroy, which also clears
 * the storage's stack and prompt values. updatePromptValues is a separate helper that writes a map
 * of named values into a PromptValues object in dependency order.
 */
package com.ralnoro.svcs.form;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.MutablePromptDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.cache.impl.mapcache.MapCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PromptModelCache
{
    /**
     * A single static map shared by all callers and all models in the process.
     */
    private static MapCache idMap = new MapCache(new HashMap());

    public static void addObjectToCache(String id, Object object)
    {
        idMap.put(id, object);
    }

    public static Object getObjectFromCache(String id)
    {
        // A null id returns null without querying the map.
        return id != null ? idMap.get(id) : null;
    }

    public static PromptStorage getPromptStorage(String id)
    {
        // The cast throws ClassCastException if the id holds some other kind of cached object.
        return (PromptStorage) getObjectFromCache(id);
    }

    public static void removeObjectFromCache(String id)
    {
        idMap.remove(id);
    }

    public static void destroy(String id)
    {
        destroy(id, null);
    }

    /**
     * The context map is not used. After removal the storage's stack and prompt values are set to
     * null, so any caller still holding that storage sees both as null.
     */
    public static void destroy(String id, Map context)
    {
        PromptStorage storage = getPromptStorage(id);
        removeObjectFromCache(id);

        if (storage != null)
        {
            storage.stack = null;
            storage.promptValues = null;
            storage = null;
        }
    }

    /**
     * Sets prompt values from the map of values. All values in the map are set against the PromptValues object. The
     * order in which values are set is determined by the dependencies between the prompts
     * @param promptNameValueMap the map of key/prompt name and value for the prompt
     * @param promptValues the PromptValues to add values to
     */
    public static void updatePromptValues(Map<String, Object> promptNameValueMap, PromptValuesInterface promptValues)
    {
        try
        {
            if (promptValues != null)
            {
                //get the prompt values as to the ordering based on the dependencies of the prompt
                PromptGroupInterface pg = promptValues.getPromptGroup();
                // The order comes from the prompt group's dependencies, so values are set in an
                // order that lets each set update dependent prompts' attributes.
                List orderOfDefs = PromptUtil.getOrderToSetPromptValues(pg);
                Iterator iter = orderOfDefs.iterator();
                while (iter.hasNext())
                {
                    PromptDefinitionInterface defToSet = (PromptDefinitionInterface) iter.next();
                    String promptName = defToSet.getPromptName();
                    if (promptName != null)
                    {
                        // The definition is looked up again by name in promptValues, so the object
                        // changed is the one held there rather than the one from the ordering
                        // list.
                        defToSet = PromptUtil.findPromptDefinitionByName(promptValues, promptName, true, false, true);
                        boolean clear = true;
                        Object valueToSet = null;
                        // Only names present as keys are set. A key mapped to null still sets a
                        // null value, while prompts absent from the map keep their current value.
                        if (promptNameValueMap.containsKey(promptName))
                        {
                            valueToSet = promptNameValueMap.get(promptName);
                            clear = false;
                        }
                        boolean isFixed = defToSet.isFixed();
                        // A fixed prompt is unfixed for the set and fixed again afterwards, even
                        // if the set throws, because that failure is caught inside.
                        if (isFixed && defToSet instanceof MutablePromptDefinitionInterface)
                        {
                            ((MutablePromptDefinitionInterface) defToSet).setFixed(false);
                        }
                        // A failure on one prompt is printed and the loop moves on to the next
                        // prompt.
                        try
                        {
                            if (!clear)
                            {
                                promptValues.setPromptValue(defToSet, valueToSet);
                                PromptUtil.updatePromptAttributesForDependencies(defToSet, promptValues);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        if (isFixed && defToSet instanceof MutablePromptDefinitionInterface)
                        {
                            ((MutablePromptDefinitionInterface) defToSet).setFixed(true);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
