/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupGridLayout: lays the children of a group out in a grid. */
package com.ralnoro.prompts.groups;

import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/** The numbers of rows and columns, and per child the cells it spans and its size. */
public class PromptGroupGridLayout extends AbstractPersistence implements PromptGroupLayoutInterface {

    private int rows;
    private int columns;
    private Collection<PromptGroupGridLayoutInfo> layoutInfo = new ArrayList<PromptGroupGridLayoutInfo>();

    public PromptGroupGridLayout() {
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /** The live collection of the children's layout infos. */
    public Collection<PromptGroupGridLayoutInfo> getLayoutInfo() {
        return layoutInfo;
    }

    public void setLayoutInfo(Collection<PromptGroupGridLayoutInfo> layoutInfo) {
        this.layoutInfo = layoutInfo == null ? new ArrayList<PromptGroupGridLayoutInfo>() : layoutInfo;
    }

    /** The layout info of the child (a prompt or group), or null. */
    public PromptGroupGridLayoutInfo getLayoutInfoFor(Object child) {
        for (PromptGroupGridLayoutInfo info : layoutInfo) {
            if (info.object == child) {
                return info;
            }
        }
        return null;
    }

    public boolean containsLayoutInfoFor(Object child) {
        return getLayoutInfoFor(child) != null;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        element.setAttribute("rows", String.valueOf(rows));
        element.setAttribute("columns", String.valueOf(columns));
        for (PromptGroupGridLayoutInfo info : layoutInfo) {
            element.appendChild(info.write(element.getOwnerDocument(), writingContext));
        }
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        String text = provider.consumeAttr("rows");
        rows = text == null ? 0 : Integer.parseInt(text);
        text = provider.consumeAttr("columns");
        columns = text == null ? 0 : Integer.parseInt(text);
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        for (Object object : holder.getObjects()) {
            if (object instanceof PromptGroupGridLayoutInfo) {
                layoutInfo.add((PromptGroupGridLayoutInfo) object);
            }
        }
    }
}
