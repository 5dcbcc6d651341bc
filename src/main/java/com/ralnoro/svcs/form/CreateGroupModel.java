/*
 * Builds the prompt model behind an "Add Group" form: a top-level group holding one "General"
 * subgroup with prompts for group type, label, description and a hide flag. It also has two hidden
 * prompts, transparent and UIConfig, whose values are derived from the chosen group type through
 * attribute dependencies. The constructor fills the group first and then wraps it in a
 * PromptValues. Every prompt is made by createPromptDefinition, which passes an options map to the
 * prompt factory.
 */
package com.ralnoro.svcs.form;

import com.ralnoro.prompts.AttributeDependency;
import com.ralnoro.prompts.AttributeDependencyClearOperand;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.PromptConfigurationFactory;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.BooleanDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.simplesqlmodel.BooleanOperand;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.util.ValueItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateGroupModel
{

  private PromptValuesInterface promptValues ;

  private PromptGroupInterface promptGroup = new PromptGroup();
  
  public CreateGroupModel()
  {
    this(null);
  }
  
  /**
   * Both constructors end here, and the no-argument one passes null; the group label is set in
   * Locale.US only.
   */
  public CreateGroupModel(UserContextInterface userContext)
  {
    ((PromptGroup)promptGroup).setPromptGroupLabel("Add Group", Locale.US);

    promptGroup.addPromptSubgroup(createGeneralGroup());
    
    // The values object is created only after the General subgroup has been added, so it is built
    // over the finished group.
    promptValues = new PromptValues(promptGroup);
    
 }
  
  private PromptGroupInterface createGeneralGroup(){
	  
	    PromptGroup promptDefinitionGroup = new PromptGroup();
	    promptDefinitionGroup.setPromptGroupLabel("General", Locale.US);
	    promptDefinitionGroup.setPromptGroupDescription("General Group Definitions", Locale.US);
	    
	    // The group type is a required pick from a fixed list: user-typed values are off and at
	    // least one value is needed.
	    TextDefinition groupTypeDefinition = (TextDefinition) createPromptDefinition("TextDefinition",
	    		"_groupType", "Group type:", null, null);
	    groupTypeDefinition.setAllowUserValues(false);
	    groupTypeDefinition.setMinimumValueCount(1);
	    List<ValueItem> labelValueList = new LinkedList<ValueItem>();
	    labelValueList.add(new ValueItem("Standard", "Standard"));
	    labelValueList.add(new ValueItem("Transparent", "Transparent"));
	    // Each ValueItem pairs a shown label with a stored value, so picking "Titled" stores
	    // "TitledGroupUIConfiguration".
	    labelValueList.add(new ValueItem("Titled", "TitledGroupUIConfiguration"));
	    labelValueList.add(new ValueItem("Collapsable", "CollapsibleGroupUIConfiguration"));
	    StaticValueProvider svp = new StaticValueProvider(labelValueList, Locale.US);
	    groupTypeDefinition.setValueProvider(svp);
	    // The default "Standard" equals the stored value of the first list entry.
	    groupTypeDefinition.setDefaultValue("Standard");
	    promptDefinitionGroup.addPromptDefinition(groupTypeDefinition);
	    
	    TextDefinition labelDefinition = (TextDefinition) createPromptDefinition("TextDefinition", 
	    		"label", "Label:", null, null);
	    labelDefinition.setAllowUserValues(true);
	    labelDefinition.setAllowMultipleLines(false);
	    promptDefinitionGroup.addPromptDefinition(labelDefinition);

	    TextDefinition descriptionDefinition = (TextDefinition) createPromptDefinition("TextDefinition",
	    		"description", "Description:", null, null);
	    descriptionDefinition.setAllowUserValues(true);
	    descriptionDefinition.setAllowMultipleLines(true);
	    promptDefinitionGroup.addPromptDefinition(descriptionDefinition);
	    
	    BooleanDefinition hiddenDefinition = (BooleanDefinition) createPromptDefinition("BooleanDefinition", 
	    		"hidden", "Hide from user", null, null);
	    // The hide checkbox sits in its own nested subgroup, marked transparent and given a titled
	    // UI configuration, rather than directly in General.
	    PromptGroup hiddenGroup = new PromptGroup();
	    hiddenGroup.setTransparent(true);
	    hiddenGroup.setUIConfiguration(new TitledGroupUIConfiguration());
	    hiddenGroup.addPromptDefinition(hiddenDefinition);
	    promptDefinitionGroup.addPromptSubgroup(hiddenGroup);

	    BooleanDefinition transparentDefinition = (BooleanDefinition) createPromptDefinition("BooleanDefinition",
	    		"transparent", "transparent", null, null);
	    transparentDefinition.setHidden(true);
	    // The condition refers to the group type by its prompt name, so it reads "<name>.value ==
	    // 'Transparent'".
	    String conditionText = groupTypeDefinition.getPromptName() + ".value == 'Transparent'";
	    AttributeDependency transparentDependency = new AttributeDependency(groupTypeDefinition, "value");
	    transparentDependency.setCondition(conditionText);
	    // When the condition holds, transparent becomes true, otherwise false; the prompt is
	    // hidden, so users never set it themselves.
	    transparentDependency.setValueOperand(new BooleanOperand(true));
	    transparentDependency.setElseValueOperand(new BooleanOperand(false));
	    List<AttributeDependencyInterface> transparentDependencies = new ArrayList<AttributeDependencyInterface>(1);
	    transparentDependencies.add(transparentDependency);
	    transparentDefinition.setDependentPromptsForAttributes(transparentDependencies);
	    promptDefinitionGroup.addPromptDefinition(transparentDefinition);
	    
	    TextDefinition uiConfigDefinition = (TextDefinition) createPromptDefinition("TextDefinition", "UIConfig", "uiConfig", null, null);
	    uiConfigDefinition.setHidden(true);
	    uiConfigDefinition.setAllowUserValues(false);
	    uiConfigDefinition.setMinimumValueCount(1);
	    // This condition is true for either the Titled or the Collapsable choice.
	    conditionText = groupTypeDefinition.getPromptName() + ".value == '" + "TitledGroupUIConfiguration" + "'" 
	    		+ " || " + groupTypeDefinition.getPromptName() + ".value == '" + "CollapsibleGroupUIConfiguration" + "'";
	    AttributeDependency uiConfigDependency = new AttributeDependency(groupTypeDefinition, "value");
	    uiConfigDependency.setCondition(conditionText);
	    // On a match, UIConfig copies the group type's stored value, so "Collapsable" gives
	    // "CollapsibleGroupUIConfiguration"; any other choice clears UIConfig.
	    uiConfigDependency.setValueOperand(new PromptValueOperand(groupTypeDefinition));
	    uiConfigDependency.setElseValueOperand(new AttributeDependencyClearOperand());
	    List<AttributeDependencyInterface> uiConfigDependencies = new ArrayList<AttributeDependencyInterface>(1);
	    uiConfigDependencies.add(uiConfigDependency);
	    uiConfigDefinition.setDependentPromptsForAttributes(uiConfigDependencies);
	    promptDefinitionGroup.addPromptDefinition(uiConfigDefinition);

	    return promptDefinitionGroup;
  }
  
  /**
   * Null or empty name, label and description are left out of the map, while promptType is always
   * set. additionalAttributes are added last, so they can override any of those keys. Callers cast
   * the result to the class named by the type string, such as "TextDefinition".
   */
  public PromptDefinitionInterface createPromptDefinition(String type, String name, String label, 
		  String description, Map<String, Object> additionalAttributes)
  {
    HashMap<String, Object> options = new HashMap<String, Object>();
    options.put("promptType", type);
    if (name != null && name.length() > 0)
    {
      options.put("name", name);
    }
    if (label != null && label.length() > 0)
    {
      options.put("label", label);
    }
    if (description != null && description.length() > 0)
    {
      options.put("description", description);
    }
    if (additionalAttributes != null)
    {
      options.putAll(additionalAttributes);
    }
    try
    {
      // Any exception from the factory is rethrown unchecked, so a bad definition fails the
      // constructor instead of leaving a half-built group.
      return PromptConfigurationFactory.createPrompt(options, null);
    } 
    catch (Exception e)
    {
        // The IllegalStateException wraps the factory's exception itself.
        throw new IllegalStateException(e);
    }
  }
  
  
    
  public void cleanup()
  {
  }
  
  /**
   * This returns the instance built in the constructor, so every caller shares the same values
   * object.
   */
  public PromptValuesInterface getPromptValues()
  {
    return promptValues;
  }
  
  public PromptGroupInterface getPromptGroup()
  {
    return promptGroup;
  }
  
}
