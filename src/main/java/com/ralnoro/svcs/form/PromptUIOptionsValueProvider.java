/*
 * Supplies the UI style choices for a prompt as a list of ValueItem label/value pairs, with a
 * "(default)" entry always first. The context-taking three-argument getValues rebuilds the list
 * field from the prompt's current option values (promptType, _populatingPrompt, maxValueCount and
 * allowUserValues) and returns it. Every other getValues overload either delegates to that method
 * or returns the list as last built. So a call without a context yields whatever the most recent
 * context call produced, or only the default entry if none has run.
 */
package com.ralnoro.svcs.form;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.PromptConfigurationFactory;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.PromptViewInterface;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.storage.valueprovider.ValueType;
import com.ralnoro.svcs.form.commands.CommandUtil;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Returns a set of values for setting the UI style of the prompt.
 */
public class PromptUIOptionsValueProvider extends AbstractPersistence implements
		DynamicValueProviderInterface {
	public static String ELEMENT_PromptUIOptionsValueProvider = "PromptUIOptionsValueProvider";

	/**
	 * Current style choices. createList replaces this with a new list instead of clearing it, so a
	 * list already returned to a caller keeps its old contents.
	 */
	private List list;

	public PromptUIOptionsValueProvider() {
		createList();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		final PromptUIOptionsValueProvider clone = (PromptUIOptionsValueProvider) super
				.clone();
		// The clone starts out sharing the original's list object. A later context call on either
		// copy gives that copy a new list, while the other keeps the old one.
		clone.list = this.list;
		return clone;
	}

	/**
	 * Every branch in getValues appends after this entry, so "(default)" stays at index 0.
	 */
	private void createList() {
		this.list = new ArrayList();
		this.list.add(new ValueItem("(default)","default"));
	}
    
    public DataTypeInterface getDataType(final DynamicPromptValueContextInterface dynamicValuesContext) throws ValueProviderException {
        return getDataType();
    }
    
    public Collection getDependentPrompts(final Locale locale, final DynamicPromptValueContextInterface dynamicValuesContext) throws ValueProviderException {
        return Collections.EMPTY_LIST;
    }

	public Object getValues(final Locale locale, final DynamicPromptValueContextInterface dynamicPromptValueContext,
         final ValueType returnType) 
		throws ValueProviderException {
        
        //If null then just return default
        if(dynamicPromptValueContext != null) {
            
            //Clear out current list
            createList();

            // The options are read from the current prompt values and keyed by name after
            // conversion, so the containsKey checks below use plain option names.
            final PromptValuesInterface pv 
                = dynamicPromptValueContext.getPromptValues();

            //Pick textual for now
            String type = "TextDefinition";

            //Get the current prompt values.
            Map options = PromptUtil.getCurrentPromptValues(pv, true);

            //Convert definitions to names
            options = CommandUtil.convertDefinitionsToNames(options);

            //No context for the call.
            final Map context = null;

            //See what type was stored off
            if(options.containsKey("promptType")) {
                type = (String)options.get("promptType");
            }

            // Defaults
            int maxValueCount = 1;
            boolean allowUserValues = false;
            
            boolean valueProvider = false;
            // valueProvider is true only when _populatingPrompt is present and its int value is
            // anything other than 1. If the option is absent or equals 1, it stays false.
            if(options.containsKey("_populatingPrompt")) {
                valueProvider = !(PromptConfigurationFactory.getIntOption(
                    "_populatingPrompt",
                    options,
                    context
                ) == 1);
            }
            
            if(options.containsKey("maxValueCount")) {
                maxValueCount = PromptConfigurationFactory.getIntOption(
                    "maxValueCount",
                    options,
                    context
                );
            }
            if(options.containsKey("allowUserValues")) {
                allowUserValues = PromptConfigurationFactory.getBoolOption(
                    "allowUserValues",
                    options,
                    context
                );
            }                

            // Once this condition holds, the later else-if slider branches are skipped even if
            // nothing gets added here. For example, an IntegerDefinition with allowUserValues true
            // returns only "(default)".
            if(valueProvider && 
                    (type.equalsIgnoreCase("TextDefinition") ||
                     type.equalsIgnoreCase("DoubleDefinition") || 
                     type.equalsIgnoreCase("IntegerDefinition") ||
                     type.equalsIgnoreCase("DateDefinition"))) {

                //If it has no text box and holds only 1 value
                if(!allowUserValues) {
                    // Trace: an IntegerDefinition with maxValueCount 1 and allowUserValues false
                    // gives six items (default, radio buttons, toggle bar, link bar and both
                    // sliders). A maxValueCount of 0 or less also takes this path.
                    if(maxValueCount <= 1) {
                        list.add(new ValueItem("Radio Buttons","radioButtons"));
                        list.add(new ValueItem("Toggle Button Bar","toggleButtonBar"));
                        list.add(new ValueItem("Link Bar","linkBar"));

                        //Add on sliders if its num types
                        if( type.equalsIgnoreCase("IntegerDefinition")) {
                            list.add(new ValueItem("Horizontal Slider","hslider"));
                            list.add(new ValueItem("Veritcal Slider","vslider"));
                        }
                        
                    //It has no text, and multiple
                    } else  {
                        // For example, maxValueCount 3 with allowUserValues false gives two items:
                        // default and checkboxes.
                        list.add(new ValueItem("Checkboxes","checkboxes"));
                    }
                }

            //No list so must only have text boxes.
            //If it is a number type add on sliders
            } else if(type.equalsIgnoreCase("IntegerDefinition")) {
                // This is reached for IntegerDefinition only when valueProvider is false, whatever
                // allowUserValues and maxValueCount hold.
                list.add(new ValueItem("Horizontal Slider","hslider"));
                list.add(new ValueItem("Veritcal Slider","vslider"));
            
            //If range def, display sliders
            } else if(type.equalsIgnoreCase("IntegerRangeDefinition")) {
                // Range definitions get sliders whatever the other options say, because they never
                // match the four types checked above.
                list.add(new ValueItem("Horizontal Slider","hslider"));
                list.add(new ValueItem("Veritcal Slider","vslider"));
            }                
            // This returns the field itself, so later calls to getValues(locale) hand back this
            // same object until the next rebuild.
            return this.list;
        }
        // With a null context nothing is rebuilt, and the list from the last context call, or the
        // initial default-only list, is returned.
        return getValues(locale);
	}
    
    public Object getValues( final Locale locale, final DynamicPromptValueContextInterface dynamicPromptValueContext,
        final ValueType returnType, final int index, final int count) 
        throws ValueProviderException {
            // index and count are ignored, so the whole list is always returned.
            return getValues(locale, dynamicPromptValueContext, returnType);
        }
	
    public Object getValues( final Locale locale, final PromptViewInterface promptView,
        final DynamicPromptValueContextInterface dynamicPromptValueContext, final ValueType returnType) 
        throws ValueProviderException {
            // promptView is not consulted; only the context decides the choices.
            return getValues(locale, dynamicPromptValueContext, returnType);
        }
    
    public Object getValues( final Locale locale, final PromptViewInterface promptView,
        final DynamicPromptValueContextInterface dynamicPromptValueContext,
        final ValueType returnType, final int index, final int count) throws ValueProviderException {
            return getValues(locale, dynamicPromptValueContext, returnType);
        }
    
	public DataTypeInterface getDataType() throws ValueProviderException {
		// The list items are reported as string-typed whatever the context.
		return StringType.DEFAULT_INSTANCE;
	}

	public Object getValues(Locale locale) throws ValueProviderException {
		// The locale is not used, so labels are returned exactly as stored.
		return list;
	}

	public Object getValues(Locale locale, int index, int count) throws ValueProviderException {
		// index and count are ignored here too, so paging has no effect.
		return getValues(locale);
	}

	public Object getValues(Locale locale, final ValueType returnType)
			throws ValueProviderException {
		return getValues(locale);
	}

    public Object getValues( final Locale locale, final ValueType returnType, final int index, final int count)
			throws ValueProviderException {
		return getValues(locale);
	}

	public boolean isValueDisplayed() {
		// Returns a constant false; it does not depend on the list or the context.
		return false;
	}

	public String getDefinitionElementName() {
		// The name under which this provider's definition element is persisted, taken from the
		// public static field.
		return ELEMENT_PromptUIOptionsValueProvider;
	}

	@Override
	public void consumeRelatedObjects(RelatedObjectListsHolder roHolder)
			throws SAXException {
		super.consumeRelatedObjects(roHolder);
	}

	@Override
	public void consumeAttributes(AttributesProvider provider) {
		super.consumeAttributes(provider);
	}

	@Override
	protected void writeDefinition(Element element,
			PromptsWritingContext writingContext) throws BackingStoreException {
		super.writeDefinition(element, writingContext);
	}


}
