/* Stand-in for the platform type com.ralnoro.util.xmlpersist.impl.AbstractPersistence: base class of the objects written in the prompt XML format. */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * An object written as one element named {@link #getDefinitionElementName()} (by default the simple
 * class name; the reader finds the class through {@link PromptObjectFactory}). Subclasses add their
 * XML attributes and child content in {@link #writeDefinition} and read them back in
 * {@link #consumeAttributes} and {@link #consumeRelatedObjects}, calling the super methods. An
 * operand ({@link ValueOperandV2Interface}) keeps its value as the named value {@code value} (when
 * read, a text attribute {@code value} does too).
 */
public class AbstractPersistence implements PersistenceInterface, Cloneable {

    public AbstractPersistence() {
    }

    public String getDefinitionElementName() {
        return getClass().getSimpleName();
    }

    public Element write(Document document, PromptsWritingContext writingContext) throws BackingStoreException {
        Element element = document.createElement(getDefinitionElementName());
        if (document.getDocumentElement() == null) {
            document.appendChild(element);
        }
        element.setAttribute("pid", writingContext.getPersistenceId(this));
        writeDefinition(element, writingContext);
        return element;
    }

    /** Writes this object's attributes and children into its element. */
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        if (this instanceof ValueOperandV2Interface) {
            writingContext.writeNamedValue(element, "value", ((ValueOperandV2Interface) this).getValue());
        }
    }

    /** Reads this object's XML attributes; an operand may give its value as the text attribute "value". */
    public void consumeAttributes(AttributesProvider provider) {
        if (this instanceof ValueOperandV2Interface) {
            String value = provider.consumeAttr("value");
            if (value != null) {
                try {
                    ((ValueOperandV2Interface) this).setValue(value);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    /** Reads this object's named values and child objects. */
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        if (this instanceof ValueOperandV2Interface && holder.hasValue("value")) {
            try {
                ((ValueOperandV2Interface) this).setValue(holder.consumeValue("value"));
            } catch (ReflectiveOperationException e) {
                throw new SAXException(e);
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
