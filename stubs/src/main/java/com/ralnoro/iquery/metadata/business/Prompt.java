/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.Prompt: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface Prompt extends ExpressionInterface {
    void setLabel(Object p0);

    void setPromptDefinition(PromptDefinitionInterface p0);
}
