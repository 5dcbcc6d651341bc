/* Stand-in for the platform type com.ralnoro.util.xmlpersist.PromptsWritingContext: the state of one write of the prompt XML format, and its value encoding. */
package com.ralnoro.util.xmlpersist;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.xmlpersist.impl.PromptObjectFactory;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Gives every written object a persistence id ({@code pid} attribute) so that other parts of the
 * document can refer to it ({@code <ref pid="..."/>}), and encodes values. The value elements are
 * described in the README ("Prompt XML").
 */
public class PromptsWritingContext {

    private Map optionsMap = new HashMap();
    private final Map<Object, String> ids = new IdentityHashMap<Object, String>();
    private final Set<String> referencedIds = new HashSet<String>();
    private int nextId = 1;

    public Map getOptionsMap() {
        return optionsMap;
    }

    public void setOptionsMap(Map optionsMap) {
        this.optionsMap = optionsMap == null ? new HashMap() : optionsMap;
    }

    /** The persistence id of the object, given on first request. */
    public String getPersistenceId(Object object) {
        String id = ids.get(object);
        if (id == null) {
            id = String.valueOf(nextId++);
            ids.put(object, id);
        }
        return id;
    }

    /** Whether some {@code <ref>} of this write points at the id. */
    public boolean isReferenced(String persistenceId) {
        return referencedIds.contains(persistenceId);
    }

    /** Appends {@code <attr name="...">value</attr>} to the element; a null value is left out. */
    public void writeNamedValue(Element parent, String name, Object value) throws BackingStoreException {
        if (value == null) {
            return;
        }
        Element attr = parent.getOwnerDocument().createElement("attr");
        attr.setAttribute("name", name);
        attr.appendChild(writeValue(parent.getOwnerDocument(), value));
        parent.appendChild(attr);
    }

    /**
     * Appends {@code <attr name="...">} holding the whole object (not a reference), for an object
     * owned by the parent but of a kind otherwise written as a reference.
     */
    public void writeNamedObject(Element parent, String name, PersistenceInterface object) throws BackingStoreException {
        Element attr = parent.getOwnerDocument().createElement("attr");
        attr.setAttribute("name", name);
        attr.appendChild(object.write(parent.getOwnerDocument(), this));
        parent.appendChild(attr);
    }

    /** A {@code <ref>} element pointing at the object, which is written elsewhere in the document. */
    public Element writeReference(Document document, Object object) {
        String id = getPersistenceId(object);
        referencedIds.add(id);
        Element ref = document.createElement("ref");
        ref.setAttribute("pid", id);
        return ref;
    }

    /**
     * Encodes a value as one element. Prompt definitions and groups are written as references,
     * objects the reader can create back by element name write themselves, operands are written
     * with their class and value, other objects as Java beans (or, lacking a no-argument
     * constructor, as serialized data; an object that is neither is written as
     * {@code <unwritable class="..."/>} and read back as null).
     */
    public Element writeValue(Document document, Object value) throws BackingStoreException {
        if (value == null) {
            return document.createElement("null");
        }
        if (value instanceof String) {
            return text(document, "string", (String) value);
        }
        if (value instanceof Boolean) {
            return text(document, "boolean", value.toString());
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return text(document, "int", value.toString());
        }
        if (value instanceof Long) {
            return text(document, "long", value.toString());
        }
        if (value instanceof Double) {
            return text(document, "double", value.toString());
        }
        if (value instanceof Float) {
            return text(document, "float", value.toString());
        }
        if (value instanceof Date) {
            Element date = text(document, "date", String.valueOf(((Date) value).getTime()));
            if (value.getClass() != Date.class) {
                date.setAttribute("class", value.getClass().getName());
            }
            return date;
        }
        if (value instanceof Locale) {
            return text(document, "locale", XmlUtil.localeToXml((Locale) value));
        }
        if (value instanceof LocalizableString) {
            return writeLocalized(document, (LocalizableString) value);
        }
        if (value instanceof Enum) {
            Element element = text(document, "enum", ((Enum<?>) value).name());
            element.setAttribute("class", ((Enum<?>) value).getDeclaringClass().getName());
            return element;
        }
        if (value instanceof PromptDefinitionInterface || value instanceof PromptGroupInterface) {
            return writeReference(document, value);
        }
        if (value instanceof PersistenceInterface && PromptObjectFactory.isKnownElement(
                ((PersistenceInterface) value).getDefinitionElementName(), value.getClass())) {
            return ((PersistenceInterface) value).write(document, this);
        }
        if (value instanceof ValueOperandV2Interface) {
            Element operand = document.createElement("operand");
            operand.setAttribute("class", value.getClass().getName());
            operand.appendChild(writeValue(document, ((ValueOperandV2Interface) value).getValue()));
            return operand;
        }
        if (value instanceof Collection) {
            Element list = document.createElement("list");
            for (Object item : (Collection<?>) value) {
                list.appendChild(writeValue(document, item));
            }
            return list;
        }
        if (value.getClass().isArray()) {
            Element array = document.createElement("array");
            for (int i = 0; i < Array.getLength(value); i++) {
                array.appendChild(writeValue(document, Array.get(value, i)));
            }
            return array;
        }
        if (value instanceof Map) {
            return writeMap(document, (Map<?, ?>) value);
        }
        String constant = constantName(value);
        if (constant != null) {
            Element element = document.createElement("constant");
            element.setAttribute("class", value.getClass().getName());
            element.setAttribute("field", constant);
            return element;
        }
        if (hasPublicNoArgConstructor(value.getClass())) {
            return writeBean(document, value);
        }
        if (value instanceof Serializable) {
            Element element = text(document, "serialized", serialize(value));
            element.setAttribute("class", value.getClass().getName());
            return element;
        }
        Element unwritable = document.createElement("unwritable");
        unwritable.setAttribute("class", value.getClass().getName());
        return unwritable;
    }

