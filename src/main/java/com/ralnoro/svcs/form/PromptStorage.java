package com.ralnoro.svcs.form;

import com.ralnoro.prompts.PromptIdentifierFactory;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.cache.impl.mapcache.MapCache;
import com.ralnoro.svcs.form.commands.CommandStack;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.PersistHelper;
import com.ralnoro.util.xmlpersist.impl.PersistenceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class holds onto the prompt values, the prompt dependencies,
 * an id to object cache and the command stack of a prompt.
 */
public final class PromptStorage {
    /**
     * Holds the live prompt values. While it is null, getCurrentState returns null.
     */
    public PromptValuesInterface promptValues;
    
    /**
     * Keys keep insertion order. Each list holds a destination at most once, in the order it was
     * added.
     */
    private Map<PromptDefinitionInterface,List<PromptDefinitionInterface>> dependencyMap;
    
    /**
     * The Command Stack
     */
    public CommandStack stack;
    
    /**
     * The mapping between id and object.
     */
    private MapCache idMap = null;
    
    /**
     * The id of the prompt storage.
     */
    private String id;

    /**
     * Constructs a new PromptStorage.
     */
    public PromptStorage() {
        stack = new CommandStack();
        dependencyMap = new LinkedHashMap<PromptDefinitionInterface,List<PromptDefinitionInterface>>();
        idMap = new MapCache(new HashMap<String,Object>());        
        // The id is set once here, and getId always returns this same value.
        id = PromptIdentifierFactory.getPromptIdentifier("PromptRoot");
    }
    
    /**
     * Gets the id.
     * @return The id.
     */
    public String getId() {
        return id;
    }

    /**
     * Adds an object to the id map.
     * @param id The id.
     * @param object The object.
     */
    public void addObjectToCache(String id, Object object) {
        idMap.put(id,object);
    }

    /**
     * Gets an object from the id map given the identifier.
     * @param id The id.
     * @return The object.
     */
    public Object getObjectFromCache(String id) {
        return idMap.get(id);
    }

    /**
     * Removes an object from the id map.
     * @param id The id.
     */
    public void removeObjectFromCache(String id) {
        idMap.remove(id);
    }

    /**
     * Sets the current state.
     * @param state The current state.
     */
    public void setCurrentState(Object state) {
        // Does nothing; the current state is always read from the prompt values.
    }
    
    /**
     * This will not only return the current state, but it will also retrieve it
     * from the PromptValues to make sure the user has updated the data.
     * @return The current state.
     */
    public Object getCurrentState() {
        if(this.promptValues != null) {     
            try {
                Map<String,Object> context = new HashMap<String,Object>();
                // This map becomes the options map of the writing context used in
                // getXMLPrettyString.
                context.put("PROMPT_VALUES_XML_WRITE_ALL_DEFINITIONS", null);

                // A prompt group that cannot be persisted has no XML form, so the state is null
                // rather than an error.
                if(!(this.promptValues.getPromptGroup() instanceof PersistenceInterface)) {
                    return null;
                }
                return getXMLPrettyString((PersistenceInterface)this.promptValues.getPromptGroup(), context);
            } catch(BackingStoreException e) {
                // Checked write and parser failures are rethrown unchecked, so callers of
                // getCurrentState need no throws clause.
                throw new IllegalStateException(e);
            } catch(ParserConfigurationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
   
    /**
     * Returns the current definitions of the prompt group as an XML string.
     * @param pg The prompt group.
     * @param map The options.
     * @return The XML string
     * @throws BackingStoreException 
     * @throws ParserConfigurationException 
     */
    private String getXMLPrettyString(PersistenceInterface pg, Map map) throws BackingStoreException, ParserConfigurationException {

       String xmlPrettyString = null;
       
       // A null group gives a null string, not an empty document.
       if(pg != null) {
           final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
           final DocumentBuilder builder = factory.newDocumentBuilder();
           final Document doc = builder.newDocument();
		   final PromptsWritingContext wc = PersistenceFactory.newWritingContext(pg, null);
		   wc.setOptionsMap(map);
           final Element element = pg.write(doc, wc);
			// Persistence ids that nothing in the written element refers to are dropped before the
			// document is serialized.
			PersistHelper.removeUnreferencedPersistenceIDs(element, wc);
           xmlPrettyString = XmlUtil.documentToPrettyString(doc);
       }
       return xmlPrettyString;
   }
    
    /**
     * Clears the dependency map. 
     */
    public void clearDependencyMap() {
        // Recreating the map instead of leaving it null keeps addDependency, which assumes a
        // non-null map, working after a clear.
        if(this.dependencyMap == null) {
            this.dependencyMap = new LinkedHashMap<PromptDefinitionInterface,List<PromptDefinitionInterface>>();
        } else {
            this.dependencyMap.clear();
        }
    }

    /**
     * Adds a new dependency between the source and destination.
     *
     * @param source the source prompt.
     * @param dest the dest prompt.
     */
    public void addDependency(final PromptDefinitionInterface source, final PromptDefinitionInterface dest) {
        List<PromptDefinitionInterface> colDeps = null;
        if(this.dependencyMap.containsKey(source)) {
            colDeps = this.dependencyMap.get(source);
        } else {
            colDeps = new ArrayList<PromptDefinitionInterface>();
        }
        if(!colDeps.contains(dest)) {
            colDeps.add(dest);
        }
        // Putting back a list that is already stored is harmless; this line only matters for a new
        // source.
        this.dependencyMap.put(source,colDeps);
    }

    /**
     * Return a list of prompts that are dependent on this prompt.
     *
     * @param source The prompt that is the source of the dependency.
     *
     * @return the list of prompts dependent on the source prompt.
     */
    @SuppressWarnings("unchecked")
    public Collection<PromptDefinitionInterface> getPromptsDependentOn(
        final PromptDefinitionInterface source) {

        // The stored list itself is returned, so changing it changes the dependencies. An unknown
        // source gets the shared immutable empty list.
        if (this.dependencyMap != null && this.dependencyMap.containsKey(source)) {
            return this.dependencyMap.get(source);
        }
        return Collections.EMPTY_LIST;
    }

}
