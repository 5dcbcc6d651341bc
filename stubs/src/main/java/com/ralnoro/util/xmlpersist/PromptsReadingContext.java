/* Stand-in for the platform type com.ralnoro.util.xmlpersist.PromptsReadingContext: reads the prompt XML format back into objects and reports what it could not read. */
package com.ralnoro.util.xmlpersist;

import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;
import com.ralnoro.util.xmlpersist.impl.PromptObjectFactory;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads documents written by {@link PromptsWritingContext}. Elements with a registered name
 * ({@link PromptObjectFactory}) become objects; the other element names are the value elements.
 * Elements nobody knows are skipped and listed in {@link #getUnknownElements()}, attributes and
 * named values an object did not take in {@link #getUnknownAttributes()}, and references that lead
 * nowhere or values that cannot be rebuilt in {@link #getMissingResources()}.
 * <p>
 * The options map holds the user the context was made for under {@link #USER_CONTEXT}.
 */
public class PromptsReadingContext {

    /** Key of the user context in the options map. */
    public static final String USER_CONTEXT = "USER_CONTEXT";

    private static final Set<String> VALUE_ELEMENTS = new HashSet<String>(Arrays.asList("null", "string", "boolean",
        "int", "long", "double", "float", "date", "locale", "localized", "text", "enum", "constant", "list", "array",
        "map", "entry", "ref", "bean", "operand", "serialized", "unwritable", "attr"));

    private Map<String, Object> optionsMap = new HashMap<String, Object>();
    private final StringBuilder missingResources = new StringBuilder();
    private final List<String> unknownElements = new ArrayList<String>();
    private final Map<Object, List<String>> unknownAttributes = new LinkedHashMap<Object, List<String>>();

    private final Map<Element, Object> objects = new IdentityHashMap<Element, Object>();
    private final Map<String, Object> objectsById = new HashMap<String, Object>();
    private final Set<Element> configured = new HashSet<Element>();

    public PromptsReadingContext() {
    }

    public PromptsReadingContext(Object userContext) {
        optionsMap.put(USER_CONTEXT, userContext);
    }

    public Map<String, Object> getOptionsMap() {
        return optionsMap;
    }

    /** Replaces the options; the user context is kept unless the new options bring their own. */
    public void setOptionsMap(Map<String, Object> options) {
        Object userContext = optionsMap.get(USER_CONTEXT);
        optionsMap = options == null ? new HashMap<String, Object>() : new HashMap<String, Object>(options);
        if (!optionsMap.containsKey(USER_CONTEXT) && userContext != null) {
            optionsMap.put(USER_CONTEXT, userContext);
        }
    }

    /** One line per reference or value that could not be rebuilt; empty when all was read. */
    public String getMissingResources() {
        return missingResources.toString();
    }

    /** The names of the elements that were skipped because no class is known for them. */
    public List getUnknownElements() {
        return unknownElements;
    }

    /** Object read → names of its XML attributes and named values it did not take. */
    public Map getUnknownAttributes() {
        return unknownAttributes;
    }

    /** Forgets the options and everything read. */
    public void destroy() {
        optionsMap.clear();
        clearState();
    }

    /** Reads one document and returns the object of its root element. */
    public Object readDocument(Reader reader) throws SAXException, IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            document = factory.newDocumentBuilder().parse(new InputSource(reader));
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        clearState();
        createObjects(document.getDocumentElement());
        Object result = readValue(document.getDocumentElement());
        objects.clear();
        objectsById.clear();
        configured.clear();
        return result;
    }

    private void clearState() {
        missingResources.setLength(0);
        unknownElements.clear();
        unknownAttributes.clear();
        objects.clear();
        objectsById.clear();
        configured.clear();
    }

    /** First pass: creates the object of every object element, so references can be resolved. */
    private void createObjects(Element element) {
        String name = element.getTagName();
        if (!VALUE_ELEMENTS.contains(name)) {
            Object object = null;
            if (PromptObjectFactory.isRegistered(name)) {
                try {
                    object = PromptObjectFactory.getInstance().newObject(name);
                } catch (ReflectiveOperationException e) {
                    missingResources.append("Cannot create the object of element ").append(name).append(": ")
                        .append(e).append('\n');
                } catch (RuntimeException e) {
                    missingResources.append("Cannot create the object of element ").append(name).append(": ")
                        .append(e).append('\n');
                }
            }
            if (object == null) {
                unknownElements.add(name);
                return; // the content of an unknown element is not read
            }
            objects.put(element, object);
            if (element.hasAttribute("pid")) {
                objectsById.put(element.getAttribute("pid"), object);
            }
        }
        for (Element child : childElements(element)) {
            createObjects(child);
        }
    }

    /** Decodes a value element, or reads the object of an object element. */
    private Object readValue(Element element) throws SAXException {
        String name = element.getTagName();
        if (!VALUE_ELEMENTS.contains(name)) {
            return readObject(element);
        }
        String text = element.getTextContent().trim();
        try {
            if ("null".equals(name)) {
                return null;
            } else if ("string".equals(name)) {
                return element.getTextContent();
            } else if ("boolean".equals(name)) {
                return Boolean.valueOf(text);
            } else if ("int".equals(name)) {
                return Integer.valueOf(text);
            } else if ("long".equals(name)) {
                return Long.valueOf(text);
            } else if ("double".equals(name)) {
                return Double.valueOf(text);
            } else if ("float".equals(name)) {
                return Float.valueOf(text);
            } else if ("date".equals(name)) {
                return readDate(element, text);
            } else if ("locale".equals(name)) {
                return XmlUtil.xmlToLocale(text);
            } else if ("localized".equals(name)) {
                return readLocalized(element);
            } else if ("enum".equals(name)) {
                return readEnum(element, text);
            } else if ("constant".equals(name)) {
                return PromptObjectFactory.loadClass(element.getAttribute("class"))
                    .getField(element.getAttribute("field")).get(null);
            } else if ("list".equals(name)) {
                List<Object> list = new ArrayList<Object>();
                for (Element child : childElements(element)) {
                    list.add(readValue(child));
                }
                return list;
            } else if ("array".equals(name)) {
                List<Element> children = childElements(element);
                Object[] array = new Object[children.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = readValue(children.get(i));
                }
                return array;
            } else if ("map".equals(name)) {
                return readMap(element);
            } else if ("ref".equals(name)) {
                Object target = objectsById.get(element.getAttribute("pid"));
                if (target == null) {
                    missingResources.append("Nothing is written with pid ").append(element.getAttribute("pid")).append('\n');
                }
                return target;
            } else if ("bean".equals(name)) {
                return readBean(element);
            } else if ("operand".equals(name)) {
                return readOperand(element);
            } else if ("unwritable".equals(name)) {
                missingResources.append("A value of ").append(element.getAttribute("class"))
                    .append(" could not be written and is left out\n");
                return null;
            } else if ("serialized".equals(name)) {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)));
                try {
                    return in.readObject();
                } finally {
                    in.close();
                }
            }
        } catch (ReflectiveOperationException e) {
            missingResources.append("Cannot rebuild the value of element ").append(name).append(": ").append(e).append('\n');
            return null;
        } catch (IOException e) {
            missingResources.append("Cannot rebuild the value of element ").append(name).append(": ").append(e).append('\n');
            return null;
        } catch (IllegalArgumentException e) {
            throw new SAXException("Bad value in element " + name + ": " + e.getMessage(), e);
        }
        throw new SAXException("Element " + name + " is not expected here");
    }

    /** Second pass: hands an object its attributes, named values and child objects. */
    private Object readObject(Element element) throws SAXException {
        Object object = objects.get(element);
        if (object == null || !configured.add(element)) {
            return object;
        }
        if (object instanceof AbstractPersistence) {
            AbstractPersistence persistence = (AbstractPersistence) object;
            AttributesProvider attributes = new AttributesProvider(element);
            attributes.consumeAttr("pid");
            persistence.consumeAttributes(attributes);
            RelatedObjectListsHolder holder = new RelatedObjectListsHolder();
            for (Element child : childElements(element)) {
                if ("attr".equals(child.getTagName())) {
                    List<Element> content = childElements(child);
                    holder.putValue(child.getAttribute("name"), content.isEmpty() ? null : readValue(content.get(0)));
                } else if (objects.containsKey(child) || VALUE_ELEMENTS.contains(child.getTagName())) {
                    holder.addObject(readValue(child));
                }
            }
            persistence.consumeRelatedObjects(holder);
            List<String> unknown = new ArrayList<String>(attributes.getUnconsumedNames());
            unknown.addAll(holder.getUnconsumedNames());
            if (!unknown.isEmpty()) {
                unknownAttributes.put(object, unknown);
            }
        }
        return object;
    }

    private Object readDate(Element element, String text) throws ReflectiveOperationException {
        long time = Long.parseLong(text);
        if (!element.hasAttribute("class")) {
            return new Date(time);
        }
        return PromptObjectFactory.loadClass(element.getAttribute("class")).getConstructor(long.class).newInstance(time);
    }

    private LocalizableString readLocalized(Element element) {
        LocalizableString value = new LocalizableString(element.hasAttribute("default") ? element.getAttribute("default") : null);
        for (Element text : childElements(element)) {
            value.setText(XmlUtil.xmlToLocale(text.getAttribute("locale")), text.getTextContent());
        }
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object readEnum(Element element, String text) throws ReflectiveOperationException {
        Class type = PromptObjectFactory.loadClass(element.getAttribute("class"));
        return Enum.valueOf(type, text);
    }

    private Map<Object, Object> readMap(Element element) throws SAXException {
        Map<Object, Object> map = new LinkedHashMap<Object, Object>();
        for (Element entry : childElements(element)) {
            List<Element> content = childElements(entry);
            if (entry.hasAttribute("key")) {
                map.put(entry.getAttribute("key"), content.isEmpty() ? null : readValue(content.get(0)));
            } else if (content.size() == 2) {
                map.put(readValue(content.get(0)), readValue(content.get(1)));
            }
        }
        return map;
    }

    private Object readBean(Element element) throws SAXException, ReflectiveOperationException {
        Class<?> type = PromptObjectFactory.loadClass(element.getAttribute("class"));
        Object bean = type.newInstance();
        Map<String, PropertyDescriptor> properties = new HashMap<String, PropertyDescriptor>();
        for (PropertyDescriptor property : PromptsWritingContext.beanProperties(type)) {
            properties.put(property.getName(), property);
        }
        for (Element child : childElements(element)) {
            List<Element> content = childElements(child);
            PropertyDescriptor property = properties.get(child.getAttribute("name"));
            if (property == null || content.isEmpty()) {
                continue;
            }
            Object value = readValue(content.get(0));
            Method setter = property.getWriteMethod();
            try {
                setter.invoke(bean, adapt(value, setter.getParameterTypes()[0]));
            } catch (IllegalArgumentException e) {
                missingResources.append("Cannot set ").append(property.getName()).append(" of ")
                    .append(type.getName()).append('\n');
            }
        }
        return bean;
    }

    /**
     * An operand is made with its no-argument constructor and given its value, or made with a
     * one-argument constructor taking the value.
     */
    private Object readOperand(Element element) throws SAXException, ReflectiveOperationException {
        Class<?> type = PromptObjectFactory.loadClass(element.getAttribute("class"));
        List<Element> content = childElements(element);
        Object value = content.isEmpty() ? null : readValue(content.get(0));
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length == 0) {
                Object operand = constructor.newInstance();
                type.getMethod("setValue", Object.class).invoke(operand, value);
                return operand;
            }
        }
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length == 1 && accepts(parameters[0], value)) {
                return constructor.newInstance(adapt(value, parameters[0]));
            }
        }
        throw new NoSuchMethodException("No constructor of " + type.getName() + " takes " + value);
    }

    private static boolean accepts(Class<?> parameter, Object value) {
        if (value == null) {
            return !parameter.isPrimitive();
        }
        return box(parameter).isInstance(value) || (value instanceof Number && Number.class.isAssignableFrom(box(parameter)));
    }

    /** Converts between number classes, and a list to an array, where the target type needs it. */
    private static Object adapt(Object value, Class<?> target) {
        Class<?> boxed = box(target);
        if (value == null || boxed.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (boxed == Integer.class) {
                return number.intValue();
            } else if (boxed == Long.class) {
                return number.longValue();
            } else if (boxed == Double.class) {
                return number.doubleValue();
            } else if (boxed == Float.class) {
                return number.floatValue();
            }
        }
        if (target.isArray() && value instanceof List) {
            List<?> list = (List<?>) value;
            Object array = Array.newInstance(target.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Array.set(array, i, list.get(i));
            }
            return array;
        }
        return value;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }

    private static List<Element> childElements(Element element) {
        List<Element> result = new ArrayList<Element>();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                result.add((Element) child);
            }
        }
        return result;
    }
}
