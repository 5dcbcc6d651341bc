/* Stand-in for com.ralnoro.storage.simplesqlmodel.StringOperand: a character value operand. */
package com.ralnoro.storage.simplesqlmodel;

import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

/**
 * A character value. The text is the body of a double-quoted SAS string literal, so an embedded
 * double quote appears doubled (as the retrievers' search code writes it); it is written as a
 * single-quoted SQL literal. An operand that is not quoted is written as it is. In the prompt
 * XML an unquoted operand carries {@code quoted="false"}.
 */
public class StringOperand extends BaseValueOperand {
    private boolean quoted = true;

    public StringOperand() {
        super(null);
    }

    public StringOperand(String text) {
        super(text);
    }

    public boolean isQuoted() {
        return quoted;
    }

    public void setQuoted(Boolean quoted) {
        this.quoted = quoted == null || quoted.booleanValue();
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        quoted = !"false".equals(provider.consumeAttr("quoted"));
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        if (!quoted) {
            XmlUtil.setAttr(element, "quoted", "false");
        }
    }

    @Override
    String toSql() {
        Object value = getValue();
        if (value == null) {
            return "NULL";
        }
        String text = value.toString();
        return quoted ? SqlText.literal(text.replace("\"\"", "\"")) : text;
    }
}
