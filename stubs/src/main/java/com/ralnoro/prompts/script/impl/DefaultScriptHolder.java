/* Stand-in for the platform type com.ralnoro.prompts.script.impl.DefaultScriptHolder: a script a prompt or group runs on an action. */
package com.ralnoro.prompts.script.impl;

import com.ralnoro.prompts.script.PromptAction;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class DefaultScriptHolder extends AbstractPersistence implements ScriptHolder {

    private Object action;
    private String type;
    private String script;

    public DefaultScriptHolder() {
    }

    public Object getAction() {
        return action;
    }

    /** A PromptAction or an action name. */
    public void setAction(Object action) {
        this.action = PromptAction.valueOf(action);
    }

    public String getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type == null ? null : type.toString();
    }

    public String getScript() {
        return script;
    }

    public void setScript(Object script) {
        this.script = script == null ? null : script.toString();
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        XmlUtil.setAttr(element, "action", action == null ? null : action.toString());
        XmlUtil.setAttr(element, "type", type);
        writingContext.writeNamedValue(element, "script", script);
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        setAction(provider.consumeAttr("action"));
        type = provider.consumeAttr("type");
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        setScript(holder.consumeValue("script"));
    }
}
