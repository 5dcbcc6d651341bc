/* Stand-in for the platform type com.ralnoro.storage.valueprovider.StaticValueProvider: a fixed list of label/value items, per locale. */
package com.ralnoro.storage.valueprovider;

import com.ralnoro.util.ValueItem;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The values of one list per locale. Values asked for a locale without a list of its own come from
 * the list of the locale's language, else from the first list. In the prompt XML the lists are a
 * map locale → list of [label, value] pairs; a list of pairs alone is the list for every locale.
 */
public class StaticValueProvider extends AbstractPersistence implements ValueProviderInterface {

    private final Map<Locale, List<ValueItem>> values = new LinkedHashMap<Locale, List<ValueItem>>();

    /** An empty provider (the prompt XML reader fills it). */
    public StaticValueProvider() {
    }

    public StaticValueProvider(List<ValueItem> items, Locale locale) {
        values.put(locale == null ? Locale.ROOT : locale, new ArrayList<ValueItem>(items));
    }

    /** Sets the list of a locale (replacing an earlier one). */
    void putValues(Locale locale, List<ValueItem> items) {
        values.put(locale == null ? Locale.ROOT : locale, new ArrayList<ValueItem>(items));
    }

    /** The locales with a list of their own. */
    public Collection getLocales() {
        return new ArrayList<Locale>(values.keySet());
    }

    /** The list of ValueItems for the locale (a copy). */
    public Object getValues(Locale locale) throws ValueProviderException {
        List<ValueItem> items = locale == null ? null : values.get(locale);
        if (items == null && locale != null) {
            items = values.get(new Locale(locale.getLanguage()));
        }
        if (items == null && !values.isEmpty()) {
            items = values.values().iterator().next();
        }
        return items == null ? new ArrayList<ValueItem>() : new ArrayList<ValueItem>(items);
    }

    /** Static lists show labels only. */
    public boolean isValueDisplayed() {
        return false;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        Map<Locale, List<List<Object>>> lists = new LinkedHashMap<Locale, List<List<Object>>>();
        try {
            for (Map.Entry<Locale, List<ValueItem>> entry : values.entrySet()) {
                List<List<Object>> pairs = new ArrayList<List<Object>>();
                for (ValueItem item : entry.getValue()) {
                    List<Object> pair = new ArrayList<Object>();
                    pair.add(item.getLabel());
                    pair.add(item.getValue());
                    pairs.add(pair);
                }
                lists.put(entry.getKey(), pairs);
            }
        } catch (ValueProviderException e) {
            throw new BackingStoreException(e);
        }
        writingContext.writeNamedValue(element, "values", lists);
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        Object lists = holder.consumeValue("values");
        if (lists instanceof List) {
            values.put(Locale.ROOT, items((List<?>) lists));
        } else if (lists instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) lists).entrySet()) {
                Locale locale = entry.getKey() instanceof Locale ? (Locale) entry.getKey() : Locale.ROOT;
                values.put(locale, items((List<?>) entry.getValue()));
            }
        }
    }

    private static List<ValueItem> items(List<?> pairs) {
        List<ValueItem> items = new ArrayList<ValueItem>();
        for (Object pair : pairs) {
            List<?> labelAndValue = (List<?>) pair;
            items.add(new ValueItem(labelAndValue.get(0) == null ? null : labelAndValue.get(0).toString(), labelAndValue.get(1)));
        }
        return items;
    }
}
