/* Stand-in for the platform type com.ralnoro.services.information.metadata.prompt.PromptsPersistUtil: reads and saves prompts and prompt groups in repository folders. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.prompts.IdentifiablePromptInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryData;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.PersistHelper;

import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Works on the {@code folders} section of the repository data: a folder entry has a "path" and
 * "members", a member a "name", a "type" ("PromptGroup" or "Prompt"), an "id" and the prompt XML
 * under "xml". A path such as {@code /Shared Data/Prompts/Regions(PromptGroup)} names the folder
 * and the member. Saving replaces a member of the same name and type, or adds one (and the folder
 * when missing), in the in-memory repository data.
 */
public class PromptsPersistUtil {

    private static final String GROUP = "PromptGroup";
    private static final String PROMPT = "Prompt";

    private PromptsPersistUtil() {
    }

    /** @throws ServiceException when the folder holds no such prompt or its XML cannot be read */
    public static PromptDefinitionInterface getDefinitionFromFolder(PathUrl path, UserContextInterface userContext) throws ServiceException, RemoteException {
        Object object = read(path, PROMPT, userContext);
        if (!(object instanceof PromptDefinitionInterface)) {
            throw new ServiceException("The repository object " + path + " is not a prompt.");
        }
        return (PromptDefinitionInterface) object;
    }

    /** @throws ServiceException when the folder holds no such prompt group or its XML cannot be read */
    public static PromptGroupInterface getGroupFromFolder(PathUrl path, UserContextInterface userContext) throws ServiceException, RemoteException {
        Object object = read(path, GROUP, userContext);
        if (!(object instanceof PromptGroupInterface)) {
            throw new ServiceException("The repository object " + path + " is not a prompt group.");
        }
        return (PromptGroupInterface) object;
    }

    /** @throws IllegalArgumentException when the prompt cannot be written or the path is not valid */
    public static void saveDefinitionToFolder(PromptDefinitionInterface definition, UserContextInterface userContext, PathUrl path) {
        save(definition, PROMPT, path);
    }

    /** @throws IllegalArgumentException when the group cannot be written or the path is not valid */
    public static void saveGroupToFolder(PromptGroupInterface group, UserContextInterface userContext, PathUrl path) {
        save(group, GROUP, path);
    }

    private static Object read(PathUrl path, String defaultType, UserContextInterface userContext) throws ServiceException, RemoteException {
        String type = path.getType() == null ? defaultType : path.getType();
        String xml;
        synchronized (RepositoryData.get()) {
            JSONObject member = findMember(folder(path.getFolder(), false), path.getName(), type);
            if (member == null) {
                throw new ServiceException("The folder " + path.getFolder() + " holds no " + type + " named " + path.getName() + ".");
            }
            xml = member.getString("xml");
        }
        try {
            return PersistenceFactoryWithServices.newReadingContext(userContext).readDocument(new StringReader(xml));
        } catch (SAXException e) {
            throw new ServiceException("The prompt XML of " + path + " cannot be read: " + e.getMessage());
        } catch (IOException e) {
            throw new ServiceException("The prompt XML of " + path + " cannot be read: " + e.getMessage());
        }
    }

    private static void save(Object object, String defaultType, PathUrl path) {
        if (!(object instanceof PersistenceInterface)) {
            throw new IllegalArgumentException("Only prompts and groups of the prompt framework can be saved.");
        }
        try {
            String type = path.getType() == null ? defaultType : path.getType();
            String xml = toXml((PersistenceInterface) object);
            synchronized (RepositoryData.get()) {
                JSONObject folder = folder(path.getFolder(), true);
                JSONObject member = findMember(folder, path.getName(), type);
                if (member == null) {
                    member = new JSONObject();
                    folder.getJSONArray("members").put(member);
                }
                member.put("name", path.getName());
                member.put("type", type);
                member.put("id", object instanceof IdentifiablePromptInterface
                    ? ((IdentifiablePromptInterface) object).getPromptID() : path.toString());
                member.put("xml", xml);
            }
        } catch (ServiceException e) {
            throw new IllegalArgumentException("Cannot save at " + path + ": " + e.getMessage(), e);
        } catch (RemoteException e) {
            throw new IllegalArgumentException("Cannot save at " + path + ": " + e.getMessage(), e);
        }
    }

    private static String toXml(PersistenceInterface object) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            PromptsWritingContext writingContext = new PromptsWritingContext();
            Element element = object.write(document, writingContext);
            PersistHelper.removeUnreferencedPersistenceIDs(element, writingContext);
            return XmlUtil.documentToPrettyString(document).trim();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        } catch (BackingStoreException e) {
            throw new IllegalArgumentException("Cannot write the prompt XML: " + e.getMessage(), e);
        }
    }

    /** The folder entry of the path; created when missing and asked to. */
    private static JSONObject folder(String path, boolean create) {
        JSONObject repository = RepositoryData.get();
        JSONArray folders = repository.optJSONArray("folders");
        if (folders == null) {
            folders = new JSONArray();
            repository.put("folders", folders);
        }
        for (int i = 0; i < folders.length(); i++) {
            JSONObject folder = folders.getJSONObject(i);
            if (path.equals(folder.optString("path"))) {
                if (!folder.has("members")) {
                    folder.put("members", new JSONArray());
                }
                return folder;
            }
        }
        if (!create) {
            return null;
        }
        JSONObject folder = new JSONObject();
        folder.put("path", path);
        folder.put("members", new JSONArray());
        folders.put(folder);
        return folder;
    }

    private static JSONObject findMember(JSONObject folder, String name, String type) {
        if (folder == null) {
            return null;
        }
        JSONArray members = folder.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (name.equals(member.optString("name")) && type.equals(member.optString("type"))) {
                return member;
            }
        }
        return null;
    }
}
