/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupGridLayoutInfo: the grid cells and size of one child of a group. */
package com.ralnoro.prompts.groups;

import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/** The child (a prompt or group), the rows and columns it spans, and its width and height. */
public class PromptGroupGridLayoutInfo extends AbstractPersistence {

    Object object;
    private int rowSpan = 1;
    private int columnSpan = 1;
    private String width;
    private String height;

    public PromptGroupGridLayoutInfo() {
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        element.setAttribute("rowSpan", String.valueOf(rowSpan));
        element.setAttribute("columnSpan", String.valueOf(columnSpan));
        XmlUtil.setAttr(element, "width", width);
        XmlUtil.setAttr(element, "height", height);
        writingContext.writeNamedValue(element, "object", object);
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        String text = provider.consumeAttr("rowSpan");
        rowSpan = text == null ? 1 : Integer.parseInt(text);
        text = provider.consumeAttr("columnSpan");
        columnSpan = text == null ? 1 : Integer.parseInt(text);
        width = provider.consumeAttr("width");
        height = provider.consumeAttr("height");
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        object = holder.consumeValue("object");
    }
}
