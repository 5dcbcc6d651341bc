/* Part of the OLAP-server stand-in: a cube read from the "cubes" section of stubs/repository.json. */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.services.information.RepositoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A cube of the stand-in OLAP server: its hierarchies, levels and members, read once from the
 * repository data. Names are matched without regard to case; a cube or hierarchy may be named
 * with or without brackets.
 */
final class OlapCube {
    private static List<OlapCube> cubes;

    private final String name;
    private final List<OlapHierarchy> hierarchies = new ArrayList<OlapHierarchy>();

    private OlapCube(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    static synchronized List<OlapCube> all() {
        if (cubes == null) {
            List<OlapCube> loaded = new ArrayList<OlapCube>();
            JSONArray section = RepositoryData.get().optJSONArray("cubes");
            for (int i = 0; section != null && i < section.length(); i++) {
                loaded.add(read(section.getJSONObject(i)));
            }
            cubes = Collections.unmodifiableList(loaded);
        }
        return cubes;
    }

    /** The cube of that name, or null. */
    static OlapCube find(String cubeName) {
        for (OlapCube cube : all()) {
            if (plain(cube.name).equals(plain(cubeName))) {
                return cube;
            }
        }
        return null;
    }

    /**
     * The hierarchy with that unique name, or of the dimension with that unique name, or with
     * that plain name.
     */
    OlapHierarchy findHierarchy(String hierarchyName) {
        for (OlapHierarchy h : hierarchies) {
            if (same(h.getUniqueName(), hierarchyName)) {
                return h;
            }
        }
        for (OlapHierarchy h : hierarchies) {
            if (same(h.getDimensionUniqueName(), hierarchyName) || plain(h.getName()).equals(plain(hierarchyName))) {
                return h;
            }
        }
        return null;
    }

    /** The level with that unique name, or null. */
    OlapLevel findLevel(String uniqueName) {
        for (OlapHierarchy h : hierarchies) {
            for (OlapLevel level : h.levels) {
                if (same(level.getUniqueName(), uniqueName)) {
                    return level;
                }
            }
        }
        return null;
    }

    /** The member with that unique name, or null. */
    OlapMember findMember(String uniqueName) {
        for (OlapHierarchy h : hierarchies) {
            for (OlapMember member : h.getAllMembers()) {
                if (same(member.getUniqueName(), uniqueName)) {
                    return member;
                }
            }
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    private static String plain(String name) {
        String s = name == null ? "" : name.trim();
        if (s.startsWith("[") && s.endsWith("]")) {
            s = s.substring(1, s.length() - 1);
        }
        return s.toUpperCase(Locale.ROOT);
    }

    private static OlapCube read(JSONObject json) {
        OlapCube cube = new OlapCube(json.getString("name"));
        JSONArray dimensions = json.getJSONArray("dimensions");
        for (int d = 0; d < dimensions.length(); d++) {
            JSONObject dimension = dimensions.getJSONObject(d);
            JSONArray hierarchies = dimension.getJSONArray("hierarchies");
            for (int h = 0; h < hierarchies.length(); h++) {
                JSONObject hj = hierarchies.getJSONObject(h);
                OlapHierarchy hierarchy = new OlapHierarchy(hj.getString("name"), hj.getString("caption"),
                        hj.getString("uniqueName"), dimension.getString("uniqueName"));
                JSONArray levels = hj.getJSONArray("levels");
                for (int l = 0; l < levels.length(); l++) {
                    JSONObject lj = levels.getJSONObject(l);
                    hierarchy.levels.add(new OlapLevel(lj.getString("caption"), lj.getString("uniqueName"), l + 1, hierarchy));
                }
                readMembers(hj.getJSONArray("members"), hierarchy, 0, hierarchy.topMembers);
                cube.hierarchies.add(hierarchy);
            }
        }
        return cube;
    }

    private static void readMembers(JSONArray json, OlapHierarchy hierarchy, int levelIndex, List<OlapMember> into) {
        if (levelIndex >= hierarchy.levels.size()) {
            throw new IllegalStateException("Members below the last level of " + hierarchy.getUniqueName());
        }
        OlapLevel level = hierarchy.levels.get(levelIndex);
        for (int i = 0; i < json.length(); i++) {
            JSONObject mj = json.getJSONObject(i);
            OlapMember member = new OlapMember(mj.getString("name"), mj.getString("caption"), mj.getString("uniqueName"), level);
            level.members.add(member);
            into.add(member);
            JSONArray children = mj.optJSONArray("children");
            if (children != null) {
                readMembers(children, hierarchy, levelIndex + 1, member.children);
            }
        }
    }
}
