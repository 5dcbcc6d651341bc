/* Stand-in for the platform type com.ralnoro.prompts.simplesqlmodel.PromptValueOperand: an operand standing for the value of a prompt. */
package com.ralnoro.prompts.simplesqlmodel;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * In a where clause or an attribute dependency, stands for the current value of its prompt (read
 * from the prompt values when used). It can also carry a value of its own.
 */
public class PromptValueOperand extends AbstractPersistence implements OperandInterface, ValueOperandV2Interface {

    private PromptDefinitionInterface promptDefinition;
    private Object value;

    public PromptValueOperand() {
    }

    public PromptValueOperand(PromptDefinitionInterface promptDefinition) {
        this.promptDefinition = promptDefinition;
    }

    public PromptDefinitionInterface getPromptDefinition() {
        return promptDefinition;
    }

    public void setPromptDefinition(PromptDefinitionInterface promptDefinition) {
        this.promptDefinition = promptDefinition;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        this.value = value;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        writingContext.writeNamedValue(element, "promptDefinition", promptDefinition);
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        promptDefinition = (PromptDefinitionInterface) holder.consumeValue("promptDefinition");
    }
}
