/* Stand-in for the platform's user-info implementation behind com.ralnoro.util.UserInfoInterface: name/value pairs a user attaches to a prompt. */
package com.ralnoro.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Name/value pairs in the order they were added.
 */
public class UserInfo implements UserInfoInterface {

    private final Map<String, String> entries = new LinkedHashMap<String, String>();

    public String get(String key) {
        return entries.get(key);
    }

    public List<String> getKeys() {
        return new ArrayList<String>(entries.keySet());
    }

    /** Sets an entry; a null value removes it. */
    public void put(String key, String value) {
        if (value == null) {
            entries.remove(key);
        } else {
            entries.put(key, value);
        }
    }
}
