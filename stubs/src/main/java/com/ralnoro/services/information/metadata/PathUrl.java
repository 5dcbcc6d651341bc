/* Stand-in for the platform's repository path: "/Folder/Sub/Name(Type)", the type being optional. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import java.rmi.RemoteException;

/**
 * A path in the metadata repository. Paths built with a constructor are writable (their type can be
 * set); paths bound to a server through the static factories are not.
 */
public class PathUrl {
    private final String folder;
    final String name;
    String type;
    private final boolean writable;

    /**
     * Parses an absolute path such as {@code /Shared Data/Prompts/Regions(PromptGroup)}.
     *
     * @throws IllegalArgumentException if the text is not an absolute repository path
     */
    public PathUrl(String path) throws ServiceException, RemoteException {
        this(path, true);
    }

    /** The path of the object named {@code name} inside the folder {@code folderUrl}; no type yet. */
    public PathUrl(PathUrl folderUrl, String name) throws ServiceException, RemoteException {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("A repository path needs a name");
        }
        this.folder = folderUrl.folder + "/" + folderUrl.name;
        this.name = name;
        this.writable = true;
    }

    PathUrl(String path, boolean writable) {
        if (!isAbsolutePath(path)) {
            throw new IllegalArgumentException("Not an absolute repository path: " + path);
        }
        String text = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int slash = text.lastIndexOf('/');
        String last = text.substring(slash + 1);
        int open = last.lastIndexOf('(');
        if (open > 0 && last.endsWith(")")) {
            this.type = last.substring(open + 1, last.length() - 1);
            last = last.substring(0, open);
        }
        if (last.isEmpty()) {
            throw new IllegalArgumentException("A repository path needs a name: " + path);
        }
        this.folder = text.substring(0, slash);
        this.name = last;
        this.writable = writable;
    }

    public static boolean isAbsolutePath(String path) {
        return path != null && path.startsWith("/");
    }

    /**
     * The path of {@code path} on {@code server}. The stand-in has one repository, so the server
     * only makes the result read-only.
     */
    public static PathUrl newPathUrlFromAbsolutePath(ServerInterface server, String path) throws ServiceException, RemoteException {
        if (!isAbsolutePath(path)) {
            throw new ServiceException("Not an absolute repository path: " + path);
        }
        return new PathUrl(path, false);
    }

    /** A read-only copy of {@code url} bound to {@code server}. */
    public static PathUrl newPathUrlFromExistingUrl(ServerInterface server, PathUrl url) throws ServiceException, RemoteException {
        return new PathUrl(url.toString(), false);
    }

    /** The folder part, e.g. {@code /Shared Data/Prompts}; empty for an object at the root. */
    public String getFolder() {
        return folder;
    }

    public String getName() throws ServiceException, RemoteException {
        return name;
    }

    /** The type in parentheses, or null when the path has none. */
    public String getType() throws ServiceException, RemoteException {
        return type;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setType(String type) {
        if (!writable) {
            throw new IllegalStateException("Path is read-only: " + this);
        }
        this.type = type;
    }

    @Override
    public String toString() {
        return folder + "/" + name + (type == null ? "" : "(" + type + ")");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PathUrl && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
