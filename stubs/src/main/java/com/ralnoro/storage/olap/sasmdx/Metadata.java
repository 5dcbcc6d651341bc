/* Stand-in for com.ralnoro.storage.olap.sasmdx.Metadata: cube metadata of an OLAP session. */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.iom.SASMDX.ISession;
import com.ralnoro.iom.SASMDX.MDXSession;
import com.ralnoro.storage.olap.Filter;
import com.ralnoro.storage.olap.HierarchyInterface;
import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.MemberInterface;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPException;

import java.util.Collections;
import java.util.List;

/**
 * The metadata of the stand-in OLAP server's cubes, read through an open session. A lookup that
 * finds nothing fails with an {@link OLAPException}.
 */
public class Metadata implements MetadataInterface {
    private final ISession session;

    public Metadata(ISession session) {
        this.session = session;
    }

    public Object getConnection() {
        return session;
    }

    public HierarchyInterface getHierarchy(Filter filter) throws OLAPException {
        String name = filter.getUniqueHierarchyName() != null ? filter.getUniqueHierarchyName() : filter.getHierarchyName();
        if (name == null && filter.getUniqueLevelName() != null) {
            return findLevel(filter).getHierarchy();
        }
        for (OlapCube cube : cubes(filter.getCubeName())) {
            OlapHierarchy hierarchy = cube.findHierarchy(name);
            if (hierarchy != null) {
                return hierarchy;
            }
        }
        throw new OLAPException("No hierarchy " + name + " in " + cubeText(filter));
    }

    public LevelInterface getLevel(Filter filter) throws OLAPException {
        return findLevel(filter);
    }

    public LevelInterface[] getLevels(Filter filter) throws OLAPException {
        if (filter.getUniqueLevelName() != null) {
            return new LevelInterface[] {findLevel(filter)};
        }
        return getHierarchy(filter).getLevels();
    }

    public MemberInterface getMember(String cubeName, String uniqueName) throws OLAPException {
        for (OlapCube cube : cubes(cubeName)) {
            OlapMember member = cube.findMember(uniqueName);
            if (member != null) {
                return member;
            }
        }
        throw new OLAPException("No member " + uniqueName + " in cube " + cubeName);
    }

    private OlapLevel findLevel(Filter filter) throws OLAPException {
        for (OlapCube cube : cubes(filter.getCubeName())) {
            OlapLevel level = cube.findLevel(filter.getUniqueLevelName());
            if (level != null) {
                return level;
            }
        }
        throw new OLAPException("No level " + filter.getUniqueLevelName() + " in " + cubeText(filter));
    }

    /** The cube of that name, or all cubes when no name is given. */
    private List<OlapCube> cubes(String cubeName) throws OLAPException {
        checkOpen(session);
        if (cubeName == null) {
            return OlapCube.all();
        }
        OlapCube cube = OlapCube.find(cubeName);
        if (cube == null) {
            throw new OLAPException("No cube " + cubeName + " on the OLAP server");
        }
        return Collections.singletonList(cube);
    }

    private static String cubeText(Filter filter) {
        return filter.getCubeName() == null ? "any cube" : "cube " + filter.getCubeName();
    }

    /** Fails unless the connection is an open session of the stand-in OLAP server. */
    static void checkOpen(Object connection) throws OLAPException {
        if (!(connection instanceof MDXSession)) {
            throw new OLAPException("Not connected to the OLAP server: " + connection);
        }
        if (((MDXSession) connection).isClosed()) {
            throw new OLAPException("The OLAP session is closed");
        }
    }
}