    private static Element text(Document document, String name, String text) {
        Element element = document.createElement(name);
        element.setTextContent(text);
        return element;
    }

    private Element writeLocalized(Document document, LocalizableString value) {
        Element element = document.createElement("localized");
        XmlUtil.setAttr(element, "default", value.getDefaultText());
        for (Map.Entry<Locale, String> entry : value.getTexts().entrySet()) {
            Element text = text(document, "text", entry.getValue());
            text.setAttribute("locale", XmlUtil.localeToXml(entry.getKey()));
            element.appendChild(text);
        }
        return element;
    }

    private Element writeMap(Document document, Map<?, ?> map) throws BackingStoreException {
        Element element = document.createElement("map");
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Element item = document.createElement("entry");
            if (entry.getKey() instanceof String) {
                item.setAttribute("key", (String) entry.getKey());
            } else {
                item.appendChild(writeValue(document, entry.getKey()));
            }
            item.appendChild(writeValue(document, entry.getValue()));
            element.appendChild(item);
        }
        return element;
    }

    private Element writeBean(Document document, Object bean) throws BackingStoreException {
        Element element = document.createElement("bean");
        element.setAttribute("class", bean.getClass().getName());
        for (PropertyDescriptor property : beanProperties(bean.getClass())) {
            Object propertyValue;
            try {
                propertyValue = property.getReadMethod().invoke(bean);
            } catch (Exception e) {
                continue; // a property that cannot be read is left out
            }
            writeNamedValue(element, property.getName(), propertyValue);
        }
        return element;
    }

    /** The readable and writable properties of a bean class. */
    static PropertyDescriptor[] beanProperties(Class<?> type) {
        try {
            BeanInfo info = Introspector.getBeanInfo(type, Object.class);
            List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
            for (PropertyDescriptor property : info.getPropertyDescriptors()) {
                if (property.getReadMethod() != null && property.getWriteMethod() != null) {
                    result.add(property);
                }
            }
            return result.toArray(new PropertyDescriptor[0]);
        } catch (IntrospectionException e) {
            return new PropertyDescriptor[0];
        }
    }

    private static boolean hasPublicNoArgConstructor(Class<?> type) {
        try {
            return Modifier.isPublic(type.getModifiers()) && !Modifier.isAbstract(type.getModifiers())
                && type.getConstructor() != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** The name of a public static final field of the value's own class holding this very value. */
    private static String constantName(Object value) {
        for (Field field : value.getClass().getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && field.getDeclaringClass() == value.getClass()) {
                try {
                    if (field.get(null) == value) {
                        return field.getName();
                    }
                } catch (IllegalAccessException e) {
                    // not readable: not a constant we can name
                }
            }
        }
        return null;
    }

    private static String serialize(Object value) throws BackingStoreException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new BackingStoreException(e);
        }
    }
}
