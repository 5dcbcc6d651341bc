/* Stand-in for the platform type com.ralnoro.prompts.PromptHelp: the help texts of a prompt or group and where they are shown. */
package com.ralnoro.prompts;

import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.Locale;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Four localized texts (help content, default content of the help area, help area title, popup
 * tooltip) and the help area placement ({@link HelpPlacement}). A text set for a locale is also
 * the default text while no default exists.
 */
public class PromptHelp extends AbstractPersistence {

    private Object helpAreaPlacement;
    private LocalizableString helpContent = new LocalizableString();
    private LocalizableString helpAreaDefaultContent = new LocalizableString();
    private LocalizableString helpAreaTitle = new LocalizableString();
    private LocalizableString helpPopupTooltip = new LocalizableString();

    public PromptHelp() {
    }

    public Object getHelpAreaPlacement() {
        return helpAreaPlacement;
    }

    public void setHelpAreaPlacement(Object placement) {
        this.helpAreaPlacement = placement;
    }

    public String getHelpContent(Locale locale) {
        return helpContent.getText(locale);
    }

    public void setHelpContent(Object text, Locale locale) {
        setText(helpContent, text, locale);
    }

    public String getHelpAreaDefaultContent(Locale locale) {
        return helpAreaDefaultContent.getText(locale);
    }

    public void setHelpAreaDefaultContent(Object text, Locale locale) {
        setText(helpAreaDefaultContent, text, locale);
    }

    public String getHelpAreaTitle(Locale locale) {
        return helpAreaTitle.getText(locale);
    }

    public void setHelpAreaTitle(Object text, Locale locale) {
        setText(helpAreaTitle, text, locale);
    }

    public String getHelpPopupTooltip(Locale locale) {
        return helpPopupTooltip.getText(locale);
    }

    public void setHelpPopupTooltip(Object text, Locale locale) {
        setText(helpPopupTooltip, text, locale);
    }

    private static void setText(LocalizableString target, Object text, Locale locale) {
        String value = text == null ? null : text.toString();
        target.setText(locale, value);
        if (locale != null && target.getDefaultText() == null) {
            target.setDefaultText(value);
        }
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        writingContext.writeNamedValue(element, "helpAreaPlacement", helpAreaPlacement);
        writingContext.writeNamedValue(element, "helpContent", helpContent);
        writingContext.writeNamedValue(element, "helpAreaDefaultContent", helpAreaDefaultContent);
        writingContext.writeNamedValue(element, "helpAreaTitle", helpAreaTitle);
        writingContext.writeNamedValue(element, "helpPopupTooltip", helpPopupTooltip);
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        helpAreaPlacement = holder.consumeValue("helpAreaPlacement");
        helpContent = localized(holder.consumeValue("helpContent"));
        helpAreaDefaultContent = localized(holder.consumeValue("helpAreaDefaultContent"));
        helpAreaTitle = localized(holder.consumeValue("helpAreaTitle"));
        helpPopupTooltip = localized(holder.consumeValue("helpPopupTooltip"));
    }

    private static LocalizableString localized(Object value) {
        return value instanceof LocalizableString ? (LocalizableString) value : new LocalizableString();
    }
}
