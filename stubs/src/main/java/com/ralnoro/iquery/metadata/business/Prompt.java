/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.Prompt: a prompt used in a data
   selection's conditions; its value is the one the selection's prompt values hold for its
   definition. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.prompts.definitions.DateDefinitionInterface;
import com.ralnoro.prompts.definitions.DoubleDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public class Prompt implements ExpressionInterface {
    private PromptDefinitionInterface promptDefinition;
    private Object label;

    Prompt() {
    }

    public PromptDefinitionInterface getPromptDefinition() {
        return promptDefinition;
    }

    public void setPromptDefinition(PromptDefinitionInterface promptDefinition) {
        this.promptDefinition = promptDefinition;
    }

    public Object getLabel() {
        return label;
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    /** Date for date prompts, numeric for integer and double prompts, otherwise character. */
    public int getExpressionType() {
        if (promptDefinition instanceof DateDefinitionInterface) {
            return DATE;
        }
        if (promptDefinition instanceof IntegerDefinitionInterface || promptDefinition instanceof DoubleDefinitionInterface) {
            return NUMERIC;
        }
        return CHARACTER;
    }
}
